/*
 * Holds the views of one meal summary row, looking up a different set depending on the view type
 * the adapter passes in. Type 1 is a group header and only fills nameView, from R.id.textView. Any
 * other type is a meal row and also fills the image, macro, serving, calorie, divider and
 * alternate-button fields. In header holders those extra fields stay null, so only meal-row binds
 * may use them.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


public final class MealSummaryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Final because both branches assign it; it shows the title in a header and the meal name in a
     * meal row.
     */
    public final TextView nameView;
    public ImageView mealImage;
    public TextView carbsView;
    public TextView proteinsView;
    public TextView fatsView;
    public TextView carbTitleView;
    public TextView proteinTitleView;
    public TextView fatTitleView;
    public TextView servingsView;
    public TextView caloriesView;
    public View dividerView;
    public ImageView alternateImage;
    public Button alternateButton;

    public MealSummaryViewHolder(View view, int viewType) {
        super(view);
        if (viewType == 1) {
            // Header view
            nameView = view.findViewById(R.id.textView);
        } else {
            // Meal view
            nameView = view.findViewById(R.id.tvMealName);
            mealImage = view.findViewById(R.id.mealImageView);
            carbsView = view.findViewById(R.id.tvCarbs);
            proteinsView = view.findViewById(R.id.tvProteins);
            fatsView = view.findViewById(R.id.tvFats);
            carbTitleView = view.findViewById(R.id.tvCarbTitle);
            proteinTitleView = view.findViewById(R.id.tvProteinTitle);
            fatTitleView = view.findViewById(R.id.tvFatTitle);
            servingsView = view.findViewById(R.id.tvServings);
            caloriesView = view.findViewById(R.id.tvCalories);
            dividerView = view.findViewById(R.id.divider);
            alternateImage = view.findViewById(R.id.alternateImageViewBlack);
            alternateButton = view.findViewById(R.id.altButton);
        }
    }
}
