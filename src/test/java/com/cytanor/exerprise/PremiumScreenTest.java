/*
 * Tests PromoCodeFragment hosted through FragmentHost.open. The plan prices it shows come from
 * shared preferences or string resources. A promo code typed into the input dialog is checked
 * against the CustomCodes collection in Firestore, and purchases passed to handlePurchases are
 * checked before anything is granted. Each test opens its own fragment and idles the main looper
 * after each click, so dialogs and callbacks have run before the asserts.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import util.AppUtils;

/** The premium screen, added to a plain host the way MaiA's drawer adds it. */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {
    /**
     * Application context, used for default preferences and string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private PromoCodeFragment open() {
        return FragmentHost.open(new PromoCodeFragment());
    }

    @Test
    public void showsThePlansWithStoredPrices() {
        // Only the no-limits price is stored, so that view shows the stored value while the other
        // two keep their resource prices.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.prefNolimits2Price), "$9.99").apply();
        PromoCodeFragment fragment = open();
        assertEquals(context.getString(R.string.transformPrice), fragment.transformPriceView.getText().toString());
        assertEquals("$9.99", fragment.noLimitsPriceView.getText().toString());
        assertEquals(context.getString(R.string.neverSettlePrice), fragment.neverSettlePriceView.getText().toString());
    }

    @Test
    public void buyingThroughTheStandInLeavesTheUserUnpaid() {
        PromoCodeFragment fragment = open();
        // The Transform tap connects the billing client. No subscription is then recorded and no
        // success is flagged.
        fragment.getView().findViewById(R.id.btnTransform).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.billingClient.isReady());
        assertFalse(AppUtils.isSubscribed(context));
        assertFalse(fragment.successShown);
    }

    @Test
    public void invalidAndEmptyPromoCodesAreRefused() {
        PromoCodeFragment fragment = open();
        // An unknown code and an empty one get the same refusal. FRIEND50 counts as unknown here
        // because nothing stored it in CustomCodes in this test.
        for (String code : new String[]{"FRIEND50", ""}) {
            fragment.getView().findViewById(R.id.btnApplyCode).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog is the code input, whose text field has the id input.
            AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.input)).setText(code);
            input.getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("That's an invalid code.", FragmentHost.message(ShadowDialog.getLatestDialog()));
            assertEquals("", fragment.promoCode);
        }
    }

    /** A code kept in CustomCodes is taken: the trial is offered and the code's prices are shown. */
    @Test
    public void aKnownPromoCodeOffersTheTrial() {
        // Storing FRIEND50 as active before the fragment opens lets the code check find it.
        FirebaseFirestore.getInstance().collection("CustomCodes").document("FRIEND50").set(Collections.singletonMap("active", true));
        // Once the code is accepted, the stored Transform price must replace the resource price.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.prefTransformAthletePrice), "$1.99").apply();
        PromoCodeFragment fragment = open();
        fragment.getView().findViewById(R.id.btnApplyCode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input)).setText("FRIEND50");
        input.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentHost.message(ShadowDialog.getLatestDialog()).contains("free 30-day trial"));
        assertEquals("FRIEND50", fragment.promoCode);
        assertEquals("$1.99", fragment.transformPriceView.getText().toString());
    }

    /** A purchase whose signature does not check out is refused and grants nothing. */
    @Test
    public void unsignedPurchaseIsRefused() throws Exception {
        PromoCodeFragment fragment = open();
        fragment.purchasePending = true;
        // A purchase record for the Transform SKU whose signature does not verify. handlePurchases
        // must show the error toast and leave the user unsubscribed.
        Purchase purchase = new Purchase("{\"productId\":\"" + context.getString(R.string.skuTransform2) + "\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "forged");
        fragment.handlePurchases(Collections.singletonList(purchase));
        assertEquals("Error : invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isSubscribed(context));
    }
}
