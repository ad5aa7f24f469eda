package com.cytanor.exerprise;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Static and shared, so state left by one use carries into the next; set every needed value before
 * drawing.
 */
public abstract class DrawingBuffers {
    // Shared drawing objects, reused instead of allocated per draw
    public static final Paint paint = new Paint();

    public static final RectF bounds = new RectF();

    public static final Path path = new Path();
}
