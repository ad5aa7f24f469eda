package x;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * ConstraintSet under the short names the app calls: d clone, h/g constrain width/height, e and f
 * connect (without/with margin), c center between two anchors, a and b apply.
 */
public final class f_2 extends ConstraintSet {

    public final void d(ConstraintLayout layout) {
        clone(layout);
    }

    public final void g(int viewId, int height) {
        constrainHeight(viewId, height);
    }

    public final void h(int viewId, int width) {
        constrainWidth(viewId, width);
    }

    public final void e(int startId, int startSide, int endId, int endSide) {
        connect(startId, startSide, endId, endSide);
    }

    public final void f(int startId, int startSide, int endId, int endSide, int margin) {
        connect(startId, startSide, endId, endSide, margin);
    }

    public final void c(int centerId, int firstId, int firstSide, int secondId, int secondSide) {
        center(centerId, firstId, firstSide, 0, secondId, secondSide, 0, 0.5f);
    }

    public final void a(ConstraintLayout layout) {
        applyTo(layout);
    }

    public final void b(ConstraintLayout layout) {
        a(layout);
    }
}
