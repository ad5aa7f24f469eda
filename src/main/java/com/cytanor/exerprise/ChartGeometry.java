/*
 * Holds a single set of drawing objects shared by the whole process for a chart drawn inside a
 * fixed 302 by 62 frame: two paints, a ShadowStyle, a frame rectangle, 22 segment rectangles and
 * 21 segment paths. Every field is static final and each getter returns the field itself, so any
 * caller that sets a rectangle, rewinds a path or changes a paint changes it for every other user.
 * Drawing code is expected to set each object fully before using it and not to rely on values left
 * from an earlier draw.
 */
package com.cytanor.exerprise;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class ChartGeometry
{
    /**
     * One paint shared by everyone who strokes; its color, width and style are whatever the last
     * caller set.
     */
    public static final Paint strokePaint = new Paint();

    public static Paint getStrokePaint() {
        return strokePaint;
    }

    /**
     * Shared fill paint, which also keeps state set by earlier callers.
     */
    public static final Paint fillPaint = new Paint();

    public static Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * Shared ShadowStyle instance handed out by getDrawHelper.
     */
    public static final ShadowStyle drawHelper = new ShadowStyle();

    public static ShadowStyle getDrawHelper() {
        return drawHelper;
    }

    /**
     * The only rectangle with preset values, at origin (0, 0) with width 302 and height 62;
     * callers can still change it in place because only the reference is final.
     */
    public static final RectF frameBounds = new RectF(0.0f, 0.0f, (float) 302, (float) 62);

    public static RectF getFrameBounds() {
        return frameBounds;
    }

    /**
     * The segment rectangles start empty with all sides at zero, until a drawing call sets them.
     */
    public static final RectF segmentBounds1 = new RectF();

    /**
     * Returns the shared instance, so changes made through it persist for the next caller.
     */
    public static RectF getSegmentBounds1() {
        return segmentBounds1;
    }

    public static final RectF segmentBounds2 = new RectF();

    public static RectF getSegmentBounds2() {
        return segmentBounds2;
    }

    /**
     * Segment paths start empty; a caller normally resets one before adding shapes, or the shapes
     * add up across draws.
     */
    public static final Path segmentPath1 = new Path();

    public static Path getSegmentPath1() {
        return segmentPath1;
    }

    public static final RectF segmentBounds3 = new RectF();

    public static RectF getSegmentBounds3() {
        return segmentBounds3;
    }

    /**
     * Paths and rectangles alternate by segment, with bounds numbered one higher than the matching
     * path.
     */
    public static final Path segmentPath2 = new Path();

    public static Path getSegmentPath2() {
        return segmentPath2;
    }

    public static final RectF segmentBounds4 = new RectF();

    public static RectF getSegmentBounds4() {
        return segmentBounds4;
    }

    public static final Path segmentPath3 = new Path();

    public static Path getSegmentPath3() {
        return segmentPath3;
    }

    public static final RectF segmentBounds5 = new RectF();

    public static RectF getSegmentBounds5() {
        return segmentBounds5;
    }

    public static final Path segmentPath4 = new Path();

    public static Path getSegmentPath4() {
        return segmentPath4;
    }

    public static final RectF segmentBounds6 = new RectF();

    public static RectF getSegmentBounds6() {
        return segmentBounds6;
    }

    public static final Path segmentPath5 = new Path();

    public static Path getSegmentPath5() {
        return segmentPath5;
    }

    public static final RectF segmentBounds7 = new RectF();

    public static RectF getSegmentBounds7() {
        return segmentBounds7;
    }

    public static final Path segmentPath6 = new Path();

    public static Path getSegmentPath6() {
        return segmentPath6;
    }

    public static final RectF segmentBounds8 = new RectF();

    public static RectF getSegmentBounds8() {
        return segmentBounds8;
    }

    public static final Path segmentPath7 = new Path();

    public static Path getSegmentPath7() {
        return segmentPath7;
    }

    public static final RectF segmentBounds9 = new RectF();

    public static RectF getSegmentBounds9() {
        return segmentBounds9;
    }

    public static final Path segmentPath8 = new Path();

    public static Path getSegmentPath8() {
        return segmentPath8;
    }

    public static final RectF segmentBounds10 = new RectF();

    public static RectF getSegmentBounds10() {
        return segmentBounds10;
    }

    public static final Path segmentPath9 = new Path();

    public static Path getSegmentPath9() {
        return segmentPath9;
    }

    public static final RectF segmentBounds11 = new RectF();

    public static RectF getSegmentBounds11() {
        return segmentBounds11;
    }

    public static final Path segmentPath10 = new Path();

    public static Path getSegmentPath10() {
        return segmentPath10;
    }

    public static final RectF segmentBounds12 = new RectF();

    public static RectF getSegmentBounds12() {
        return segmentBounds12;
    }

    public static final Path segmentPath11 = new Path();

    public static Path getSegmentPath11() {
        return segmentPath11;
    }

    public static final RectF segmentBounds13 = new RectF();

    public static RectF getSegmentBounds13() {
        return segmentBounds13;
    }

    public static final Path segmentPath12 = new Path();

    public static Path getSegmentPath12() {
        return segmentPath12;
    }

    public static final RectF segmentBounds14 = new RectF();

    public static RectF getSegmentBounds14() {
        return segmentBounds14;
    }

    public static final Path segmentPath13 = new Path();

    public static Path getSegmentPath13() {
        return segmentPath13;
    }

    public static final RectF segmentBounds15 = new RectF();

    public static RectF getSegmentBounds15() {
        return segmentBounds15;
    }

    public static final Path segmentPath14 = new Path();

    public static Path getSegmentPath14() {
        return segmentPath14;
    }

    public static final RectF segmentBounds16 = new RectF();

    public static RectF getSegmentBounds16() {
        return segmentBounds16;
    }

    public static final Path segmentPath15 = new Path();

    public static Path getSegmentPath15() {
        return segmentPath15;
    }

    public static final RectF segmentBounds17 = new RectF();

    public static RectF getSegmentBounds17() {
        return segmentBounds17;
    }

    public static final Path segmentPath16 = new Path();

    public static Path getSegmentPath16() {
        return segmentPath16;
    }

    public static final RectF segmentBounds18 = new RectF();

    public static RectF getSegmentBounds18() {
        return segmentBounds18;
    }

    public static final Path segmentPath17 = new Path();

    public static Path getSegmentPath17() {
        return segmentPath17;
    }

    public static final RectF segmentBounds19 = new RectF();

    public static RectF getSegmentBounds19() {
        return segmentBounds19;
    }

    public static final Path segmentPath18 = new Path();

    public static Path getSegmentPath18() {
        return segmentPath18;
    }

    public static final RectF segmentBounds20 = new RectF();

    public static RectF getSegmentBounds20() {
        return segmentBounds20;
    }

    public static final Path segmentPath19 = new Path();

    public static Path getSegmentPath19() {
        return segmentPath19;
    }

    public static final RectF segmentBounds21 = new RectF();

    /**
     * Each remaining getter returns its shared field, just like the ones above.
     */
    public static RectF getSegmentBounds21() {
        return segmentBounds21;
    }

    public static final Path segmentPath20 = new Path();

    public static Path getSegmentPath20() {
        return segmentPath20;
    }

    public static final RectF segmentBounds22 = new RectF();

    public static RectF getSegmentBounds22() {
        return segmentBounds22;
    }

    /**
     * segmentPath21 is the last path, paired with segmentBounds22.
     */
    public static final Path segmentPath21 = new Path();

    public static Path getSegmentPath21() {
        return segmentPath21;
    }
}
