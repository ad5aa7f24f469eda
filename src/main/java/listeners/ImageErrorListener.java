package listeners;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.cytanor.exerprise.PromoCodeFragment;

/**
 * Billing callbacks of the premium screen; kind picks the step. Kind 15: once the client has
 * connected, the purchase of product (a product id) starts. Kind 16: once a purchase (payload) is
 * acknowledged, it counts as a success.
 */
public final class ImageErrorListener implements BillingClientStateListener, AcknowledgePurchaseResponseListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ImageErrorListener(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (kind == 15 && billingResult.getResponseCode() == 0) {
            PromoCodeFragment fragment = (PromoCodeFragment) target;
            // startPurchase leaves the flag unset on the connecting path, so it is set here.
            fragment.purchasePending = true;
            fragment.launchPurchaseFlow((String) payload);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (kind == 16 && billingResult.getResponseCode() == 0) {
            ((PromoCodeFragment) target).onPurchaseSuccess((Purchase) payload);
        }
    }
}
