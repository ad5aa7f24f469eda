/*
 * A Runnable whose run() switches on the kind given at construction and applies one of eleven
 * deferred actions to the target object. Most kinds act directly inside run(). Kind 8 goes through
 * b(), which uses a() to read invalidated table ids under a read lock and then notifies observers,
 * and kind 10 goes through c(), which resolves and starts a delegate worker. Kind 4 hands itself
 * back to its view, so one instance can run many times. Both fields are final, so kind and target
 * stay fixed for the instance's lifetime.
 */
package androidx.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.f1_2;
import androidx.appcompat.widget.n_2;
import androidx.core.view.c0_2;
import androidx.core.view.t0;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.r_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.l_2;
import androidx.work.m_2;
import androidx.work.p_2;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import q1.k_2;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link b_2}, moved here unchanged. Kinds 0 to 10 and the helpers a(), b() and c() are AndroidX's
 * own deferred actions: ComponentActivity back press, drawable-container animation, drawable-state
 * refresh, Toolbar overflow, auto-scroll, ViewDragHelper idle, DrawerLayout peek, LiveData
 * postValue, Room invalidation, ViewPager end of scroll and WorkManager constraint tracking. The
 * served libraries hold these under their own names and do this work themselves; nothing in the
 * app builds b_2 with these kinds.
 */
final class b_2LibraryInternals {
    // The library half of the merged class, as it stood there.
/**
 * Runs one of several deferred actions on a target object; the action is selected by the kind
 * passed at construction.
 */
public final class b_2 implements Runnable {
    /**
     * The kind that selects a case in run(); a value with no case makes run() return without doing
     * anything.
     */
    public final int a;
    /**
     * The target, cast in each case to the type that kind expects; a target of another type throws
     * ClassCastException when run() reaches the cast.
     */
    public final Object b;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public b_2(Object target, int kind) {
        a = kind;
        b = target;
    }

    /**
     * Checks for invalidated tables and notifies observers. It runs the query only when
     * tracker.a() holds, the pending flag d was set, and the connection is not already in a
     * transaction. Observers are called only after the read lock has been released.
     */
    private void b() {
        f1.i_2 tracker = (f1.i_2) b;
        Lock lock = tracker.c.h.readLock();
        Set invalidatedIds = null;
        try {
            lock.lock();
            if (!tracker.a()) {
                return;
            }
            // The atomic swap from true to false lets only one run consume a pending request; any
            // concurrent or later run finds false and returns before querying.
            if (!tracker.d.compareAndSet(true, false)) {
                return;
            }
            if (((j1.b_2) tracker.c.c.A()).a.inTransaction()) {
                return;
            }
            // When tracker.c.f is set, a() runs between database.a() and database.c(), with c() in
            // a finally block so the bracket closes even if a() throws.
            if (tracker.c.f) {
                j1.b_2 database = (j1.b_2) tracker.c.c.A();
                database.a();
                try {
                    invalidatedIds = a();
                    database.u();
                } finally {
                    database.c();
                }
            } else {
                invalidatedIds = a();
            }
        } catch (IllegalStateException | SQLiteException e) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
        } finally {
            // Unlocking in finally also covers the three early returns inside the try.
            lock.unlock();
        }
        // Iterating while holding tracker.h's monitor keeps the observer map from changing
        // mid-loop, and it happens outside the read lock.
        if (invalidatedIds != null && !invalidatedIds.isEmpty()) {
            synchronized (tracker.h) {
                n.e_2 iterator = (n.e_2) tracker.h.iterator();
                // Each registered observer's wrapper is told which table ids were invalidated.
                while (iterator.hasNext()) {
                    ((f1.h_2) ((Map.Entry) iterator.next()).getValue()).a(invalidatedIds);
                }
            }
        }
    }

