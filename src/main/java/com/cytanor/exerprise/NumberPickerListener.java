/*
 * Sends NumberPicker value changes to a WorkoutBuilder: mode 1 passes the new value to
 * setRepsValue, and modes 0, 2 and any unknown mode refresh the time label.
 */
package com.cytanor.exerprise;

import android.widget.NumberPicker;

public final class NumberPickerListener implements NumberPicker.OnValueChangeListener{
    public final int mode;
    public final WorkoutBuilder builder;

    public NumberPickerListener(WorkoutBuilder builder, int mode)
    {
        this.mode = mode;
        this.builder = builder;
    }

    @Override
    public void onValueChange(NumberPicker np, int oldVal, int newVal)
    {
        switch (mode)
        {
            default:
            case 0:
            {
                builder.updateTimeLabel();
                break;
            }
            case 1:
            {
                final int defaultMode = WorkoutBuilder.DEFAULT_STATE;
                // Only newVal is used here; the picker and oldVal are ignored.
                builder.setRepsValue(newVal);
                break;
            }
            case 2:
            {
                builder.updateTimeLabel();
                break;
            }
        }
    }

}
