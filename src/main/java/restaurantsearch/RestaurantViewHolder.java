/*
 * Holds a menu item search row's title, detail text, picture and divider, each looked up by id
 * once in the constructor. An id absent from the row's layout leaves that field null. tvDetail is
 * the one view this row has beyond a product row.
 */
package restaurantsearch;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.cytanor.exerprise.R;

/**
 * One menu item search row (api_restaurant_search_cell).
 */
public final class RestaurantViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView detailText;
    public final ImageView imageView;
    public final View divider;

    public RestaurantViewHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.tvTitle);
        this.detailText = (TextView) view.findViewById(R.id.tvDetail);
        this.imageView = (ImageView) view.findViewById(R.id.mealImageView);
        this.divider = view.findViewById(R.id.divider);
    }
}
