/*
 * Click handler for a custom meal row in LibraryFragment's list. Kind 0 copies the row's
 * nutrients, amount, unit and multiplier into the fragment's selection fields and opens the
 * multiplier pickers set to that multiplier. Any other kind loads the row's unit list into the
 * unit picker. Both kinds record the row as selectedIndex and show the change layout with only the
 * matching picker visible.
 */
package com.cytanor.exerprise;

import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

public final class PickerClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomMealLibraryAdapter adapter;
    public final int position;

    public PickerClickListener(CustomMealLibraryAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LibraryFragment fragment = this.adapter.fragment;
                fragment.selectedIndex = this.position;

                FoodItem3 foodItem = (FoodItem3) fragment.customMealAdapter.items.get(this.position);
                fragment.selectedCalories = foodItem.calories;
                fragment.selectedProtein = foodItem.protein;
                fragment.selectedCarbs = foodItem.carbs;
                fragment.selectedFat = foodItem.fat;
                fragment.selectedMultiplier = foodItem.multiplier;
                fragment.selectedAmount = foodItem.amount;
                fragment.selectedUnit = foodItem.unit;

                // Going through the decimal string keeps 2.5 exact, so the whole part is 2 and the
                // remainder is exactly 0.5, matching a fraction value.
                BigDecimal rawNum = new BigDecimal(String.valueOf(fragment.selectedMultiplier));

                // intValue truncates, so 2.75 gives whole 2 and remainder 0.75.
                int wholeNum = rawNum.intValue();
                double remain = rawNum.subtract(new BigDecimal(wholeNum)).doubleValue();

                String[] numbers = fragment.quantityLabels;

                int index = Arrays.asList(numbers).indexOf(Integer.toString(wholeNum));
                // The whole part is found by its label, so multiplier 3 selects the index of "3"
                // in quantityLabels.
                fragment.quantityPicker.setValue(Arrays.asList(numbers).indexOf(Integer.toString(wholeNum)));
                fragment.fractionPicker.setValue(Arrays.asList(fragment.fractionValues).indexOf(remain));

                fragment.changeMultiplierLayout.setVisibility(View.VISIBLE);
                fragment.unitPickerLayout.setVisibility(View.INVISIBLE);
                fragment.multiplierPickerLayout.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                LibraryFragment fragment = this.adapter.fragment;
                fragment.selectedIndex = this.position;

                FoodItem3 foodItem = (FoodItem3) fragment.customMealAdapter.items.get(this.position);
                fragment.selectedUnit = foodItem.unit;

                ArrayList units = foodItem.items;
                if (units.size() > 0) {
                    // Displayed values are cleared before the range changes, so the old label
                    // array is not checked against the new bounds.
                    fragment.unitPicker.setDisplayedValues(null);
                    fragment.unitPicker.setMinValue(0);
                    // With three units the range is 0 to 2, one index per label.
                    fragment.unitPicker.setMaxValue(units.size() - 1);

                    String[] unitValues = new String[units.size()];
                    units.toArray(unitValues);

                    fragment.unitPicker.setDisplayedValues(unitValues);

                    // A unit missing from the list leaves the picker at its previous value.
                    if (units.contains(foodItem.unit)) {
                        fragment.unitPicker.setValue(units.indexOf(foodItem.unit));
                    }
                }

                fragment.changeMultiplierLayout.setVisibility(View.VISIBLE);
                fragment.unitPickerLayout.setVisibility(View.VISIBLE);
                fragment.multiplierPickerLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
