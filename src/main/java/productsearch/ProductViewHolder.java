package productsearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.k1_2;

import com.cytanor.exerprise.R;

/**
 * One product search row (api_product_search_cell).
 */
public final class ProductViewHolder extends k1_2 {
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
