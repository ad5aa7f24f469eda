/*
 * Caches the views of one recipe search cell so the adapter can bind a row without repeated
 * lookups. Each field is found once by id in the constructor. The inflated layout must contain
 * every listed id with a matching view type. Otherwise the field is null and binding fails with a
 * NullPointerException, or the cast throws ClassCastException.
 */
package recipe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytanor.exerprise.R;

public final class RecipeViewHolder extends RecyclerView.ViewHolder {
    public final TextView caloriesTitle;
    public final TextView caloriesView;
    public final TextView carbsTitle;
    public final TextView carbsView;
    public final View divider;
    public final TextView fatsTitle;
    public final TextView fatsView;
    public final TextView mealName;
    public final ImageView mealImage;
    public final TextView proteinsTitle;
    public final TextView proteinsView;

    /**
     * The view is the inflated cell root. It becomes itemView, which the adapter uses for the row
     * click listener.
     */
    public RecipeViewHolder(View view) {
        super(view);
        this.mealName = (TextView) view.findViewById(R.id.tvMealName);
        this.mealImage = (ImageView) view.findViewById(R.id.mealImageView);
        this.carbsView = (TextView) view.findViewById(R.id.tvCarbs);
        this.proteinsView = (TextView) view.findViewById(R.id.tvProteins);
        this.fatsView = (TextView) view.findViewById(R.id.tvFats);
        this.carbsTitle = (TextView) view.findViewById(R.id.tvCarbTitle);
        this.proteinsTitle = (TextView) view.findViewById(R.id.tvProteinTitle);
        this.fatsTitle = (TextView) view.findViewById(R.id.tvFatTitle);
        this.caloriesView = (TextView) view.findViewById(R.id.tvCalories);
        this.caloriesTitle = (TextView) view.findViewById(R.id.tvCaloriesTitle);
        this.divider = view.findViewById(R.id.divider);
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.whiteOverlayLayout);
    }
}
