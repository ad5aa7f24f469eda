/*
 * Holds a product search row's title, picture and divider, each looked up by id once in the
 * constructor. An id missing from the row's layout leaves that field null.
 */
package productsearch;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.cytanor.exerprise.R;

/**
 * One product search row (api_product_search_cell).
 */
public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final ImageView imageView;
    public final View divider;

    public ProductViewHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.tvTitle);
        this.imageView = (ImageView) view.findViewById(R.id.mealImageView);
        this.divider = view.findViewById(R.id.divider);
    }
}
