/*
 * Draws a translucent dark layer over its whole area, with a circle and a rounded rectangle cut
 * out so the views underneath show through those holes. The shapes come from the public fields,
 * set directly or through the setters, and are read on each onDraw. The setters don't request a
 * redraw, so new values appear from the next draw.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public final class CutoutOverlayView extends View {
    /**
     * These are the edges of the rounded-rectangle cutout in view pixels. All start at 0, which
     * gives an empty rectangle that clears nothing.
     */
    public float rectBottom;
    public float rectTop;
    public float rectLeft;
    public float rectRight;
    public float cornerRadius;
    public int circleCenterX = 0;
    public int circleCenterY = 0;
    public int circleRadius = 0;
    public boolean drawn = false;

    public CutoutOverlayView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = this.getHeight();
        int width = this.getWidth();

        if (!drawn) {
            drawn = true;
        }

        // A fresh offscreen bitmap is made on every draw, so CLEAR erases only the dim layer drawn
        // into it and not what the view's own canvas already holds. createBitmap rejects a zero
        // width or height, so the view must be laid out first.
        Bitmap b = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.TRANSPARENT);
        Canvas c = new Canvas(b);

        // Dim the whole view, then clear the cutout shapes out of it
        c.drawColor(androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, 153));
        Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraser.setStyle(Paint.Style.FILL);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Draw the circle
        c.drawCircle(circleCenterX, circleCenterY, circleRadius, eraser);

        // Draw rect with rounded corners
        RectF rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
        c.drawRoundRect(rect, this.cornerRadius, this.cornerRadius, eraser);

        canvas.drawBitmap(b, 0F, 0F, null);
    }

    public void setRectBottom(float rectBottom) {
        this.rectBottom = rectBottom;
    }

    public void setRectTop(float rectTop) {
        this.rectTop = rectTop;
    }

    public void setRectLeft(float rectLeft) {
        this.rectLeft = rectLeft;
    }

    public void setRectRight(float rectRight) {
        this.rectRight = rectRight;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setCircleCenterX(int circleCenterX) {
        this.circleCenterX = circleCenterX;
    }

    public void setCircleCenterY(int circleCenterY) {
        this.circleCenterY = circleCenterY;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }
}
