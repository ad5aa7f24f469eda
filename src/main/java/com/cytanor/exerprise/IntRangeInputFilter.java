/*
 * Restricts a text field to whole numbers between two bounds. filter builds the text the edit
 * would produce, parses it, and returns null to accept the change or "" to drop the inserted text;
 * the two bounds may arrive in either order.
 */
package com.cytanor.exerprise;

import android.text.InputFilter;
import android.text.Spanned;

public final class IntRangeInputFilter implements InputFilter {
    public final int maxValue;
    public final int minValue;

    public IntRangeInputFilter(String min, String max) {
        this.minValue = Integer.parseInt(min);
        this.maxValue = Integer.parseInt(max);
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String text = dest.toString();
            // remaining is the current text with the replaced span cut out, and the new text is
            // spliced in at dstart. Example: dest "5" with source "0" at 1 parses to 50.
            String remaining = text.substring(0, dstart) + dest.toString().substring(dend);
            int parseInt = Integer.parseInt(remaining.substring(0, dstart) + source.toString() + remaining.substring(dstart));
            int min = this.minValue;
            // Typing a value below the minimum into an empty field writes the minimum instead;
            // with min 1, typing "0" into "" gives "1".
            if (parseInt < min && remaining.equals("")) {
                return String.valueOf(min);
            }
            boolean inRange = false;
            int max = this.maxValue;
            if (max > min) {
                if (parseInt >= min && parseInt <= max) {
                    inRange = true;
                }
                if (inRange) {
                    String current = dest.toString();
                    // reject input while the field holds leading zeros
                    return current.replaceFirst("^0+(?!$)", "").length() < current.length() ? "" : null;
                }
                return "";
            }
            // When max is not above min, the same range check runs with the bounds swapped.
            if (parseInt >= max && parseInt <= min) {
                inRange = true;
            }
            if (!inRange) {
                return "";
            }
            String current = dest.toString();
            return current.replaceFirst("^0+(?!$)", "").length() < current.length() ? "" : null;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
