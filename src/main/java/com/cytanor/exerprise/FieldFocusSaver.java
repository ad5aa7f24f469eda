/*
 * Saves one profile field to the activity's preferences as soon as that field loses focus. The
 * index picks the field and key: 0 is age, 1 is height in cm, 2 is weight, and any other index is
 * body fat.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class FieldFocusSaver implements View.OnFocusChangeListener {
    public final int fieldIndex;
    public final MaiA activity;

    public FieldFocusSaver(MaiA activity, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (fieldIndex) {
            case 0:
                // Gaining focus does nothing. The text is stored as typed, with no parsing or
                // range check, so an empty field saves an empty string.
                if (!hasFocus) {
                    activity.prefs.edit().putString(AppConstants.PROFILE_AGE, activity.profileAgeEdit.getText().toString()).apply();
                    return;
                }
                return;
            case 1:
                if (!hasFocus) {
                    activity.prefs.edit().putString(AppConstants.PROFILE_HEIGHT_CM, activity.profileHeightCmEdit.getText().toString()).apply();
                    return;
                }
                return;
            case 2:
                if (!hasFocus) {
                    activity.prefs.edit().putString(AppConstants.PROFILE_WEIGHT, activity.profileWeightEdit.getText().toString()).apply();
                    return;
                }
                return;
            default:
                if (!hasFocus) {
                    activity.prefs.edit().putString(AppConstants.PROFILE_BODY_FAT, activity.profileBodyFatEdit.getText().toString()).apply();
                    return;
                }
                return;
        }
    }
}
