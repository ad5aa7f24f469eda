package androidx.recyclerview.widget;

/**
 * The scroll listener of the app's sectioned lists: on each scroll it hands the first visible row
 * to its owner, which shows that row's section title above the list (kinds 2, 3 and 4). Kind 1,
 * the workout builder's list, has no such title and does nothing.
 */
public final class l_2 extends RecyclerView.OnScrollListener {

    /** An adapter that shows, above its list, the title of the section a row belongs to. */
    public interface HeaderOwner {
        void updateHeaderText(int firstVisibleItem);
    }

    public final Object a;
    public final int b;

    public l_2(Object owner, int kind) {
        a = owner;
        b = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (b != 1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            ((HeaderOwner) a).updateHeaderText(layoutManager.findFirstVisibleItemPosition());
        }
    }
}
