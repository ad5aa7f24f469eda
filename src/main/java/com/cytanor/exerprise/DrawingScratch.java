/*
 * Shared static Paint, RectF and Path that drawing code can reuse instead of allocating new ones
 * for each draw.
 */
package com.cytanor.exerprise;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class DrawingScratch {
    public final static Paint paint = new Paint();
    public final static RectF bounds = new RectF();
    public final static Path path = new Path();
}
