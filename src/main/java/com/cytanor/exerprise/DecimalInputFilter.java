package com.cytanor.exerprise;

import android.text.InputFilter;
import android.text.Spanned;

/** Rejects edits that exceed maxValue, have too many decimals, or more than four integer digits. */
public final class DecimalInputFilter implements InputFilter {
    public final int maxDecimals;
    public final double maxValue;

    public DecimalInputFilter(int digits, double maxValue) {
        maxDecimals = digits;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        String resultingTxt;
        double input;

        // Builds the text as it would read after the edit. An empty source is a deletion of the
        // characters from dstart to dend. Returning null accepts the edit; returning "" rejects it.
        if (!spanned.toString().isEmpty()) {
            if (charSequence.toString().isEmpty()) {
                StringBuilder sb = new StringBuilder(spanned);
                sb.delete(dstart, dend);
                resultingTxt = sb.toString();
            }
            else {
                StringBuilder sb2 = new StringBuilder(spanned);
                sb2.replace(dstart, dend, charSequence.subSequence(start, end).toString());
                resultingTxt = sb2.toString();
            }
        }
        else {
            // An empty field yields empty text, which is accepted, so the first keystroke always
            // passes.
            resultingTxt = "";
        }

        // Keeps digits, '?', '!' and '.'. Text with '?' or '!' then fails to parse and is
        // rejected.
        String correctedTxt = resultingTxt.replaceAll("[^0-9?!\\.]", "");

        if(resultingTxt.isEmpty()){
            return null;
        }

        try {
            input = Double.parseDouble(correctedTxt);
        } catch (NumberFormatException nfe) {
            return "";
        }

        if (input > maxValue) {
            return "";
        }

        if (correctedTxt.contains(".")) {
            int index = correctedTxt.indexOf(".");
            // Equals the count of digits after the dot; for example, "12.345" gives 3.
            int numDecimanls = correctedTxt.substring(index, correctedTxt.length() - 1).length();

            if (numDecimanls > maxDecimals) {
                return "";
            }
        }
        else {
            // Whole numbers are limited to 4 digits, so 12345 is rejected even when it is under
            // maxValue.
            if (correctedTxt.length() > 4) {
                return "";
            }
        }

        return null;
    }
}
