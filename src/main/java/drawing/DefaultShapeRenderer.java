/*
 * Traces one closed outline into the shared static path, using fixed offsets from r's edges, and
 * paints it twice with the shared static paint: first filled, then stroked. Both statics are reset
 * at the start of each use, so nothing set by an earlier call carries over.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The walk-through bubble for ToggleShapeView placement 0: the bubble with its tail at the bottom
 * left, pointing down at the card below it. It is the bottom-right bubble mirrored, in the same dp
 * units and colours.
 */
public final class DefaultShapeRenderer {
    /**
     * draw resets this before each of its two uses.
     */
    public static final Paint paint = new Paint();
    public static final Path path = new Path();

    public static void draw(Canvas canvas, RectF r) {
        // The outline runs clockwise from near the top-right corner: down the right side, left
        // along the bottom edge through the tail, up the left side and back across the top.
        path.reset();
        // Edges sit 2 units inside r, so the 3-unit stroke, centred on the path, reaches 0.5
        // inside r and stays within it.
        path.moveTo(r.right - 8.7f, r.top + 2.65f);
        path.lineTo(r.right - 8.31f, r.top + 2.75f);
        path.cubicTo(r.right - 5.73f, r.top + 3.69f, r.right - 3.69f,
                r.top + 5.73f, r.right - 2.75f, r.top + 8.31f);
        path.cubicTo(r.right - 2.0f, r.top + 10.68f, r.right - 2.0f,
                r.top + 12.88f, r.right - 2.0f, r.top + 17.29f);
        // Offsets are not scaled to r: this side needs top + 17.29 <= bottom - 30.29, so r must be
        // at least about 47.6 tall, and the bottom edge needs left + 45.7 <= right - 17.29, so at
        // least 63 wide.
        path.lineTo(r.right - 2.0f, r.bottom - 30.29f);
        path.cubicTo(r.right - 2.0f, r.bottom - 25.88f, r.right - 2.0f,
                r.bottom - 23.68f, r.right - 2.65f, r.bottom - 21.7f);
        path.lineTo(r.right - 2.75f, r.bottom - 21.31f);
        path.cubicTo(r.right - 3.69f, r.bottom - 18.73f, r.right - 5.73f,
                r.bottom - 16.69f, r.right - 8.31f, r.bottom - 15.75f);
        path.cubicTo(r.right - 10.68f, r.bottom - 15.0f, r.right - 12.88f,
                r.bottom - 15.0f, r.right - 17.29f, r.bottom - 15.0f);
        // The body ends 15 above r.bottom, and that strip holds the tail, which runs from left +
        // 45.7 to left + 22.14 and dips to bottom - 3.23 at left + 33.65.
        path.lineTo(r.left + 45.7f, r.bottom - 15.0f);
        path.cubicTo(r.left + 40.12f, r.bottom - 9.54f, r.left + 33.65f,
                r.bottom - 3.23f, r.left + 33.65f, r.bottom - 3.23f);
        path.cubicTo(r.left + 33.65f, r.bottom - 3.23f, r.left + 27.54f,
                r.bottom - 9.48f, r.left + 22.14f, r.bottom - 15.0f);
        path.lineTo(r.left + 17.29f, r.bottom - 15.0f);
        path.cubicTo(r.left + 12.88f, r.bottom - 15.0f, r.left + 10.68f,
                r.bottom - 15.0f, r.left + 8.7f, r.bottom - 15.65f);
        path.lineTo(r.left + 8.31f, r.bottom - 15.75f);
        path.cubicTo(r.left + 5.73f, r.bottom - 16.69f, r.left + 3.69f,
                r.bottom - 18.73f, r.left + 2.75f, r.bottom - 21.31f);
        path.cubicTo(r.left + 2.0f, r.bottom - 23.68f, r.left + 2.0f,
                r.bottom - 25.88f, r.left + 2.0f, r.bottom - 30.29f);
        path.lineTo(r.left + 2.0f, r.top + 17.29f);
        path.cubicTo(r.left + 2.0f, r.top + 12.88f, r.left + 2.0f,
                r.top + 10.68f, r.left + 2.65f, r.top + 8.7f);
        path.lineTo(r.left + 2.75f, r.top + 8.31f);
        path.cubicTo(r.left + 3.69f, r.top + 5.73f, r.left + 5.73f,
                r.top + 3.69f, r.left + 8.31f, r.top + 2.75f);
        path.cubicTo(r.left + 10.68f, r.top + 2.0f, r.left + 12.88f,
                r.top + 2.0f, r.left + 17.29f, r.top + 2.0f);
        path.lineTo(r.right - 17.29f, r.top + 2.0f);
        path.cubicTo(r.right - 12.88f, r.top + 2.0f, r.right - 10.68f,
                r.top + 2.0f, r.right - 8.7f, r.top + 2.65f);
        path.close();

        // The fill is drawn first, so the stroke lies on top of it.
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(255, 250, 248, 241));
        canvas.drawPath(path, paint);

        // reset clears the fill style and colour, so the stroke's settings start again from
        // defaults.
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3.0f);
        paint.setStrokeMiter(10.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(255, 219, 75, 61));
        canvas.drawPath(path, paint);
    }
}
