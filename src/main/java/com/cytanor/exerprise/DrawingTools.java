/*
 * Holds one static Paint, RectF and Path shared by all users, so each user finds whatever state
 * the previous one left on them.
 */
package com.cytanor.exerprise;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class DrawingTools {
  public static final Paint paint = new Paint();
  public static final RectF bounds = new RectF();
  public static final Path path = new Path();
}
