package listeners;

import android.view.View;

import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * The menu item screen's multiplier: mode 0 opens the pickers at the current multiplier, mode 1
 * keeps the picked multiplier in amountMult, shows it with the calories and macros it gives and
 * closes the pickers.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final APIRestaurantDetailActivity activity;
    public final int mode;

    public ViewClickListener(APIRestaurantDetailActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        APIRestaurantDetailActivity activity = this.activity;
        if (mode == 0) {
            BigDecimal multiplier = new BigDecimal(String.valueOf(activity.amountMult));
            int whole = multiplier.intValue();
            activity.quantityPicker.setValue(whole);
            activity.fractionPicker.setValue(Arrays.asList(activity.fractionDoubles).indexOf(multiplier.subtract(new BigDecimal(whole)).doubleValue()));
            activity.changeMultiplierLayout.setVisibility(View.VISIBLE);
            activity.multiplierPickerLayout.setVisibility(View.VISIBLE);
        } else {
            activity.amountMult = Double.parseDouble(activity.quantityNumbers[activity.quantityPicker.getValue()])
                    + activity.fractionDoubles[activity.fractionPicker.getValue()];
            activity.amountMultiplier.setText("x" + activity.formatAmount(activity.amountMult));
            // The values kept unscaled in onCreate show for the picked multiplier.
            activity.calories.setText(activity.twoDecimalFormat.format(activity.numCalories * activity.amountMult));
            activity.proteinGrams.setText(activity.twoDecimalFormat.format(activity.protein * activity.amountMult) + activity.getNutrientUnit("Protein"));
            activity.fatGrams.setText(activity.twoDecimalFormat.format(activity.fat * activity.amountMult) + activity.getNutrientUnit("Fat"));
            activity.carbGrams.setText(activity.twoDecimalFormat.format(activity.carb * activity.amountMult) + activity.getNutrientUnit("Carbohydrates"));
            activity.changeMultiplierLayout.setVisibility(View.INVISIBLE);
        }
    }
}
