/*
 * Formats NumberPicker values zero-padded to at least two digits, so 7 becomes "07" and 123 is
 * unchanged. style has no effect on the output.
 */
package com.cytanor.exerprise;

import android.widget.NumberPicker;

public final class TwoDigitFormatter implements NumberPicker.Formatter {
    public final int style;

    public TwoDigitFormatter(int style) {
        this.style = style;
    }

    @Override
    public String format(int value) {
        return String.format("%02d", value);
    }
}
