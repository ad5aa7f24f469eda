/*
 * Handles taps on MealSummary's premium popup. Every kind fades the popup to transparent over 500
 * ms with a d_2 listener of kind 2. Any kind other than 0 also logs the premium view event and
 * opens PromoCodeFragment in the content frame.
 */
package com.cytanor.exerprise;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.tracking.AnalyticsHelper;

public final class MealSummaryClickListener implements View.OnClickListener {
    public final MealSummary summary;
    public final int kind;

    public MealSummaryClickListener(MealSummary summary, int kind) {
        this.kind = kind;
        this.summary = summary;
    }

    @Override
    public void onClick(View view) {
        MealSummary summary;
        switch (kind) {
            case 0:
                summary = this.summary;
                summary.premiumPopupLayout.animate().alpha(0.0f).setDuration(500L)
                        .setListener(new androidx.appcompat.widget.d_2(summary, 2));
                break;
            default:
                summary = this.summary;
                summary.premiumPopupLayout.animate().alpha(0.0f).setDuration(500L)
                        .setListener(new androidx.appcompat.widget.d_2(summary, 2));
                AnalyticsHelper.trackEvent(AppConstants.EVENT_PREMIUM_VIEW);
                PromoCodeFragment premiumFragment = new PromoCodeFragment();
                FragmentManager supportFragmentManager = summary.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, premiumFragment, null);
                // Adding the transaction to the back stack lets back navigation return to the meal
                // summary.
                transaction.addToBackStack(null);
                transaction.commit();
                // The flag is set after commit. That still works because commit only schedules the
                // transaction, and the fragment's lifecycle callbacks run later.
                premiumFragment.showBackIcon = true;
                break;
        }
    }
}
