/*
 * RecyclerView view holder that finds a meal row's views by id once, when the holder is created.
 * The adapter that binds rows can then set text, images, buttons and visibility through these
 * fields without searching the layout again for each position.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Every field is final and set only in the constructor; a field is null when its id is absent from
 * the inflated layout, because findViewById returns null in that case.
 */
public final class MealViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView mealName;
    public final TextView customMealLetter;
    public final ImageView mealImage;
    public final TextView carbsText;
    public final TextView proteinsText;
    public final TextView fatsText;
    public final TextView carbsTitle;
    public final TextView proteinsTitle;
    public final TextView fatsTitle;
    public final TextView caloriesText;
    public final TextView caloriesTitle;
    public final View divider;
    public final ConstraintLayout addButtonLayout;
    public final Button addButton;
    public final ConstraintLayout whiteOverlayLayout;
    /**
     * These three use AppCompat widget types, so the casts in the constructor must match the
     * widget classes in the layout, or construction throws ClassCastException.
     */
    public final AppCompatTextView amountMultiplier;
    public final AppCompatEditText amountEdit;
    public final AppCompatTextView unitText;
    /**
     * itemView must be the inflated meal row; super stores it as the holder's itemView, and
     * RecyclerView reuses that same view and these references when it binds other positions.
     */
    public MealViewHolder2(View itemView) {
        super(itemView);
        mealName = (TextView) itemView.findViewById(R.id.tvMealName);
        mealImage = (ImageView) itemView.findViewById(R.id.mealImageView);
        carbsText = (TextView) itemView.findViewById(R.id.tvCarbs);
        proteinsText = (TextView) itemView.findViewById(R.id.tvProteins);
        fatsText = (TextView) itemView.findViewById(R.id.tvFats);
        carbsTitle = (TextView) itemView.findViewById(R.id.tvCarbTitle);
        proteinsTitle = (TextView) itemView.findViewById(R.id.tvProteinTitle);
        fatsTitle = (TextView) itemView.findViewById(R.id.tvFatTitle);
        caloriesText = (TextView) itemView.findViewById(R.id.tvCalories);
        caloriesTitle = (TextView) itemView.findViewById(R.id.tvCaloriesTitle);
        divider = itemView.findViewById(R.id.divider);
        addButton = (Button) itemView.findViewById(R.id.addButton);
        addButtonLayout = (ConstraintLayout) itemView.findViewById(R.id.addButtonLayout);
        whiteOverlayLayout = (ConstraintLayout) itemView.findViewById(R.id.whiteOverlayLayout);
        customMealLetter = (TextView) itemView.findViewById(R.id.tvCustomMealLetter);
        amountMultiplier = (AppCompatTextView) itemView.findViewById(R.id.tvAmountMultiplier);
        amountEdit = (AppCompatEditText) itemView.findViewById(R.id.etAmount);
        unitText = (AppCompatTextView) itemView.findViewById(R.id.tvUnit);
    }

}
