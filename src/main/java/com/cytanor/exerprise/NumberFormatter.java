/*
 * Formats NumberPicker values: mode 0 appends a percent sign, any other mode zero-pads to two
 * digits.
 */
package com.cytanor.exerprise;

import android.widget.NumberPicker;

public final class NumberFormatter implements NumberPicker.Formatter {
    public final int mode;

    public NumberFormatter(int i) {
        this.mode = i;
    }

    /**
     * For example, 5 becomes "5%" in mode 0 and "05" otherwise.
     */
    public String format(int i) {
        switch (this.mode) {
            case 0:
                return String.format("%d%%", new Object[]{Integer.valueOf(i)});
            default:
                return String.format("%02d", new Object[]{Integer.valueOf(i)});
        }
    }
}
