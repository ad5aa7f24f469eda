/*
 * Carries the index arrays, drawable ids, card view and handler from WorkoutSummary; run() does no
 * work itself but posts an action built from this object to the activity's UI thread.
 */
package com.cytanor.exerprise;

import android.os.Handler;

import androidx.cardview.widget.CardView;

/**
 * Posts a UI-thread update for {@link WorkoutSummary}.
 */
public final class SummaryRunnable implements Runnable {

  /**
   * The int arrays are shared references, so changes made to their contents elsewhere are seen
   * when the posted action runs.
   */
  public final int[] nextIndex;

  public final int[] drawableIds;

  public final int[] currentIndex;

  public final CardView backgroundView;

  public final Handler handler;

  public final WorkoutSummary activity;

  public SummaryRunnable(WorkoutSummary activity, int[] drawableIds, int[] currentIndex, int[] nextIndex, CardView backgroundView, Handler handler) {
    this.activity = activity;
    this.drawableIds = drawableIds;
    this.currentIndex = currentIndex;
    this.nextIndex = nextIndex;
    this.backgroundView = backgroundView;
    this.handler = handler;
  }

  @Override
  public void run() {
    androidx.activity.b_2 action = new androidx.activity.b_2(this, 29);
    activity.runOnUiThread(action);
  }
}
