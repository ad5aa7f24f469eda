/*
 * Runnable that pushes one progress value onto a MealSummary's bar and percentage label, and calls
 * showProgress once the search has run past its timeout.
 */
package com.cytanor.exerprise;

import android.os.Build;

public final class MealProgressUpdater implements Runnable {
    public final MealSummary summary;
    public final double progress;

    public MealProgressUpdater(MealSummary summary, double progress){
        this.summary=summary;
        this.progress=progress;
    }
    @Override
    public final void run() {
        // The animated overload of setProgress exists only from API 24 (N). The cast truncates, so
        // 42.9 shows as 42 on the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) summary.progressBar.setProgress((int) progress, true); else  summary.progressBar.setProgress((int) progress);
        summary.progressPercent.setText(String.format("%.2f %%", progress));
        if (!summary.timeoutShown && MealSummary.nowSeconds() - summary.searchStartTime > summary.searchTimeoutSeconds) summary.showProgress();
    }

}
