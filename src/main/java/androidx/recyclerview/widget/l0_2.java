package androidx.recyclerview.widget;

/** The notification that k0_2's field a sends: e(int,int), items removed. */
public final class l0_2 {
    private final RecyclerView.Adapter<?> adapter;

    l0_2(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public final void e(int start, int count) {
        adapter.notifyItemRangeRemoved(start, count);
    }
}
