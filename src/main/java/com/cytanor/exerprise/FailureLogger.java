/*
 * Logs a failed write under the screen's tag, with kind choosing the message. Kinds 0 and 2 log
 * the same weight message, while kind 1 and every kind above 2 also hide logIndicatorLayout so it
 * stops showing after the failure.
 */
package com.cytanor.exerprise;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs failed document writes from {@link TimerScreen}.
 */
public final class FailureLogger implements OnFailureListener {

  public final TimerScreen screen;
  /**
   * Any value other than 0, 1 or 2 takes the storeValuesNow branch.
   */
  public final int kind;

  public FailureLogger(TimerScreen screen, int kind) {
    this.kind = kind;
    this.screen = screen;
  }

  @Override
  public void onFailure(Exception e) {
    String tag;
    switch (kind) {
      case 0:
        tag = screen.tag;
        Log.w(tag, "logWeightNow: Error writing document", e);
        break;
      case 1:
        tag = screen.tag;
        Log.w(tag, "logNotesNow: Error writing document", e);
        screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
        break;
      case 2:
        tag = screen.tag;
        Log.w(tag, "logWeightNow: Error writing document", e);
        break;
      default:
        tag = screen.tag;
        Log.w(tag, "storeValuesNow: Error writing document", e);
        screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
    }
  }
}
