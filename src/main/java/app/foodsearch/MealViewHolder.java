/*
 * Holds the name text, image and divider of one food search row, looked up by id once per inflated
 * row so that binding a recycled row does not search the layout again.
 */
package app.foodsearch;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.cytanor.exerprise.R;

public final class MealViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final ImageView imageView;
    public final TextView nameText;

    public MealViewHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.tvMealName);
        this.imageView = (ImageView) view.findViewById(R.id.mealImageView);
        this.divider = view.findViewById(R.id.divider);
    }
}
