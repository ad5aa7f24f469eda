/*
 * Holds one Paint, two RectF objects and one Path, each created once when the class loads. They
 * are static, so every user of the class shares the same instances.
 */
package com.cytanor.exerprise;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class WideBubbleShapeCache {
    public static final Paint paint = new Paint();
    public static final RectF bounds, scratchBounds;
    public static final Path outline;

    static {
        bounds = new RectF();
        scratchBounds = new RectF();
        outline = new Path();
    }
}
