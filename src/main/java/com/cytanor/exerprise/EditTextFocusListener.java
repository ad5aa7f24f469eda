/*
 * When a library field gains focus, strips the display suffix from its text so the user edits the
 * bare number. Action 0 handles the weight field and any other code handles the reps field.
 */
package com.cytanor.exerprise;

import android.view.View;

import util.AppUtils;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final LibraryFragment2 fragment;

    public EditTextFocusListener(LibraryFragment2 libraryFragment2, int action) {
        this.action = action;
        this.fragment = libraryFragment2;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LibraryFragment2 libraryFragment2 = this.fragment;
        switch (action) {
            case 0:
                // Strip the unit suffix while editing
                if (hasFocus && libraryFragment2.weightEditText.getText() != null && libraryFragment2.weightEditText.getText().length() > 0) {
                    SpecialEditText weightEditText = libraryFragment2.weightEditText;
                    // Removes the space plus the current weight unit wherever it appears, so "80
                    // KG" becomes "80" when the unit is KG; text written with another unit is left
                    // as is.
                    weightEditText.setText(weightEditText.getText().toString().replace(" " + AppUtils.getWeightUnit(libraryFragment2.getActivity()), ""));
                }
                return;
            default:
                // Empty or null text is skipped, so a blank field gains focus unchanged.
                if (hasFocus && libraryFragment2.repsEditText.getText() != null && libraryFragment2.repsEditText.getText().length() > 0) {
                    SpecialEditText repsEditText = libraryFragment2.repsEditText;
                    // For example "12 Reps" becomes "12"; nothing here adds the suffix back when
                    // focus is lost.
                    repsEditText.setText(repsEditText.getText().toString().replace(" Reps", ""));
                }
                return;
        }
    }
}
