package com.cytanor.exerprise;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Static drawing objects shared by every caller. Earlier values stay in them, so each draw must
 * set them again.
 */
public abstract class WideBubbleShapeCache {
    public static final Paint paint = new Paint();
    public static final RectF outerRect, innerRect;
    public static final Path path;

    static {
        outerRect = new RectF();
        innerRect = new RectF();
        path = new Path();
    }
}
