/*
 * Handles taps on three kinds of list rows, chosen by the action code given at construction: it
 * toggles a cardio exercise in the owner's selection, or adds a food item to the current meal from
 * either a custom-meal list or the food library. The target, item and holder fields are untyped
 * and onClick casts them to the types its action expects, so the caller must pass matching objects
 * or the cast throws ClassCastException. After a meal addition the row's add button is hidden and
 * a white overlay is shown over it.
 */
package com.cytanor.exerprise;

import android.view.View;

import java.util.ArrayList;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object item;
    public final Object holder;

    public ActionClickListener2(Object target, int action, Object item, Object holder) {
        this.action=action;
        this.target=target;
        this.item=item;
        this.holder=holder;
    }

    public final void onClick(View view) {
        FoodLibraryAdapter adapter;
        // Action 0 selects exercises, action 1 serves the custom meal library, and any other value
        // serves the food library.
        switch(action){
            case 0:
                ExerciseListAdapter2 adapter0 = (ExerciseListAdapter2)target;
                ArrayList c = adapter0.owner.selectedCardioExercises;
                RowViews holder3 = (RowViews)holder;
                // Membership is keyed by the item's duration value, not by the item itself, so a
                // second tap on a selected row removes it.
                if (c.contains(((ExerciseInfo) item).duration)) {
                    c.remove(((ExerciseInfo) item).duration);
                    holder3.checkBox.setChecked(false);
                    adapter0.notifyDataSetChanged();
                } else if (c.size() < adapter0.owner.lastSummaryIndex) {
                    c.add(((ExerciseInfo) item).duration);
                    holder3.checkBox.setChecked(true);
                    adapter0.notifyDataSetChanged();
                }
                break;
            case 1:
                FoodItem3 foodItem = (FoodItem3) item;
                CustomMealLibraryAdapter adapter2 = (CustomMealLibraryAdapter) target;
                // Origin 0 maps to the default origin type and any other origin to the other type,
                // each added with quantity 1.0.
                if (foodItem.origin == 0) {
                    adapter2.fragment.currentMeal.add(new KeyedValue(1.0, AppConstants.TYPE_ORIGIN_DEFAULT, foodItem.foodKey));
                } else {
                    adapter2.fragment.currentMeal.add(new KeyedValue(1.0, AppConstants.TYPE_ORIGIN_OTHER, foodItem.foodKey));
                }
                adapter2.fragment.updateSelection();
                MealViewHolder2 holder2 = (MealViewHolder2) holder;
                holder2.addButtonLayout.setVisibility(View.INVISIBLE);
                holder2.whiteOverlayLayout.setVisibility(View.VISIBLE);
                break;
            default:
                adapter = (FoodLibraryAdapter) target;
                // Food-library items are added with type 1 and their numeric id turned into a
                // string key.
                adapter.selectionState.currentMeal.add(new KeyedValue(1.0, 1, Integer.toString(((FoodItem2) item).id)));
                adapter.selectionState.updateSelection();
                FoodRowViewHolder rowHolder = (FoodRowViewHolder) holder;
                rowHolder.addButtonLayout.setVisibility(View.INVISIBLE);
                rowHolder.whiteOverlayLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

}
