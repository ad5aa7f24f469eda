/*
 * Handles clicks on the promo code fragment, with the branch picked by the action code given at
 * construction. Codes 0, 1 and 2 each log a purchase event and start a purchase, choosing between
 * two SKU string resources by the fragment's athletePricing flag. Any other code opens a dialog
 * with a text field. Its OK button hands that field to MultiActionClickListener with code 3, and
 * its Cancel button goes to ConfirmBackDialogListener with code 1.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.tracking.AnalyticsHelper;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Fixed for the life of the listener; values above 2, and negative ones, all fall to the
     * dialog branch.
     */
    public final int action;
    public final PromoCodeFragment fragment;

    public ButtonClickListener(PromoCodeFragment premiumFragment, int action) {
        this.action = action;
        this.fragment = premiumFragment;
    }

    @Override
    public final void onClick(View view) {
        PromoCodeFragment premiumFragment = this.fragment;
        switch (action) {
            case 0:
                {
                    // The event is logged before the purchase starts, so it is recorded even if
                    // the purchase then fails.
                    AnalyticsHelper.trackPurchase("transform");
                    // athletePricing is read on each click, so a change to the flag affects the
                    // next click without a new listener.
                    if (premiumFragment.athletePricing) {
                        premiumFragment.startPurchase(premiumFragment.getString(R.string.skuTransformAthlete));
                    } else {
                        premiumFragment.startPurchase(premiumFragment.getString(R.string.skuTransform2));
                    }
                    return;
                }
            case 1:
                {
                    AnalyticsHelper.trackPurchase("nolimits");
                    if (premiumFragment.athletePricing) {
                        premiumFragment.startPurchase(premiumFragment.getString(R.string.skuNolimitsAthlete));
                    } else {
                        premiumFragment.startPurchase(premiumFragment.getString(R.string.skuNolimits2));
                    }
                    return;
                }
            case 2:
                {
                    AnalyticsHelper.trackPurchase("neversettle");
                    if (premiumFragment.athletePricing) {
                        premiumFragment.startPurchase(premiumFragment.getString(R.string.skuNeversettleAthlete));
                    } else {
                        premiumFragment.startPurchase(premiumFragment.getString(R.string.skuNeversettle2));
                    }
                    return;
                }
            default:
                {
                    // Ask for a promo code
                    AlertDialog.Builder builder = new AlertDialog.Builder(premiumFragment.getActivity());
                    builder.setTitle("Promo Code");
                    // The content view is passed as parent only so the layout params resolve;
                    // attachToRoot is false because the dialog, not the activity, takes the view.
                    View inputLayout = LayoutInflater.from(premiumFragment.getActivity())
                            .inflate(R.layout.save_name_input,
                            (ViewGroup) premiumFragment.getActivity().findViewById(android.R.id.content), false);
                    TextView input = (EditText) inputLayout.findViewById(R.id.input);
                    // The field starts empty on every opening.
                    input.setText("");
                    builder.setView(inputLayout);
                    // The OK handler gets the same field instance, so it reads whatever text is in
                    // it when OK is pressed.
                    builder.setPositiveButton("OK", new MultiActionClickListener(3, premiumFragment, input));
                    builder.setNegativeButton("Cancel", new ConfirmBackDialogListener(premiumFragment, 1));
                    builder.show();
                    return;
                }
        }
    }
}
