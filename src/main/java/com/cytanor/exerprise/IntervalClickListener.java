/*
 * Handles the start buttons of the tempo and interval settings panels in the exercise list
 * fragment. Action 0 copies the three tempo pickers into the fragment and starts the tempo timer.
 * Any other action fills the fragment's interval work, rest and round fields, hides the panel and
 * starts the interval timer. Custom interval settings need a subscription; without one, a dialog
 * is shown and nothing starts.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import util.AppUtils;

public final class IntervalClickListener implements View.OnClickListener {

    public final int buttonAction;
    public final ExerciseListFragment fragment;

    public IntervalClickListener(ExerciseListFragment fragment, int buttonAction) {
        this.buttonAction = buttonAction;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (buttonAction) {
            case 0:
                fragment.tempoSettingsLayout.setVisibility(View.INVISIBLE);
                fragment.tempoFirstValue = fragment.tempoFirstPicker.getValue();
                fragment.tempoSecondValue = fragment.tempoSecondPicker.getValue();
                fragment.tempoThirdValue = fragment.tempoThirdPicker.getValue();
                fragment.startTempo();
                break;
            default:
                int numberOfRounds;
                if (fragment.intervalSegmentGroup.getCheckedRadioButtonId() == R.id.btnIntervalSettingsDefault) {
                    int selectedIndex = fragment.intervalDefaultPicker.getValue();

                    // Each preset is stored as "work/rest".
                    String selectedValues = fragment.timerValueCodes[selectedIndex];
                    // For an entry such as "20/10", selectedSplit is ["20","10"], which gives 20
                    // work seconds and 10 rest seconds. An entry with no slash, or with
                    // non-digits, throws at the parse below.
                    String[] selectedSplit = selectedValues.split("/");

                    // The chained assignment stores the same work value in both
                    // intervalWorkSeconds and tabataWorkSecondsDefault.
                    fragment.intervalWorkSeconds = fragment.tabataWorkSecondsDefault = Integer.parseInt(selectedSplit[0]);
                    fragment.intervalRestSeconds = Integer.parseInt(selectedSplit[1]);
                    numberOfRounds = fragment.tabataRoundTickMillis;
                } else {
                    if (!AppUtils.isSubscribed(fragment.getContext())) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity());
                        dialogBuilder.setTitle("Oops!");
                        dialogBuilder.setMessage(fragment.getContext().getString(R.string.intervalTimerPremiumText));
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setPositiveButton("Subscribe", new DialogClickListener4(fragment, 8));
                        dialogBuilder.setNegativeButton("OK", new DialogClickListener4(fragment, 9));

                        dialogBuilder.create().show();
                        // Returning here leaves the settings panel visible and the interval fields
                        // unchanged, so no timer starts.
                        return;
                    }

                    // The spinner's items must be Integer objects; any other type throws
                    // ClassCastException on this cast.
                    numberOfRounds = (Integer) fragment.intervalRoundsSpinner.getSelectedItem();

                    fragment.intervalWorkSeconds = fragment.tabataRestSecondsDefault;
                    fragment.intervalRestSeconds = fragment.tabataDefaultFlag;
                }
                fragment.intervalRoundsTotal = numberOfRounds;
                fragment.intervalSettingsLayout.setVisibility(View.INVISIBLE);
                fragment.startInterval();
        }
    }
}
