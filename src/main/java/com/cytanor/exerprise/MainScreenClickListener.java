/*
 * Serves as the single click handler for many controls on the MaiA screen. The mode fixed at
 * construction picks the action: a display-name dialog, saving profile inputs, fading out the
 * premium popup or the walkthrough, navigation, or advancing the help walkthrough. All work goes
 * through the activity's fields and methods.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;

import app.tracking.AnalyticsHelper;

public final class MainScreenClickListener
        implements View.OnClickListener {
    public final int mode;
    public final MaiA activity;

    public MainScreenClickListener(MaiA activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int requestCode = MaiA.INITIAL_VALUE;
                // Builds the display-name prompt. OK goes to TextInputClickListener with mode 0,
                // which gets the EditText so it can read what was typed. Cancel goes to
                // DialogClickListener2 with mode 1.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("Enter display name:");
                LayoutInflater factory = LayoutInflater.from(this.activity);
                View rootView = this.activity.findViewById(android.R.id.content);
                // Passing the content root supplies layout params for the inflated view.
                // attachToRoot is false because the dialog, not the activity, becomes its parent.
                View dialogView = factory.inflate(R.layout.save_name_input, (ViewGroup) rootView, false);
                EditText editText = dialogView.findViewById(R.id.input);
                editText.setText("");
                builder.setView(dialogView);
                TextInputClickListener textInputDismiss = new TextInputClickListener(this.activity, editText, 0);
                builder.setPositiveButton("OK", textInputDismiss);
                DialogClickListener2 dismiss = new DialogClickListener2(this.activity, 1);
                builder.setNegativeButton("Cancel", dismiss);
                builder.show();
                break;

            case 1:
                this.activity.hideWorkoutPanels();
                break;

            case 2:
                requestCode = MaiA.INITIAL_VALUE;
                this.activity.saveProfileInputs();
                break;

            case 3:
                requestCode = MaiA.INITIAL_VALUE;
                // Fades the premium popup out over 500 ms. AnimationEndListener with mode 4 runs
                // when the fade ends.
                ViewPropertyAnimator animation = this.activity.premiumPopupLayout.animate().alpha(0.0F).setDuration(500L);
                animation.setListener(new AnimationEndListener(this.activity, 4));
                break;

            case 4:
                requestCode = MaiA.INITIAL_VALUE;
                animation = this.activity.premiumPopupLayout.animate().alpha(0.0F).setDuration(500L);
                animation.setListener(new AnimationEndListener(this.activity, 4));
                // Unlike mode 3, this mode also records the tap and opens the premium screen right
                // away, while the fade is still running.
                AnalyticsHelper.trackEvent(AppConstants.PREMIUM_POPUP_TAP);
                this.activity.openPremiumFragment();
                break;

            case 5:
                this.activity.savedMealsAction(view);
                break;

            case 6:
                this.activity.savedWorkoutsAction(view);
                break;

            case 7:
                requestCode = MaiA.INITIAL_VALUE;
                // Modes 7 and 8 hide the sign-in panels before navigating, so the panels do not
                // stay over the next screen.
                this.activity.hideSignInPanels();
                this.activity.bottomBarTimerButtonAction(view);
                break;

            case 8:
                requestCode = MaiA.INITIAL_VALUE;
                this.activity.hideSignInPanels();
                this.activity.profileSweatySelfiesAction(view);
                break;

            case 9:
                // Fades the walkthrough out over 200 ms, which is faster than the popup fade. The
                // end is handled by AnimationEndListener with mode 3.
                ViewPropertyAnimator animation2 = this.activity.walkthroughLayout.animate().alpha(0.0F).setDuration(200L);
                animation2.setListener(new AnimationEndListener(this.activity, 3));
                break;

            case 10:
                // Saves the help-icon-seen flag under a key from string resources, then removes
                // the overlay.
                this.activity.prefs.edit().putBoolean(this.activity.getString(R.string.keyHelpIconInfoSeen), true).apply();
                this.activity.dismissHelpOverlay();
                break;


            // This branch catches every mode above 10 and every negative mode.
            default:
                // helpStep goes up before the fade starts, so it already holds the next step by
                // the time AnimationEndListener2 runs at the animation's end.
                this.activity.helpStep++;
                animation2 = this.activity.walkthroughLayout.animate().alpha(0.0F).setDuration(200L);
                animation2.setListener(new AnimationEndListener2(this.activity, 0));
                break;
        }
    }
}
