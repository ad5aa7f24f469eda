/*
 * Handles the calorie screen's button taps, and the mode given at construction chooses the action.
 * One mode turns the quantity and fraction pickers into a new amount for the selected meal item,
 * stores it and refreshes the totals. Another checks that the three macro pickers add up to 100
 * before it applies and saves the ratio. Four modes set a meal name and open the meal screen, and
 * any other mode only closes the bottom sheet. All state read and written lives on the
 * CalorieCounter passed in.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;


public final class CalorieCounterClickListener implements View.OnClickListener {
    // selects which button action this listener performs
    public final int mode;
    public final CalorieCounter counter;

    /**
     * The int is stored as mode and picks the onClick branch: 0 sets the quantity, 1 sets the
     * macros, 2 to 5 pick a meal name, and anything else dismisses.
     */
    public CalorieCounterClickListener(CalorieCounter calorieCounter, int i) {
        this.mode = i;
        this.counter = calorieCounter;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<KeyedValue> kv;
        int i = this.mode;
        CalorieCounter calorieCounter = this.counter;
        switch (i) {
            case 0:
                calorieCounter.quantityPicker.getValue();
                calorieCounter.fractionPicker.getValue();
                String beforeDecimal = calorieCounter.quantityLabels[calorieCounter.quantityPicker.getValue()];
                double d = Double.parseDouble(beforeDecimal);
                Double afterDecimal = calorieCounter.fractionValues[calorieCounter.fractionPicker.getValue()];
                // The amount is the whole-number label parsed as a double plus the chosen fraction
                // value; for example, label "2" with fraction 0.5 gives 2.5.
                double wholePart = Double.parseDouble(calorieCounter.quantityLabels[calorieCounter.quantityPicker.getValue()]);
                double newQuantity = calorieCounter.fractionValues[calorieCounter.fractionPicker.getValue()] + wholePart;
                // The same item is held both in the grouped list and in the flat list at
                // selectedPosition, so both are changed before the groups are saved for
                // currentDate and the rows and totals are refreshed.
                kv = (ArrayList<KeyedValue>) calorieCounter.mealAdapter.groups.get(calorieCounter.selectedSection);
                kv.get(calorieCounter.selectedItem).value = newQuantity;
                ((KeyedValue) calorieCounter.mealAdapter.flatItems.get(calorieCounter.selectedPosition)).value = newQuantity;
                CalorieDatabase.getInstance(calorieCounter).saveSectionsAndMeals(calorieCounter.currentDate, calorieCounter.mealAdapter.groupNames, calorieCounter.mealAdapter.groups);
                calorieCounter.mealAdapter.rebuildRows();
                calorieCounter.updateTotals();
                calorieCounter.changeQuantityLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                org.threeten.bp.format.DateTimeFormatter dateFormat = CalorieCounter.DATE_FORMAT;
                // The percentages from the three pickers must total exactly 100: 40, 30 and 30
                // passes, while 50, 30 and 30 gives 110 and only shows the alert, leaving the
                // picker layout visible.
                int percent = calorieCounter.carbPicker.getValue() + calorieCounter.proteinPicker.getValue()
                        + calorieCounter.fatPicker.getValue();
                if ((100 != percent)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(calorieCounter);
                    builder.setTitle("Oops!");
                    builder.setMessage("Macronutrients must add up to 100%");
                    builder.setPositiveButton("OK", new CalorieDialogClickListener2(calorieCounter, 2));
                    builder.show();
                } else {
                    calorieCounter.updateMacroPercentages();
                    calorieCounter.macrosPickerPopUpsLayout.setVisibility(View.INVISIBLE);
                    calorieCounter.updateGoalTexts();
                    if ((100 == (calorieCounter.carbPicker.getValue() + calorieCounter.proteinPicker.getValue() + calorieCounter.fatPicker.getValue()))) {
                        // The ratio is saved as carb/protein/fat text, such as "40/30/30"; apply()
                        // writes the preference in the background without blocking the tap.
                        String ratio = calorieCounter.carbPicker.getValue() + "/" + calorieCounter.proteinPicker.getValue() + "/" + calorieCounter.fatPicker.getValue();
                        PreferenceManager.getDefaultSharedPreferences(calorieCounter).edit().putString(AppConstants.MACRO_RATIO_KEY, ratio).apply();
                        long unixTime = System.currentTimeMillis() / 1000L;
                    }
                }
                break;
            case 2:
                // Each meal mode stores its section name in mealDefaultDate before calling
                // openMealFragment, then closes the bottom sheet; only the stored string differs
                // between modes 2 to 5.
                calorieCounter.mealDefaultDate = "Breakfast";
                calorieCounter.openMealFragment();
                calorieCounter.bottomSheetDialog.dismiss();
                break;
            case 3:
                calorieCounter.mealDefaultDate = "Lunch";
                calorieCounter.openMealFragment();
                calorieCounter.bottomSheetDialog.dismiss();
                break;
            case 4:
                calorieCounter.mealDefaultDate = "Dinner";
                calorieCounter.openMealFragment();
                calorieCounter.bottomSheetDialog.dismiss();
                break;
            case 5:
                calorieCounter.mealDefaultDate = "Snack";
                calorieCounter.openMealFragment();
                calorieCounter.bottomSheetDialog.dismiss();
                break;
            // Any mode outside 0 to 5 just closes the bottom sheet.
            default:
                calorieCounter.bottomSheetDialog.dismiss();
        }
    }
}
