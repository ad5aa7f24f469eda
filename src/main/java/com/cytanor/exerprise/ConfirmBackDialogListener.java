/*
 * Handles a button in a confirmation dialog raised by PromoCodeFragment. Action 0 sends a back
 * press to the fragment's host activity, when that activity is one of five known screens, and then
 * clears the fragment's successShown flag. Any other action cancels the dialog.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;

public final class ConfirmBackDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final PromoCodeFragment fragment;

    public ConfirmBackDialogListener(PromoCodeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0 : {
                String LOG_TAG = PromoCodeFragment.publicKey;
                // getActivity gives null once the fragment is detached. instanceof is false for
                // null, so no branch runs and only the flag is cleared.
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                if (activity instanceof MaiA) {
                    ((MaiA) activity).onBackPressed();
                }
                else if (activity instanceof WorkoutSummary) {
                    ((WorkoutSummary) activity).onBackPressed();
                }
                else if (activity instanceof TimerScreen) {
                    ((TimerScreen) activity).onBackPressed();
                }
                else if (activity instanceof ProgramWorkouts) {
                    ((ProgramWorkouts) activity).onBackPressed();
                }
                else if (activity instanceof MealSummary) {
                    ((MealSummary) activity).onBackPressed();
                }

                fragment.successShown = false;

                break;
            }
            default: {
                dialog.cancel();
            }
        }
    }
}
