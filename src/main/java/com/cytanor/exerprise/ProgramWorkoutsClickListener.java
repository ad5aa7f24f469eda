/*
 * Handles taps on the premium popup of ProgramWorkouts. Both kinds fade the popup to transparent
 * over 500 ms and attach an end listener created with the activity and kind 3. Kind 0 stops there.
 * Any other kind also logs a premium-view event, replaces content_frame with a PromoCodeFragment
 * on the back stack, and marks the overlay as visible.
 */
package com.cytanor.exerprise;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.tracking.AnalyticsHelper;

public final class ProgramWorkoutsClickListener implements View.OnClickListener {
    public final int actionKind;
    public final ProgramWorkouts workouts;

    public ProgramWorkoutsClickListener(ProgramWorkouts programWorkouts, int actionKind) {
        this.actionKind = actionKind;
        this.workouts = programWorkouts;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionKind) {
            case 0:
                this.workouts.premiumPopupLayout.animate().alpha(0.0f).setDuration(500L).setListener(new androidx.appcompat.widget.d_2(this.workouts, 3));
                return;
            default:
                this.workouts.premiumPopupLayout.animate().alpha(0.0f).setDuration(500L).setListener(new androidx.appcompat.widget.d_2(this.workouts, 3));
                AnalyticsHelper.trackEvent(AppConstants.EVENT_PREMIUM_VIEW);
                PromoCodeFragment premiumFragment = new PromoCodeFragment();
                FragmentManager fragmentManager = this.workouts.getSupportFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, premiumFragment, null);
                // Adding the transaction to the back stack lets Back pop the promo fragment and
                // restore what content_frame held before.
                transaction.addToBackStack(null);
                transaction.commit();
                // commit only schedules the transaction, so this field is set before the new
                // fragment's views are created.
                premiumFragment.showBackIcon = true;
                this.workouts.overlayVisible = true;
                return;
        }
    }
}
