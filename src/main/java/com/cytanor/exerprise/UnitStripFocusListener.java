/*
 * Strips the unit suffix from one of four numeric inputs on the timer screen when that input gains
 * focus, so the user edits a bare number, e.g. "12 Reps" becomes "12". The mode chosen at
 * construction fixes which input is handled. Mode 0 is the weight input, mode 1 the reps input,
 * mode 2 the edit-weight input, and any other value the edit-reps input.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class UnitStripFocusListener implements View.OnFocusChangeListener {

    public final TimerScreen screen;
    public final int mode;

    public UnitStripFocusListener(final TimerScreen timerScreen, final int mode) {
        this.mode   = mode;
        this.screen = timerScreen;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        switch (mode) {
            default: {
                // Acts only on gaining focus and only when there is text, so losing focus or an
                // empty field leaves the input untouched.
                if (b && screen.editRepsInput.getText() != null && screen.editRepsInput.getText().length() > 0) {
                    final SpecialEditText editRepsInput = screen.editRepsInput;
                    editRepsInput.setText(editRepsInput.getText().toString().replace(" Reps", ""));
                }
                break;
            }
            case 0: {
                if (b && screen.weightInput.getText() != null && screen.weightInput.getText().length() > 0) {
                    final SpecialEditText weightInput = screen.weightInput;
                    // The suffix is rebuilt from the screen's current weight unit, so text written
                    // with a different unit keeps its suffix.
                    weightInput.setText(weightInput.getText().toString().replace(" " + util.AppUtils.weightUnit(screen), ""));
                }
                break;
            }
            case 1: {
                if (b && screen.repsInput.getText() != null && screen.repsInput.getText().length() > 0) {
                    final SpecialEditText repsInput = screen.repsInput;
                    repsInput.setText(repsInput.getText().toString().replace(" Reps", ""));
                }
                break;
            }
            case 2: {
                if (b && screen.editWeightInput.getText() != null && screen.editWeightInput.getText().length() > 0) {
                    final SpecialEditText editWeightInput = screen.editWeightInput;
                    editWeightInput.setText(editWeightInput.getText().toString().replace(" " + util.AppUtils.weightUnit(screen), ""));
                }
                break;
            }
        }
    }
}
