/*
 * Pairs a name with a raw list of items; both are fixed at construction.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

public final class LabeledList {
    public final String name;
    public final ArrayList items;

    public LabeledList(String name, ArrayList items) {
        this.name = name;
        this.items = items;
    }
}
