/*
 * Pairs a fixed label and long time with a mutable double value starting at 0.0.
 */
package com.cytanor.exerprise;

public final class TimestampedValue {
    public double value;
    public final String label;
    public final long time;

    public TimestampedValue(String label, long time) {
        this.label = label;
        this.time = time;
        this.value = 0.0D;
    }
}
