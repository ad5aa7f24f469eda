package com.cytanor.exerprise;

/**
 * A saved meal plan as read back from MEAL_SAVES (kind 0): owner holds the meal ids, buffer the
 * multipliers, blockSize the number of unique meals and holder the allergens.
 */
public final class StreamWindowManager
{
    public int  kind;
    public Object owner;
    public Object buffer;
    public int  blockSize;
    public Object holder;

    public StreamWindowManager(int size, String alloc, String tmp, String cleanUp) {
        this.kind = 0;
        owner = alloc;
        buffer = tmp;
        this.blockSize = size;
        holder = cleanUp;
    }
}
