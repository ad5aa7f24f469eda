/*
 * Static Paint, two RectFs and a Path that drawing code reuses instead of allocating new ones;
 * whatever one user sets persists for the next.
 */
package com.cytanor.exerprise;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class SharedDrawObjects {

    public static final Paint paint = new Paint();
    public static final RectF bounds = new RectF();

    public static final RectF scratchBounds = new RectF();
    public static final Path outline = new Path();
}