    /**
     * Starts the worker's delegate. Every failure along the way ends with an l_2 passed to
     * worker.d.h: no class name, a factory that returns null, or no work spec for the worker's id.
     * Unmet constraints end with an m_2, and met constraints start the delegate.
     */
    private void c() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) b;
        Object className = worker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        String delegateClassName;
        // A missing or non-String argument becomes null, and TextUtils.isEmpty then treats null
        // and "" alike.
        if (className instanceof String) {
            delegateClassName = (String) className;
        } else {
            delegateClassName = null;
        }
        if (TextUtils.isEmpty(delegateClassName)) {
            p_2.s().r(ConstraintTrackingWorker.s, "No worker to delegate to.");
            l_2 failure = new l_2();
            worker.d.h(failure);
        } else if ((worker.e = worker.getWorkerFactory().a(worker.getApplicationContext(), delegateClassName, worker.a)) == null) {
            p_2 logger = p_2.s();
            String tag = ConstraintTrackingWorker.s;
            logger.p();
            l_2 failure = new l_2();
            worker.d.h(failure);
        } else {
            // The work spec is looked up by the worker's own id as a string.
            y1.j_2 workSpec = k_2.t(worker.getApplicationContext()).c.n().i(worker.getId().toString());
            if (workSpec == null) {
                l_2 failure = new l_2();
                worker.d.h(failure);
            } else {
                u1.c_2 constraintsTracker = new u1.c_2(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
                // The tracker receives a single-element list holding only this spec, and is then
                // asked about this same id.
                constraintsTracker.c((Collection) Collections.singletonList(workSpec));
                if (constraintsTracker.a(worker.getId().toString())) {
                    p_2 logger = p_2.s();
                    String tag = ConstraintTrackingWorker.s;
                    String.format("Constraints met for delegate %s", delegateClassName);
                    logger.p();
                    try {
                        com.google.common.util.concurrent.d_2 future = worker.e.startWork();
                        // When the delegate's future completes, a j_2 of kind 10 holding the
                        // worker and the future runs on the worker's background executor.
                        future.addListener(new androidx.appcompat.widget.j_2(10, worker, future), worker.getBackgroundExecutor());
                    } catch (Throwable e) {
                        p_2 errorLogger = p_2.s();
                        String errorTag = ConstraintTrackingWorker.s;
                        String.format("Delegated worker %s threw exception in startWork.", delegateClassName);
                        errorLogger.p(e);
                        // If startWork throws, worker.c, read under worker.b's monitor, decides
                        // between an m_2 and an l_2 result.
                        synchronized (worker.b) {
                            if (worker.c) {
                                p_2.s().p();
                                m_2 retry = new m_2();
                                worker.d.h(retry);
                            } else {
                                l_2 failure = new l_2();
                                worker.d.h(failure);
                            }
                        }
                    }
                } else {
                    p_2 logger = p_2.s();
                    String tag = ConstraintTrackingWorker.s;
                    String.format("Constraints not met for delegate %s. Requesting retry.", delegateClassName);
                    logger.p();
                    m_2 retry = new m_2();
                    worker.d.h(retry);
                }
            }
        }
    }

    /**
     * Collects column 0 of every modification-log row marked invalidated = 1 into a set, so
     * repeated ids collapse to one. The cursor closes in finally, even if reading throws. If the
     * set is not empty it calls f.u() on the tracker, and with no rows it returns an empty set. It
     * is called only from b() while the read lock is held.
     */
    public final HashSet a() {
        HashSet<Integer> tableIds = new HashSet<>();
        Cursor cursor = ((f1.i_2) b).c.g(new p.e_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                tableIds.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        if (!tableIds.isEmpty()) {
            ((f1.i_2) b).f.u();
        }
        return tableIds;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                // Only an IllegalStateException whose message is exactly the saved-state text is
                // swallowed. A different or null message fails TextUtils.equals and is rethrown.
                try {
                    g_2.access$001((g_2) b);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;
            case 1:
                {
                    h.h_2 drawable = (h.h_2) b;
                    drawable.a(true);
                    drawable.invalidateSelf();
                    return;
                }
            case 2:
                {
                    f1_2 view = (f1_2) b;
                    view.z = null;
                    view.drawableStateChanged();
                    return;
                }
            case 3:
                {
                    ActionMenuView menuView = ((Toolbar) b).a;
                    if (menuView != null) {
                        n_2 presenter = menuView.G;
                        if (presenter != null) {
                            presenter.n();
                        }
                    }
                    return;
                }
            case 4:
                {
                    // Auto-scroll step: scroll by the elapsed-time delta and re-post until finished.
                    o0.h_2 helper = (o0.h_2) b;
                    // Nothing happens unless B is set. The first pass, marked by z, resets the
                    // scroller: start and last-step times are set to now, g to -1, and h to 0.5.
                    if (helper.B) {
                        if (helper.z) {
                            helper.z = false;
                            o0.a_2 scroller = helper.a;
                            long startTime = scroller.e = AnimationUtils.currentAnimationTimeMillis();
                            scroller.g = -1L;
                            scroller.f = startTime;
                            scroller.h = 0.5F;
                        }
                        o0.a_2 scroller = helper.a;
                        // Scrolling continues only while helper.f() holds and the scroller has not
                        // passed g plus i (g above zero); otherwise B is cleared and the runnable
                        // is not handed on again.
                        if (!(scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i)
                                && helper.f()) {
                            // On the first active step, the target view gets a cancel event
                            // (action 3), so it drops the touch sequence it was tracking.
                            if (helper.A) {
                                helper.A = false;
                                long uptime = SystemClock.uptimeMillis();
                                MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0F, 0.0F, 0);
                                helper.c.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            // A zero last-step time means the scroller was never started, and the
                            // delta cannot be computed.
                            if (scroller.f == 0L) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.a(now);
                            long elapsed = now - scroller.f;
                            scroller.f = now;
                            // The factor 4v - 4v² peaks at v = 0.5. Example: v = 0.5, 16 ms
                            // elapsed, d = 10 gives 16 × 1 × 10 = 160. At v = 0 or v = 1 the delta
                            // is 0.
                            int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.d);
                            o0.i_2.b(helper.D, delta);
                            View targetView = helper.c;
                            WeakHashMap viewMap = t0.a;
                            // The same Runnable goes to c0_2.m with the view, so the step repeats
                            // while the conditions above still hold.
                            c0_2.m(targetView, this);
                        } else {
                            helper.B = false;
                        }
                    }
                    return;
                }
            case 5:
                ((s0.e_2) b).p(0);
                return;
            case 6:
                {
                    // Peek the drawer at the dragged edge and close the drawer on the opposite side.
                    u0.f_2 callback = (u0.f_2) b;
                    // Gravity 3 is the left edge and 5 the right. Example: a left drawer 300 wide
                    // with edgeSize 20 gives targetLeft -280, leaving a 20-pixel strip visible; on
                    // the right, a layout 1080 wide gives 1060.
                    int edgeSize = callback.e.o;
                    boolean leftEdge = callback.d == 3;
                    DrawerLayout drawerLayout = callback.g;
                    View drawer;
                    int targetLeft;
                    if (leftEdge) {
                        drawer = drawerLayout.e(3);
                        targetLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                    } else {
                        drawer = drawerLayout.e(5);
                        targetLeft = drawerLayout.getWidth() - edgeSize;
                    }
                    // The drawer moves only when it sits further out than the peek position and
                    // drawerLayout.h(drawer) returns 0.
                    if (drawer != null && (leftEdge && drawer.getLeft() < targetLeft || !leftEdge && drawer.getLeft() > targetLeft)
                            && drawerLayout.h(drawer) == 0) {
                        u0.d_2 layoutParams = (u0.d_2) drawer.getLayoutParams();
                        callback.e.s(drawer, targetLeft, drawer.getTop());
                        layoutParams.c = true;
                        drawerLayout.invalidate();
                        // The drawer on the other side is passed to b() on the layout.
                        int otherGravity = callback.d != 3 ? 3 : 5;
                        DrawerLayout layout = callback.g;
                        View otherDrawer = layout.e(otherGravity);
                        if (otherDrawer != null) {
                            layout.b(otherDrawer);
                        }
                        // The D flag makes the cancel event reach the children only once, however
                        // many times this kind runs.
                        if (!drawerLayout.D) {
                            long uptime = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0F, 0.0F, 0);
                            int childCount = drawerLayout.getChildCount();
                            for (int index = 0; index < childCount; index++) {
                                drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent);
                            }
                            cancelEvent.recycle();
                            drawerLayout.D = true;
                        }
                    }
                    return;
                }
            case 7:
                {
                    Object pendingData;
                    // Under r_2.a's monitor, the pending value is taken and f is reset to r_2.k,
                    // so a later post collects a new value. i() is then called outside the
                    // monitor.
                    synchronized (((r_2) b).a) {
                        pendingData = ((r_2) b).f;
                        ((r_2) b).f = r_2.k;
                    }
                    ((r_2) b).i(pendingData);
                    return;
                }
            case 8:
                b();
                return;
            case 9:
                {
                    // Sets the scroll state to 0 before calling o().
                    p1.h_2 pager = (p1.h_2) b;
                    pager.setScrollState(0);
                    pager.o();
                    return;
                }
            case 10:
                c();
                return;
            // Kinds 11 and above are the app's own and stay in b_2.
        }
    }
}
}
