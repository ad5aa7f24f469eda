/*
 * Draws one anti-aliased filled circle in a fixed color, with its center at (radius, radius) so it
 * sits in the top-left corner of the view. The constructor registers a GlobalLayoutListener with
 * mode 4 to run on layout passes.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewTreeObserver;

import layout.GlobalLayoutListener;

public final class CircleView extends View {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Starts at 0, so the circle has no size until something assigns it. For example, a radius of
     * 50 draws a circle that fills the 100 by 100 square at the view's origin.
     */
    public float radius;
    public final Paint paint = new Paint();

    public CircleView(Context context) {
        super(context);

        this.paint.setColor(Color.parseColor("#db4d3d"));
        this.paint.setAntiAlias(true);

        ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this, 4));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(this.radius, this.radius, this.radius, this.paint);
    }
}
