/*
 * Tidies up after WorkoutSummary animations end, with n choosing the target. Cases 0 and 1 hide
 * and empty walkthroughLayout, and 1 also calls closeHelp; any other value hides
 * premiumPopupLayout.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class WorkoutSummaryAnimatorListener extends AnimatorListenerAdapter {
    public final WorkoutSummary summary;
    public final int n;

    public WorkoutSummaryAnimatorListener(WorkoutSummary workoutSummary, int i) {
        this.n = i;
        this.summary = workoutSummary;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.n;
        WorkoutSummary workoutSummary = this.summary;
        switch (i) {
            case 0:
                workoutSummary.walkthroughLayout.setVisibility(View.INVISIBLE);
                // Alpha goes back to 1 after hiding, so the layout is fully opaque when it is next
                // made visible.
                workoutSummary.walkthroughLayout.setAlpha(1.0f);
                workoutSummary.walkthroughLayout.removeAllViews();
                return;
            case 1:
                workoutSummary.walkthroughLayout.setVisibility(View.INVISIBLE);
                workoutSummary.walkthroughLayout.setAlpha(1.0f);
                workoutSummary.walkthroughLayout.removeAllViews();
                // closeHelp runs only after the walkthrough views have been removed.
                workoutSummary.closeHelp();
                return;
            default:
                workoutSummary.premiumPopupLayout.setVisibility(View.INVISIBLE);
                workoutSummary.premiumPopupLayout.setAlpha(1.0f);
                return;
        }
    }
}
