package androidx.recyclerview.widget;

import android.view.ViewGroup;

/**
 * RecyclerView.Adapter under the short names the app's adapters use: they override a()
 * (getItemCount), c(int) (getItemViewType), i(k1_2,int) (onBindViewHolder) and
 * k(RecyclerView,int) (onCreateViewHolder), and call d(), e(int), f(int,int), g(int,int) and
 * a.e(int,int) to notify changes.
 */
public abstract class k0_2 extends RecyclerView.Adapter<k1_2> {
    public final l0_2 a = new l0_2(this);

    public abstract int a();

    public int c(int position) {
        return 0;
    }

    public abstract void i(k1_2 holder, int position);

    /** The RecyclerView hands itself in as the parent. */
    public abstract k1_2 k(RecyclerView parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(k1_2 holder, int position) {
        i(holder, position);
    }

    @Override
    public final k1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        k1_2 holder = k((RecyclerView) parent, viewType);
        holder.f = viewType;
        return holder;
    }

    public final void d() {
        notifyDataSetChanged();
    }

    public final void e(int position) {
        notifyItemChanged(position);
    }

    public final void f(int from, int to) {
        notifyItemMoved(from, to);
    }

    public final void g(int start, int count) {
        notifyItemRangeChanged(start, count);
    }
}
