package com.cytanor.exerprise;

/**
 * Mutable per-item state identified by {@link #key} and {@link #type}.
 */
public final class ItemState {
    /**
     * These fields start empty or zero and are changed later, while key and type stay fixed from
     * construction.
     */
    public String name = "";
    public int count = 0;
    public double weight = 0.0;
    public int sets = 0;
    public final String key;
    public final int type;

    public ItemState(String key, int type) {
        this.key = key;
        this.type = type;
    }
}
