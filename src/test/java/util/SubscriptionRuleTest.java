/*
 * Uses Robolectric's application context and its default SharedPreferences to check which
 * preference flags make AppUtils report a subscription.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cytanor.exerprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionRuleTest {

    /** A new user is free; other flags do not pay; the purchase flag and each promo flag do. */
    @Test
    public void paidOnlyThroughPurchaseOrPromoFlags() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertFalse(AppUtils.isSubscribed(context));
        // A literal "premium" key, unlike the resource-named flags below, grants neither a
        // subscription nor ad-free status.
        prefs.edit().putBoolean("premium", true).apply();
        assertFalse(AppUtils.isSubscribed(context));
        assertFalse(AppUtils.isAdFree(context));

        // The keys come from string resources, and each flag is set alone and then cleared, so the
        // next flag starts unpaid.
        for (int flag : new int[] {R.string.usb, R.string.prefPromoKey}) {
            prefs.edit().putBoolean(context.getString(flag), true).apply();
            assertTrue(AppUtils.isSubscribed(context));
            // Storing false, rather than removing the key, must also read as unpaid.
            prefs.edit().putBoolean(context.getString(flag), false).apply();
            assertFalse(AppUtils.isSubscribed(context));
        }
    }
}
