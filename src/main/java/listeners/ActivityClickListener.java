/*
 * Drives the product screen's amount editor through the fields of the ProductsDetailActivity it
 * holds. Modes 1 and 2 show the shared changeMultiplierLayout with just one of the two picker
 * layouts visible. Mode 0 tells which one was open from unitPickerLayout's visibility, applies
 * that picker and hides the editor. So mode 0 relies on mode 1 or 2 having set the pickers up
 * first.
 */
package listeners;

import android.view.View;

import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The product screen's amount editor. Mode 0 applies the picked multiplier (or unit) and closes
 * the editor, 1 opens the multiplier pickers at the current multiplier, 2 opens the unit picker.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final ProductsDetailActivity activity;
    public final int mode;

    public ActivityClickListener(ProductsDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ProductsDetailActivity activity = this.activity;
        ArrayList<String> units = activity.productDetail.getPossibleUnits();
        switch (mode) {
            case 0:
                if (activity.unitPickerLayout.getVisibility() == View.VISIBLE) {
                    // With no units, mode 2 gave the picker no values, so nothing is applied and
                    // the editor only closes.
                    if (units.size() > 0) {
                        // The picker's value is an index into units, kept within 0 to size - 1 by
                        // the range mode 2 set.
                        activity.productDetail.setUnit(units.get(activity.unitPicker.getValue()));
                        activity.unitText.setText(activity.productDetail.getUnit());
                    }
                } else {
                    // Whole part from the quantity label plus the fraction, e.g. "2" and 0.5 give 2.5.
                    activity.amountMultiplier = Double.parseDouble(activity.quantityLabels[activity.quantityPicker.getValue()])
                            + activity.fractionValues[activity.fractionPicker.getValue()];
                    // Only this path refreshes the nutrition figures; a unit change only updates
                    // unitText.
                    activity.updateNutritionDisplay();
                }
                activity.changeMultiplierLayout.setVisibility(View.INVISIBLE);
                return;
            case 1:
                // Built from the decimal string, 2.5 stays exact: intValue gives 2 and the
                // subtraction gives 0.5.
                BigDecimal multiplier = new BigDecimal(String.valueOf(activity.amountMultiplier));
                int whole = multiplier.intValue();
                activity.quantityPicker.setValue(whole);
                // The fraction is matched by exact equality, so amountMultiplier must be a whole
                // number plus one of fractionValues, which is how mode 0 stores it.
                activity.fractionPicker.setValue(Arrays.asList(activity.fractionValues).indexOf(multiplier.subtract(new BigDecimal(whole)).doubleValue()));
                activity.changeMultiplierLayout.setVisibility(View.VISIBLE);
                activity.unitPickerLayout.setVisibility(View.INVISIBLE);
                activity.multiplierPickerLayout.setVisibility(View.VISIBLE);
                return;
            default:
                if (units.size() > 0) {
                    // The range matches the number of units, so the picker shows one entry per
                    // unit and its value indexes units in mode 0.
                    activity.unitPicker.setMinValue(0);
                    activity.unitPicker.setMaxValue(units.size() - 1);
                    activity.unitPicker.setDisplayedValues(units.toArray(new String[0]));
                }
                activity.changeMultiplierLayout.setVisibility(View.VISIBLE);
                activity.unitPickerLayout.setVisibility(View.VISIBLE);
                activity.multiplierPickerLayout.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
