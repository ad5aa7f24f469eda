/*
 * Handles the buttons of the ingredient screen's amount overlay, with the mode fixed per button.
 * Mode 0 opens the overlay on the unit picker, mode 1 confirms, and any other mode opens it on the
 * quantity and fraction pickers. Mode 1 tells which picker is showing from the unit picker
 * layout's visibility, which the opening modes set, so an opening click has to come before the
 * confirm. A confirmed change writes the activity's multiplier or unit and calls
 * fetchIngredientDetail; an unchanged pick only closes the overlay.
 */
package app.foodsearch;

import android.view.View;

import com.cytanor.exerprise.foodapi.IngredientDetailActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

public final class IngredientDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final IngredientDetailActivity activity;

    public IngredientDetailClickListener(IngredientDetailActivity ingredientDetailActivity, int i) {
        this.mode = i;
        this.activity = ingredientDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        IngredientDetailActivity ingredientDetailActivity = this.activity;
        switch (i) {
            case 0:
                // Show the unit picker
                ArrayList possibleUnits = ingredientDetailActivity.ingredient.getPossibleUnits();
                // With no units the picker keeps its earlier range and labels, but the overlay
                // still opens.
                if (possibleUnits.size() > 0) {
                    ingredientDetailActivity.unitPicker.setMinValue(0);
                    // A range of 0 to size-1 matches the displayed labels, so picker value n is
                    // possibleUnits index n; three units give 0 to 2.
                    ingredientDetailActivity.unitPicker.setMaxValue(possibleUnits.size() - 1);
                    ingredientDetailActivity.unitPicker.setDisplayedValues((String[]) possibleUnits.toArray(new String[possibleUnits.size()]));
                    // If the current unit is not in the list, the picker keeps whatever value it
                    // had.
                    if (possibleUnits.contains(ingredientDetailActivity.ingredient.getUnit())) {
                        ingredientDetailActivity.unitPicker.setValue(possibleUnits.indexOf(ingredientDetailActivity.ingredient.getUnit()));
                    }
                }
                ingredientDetailActivity.changeMultiplierLayout.setVisibility(View.VISIBLE);
                ingredientDetailActivity.unitPickerLayout.setVisibility(View.VISIBLE);
                ingredientDetailActivity.multiplierPickerLayout.setVisibility(View.INVISIBLE);
                return;
            case 1:
                // Apply the picked multiplier or unit
                if (ingredientDetailActivity.unitPickerLayout.getVisibility() == View.INVISIBLE) {
                    ingredientDetailActivity.quantityPicker.getValue();
                    ingredientDetailActivity.fractionPicker.getValue();
                    Double.parseDouble(ingredientDetailActivity.quantityValues[ingredientDetailActivity.quantityPicker.getValue()]);
                    Double fraction = ingredientDetailActivity.fractionValues[ingredientDetailActivity.fractionPicker.getValue()];
                    double quantity = Double.parseDouble(ingredientDetailActivity.quantityValues[ingredientDetailActivity.quantityPicker.getValue()]);
                    // The whole part from the quantity strings plus the fraction, e.g. "2" and 0.5
                    // give 2.5; the refetch runs only when this differs from the current
                    // multiplier.
                    double value = ingredientDetailActivity.fractionValues[ingredientDetailActivity.fractionPicker.getValue()] + quantity;
                    if (value != ingredientDetailActivity.multiplier) {
                        ingredientDetailActivity.multiplier = value;
                        ingredientDetailActivity.fetchIngredientDetail();
                    }
                } else {
                    // The index maps back to the unit list because mode 0 filled the picker in
                    // list order.
                    String selectedUnit = (String) ingredientDetailActivity.ingredient.getPossibleUnits().get(ingredientDetailActivity.unitPicker.getValue());
                    if (!selectedUnit.equals(ingredientDetailActivity.unit)) {
                        ingredientDetailActivity.unit = selectedUnit;
                        // A new unit restarts the amount at multiplier 1, with a base of 100 for
                        // grams and 1 for every other unit, so picking "g" means 100 g.
                        ingredientDetailActivity.multiplier = 1.0d;
                        if (selectedUnit.equals("g")) {
                            ingredientDetailActivity.baseAmountValue = 100.0d;
                        } else {
                            ingredientDetailActivity.baseAmountValue = 1.0d;
                        }
                        ingredientDetailActivity.fetchIngredientDetail();
                    }
                }
                // The overlay closes after a confirm whether or not anything changed.
                ingredientDetailActivity.changeMultiplierLayout.setVisibility(View.INVISIBLE);
                return;
            default:
                // Show the multiplier pickers preset to the current amount
                double amountMultiplier = ingredientDetailActivity.ingredient.getAmountMultiplier();
                // Going through String.valueOf keeps the decimal as written: 2.3 splits into 2 and
                // exactly 0.3, where plain double subtraction would give 0.2999999999999998, which
                // indexOf would not find among the fraction values.
                BigDecimal bigDecimal = new BigDecimal(String.valueOf(amountMultiplier));
                int intValue = bigDecimal.intValue();
                double doubleValue = bigDecimal.subtract(new BigDecimal(intValue)).doubleValue();
                Arrays.asList(ingredientDetailActivity.quantityValues).indexOf(Integer.toString(intValue));
                // indexOf matches the whole part as text, so quantityValues must hold "2" for an
                // amount of 2.5 to preset the picker.
                ingredientDetailActivity.quantityPicker.setValue(Arrays.asList(ingredientDetailActivity.quantityValues).indexOf(Integer.toString(intValue)));
                // The boxed fraction is compared with equals, so 0.5 matches only an entry exactly
                // equal to 0.5.
                ingredientDetailActivity.fractionPicker.setValue(Arrays.asList(ingredientDetailActivity.fractionValues).indexOf(Double.valueOf(doubleValue)));
                ingredientDetailActivity.changeMultiplierLayout.setVisibility(View.VISIBLE);
                ingredientDetailActivity.unitPickerLayout.setVisibility(View.INVISIBLE);
                ingredientDetailActivity.multiplierPickerLayout.setVisibility(View.VISIBLE);
                return;
        }
    }
}
