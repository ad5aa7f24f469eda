package androidx.recyclerview.widget;

import android.view.View;

/**
 * RecyclerView.ViewHolder under the short names the app uses: a is the item view, f the view
 * type it was created for, d() its adapter position.
 */
public class k1_2 extends RecyclerView.ViewHolder {
    public final View a;
    public int f;

    public k1_2(View itemView) {
        super(itemView);
        a = itemView;
    }

    public final int d() {
        return getAdapterPosition();
    }
}
