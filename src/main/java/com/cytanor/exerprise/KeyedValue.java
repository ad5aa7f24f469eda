/*
 * Holds a labelled numeric amount at an index; only value can change after construction.
 */
package com.cytanor.exerprise;

public final class KeyedValue {
    public final int index;
    public final String label;
    public double value;

    public KeyedValue(double value, int index, String label) {
        this.index = index;
        this.label = label;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyedValue)) {
            return false;
        }
        KeyedValue item = (KeyedValue) obj;
        // Doubles are compared with ==, so NaN never equals itself while 0.0 equals -0.0.
        return index == item.index && label.equals(item.label) && value == item.value;
    }

    @Override
    public int hashCode() {
        // value is left out because it can change; index and label stay fixed.
        return 31 * index + (label == null ? 0 : label.hashCode());
    }
}
