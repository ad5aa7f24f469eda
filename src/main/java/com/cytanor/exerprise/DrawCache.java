/*
 * Shares one static Paint, RectF and Path; every caller mutates the same instances, so settings
 * persist between uses.
 */
package com.cytanor.exerprise;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class DrawCache {
  public static final Paint paint = new Paint();
  public static final RectF rect = new RectF();
  public static final Path path = new Path();
}
