package com.cytanor.exerprise;

/**
 * Mutable per-item state identified by {@link #key} and {@link #index}.
 */
public final class ItemState {
    /**
     * These fields start empty or zero and are changed later, while key and index stay fixed from
     * construction.
     */
    public String notes = "";
    public int reps = 0;
    public double weight = 0.0;
    public int restSeconds = 0;
    public final String key;
    public final int index;

    public ItemState(String key, int index) {
        this.key = key;
        this.index = index;
    }
}
