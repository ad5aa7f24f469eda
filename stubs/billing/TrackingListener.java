// Stand-in for Google Play Billing's PurchasesResponseListener under the name billing.TrackingListener
// that a caller implements: onPurchasesUpdated(result, purchases) hears the owned purchases.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public interface TrackingListener extends PurchasesResponseListener {
    void onPurchasesUpdated(PurchaseResult result, List purchases);

    @Override
    default void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        onPurchasesUpdated(new PurchaseResult(billingResult), purchases);
    }
}
