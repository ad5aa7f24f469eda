/*
 * Pairs a fixed label with mutable text that starts as an empty string.
 */
package com.cytanor.exerprise;

public final class TextLabel {
    public final String label;
    public String text;
    public TextLabel(final String label) {
        this.label = label;
        this.text = "";
    }
}
