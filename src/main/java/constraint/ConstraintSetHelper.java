package constraint;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/** ConstraintSet under the names that the help callouts of the workout summary use. */
public final class ConstraintSetHelper extends ConstraintSet {

    public final void cloneFrom(ConstraintLayout layout) {
        clone(layout);
    }

    public final void connectWithMargin(int startId, int startSide, int endId, int endSide, int margin) {
        connect(startId, startSide, endId, endSide, margin);
    }

    public final void applyConstraintsTo(ConstraintLayout layout) {
        applyTo(layout);
    }
}
