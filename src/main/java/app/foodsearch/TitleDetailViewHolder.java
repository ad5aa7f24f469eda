/*
 * Holds the title, detail text and divider of a two-line list row, found by id once when the row
 * is inflated.
 */
package app.foodsearch;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.cytanor.exerprise.R;

public final class TitleDetailViewHolder extends RecyclerView.ViewHolder {
    public final TextView detailText;
    public final View divider;
    public final TextView titleText;

    public TitleDetailViewHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.tvTitle);
        this.detailText = (TextView) view.findViewById(R.id.tvDetail);
        this.divider = view.findViewById(R.id.divider);
    }
}
