package com.cytanor.exerprise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of one food library row, or only the title of a section header.
 */
public final class FoodRowViewHolder {
    public TextView title;
    public ImageView mealImageView;
    public TextView carbsView, proteinsView, fatsView;
    public TextView carbTitleView, proteinTitleView, fatTitleView;
    public TextView caloriesView, caloriesTitleView;
    public View divider;
    public ConstraintLayout addButtonLayout;
    public Button addButton;
    public ConstraintLayout whiteOverlayLayout;
}
