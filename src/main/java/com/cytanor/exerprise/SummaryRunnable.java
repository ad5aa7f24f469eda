package com.cytanor.exerprise;

import android.os.Handler;

import androidx.cardview.widget.CardView;

/**
 * Posts a UI-thread update for {@link WorkoutSummary}.
 */
public final class SummaryRunnable implements Runnable {

  public final int[] rests;

  public final int[] reps;

  public final int[] weights;

  public final CardView cardView;

  public final Handler handler;

  public final WorkoutSummary summary;

  public SummaryRunnable(WorkoutSummary summary, int[] reps, int[] weights, int[] rests, CardView cardView, Handler handler) {
    this.summary = summary;
    this.reps = reps;
    this.weights = weights;
    this.rests = rests;
    this.cardView = cardView;
    this.handler = handler;
  }

  @Override
  public void run() {
    // Only forwards to the UI thread, so run may be called from any thread, including through the
    // held handler.
    androidx.activity.b_2 action = new androidx.activity.b_2(this, 29);
    summary.runOnUiThread(action);
  }
}
