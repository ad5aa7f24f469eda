/*
 * Holds view references for one meal-list row, looking them up in the row view by the view type
 * passed in. Type 2 is a title-only row. Type 1 is a row with an add button plus macro and calorie
 * fields. Any other type is a meal row with image, macros, calories, divider, quantity button and
 * custom meal letter. Fields a type does not set stay null, so code binding a row must read only
 * the fields its type sets.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MealViewHolder extends RecyclerView.ViewHolder {

    /**
     * Every type sets this field, but to different ids: textView for types 1 and 2, tvMealName
     * otherwise.
     */
    public final TextView titleView;
    public ConstraintLayout addButtonLayout;
    public Button addButton;
    public TextView carbsView;
    public TextView proteinsView;
    public TextView fatsView;
    public TextView carbTitleView;
    public TextView proteinTitleView;
    public TextView fatTitleView;
    public TextView caloriesView;
    public TextView calorieTitleView;
    public ImageView mealImageView;
    public View dividerView;
    public Button quantityButton;
    public TextView customMealLetterView;

    /**
     * i is the view type and must match the layout inflated for view. Otherwise lookups for ids
     * the layout lacks return null.
     */
    public MealViewHolder(View view, int i) {
        super(view);
        switch (i) {

            case 2:
                titleView = view.findViewById(R.id.textView);
                break;
            case 1:
                addButtonLayout = view.findViewById(R.id.addButtonLayout);
                titleView = view.findViewById(R.id.textView);
                addButton = view.findViewById(R.id.addButton);
                carbsView = view.findViewById(R.id.tvCarbs);
                proteinsView = view.findViewById(R.id.tvProteins);
                fatsView = view.findViewById(R.id.tvFats);
                carbTitleView = view.findViewById(R.id.tvCarbTitle);
                proteinTitleView = view.findViewById(R.id.tvProteinTitle);
                fatTitleView = view.findViewById(R.id.tvFatTitle);
                caloriesView = view.findViewById(R.id.tvCalories);
                calorieTitleView = view.findViewById(R.id.tvCalorieTitle);
                break;

            default:
                titleView = view.findViewById(R.id.tvMealName);
                mealImageView = view.findViewById(R.id.mealImageView);
                carbsView = view.findViewById(R.id.tvCarbs);
                proteinsView = view.findViewById(R.id.tvProteins);
                fatsView = view.findViewById(R.id.tvFats);
                carbTitleView = view.findViewById(R.id.tvCarbTitle);
                proteinTitleView = view.findViewById(R.id.tvProteinTitle);
                fatTitleView = view.findViewById(R.id.tvFatTitle);
                caloriesView = view.findViewById(R.id.tvCalories);
                calorieTitleView = view.findViewById(R.id.tvCalorieTitle);
                dividerView = view.findViewById(R.id.divider);
                quantityButton = view.findViewById(R.id.quantityButton);
                customMealLetterView = view.findViewById(R.id.tvCustomMealLetter);
                break;
        }
    }
}
