/*
 * Reacts to number picker changes for a BaseActivity. Only action 0 does any work: it recomputes
 * the calorie counter's macro percentages. Other codes ignore the change.
 */
package com.cytanor.exerprise;

import android.widget.NumberPicker;

import base.BaseActivity;

public final class CalorieCounterValueListener implements NumberPicker.OnValueChangeListener {
    public final int action;
    public final BaseActivity activity;

    public CalorieCounterValueListener(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        switch (action) {
            case 0:
                {
                    // Action 0 requires the activity to be a CalorieCounter; any other activity
                    // makes this cast throw.
                    CalorieCounter calorieCounter = (CalorieCounter) this.activity;
                    org.threeten.bp.format.DateTimeFormatter formatter = CalorieCounter.DATE_FORMAT;
                    // The old and new values passed to this callback are not used here.
                    calorieCounter.updateMacroPercentages();
                    return;
                }
            default:
                return;
        }
    }
}
