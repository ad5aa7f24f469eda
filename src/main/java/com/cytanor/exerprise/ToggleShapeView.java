/*
 * Draws one of five speech-bubble outlines, or a default shape, into a custom Android view, picked
 * by the integer mode given to the constructor. Each draw scales the canvas by screen density so
 * all geometry is in density-independent units. It then builds a closed rounded-rectangle path
 * with a pointed tail whose place depends on the mode, fills it with an opaque cream colour and
 * strokes it with an opaque red 3-unit outline. Paints, rectangles and paths come from static
 * fields of helper classes and are reset before each use, so one set of objects serves every draw
 * and every instance.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import drawing.DefaultShapeRenderer;

// View used to draw a single bubble shape

public final class ToggleShapeView extends View {
   /**
    * Selects the shape and is read only inside onDraw. Values 1 to 5 pick a bubble, and every
    * other value, including the initial 0, falls to the default renderer. Assigning a new value
    * changes what the next draw produces.
    */
   public int mode = 0;

   /**
    * Stores the caller's mode as given with no range check, so an out-of-range value simply
    * reaches the default branch.
    */
   public ToggleShapeView(final Context context, final int in) {
      super(context);
      mode = in;
   }

   @Override
   public final void onDraw(final Canvas canvas) {
      super.onDraw(canvas);

      // Density is pixels per dp, for example 3.0 on a screen with three pixels per dp.
      final float density = getResources().getDisplayMetrics().density;

      // After scaling, one drawing unit equals one dp, so the hard-coded offsets below keep the
      // same physical size on every screen.
      canvas.scale(density, density);

      // Dividing the pixel size by density gives the view's size in scaled units; a 690 by 264
      // pixel view at density 3 becomes a 230 by 88 rectangle at the origin.
      final RectF r = new RectF(0.0f, 0.0f, getWidth() / density,
            getHeight() / density);

      // Each case builds its path from offsets to r's sides, so the body stretches with the view
      // while corner radii and tail size stay fixed.
      switch (mode) {
      case 1: {
         // Bubble with its tail at the bottom right

         final Paint paint = DrawingScratch.paint;
         // The same two opaque colours, red for the outline and off-white cream for the fill, are
         // used by cases 1 to 5.
         final int stroke = Color.argb(255, 219, 75, 61);
         final int fill = Color.argb(255, 250, 248, 241);

         final RectF shapeR = DrawingScratch.bounds;

         // A fixed 226 by 80.77 box starting at (2, 2) that does not depend on the view size; the
         // path below is built directly from r.
         shapeR.set(r.left + 2.0f, r.top + 2.0f, r.left + 228.0f,
               r.top + 82.77f);

         final Path path = DrawingScratch.path;

         // Clears contours left in the shared path by an earlier draw; without it each draw would
         // append another outline to the same path.
         path.reset();
         // Starts at the top-left corner and runs down the left side, along the bottom, up the
         // right and back along the top. The outline is inset 2 units from r, and the 3-unit
         // stroke straddles it, so the stroke reaches to 0.5 units from the view edge and stays
         // inside the view.
         path.moveTo(r.left + 8.7f, r.top + 2.65f);
         path.lineTo(r.left + 8.31f, r.top + 2.75f);
         path.cubicTo(r.left + 5.73f, r.top + 3.69f, r.left + 3.69f,
               r.top + 5.73f, r.left + 2.75f, r.top + 8.31f);
         path.cubicTo(r.left + 2.0f, r.top + 10.68f, r.left + 2.0f,
               r.top + 12.88f, r.left + 2.0f, r.top + 17.29f);
         // The left edge runs from top + 17.29 to bottom - 30.29, so the outline keeps its form
         // only when the height is at least 47.58 units. The body ends 15 units above the bottom
         // to leave room for the tail.
         path.lineTo(r.left + 2.0f, r.bottom - 30.29f);
         path.cubicTo(r.left + 2.0f, r.bottom - 25.88f, r.left + 2.0f,
               r.bottom - 23.68f, r.left + 2.65f, r.bottom - 21.7f);
         path.lineTo(r.left + 2.75f, r.bottom - 21.31f);
         path.cubicTo(r.left + 3.69f, r.bottom - 18.73f, r.left + 5.73f,
               r.bottom - 16.69f, r.left + 8.31f, r.bottom - 15.75f);
         path.cubicTo(r.left + 10.68f, r.bottom - 15.0f, r.left + 12.88f,
               r.bottom - 15.0f, r.left + 17.29f, r.bottom - 15.0f);
         // The bottom edge stops at right - 45.7 to open the tail's base, which ends at right -
         // 22.14, about 23.6 units wide. Together with the 17.29 left corner, this needs a width
         // of at least 62.99 units.
         path.lineTo(r.right - 45.7f, r.bottom - 15.0f);
         // Two curves meet at the tail tip at right - 33.65, bottom - 3.23, which is 11.77 units
         // below the body. Each curve has a control point equal to the tip, giving a sharp point;
         // for a 230-wide view the tip sits at x = 196.35.
         path.cubicTo(r.right - 40.12f, r.bottom - 9.54f, r.right - 33.65f,
               r.bottom - 3.23f, r.right - 33.65f, r.bottom - 3.23f);
         path.cubicTo(r.right - 33.65f, r.bottom - 3.23f, r.right - 27.54f,
               r.bottom - 9.48f, r.right - 22.14f, r.bottom - 15.0f);
         path.lineTo(r.right - 17.29f, r.bottom - 15.0f);
         path.cubicTo(r.right - 12.88f, r.bottom - 15.0f, r.right - 10.68f,
               r.bottom - 15.0f, r.right - 8.7f, r.bottom - 15.65f);
         path.lineTo(r.right - 8.31f, r.bottom - 15.75f);
         path.cubicTo(r.right - 5.73f, r.bottom - 16.69f, r.right - 3.69f,
               r.bottom - 18.73f, r.right - 2.75f, r.bottom - 21.31f);
         path.cubicTo(r.right - 2.0f, r.bottom - 23.68f, r.right - 2.0f,
               r.bottom - 25.88f, r.right - 2.0f, r.bottom - 30.29f);
         path.lineTo(r.right - 2.0f, r.top + 17.29f);
         path.cubicTo(r.right - 2.0f, r.top + 12.88f, r.right - 2.0f,
               r.top + 10.68f, r.right - 2.65f, r.top + 8.7f);
         path.lineTo(r.right - 2.75f, r.top + 8.31f);
         path.cubicTo(r.right - 3.69f, r.top + 5.73f, r.right - 5.73f,
               r.top + 3.69f, r.right - 8.31f, r.top + 2.75f);
         path.cubicTo(r.right - 10.68f, r.top + 2.0f, r.right - 12.88f,
               r.top + 2.0f, r.right - 17.29f, r.top + 2.0f);
         path.lineTo(r.left + 17.29f, r.top + 2.0f);
         path.cubicTo(r.left + 12.88f, r.top + 2.0f, r.left + 10.68f,
               r.top + 2.0f, r.left + 8.7f, r.top + 2.65f);
         // Adds the last segment back to the start point so fill and stroke treat the outline as
         // one closed contour and the stroke joins there.
         path.close();

         // Fill shape

         paint.reset();
         // reset drops the style, colour and stroke settings left on the shared paint by earlier
         // use; setFlags then leaves anti-aliasing as the only flag.
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(fill);

         // The fill is drawn before the stroke so the outline's inner half covers the fill's
         // anti-aliased edge.
         canvas.drawPath(path, paint);

         // Stroke shape

         paint.reset();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         // A width of 3 scaled units is 3 dp. The miter limit applies to sharp joins such as the
         // tail tip.
         paint.setStrokeWidth(3.0f);
         paint.setStrokeMiter(10.0f);

         // save and restore bracket the stroke draw so that no canvas change made between them
         // outlasts it; the density scale set earlier stays in force.
         canvas.save();

         paint.setStyle(Paint.Style.STROKE);
         paint.setColor(stroke);

         canvas.drawPath(path, paint);

         canvas.restore();

         break;
      }

      case 2: {
         // Bubble with its tail at the bottom centre

         final Paint paint = SharedDrawObjects.paint;
         final int stroke = Color.argb(255, 219, 75, 61);
         final int fill = Color.argb(255, 250, 248, 241);

         final RectF shapeR = SharedDrawObjects.bounds;

         // Centres a 29 by 20 tail box along the bottom at 0.49751 times the free width, rounded
         // to the nearest whole unit by adding 0.5 and flooring. For a 230-wide view, 0.49751 *
         // 201 = 99.9995, plus 0.5 floors to 100, so the box spans x 100 to 129 and y bottom - 20
         // to bottom.
         shapeR
               .set(
                     r.left
                           + (float) Math.floor(0.49751f
                                 * (r.width() - 29.0f) + 0.5f),
                     r.bottom - 20.0f,
                     r.left
                           + (float) Math.floor(0.49751f
                                 * (r.width() - 29.0f) + 0.5f)
                           + 29.0f, r.bottom);

         final RectF outerR = SharedDrawObjects.scratchBounds;

         // A 226 by 80.77 box placed relative to the tail box, reaching 98 units left of it and 64
         // units above it. The path below takes its body from r and only its tail from shapeR.
         outerR.set(shapeR.left - 98.0f, shapeR.top - 64.0f,
               shapeR.left + 128.0f, shapeR.top + 16.77f);

         final Path path = SharedDrawObjects.outline;

         path.reset();
         // Mirrors case 1's body but starts at the top-right corner, so the bottom edge is traced
         // from right to left through the tail.
         path.moveTo(r.right - 8.7f, r.top + 2.65f);
         path.lineTo(r.right - 8.31f, r.top + 2.75f);
         path.cubicTo(r.right - 5.73f, r.top + 3.69f, r.right - 3.69f,
               r.top + 5.73f, r.right - 2.75f, r.top + 8.31f);
         path.cubicTo(r.right - 2.0f, r.top + 10.68f, r.right - 2.0f,
               r.top + 12.88f, r.right - 2.0f, r.top + 17.29f);
         path.lineTo(r.right - 2.0f, r.bottom - 30.29f);
         path.cubicTo(r.right - 2.0f, r.bottom - 25.88f, r.right - 2.0f,
               r.bottom - 23.68f, r.right - 2.65f, r.bottom - 21.7f);
         path.lineTo(r.right - 2.75f, r.bottom - 21.31f);
         path.cubicTo(r.right - 3.69f, r.bottom - 18.73f, r.right - 5.73f,
               r.bottom - 16.69f, r.right - 8.31f, r.bottom - 15.75f);
         path.cubicTo(r.right - 10.68f, r.bottom - 15.0f, r.right - 12.88f,
               r.bottom - 15.0f, r.right - 17.29f, r.bottom - 15.0f);
         // The bottom edge breaks at shapeR.left + 26.7 and resumes at shapeR.left + 3.14, so the
         // tail follows the centred box instead of the right side. In the 230-wide example the
         // base spans x 126.7 to 103.14 and the tip lands at x 114.65, bottom - 3.23.
         path.lineTo(shapeR.left + 26.7f, shapeR.bottom - 15.0f);
         path.cubicTo(shapeR.left + 21.12f, shapeR.bottom - 9.54f,
               shapeR.left + 14.65f, shapeR.bottom - 3.23f, shapeR.left + 14.65f,
               shapeR.bottom - 3.23f);
         path.cubicTo(shapeR.left + 14.65f, shapeR.bottom - 3.23f,
               shapeR.left + 8.54f, shapeR.bottom - 9.48f, shapeR.left + 3.14f,
               shapeR.bottom - 15.0f);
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

         // Fill shape

         paint.reset();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(fill);

         canvas.drawPath(path, paint);

         // Stroke shape

         paint.reset();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         paint.setStrokeWidth(3.0f);
         paint.setStrokeMiter(10.0f);

         canvas.save();

         paint.setStyle(Paint.Style.STROKE);
         paint.setColor(stroke);

         canvas.drawPath(path, paint);

         canvas.restore();

         break;
      }

      case 3: {
         // Bubble with its tail at the top right

         final Paint paint = DrawingBuffers.paint;
         final int stroke = Color.argb(255, 219, 75, 61);
         final int fill = Color.argb(255, 250, 248, 241);

         final RectF shapeR = DrawingBuffers.bounds;

         shapeR.set(r.left + 2.0f, r.top + 2.23f, r.left + 228.0f,
               r.top + 83.0f);

         final Path path = DrawingBuffers.path;

         path.reset();
         // Case 1 flipped vertically: the body spans top + 14 to bottom - 3 and the tail rises
         // above it. The side edges run from top + 29.29 to bottom - 18.29, so the height must
         // again be at least 47.58 units.
         path.moveTo(r.left + 8.7f, r.bottom - 3.65f);
         path.lineTo(r.left + 8.31f, r.bottom - 3.75f);
         path.cubicTo(r.left + 5.73f, r.bottom - 4.69f, r.left + 3.69f,
               r.bottom - 6.73f, r.left + 2.75f, r.bottom - 9.31f);
         path.cubicTo(r.left + 2.0f, r.bottom - 11.68f, r.left + 2.0f,
               r.bottom - 13.88f, r.left + 2.0f, r.bottom - 18.29f);
         path.lineTo(r.left + 2.0f, r.top + 29.29f);
         path.cubicTo(r.left + 2.0f, r.top + 24.88f, r.left + 2.0f,
               r.top + 22.68f, r.left + 2.65f, r.top + 20.7f);
         path.lineTo(r.left + 2.75f, r.top + 20.31f);
         path.cubicTo(r.left + 3.69f, r.top + 17.73f, r.left + 5.73f,
               r.top + 15.69f, r.left + 8.31f, r.top + 14.75f);
         path.cubicTo(r.left + 10.68f, r.top + 14.0f, r.left + 12.88f,
               r.top + 14.0f, r.left + 17.29f, r.top + 14.0f);
         // The top edge opens between right - 45.7 and right - 22.14 for the tail. Its tip at top
         // + 2.23 sits 11.77 units above the body, matching case 1's tail at the top.
         path.lineTo(r.right - 45.7f, r.top + 14.0f);
         path.cubicTo(r.right - 40.12f, r.top + 8.54f, r.right - 33.65f,
               r.top + 2.23f, r.right - 33.65f, r.top + 2.23f);
         path.cubicTo(r.right - 33.65f, r.top + 2.23f, r.right - 27.54f,
               r.top + 8.48f, r.right - 22.14f, r.top + 14.0f);
         path.lineTo(r.right - 17.29f, r.top + 14.0f);
         path.cubicTo(r.right - 12.88f, r.top + 14.0f, r.right - 10.68f,
               r.top + 14.0f, r.right - 8.7f, r.top + 14.65f);
         path.lineTo(r.right - 8.31f, r.top + 14.75f);
         path.cubicTo(r.right - 5.73f, r.top + 15.69f, r.right - 3.69f,
               r.top + 17.73f, r.right - 2.75f, r.top + 20.31f);
         path.cubicTo(r.right - 2.0f, r.top + 22.68f, r.right - 2.0f,
               r.top + 24.88f, r.right - 2.0f, r.top + 29.29f);
         path.lineTo(r.right - 2.0f, r.bottom - 18.29f);
         path.cubicTo(r.right - 2.0f, r.bottom - 13.88f, r.right - 2.0f,
               r.bottom - 11.68f, r.right - 2.65f, r.bottom - 9.7f);
         path.lineTo(r.right - 2.75f, r.bottom - 9.31f);
         path.cubicTo(r.right - 3.69f, r.bottom - 6.73f, r.right - 5.73f,
               r.bottom - 4.69f, r.right - 8.31f, r.bottom - 3.75f);
         path.cubicTo(r.right - 10.68f, r.bottom - 3.0f, r.right - 12.88f,
               r.bottom - 3.0f, r.right - 17.29f, r.bottom - 3.0f);
         path.lineTo(r.left + 17.29f, r.bottom - 3.0f);
         path.cubicTo(r.left + 12.88f, r.bottom - 3.0f, r.left + 10.68f,
               r.bottom - 3.0f, r.left + 8.7f, r.bottom - 3.65f);
         path.close();

         // Fill shape

         paint.reset();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(fill);

         canvas.drawPath(path, paint);

         // Stroke shape

         paint.reset();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         paint.setStrokeWidth(3.0f);
         paint.setStrokeMiter(10.0f);

         canvas.save();

         paint.setStyle(Paint.Style.STROKE);
         paint.setColor(stroke);

         canvas.drawPath(path, paint);

         canvas.restore();

         break;
      }

      case 4: {
         // Bubble with its tail at the top centre

         final Paint paint = WideBubbleShapeCache.paint;
         final int fill = Color.argb(255, 250, 248, 241);
         final int stroke = Color.argb(255, 219, 75, 61);

         final RectF gapBounds = WideBubbleShapeCache.bounds;

         // Same rounding as case 2 but with the factor 0.50249. For width 230, 0.50249 * 201 =
         // 101.0005, plus 0.5 floors to 101, so this box starts one unit further right than case
         // 2's.
         gapBounds
               .set(
                     r.left
                           + (float) Math.floor(0.50249f
                                 * (r.width() - 29.0f) + 0.5f),
                     r.top,
                     r.left
                           + (float) Math.floor(0.50249f
                                 * (r.width() - 29.0f) + 0.5f)
                           + 29.0f, r.top + 20.0f);

         final RectF outerR = WideBubbleShapeCache.scratchBounds;

         // A 226 by 80.77 box hung from the tail box, 99 units to its left. The path takes its
         // body from r and only its tail from gapBounds.
         outerR.set(gapBounds.left - 99.0f, gapBounds.top + 2.23f,
               gapBounds.left + 127.0f, gapBounds.top + 83.0f);

         final Path path = WideBubbleShapeCache.outline;

         path.reset();
         // Starts at the bottom-right corner with the body from top + 14 to bottom - 3 as in case
         // 3. The right side comes first, so the top edge is crossed from right to left through
         // the tail.
         path.moveTo(r.right - 8.7f, r.bottom - 3.65f);
         path.lineTo(r.right - 8.31f, r.bottom - 3.75f);
         path.cubicTo(r.right - 5.73f, r.bottom - 4.69f, r.right - 3.69f,
               r.bottom - 6.73f, r.right - 2.75f, r.bottom - 9.31f);
         path.cubicTo(r.right - 2.0f, r.bottom - 11.68f, r.right - 2.0f,
               r.bottom - 13.88f, r.right - 2.0f, r.bottom - 18.29f);
         path.lineTo(r.right - 2.0f, r.top + 29.29f);
         path.cubicTo(r.right - 2.0f, r.top + 24.88f, r.right - 2.0f,
               r.top + 22.68f, r.right - 2.65f, r.top + 20.7f);
         path.lineTo(r.right - 2.75f, r.top + 20.31f);
         path.cubicTo(r.right - 3.69f, r.top + 17.73f, r.right - 5.73f,
               r.top + 15.69f, r.right - 8.31f, r.top + 14.75f);
         path.cubicTo(r.right - 10.68f, r.top + 14.0f, r.right - 12.88f,
               r.top + 14.0f, r.right - 17.29f, r.top + 14.0f);
         // Tail points are fractions of the 29-unit box width: 0.88614 * 29 = 25.70, 0.47084 * 29
         // = 13.65 and 0.07396 * 29 = 2.14. With the box at 101, the base spans x 126.7 to 103.14
         // and the tip is at 114.65, the same x positions as case 2's tail but at the top.
         path.lineTo(gapBounds.left + gapBounds.width() * 0.88614f,
               gapBounds.top + 14.0f);
         path.cubicTo(gapBounds.left + gapBounds.width() * 0.69366f,
               gapBounds.top + 8.54f, gapBounds.left + gapBounds.width()
                     * 0.47084f, gapBounds.top + 2.23f, gapBounds.left
                     + gapBounds.width() * 0.47084f, gapBounds.top + 2.23f);
         path.cubicTo(gapBounds.left + gapBounds.width() * 0.47084f,
               gapBounds.top + 2.23f, gapBounds.left + gapBounds.width()
                     * 0.25996f, gapBounds.top + 8.48f, gapBounds.left
                     + gapBounds.width() * 0.07396f, gapBounds.top + 14.0f);
         path.lineTo(r.left + 17.29f, r.top + 14.0f);
         path.cubicTo(r.left + 12.88f, r.top + 14.0f, r.left + 10.68f,
               r.top + 14.0f, r.left + 8.7f, r.top + 14.65f);
         path.lineTo(r.left + 8.31f, r.top + 14.75f);
         path.cubicTo(r.left + 5.73f, r.top + 15.69f, r.left + 3.69f,
               r.top + 17.73f, r.left + 2.75f, r.top + 20.31f);
         path.cubicTo(r.left + 2.0f, r.top + 22.68f, r.left + 2.0f,
               r.top + 24.88f, r.left + 2.0f, r.top + 29.29f);
         path.lineTo(r.left + 2.0f, r.bottom - 18.29f);
         path.cubicTo(r.left + 2.0f, r.bottom - 13.88f, r.left + 2.0f,
               r.bottom - 11.68f, r.left + 2.65f, r.bottom - 9.7f);
         path.lineTo(r.left + 2.75f, r.bottom - 9.31f);
         path.cubicTo(r.left + 3.69f, r.bottom - 6.73f, r.left + 5.73f,
               r.bottom - 4.69f, r.left + 8.31f, r.bottom - 3.75f);
         path.cubicTo(r.left + 10.68f, r.bottom - 3.0f, r.left + 12.88f,
               r.bottom - 3.0f, r.left + 17.29f, r.bottom - 3.0f);
         path.lineTo(r.right - 17.29f, r.bottom - 3.0f);
         path.cubicTo(r.right - 12.88f, r.bottom - 3.0f, r.right - 10.68f,
               r.bottom - 3.0f, r.right - 8.7f, r.bottom - 3.65f);
         path.close();

         // Fill shape

         paint.reset();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(fill);

         canvas.drawPath(path, paint);

         // Stroke shape

         paint.reset();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         paint.setStrokeWidth(3.0f);
         paint.setStrokeMiter(10.0f);

         canvas.save();

         paint.setStyle(Paint.Style.STROKE);
         paint.setColor(stroke);

         canvas.drawPath(path, paint);

         canvas.restore();

         break;
      }

      case 5: {
         // Bubble with its tail at the top left

         final Paint paint = DrawingBuffers.paint;
         final int fill = Color.argb(255, 250, 248, 241);
         final int stroke = Color.argb(255, 219, 75, 61);

         final RectF shapeR = DrawingBuffers.bounds;

         // Uses the same DrawingBuffers objects as case 3. Both cases reset the path and paint
         // first and set the bounds, so earlier contents never carry over.
         shapeR.set(r.left + 2.0f, r.top + 2.23f, r.left + 228.0f,
               r.top + 83.0f);

         final Path path = DrawingBuffers.path;

         path.reset();
         // Starts at the bottom-right corner and traces case 3's body in the other direction, from
         // the right side to the left along the top.
         path.moveTo(r.right - 8.7f, r.bottom - 3.65f);
         path.lineTo(r.right - 8.31f, r.bottom - 3.75f);
         path.cubicTo(r.right - 5.73f, r.bottom - 4.69f, r.right - 3.69f,
               r.bottom - 6.73f, r.right - 2.75f, r.bottom - 9.31f);
         path.cubicTo(r.right - 2.0f, r.bottom - 11.68f, r.right - 2.0f,
               r.bottom - 13.88f, r.right - 2.0f, r.bottom - 18.29f);
         path.lineTo(r.right - 2.0f, r.top + 29.29f);
         path.cubicTo(r.right - 2.0f, r.top + 24.88f, r.right - 2.0f,
               r.top + 22.68f, r.right - 2.65f, r.top + 20.7f);
         path.lineTo(r.right - 2.75f, r.top + 20.31f);
         path.cubicTo(r.right - 3.69f, r.top + 17.73f, r.right - 5.73f,
               r.top + 15.69f, r.right - 8.31f, r.top + 14.75f);
         path.cubicTo(r.right - 10.68f, r.top + 14.0f, r.right - 12.88f,
               r.top + 14.0f, r.right - 17.29f, r.top + 14.0f);
         // The tail mirrors case 3 across the vertical centre: the top edge opens from left + 45.7
         // to left + 22.14, with the tip at left + 33.65, top + 2.23. The tail therefore stays a
         // fixed distance from the left side whatever the width.
         path.lineTo(r.left + 45.7f, r.top + 14.0f);
         path.cubicTo(r.left + 40.12f, r.top + 8.54f, r.left + 33.65f,
               r.top + 2.23f, r.left + 33.65f, r.top + 2.23f);
         path.cubicTo(r.left + 33.65f, r.top + 2.23f, r.left + 27.54f,
               r.top + 8.48f, r.left + 22.14f, r.top + 14.0f);
         path.lineTo(r.left + 17.29f, r.top + 14.0f);
         path.cubicTo(r.left + 12.88f, r.top + 14.0f, r.left + 10.68f,
               r.top + 14.0f, r.left + 8.7f, r.top + 14.65f);
         path.lineTo(r.left + 8.31f, r.top + 14.75f);
         path.cubicTo(r.left + 5.73f, r.top + 15.69f, r.left + 3.69f,
               r.top + 17.73f, r.left + 2.75f, r.top + 20.31f);
         path.cubicTo(r.left + 2.0f, r.top + 22.68f, r.left + 2.0f,
               r.top + 24.88f, r.left + 2.0f, r.top + 29.29f);
         path.lineTo(r.left + 2.0f, r.bottom - 18.29f);
         path.cubicTo(r.left + 2.0f, r.bottom - 13.88f, r.left + 2.0f,
               r.bottom - 11.68f, r.left + 2.65f, r.bottom - 9.7f);
         path.lineTo(r.left + 2.75f, r.bottom - 9.31f);
         path.cubicTo(r.left + 3.69f, r.bottom - 6.73f, r.left + 5.73f,
               r.bottom - 4.69f, r.left + 8.31f, r.bottom - 3.75f);
         path.cubicTo(r.left + 10.68f, r.bottom - 3.0f, r.left + 12.88f,
               r.bottom - 3.0f, r.left + 17.29f, r.bottom - 3.0f);
         path.lineTo(r.right - 17.29f, r.bottom - 3.0f);
         path.cubicTo(r.right - 12.88f, r.bottom - 3.0f, r.right - 10.68f,
               r.bottom - 3.0f, r.right - 8.7f, r.bottom - 3.65f);
         path.close();

         // Fill shape

         paint.reset();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(fill);

         canvas.drawPath(path, paint);

         // Stroke shape

         paint.reset();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
         paint.setStrokeWidth(3.0f);
         paint.setStrokeMiter(10.0f);

         canvas.save();

         paint.setStyle(Paint.Style.STROKE);
         paint.setColor(stroke);

         canvas.drawPath(path, paint);

         canvas.restore();

         break;
      }

      // The renderer receives the already density-scaled canvas and r in scaled units, so it draws
      // in the same dp space as the bubbles.
      default: {
         // Mode 0 and any unknown mode use the default shape
         DefaultShapeRenderer.draw(canvas, r);

         break;
      }
      }
   }
}
