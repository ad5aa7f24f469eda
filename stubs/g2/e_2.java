// Stand-in for Google Play Billing's BillingClient under its obfuscated name g2.e_2: e(listener) is
// startConnection(listener).
package g2;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

public class e_2 extends BillingClient {
    public e_2(Context context, PurchasesUpdatedListener listener) {
        super(context, listener);
    }

    public e_2(Context context) {
        super(context, null);
    }

    public void e(BillingClientStateListener stateListener) {
        startConnection(stateListener);
    }
}
