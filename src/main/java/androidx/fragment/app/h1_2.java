package androidx.fragment.app;

/**
 * MaiA's card colour cycle: v is the MaiA, b the colour drawable ids, c and d one-element arrays
 * with the current and next index, e, s and t the three cards, u the Handler. Each step runs as
 * androidx.activity.b_2 kind 13, which posts itself again.
 */
public final class h1_2 implements Runnable {
    public final Object v;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object s;
    public final Object t;
    public final Object u;

    public h1_2(Object v, Object b, Object c, Object d, Object e, Object s, Object t, Object u) {
        this.v = v;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.s = s;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void run() {
        new androidx.activity.b_2(this, 13).run();
    }
}
