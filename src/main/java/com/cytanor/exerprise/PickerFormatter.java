/*
 * Formats NumberPicker values. Style 0 pads to two digits, so 5 shows as "05"; any other style
 * appends a percent sign, so 50 shows as "50%".
 */
package com.cytanor.exerprise;

import android.widget.NumberPicker;

public final class PickerFormatter implements NumberPicker.Formatter {
    public final int style;
    public PickerFormatter(int style) {
        this.style = style;
    }
    @Override
    public String format(int value) {
        switch (style) {
            case 0 : {
                return String.format("%02d", value);
            }
            default : {
                return String.format("%d%%", value);
            }
        }
    }
}
