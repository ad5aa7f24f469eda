package androidx.fragment.app;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k1_2;

/**
 * ItemTouchHelper.Callback under the short names the app's touch callbacks override: b
 * (getMovementFlags), f (onMove), h (onSwiped), and optionally a (clearView), c
 * (interpolateOutOfBoundsScroll), e (onChildDraw), g (onMoved); static d is makeMovementFlags.
 */
public abstract class u0_2 extends ItemTouchHelper.Callback {

    public static int d(int dragFlags, int swipeFlags) {
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    public abstract int b(k1_2 viewHolder);

    public abstract boolean f(k1_2 viewHolder, k1_2 target);

    public abstract void h(k1_2 viewHolder);

    public void a(RecyclerView recyclerView, k1_2 viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public int c(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
    }

    public void e(Canvas c, RecyclerView recyclerView, k1_2 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void g(RecyclerView recyclerView, k1_2 viewHolder, int fromPos, k1_2 target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return b((k1_2) viewHolder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return f((k1_2) viewHolder, (k1_2) target);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        h((k1_2) viewHolder);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        a(recyclerView, (k1_2) viewHolder);
    }

    @Override
    public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        return c(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        e(c, recyclerView, (k1_2) viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        g(recyclerView, (k1_2) viewHolder, fromPos, (k1_2) target, toPos, x, y);
    }
}
