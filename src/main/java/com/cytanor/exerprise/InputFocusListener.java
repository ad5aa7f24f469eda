/*
 * When the amount field of a custom-meal row loses focus, rescales that row's calories, protein,
 * carbs and fat in proportion to the newly typed amount. The row's old values are copied into
 * LibraryFragment's selected* fields and editingPosition. The row's FoodItem3 in the adapter's
 * list is updated in place, and notifyItemChanged redraws only that position.
 */
package com.cytanor.exerprise;

import android.text.Editable;
import android.view.View;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final CustomMealLibraryAdapter adapter;
    public final MealViewHolder2 holder;
    public final FoodItem3 item;
    public final int position;

    public InputFocusListener(CustomMealLibraryAdapter customMealLibraryAdapter, MealViewHolder2 mealViewHolder2, FoodItem3 foodItem3, int i) {
        this.adapter = customMealLibraryAdapter;
        this.holder = mealViewHolder2;
        this.item = foodItem3;
        this.position = i;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        Editable text;
        // Acts only when focus is lost, the text is non-empty and the text differs from the
        // current amount in the adapter's decimalFormat. Leaving the field without editing
        // therefore recomputes nothing.
        if (!z && (text = this.holder.amountEdit.getText()) != null && !text.toString().equals("") && !String.valueOf(text).equals(this.adapter.decimalFormat.format(this.item.amount))) {
            String valueOf = String.valueOf(text);
            CustomMealLibraryAdapter customMealLibraryAdapter = this.adapter;
            LibraryFragment libraryFragment = customMealLibraryAdapter.fragment;
            int i = this.position;
            libraryFragment.editingPosition = i;
            // Values are read from the adapter's list at the captured position, not from the
            // captured item.
            FoodItem3 foodItem3 = (FoodItem3) libraryFragment.customMealAdapter.items.get(i);
            libraryFragment.selectedAmount = foodItem3.amount;
            double d = 0.0d;
            try {
                d = Double.parseDouble(valueOf);
            } catch (NumberFormatException e) {
            }
            // Text that does not parse, or that parses to 0, leaves the item unchanged; the row is
            // redrawn so the field shows the old amount again.
            if (d == 0.0d) {
                libraryFragment.customMealAdapter.notifyItemChanged(i);
                return;
            }
            libraryFragment.selectedCalories = foodItem3.calories;
            libraryFragment.selectedProtein = foodItem3.protein;
            libraryFragment.selectedCarbs = foodItem3.carbs;
            libraryFragment.selectedFat = foodItem3.fat;
            libraryFragment.selectedMultiplier = foodItem3.multiplier;
            libraryFragment.selectedUnit = foodItem3.unit;
            // Every nutrient is scaled by the ratio of new to old amount and rounded with
            // roundToTwoDecimals. For example, an old amount of 100 with 250 calories and a new
            // amount of 150 gives a ratio of 1.5 and 375.0 calories.
            double d2 = d / libraryFragment.selectedAmount;
            ((FoodItem3) libraryFragment.customMealAdapter.items.get(i)).amount = d;
            ((FoodItem3) libraryFragment.customMealAdapter.items.get(i)).calories = LibraryFragment.roundToTwoDecimals(libraryFragment.selectedCalories * d2);
            ((FoodItem3) libraryFragment.customMealAdapter.items.get(i)).protein = LibraryFragment.roundToTwoDecimals(libraryFragment.selectedProtein * d2);
            ((FoodItem3) libraryFragment.customMealAdapter.items.get(i)).carbs = LibraryFragment.roundToTwoDecimals(libraryFragment.selectedCarbs * d2);
            ((FoodItem3) libraryFragment.customMealAdapter.items.get(i)).fat = LibraryFragment.roundToTwoDecimals(d2 * libraryFragment.selectedFat);
            libraryFragment.customMealAdapter.notifyItemChanged(i);
        }
    }
}
