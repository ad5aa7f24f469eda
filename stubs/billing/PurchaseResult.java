// Stand-in for Google Play Billing's BillingResult under the name billing.PurchaseResult that a
// purchases listener uses.
package billing;

import com.android.billingclient.api.BillingResult;

public class PurchaseResult extends BillingResult {
    public PurchaseResult(BillingResult result) {
        super(result.responseCode, result.debugMessage);
    }
}
