/*
 * Reacts to number picker changes on MaiA by kind. Kind 0 adjusts the minute range to the hour and
 * refreshes the workout length label, kind 1 only refreshes that label, kind 2 updates the macros,
 * and any other kind updates the unique meals label.
 */
package com.cytanor.exerprise;

import android.widget.NumberPicker;

public final class NumberPickerChangeListener implements NumberPicker.OnValueChangeListener {

    public final int kind;
    public final MaiA screen;

    public NumberPickerChangeListener(MaiA screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        switch (kind) {
            case 0:
                // The minute range follows the hour: hour 0 allows 4 to 59, hour 1 allows 0 to 59,
                // and hour 2 pins minutes to 0. Other hour values leave the range as it was.
                if (screen.hourPicker.getValue() == 0) {
                    screen.minutePicker.setMinValue(4);
                    screen.minutePicker.setMaxValue(59);
                } else if (screen.hourPicker.getValue() == 1) {
                    screen.minutePicker.setMinValue(0);
                    screen.minutePicker.setMaxValue(59);
                } else if (screen.hourPicker.getValue() == 2) {
                    screen.minutePicker.setMinValue(0);
                    screen.minutePicker.setMaxValue(0);
                }
                // The label is refreshed after the range change, so it reads the minute value the
                // picker may have clamped.
                screen.updateWorkoutLengthLabel();
                break;
            case 1:
                screen.updateWorkoutLengthLabel();
                break;
            case 2:
                screen.updateMacros();
                break;
            default:
                screen.updateUniqueMealsLabel();
                break;
        }
    }
}
