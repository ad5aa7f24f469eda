package com.cytanor.exerprise;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.cytanor.exerprise.EventTracker;

/**
 * Dialog click listener: action 0 opens the premium screen from {@link TimerFragment},
 * any other action cancels the dialog.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

  public final SavedItemsAdapter owner;

  public final int action;

  public DialogClickListener2(SavedItemsAdapter owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (action) {
      case 0:
        // Action 0 expects the adapter's host to be a TimerFragment, and any other host fails this
        // cast.
        TimerFragment fragment = (TimerFragment) owner.host;
        FragmentActivity activity = fragment.getActivity();
        // The event is recorded even when the activity is not a MaiA and no premium screen opens.
        EventTracker.trackEvent(AppConstants.TIMER_PREMIUM_EVENT);
        if (activity instanceof MaiA) {
          ((MaiA) activity).openPremiumFragment();
        }
        break;
      default:
        dialog.cancel();
    }
  }
}
