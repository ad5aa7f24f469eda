package com.cytanor.exerprise;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.tracking.AnalyticsHelper;

/**
 * Dialog click listener. Built with a SavedItemsAdapter, action 0 opens the premium screen from
 * {@link ExerciseListFragment}. Built with MaiA, action 0 handles the profile image choice, 3
 * generates the workout and 5 starts Google sign-in. Any other action cancels the dialog.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

  public final SavedItemsAdapter owner;

  public final MaiA screen;

  public final int action;

  public DialogClickListener2(SavedItemsAdapter owner, int action) {
    this.action = action;
    this.owner = owner;
    this.screen = null;
  }

  public DialogClickListener2(MaiA screen, int action) {
    this.action = action;
    this.owner = null;
    this.screen = screen;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (screen != null) {
      switch (action) {
        case 0:
          // Item 0 opens the gallery; item 1 takes a selfie once the camera may be used.
          if (which == 0) {
            screen.takingSelfie = false;
            screen.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1178);
          } else if (ContextCompat.checkSelfPermission(screen, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(screen, new String[]{Manifest.permission.CAMERA}, 100);
          } else {
            screen.launchCameraCapture();
          }
          return;
        case 3:
          screen.generateWorkout();
          return;
        case 5:
          screen.startActivityForResult(screen.googleSignInClient.getSignInIntent(), 1237);
          return;
        default:
          dialog.cancel();
          return;
      }
    }
    switch (action) {
      case 0:
        // Action 0 expects the adapter's host to be an ExerciseListFragment, and any other host
        // fails this cast.
        ExerciseListFragment fragment = (ExerciseListFragment) owner.tagOrTimerFragment;
        FragmentActivity activity = fragment.getActivity();
        // The event is recorded even when the activity is not a MaiA and no premium screen opens.
        AnalyticsHelper.trackEvent(AppConstants.TIMER_PREMIUM_EVENT);
        if (activity instanceof MaiA) {
          ((MaiA) activity).openPremiumFragment();
        }
        break;
      default:
        dialog.cancel();
    }
  }
}
