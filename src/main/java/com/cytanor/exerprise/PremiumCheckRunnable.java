/*
 * Decides, from the premium flags of the selected exercises, whether the workout summary opens the
 * timer screen, refuses, or asks the user what to do.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import util.AppUtils;

public final class PremiumCheckRunnable implements Runnable {
    public final WorkoutSummaryWorker summary;
    public final boolean allPremium;
    public final boolean somePremium;

    public PremiumCheckRunnable(WorkoutSummaryWorker summary, boolean allPremium, boolean somePremium) {
        this.summary = summary;
        this.allPremium = allPremium;
        this.somePremium = somePremium;
    }

    @Override
    public final void run() {
        // A premium user, or a forcePremiumLevel of 1, skips both flags and goes straight on.
        if (summary.summary.premiumUser || summary.summary.forcePremiumLevel == 1) {
            summary.summary.indicatorLayout.setVisibility(View.INVISIBLE);
            WorkoutSummary.openTimerScreen(summary.summary);
        } else if (allPremium) {
            summary.summary.indicatorLayout.setVisibility(View.INVISIBLE);
            AppUtils.showDialog(summary.summary, "Oops!", "All selected exercises are Premium. Please use the 'Alternate Exercise' button and choose unlocked Exercises to proceed.", false);
        } else if (somePremium) {
            // This branch leaves the indicator visible. The dialog cannot be dismissed without a
            // button, and each button gets a SummaryDialogClickListener tagged 2, 3 or 4.
            AlertDialog.Builder builder = new AlertDialog.Builder(summary.summary);
            builder.setTitle("Oops!");
            builder.setMessage("Some of the selected exercises are Premium. Subscribe now to unlock all exercises. If you proceed without subscribing, Premium exercises will be skipped.");
            builder.setCancelable(false);
            builder.setPositiveButton("Let's Subscribe!", new SummaryDialogClickListener(summary.summary, 2));
            builder.setNeutralButton("I'll Proceed", new SummaryDialogClickListener(summary.summary, 3));
            builder.setNegativeButton("Cancel", new SummaryDialogClickListener(summary.summary, 4));
            builder.create().show();
        } else {
            summary.summary.indicatorLayout.setVisibility(View.INVISIBLE);
            WorkoutSummary.openTimerScreen(summary.summary);
        }
    }
}
