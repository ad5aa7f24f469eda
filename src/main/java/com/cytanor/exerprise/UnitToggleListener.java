/*
 * Reacts to radio-group selections on a MaiA screen, with kind choosing which group is handled.
 * Kind 0 relabels the profile height and weight fields between feet/pounds and
 * centimetres/kilograms. Kind 1 swaps the interval and sets layouts. Kind 2 relabels the body
 * fields, converts the values already typed, then recalculates calories and hides the keyboard.
 * Any other kind recalculates calories when male or female is picked. Each number is read with
 * Double.parseDouble, and unparsable text counts as 0, which skips that conversion.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.RadioGroup;

import java.text.NumberFormat;

import util.AppUtils;

public final class UnitToggleListener implements RadioGroup.OnCheckedChangeListener {
  public final int kind;
  public final MaiA screen;

  public UnitToggleListener(MaiA screen, int kind) {
    this.kind = kind;
    this.screen = screen;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    double weightVal;
    double d,d2;
    double d3;
    int kind = this.kind;
    MaiA screen = this.screen;
    switch (kind) {
      case 0:
        // Only the labels and the feet/inch row change here; numbers already entered stay as they
        // are, unlike kind 2.
        switch (checkedId) {
          case R.id.btnProfileUnit:
            screen.profileHeightText.setText("HEIGHT (FT)");
            screen.profileHeightFeetInchLayout.setVisibility(View.VISIBLE);
            screen.profileWeightText.setText("WEIGHT (LBS)");
            return;
          case R.id.btnProfileUnitMetric:
            screen.profileHeightText.setText("HEIGHT (CM)");
            screen.profileHeightFeetInchLayout.setVisibility(View.INVISIBLE);
            screen.profileWeightText.setText("WEIGHT (KG)");
            return;
          default:
            return;
        }
      case 1:
        // Only btnIntervals and btnSets switch the layout; any other id returns with no change.
        if (checkedId != R.id.btnIntervals) {
          if (checkedId == R.id.btnSets) {
            screen.intervalsLayout.setVisibility(View.INVISIBLE);
            screen.setsLayout.setVisibility(View.VISIBLE);
            screen.caloricMaintenanceLayout.setVisibility(View.VISIBLE);
            screen.totalTimeLayout.setVisibility(View.INVISIBLE);
            // Only the sets selection refreshes workout types; choosing intervals does not call
            // updateWorkoutTypes.
            screen.updateWorkoutTypes();
            return;
          }
          return;
        }
        screen.intervalsLayout.setVisibility(View.VISIBLE);
        screen.setsLayout.setVisibility(View.INVISIBLE);
        screen.totalTimeLayout.setVisibility(View.VISIBLE);
        screen.caloricMaintenanceLayout.setVisibility(View.INVISIBLE);
        return;
      case 2:
        // Checking btnUnitUS converts the metric fields to US units, checking btnIUnitMetric
        // converts them back, and any other id does nothing.
        if (checkedId != R.id.btnIUnitMetric) {
          if (checkedId == R.id.btnUnitUS) {
            screen.heightLabel.setText("HEIGHT (FT)");
            screen.heightFeetInchLayout.setVisibility(View.VISIBLE);
            screen.weightLabel.setText("WEIGHT (LBS)");
            String heightCmValueStr = screen.heightCmEdit.getText().toString();
            try {
              d2 = Double.parseDouble(heightCmValueStr);
            } catch (NumberFormatException e) {
              e.printStackTrace();
              // Empty or non-numeric centimetres become 0, which the positive check below treats
              // as nothing to convert, so the feet and inch fields are left as they were.
              d2 = 0.0d;
            }
            NumberFormat decimalFormat = screen.decimalFormat;
            if (d2 > 0.0d) {
              // Whole feet come from truncation and the remaining centimetres are rounded to
              // inches. For example, 180 cm gives 180 / 30.48 = 5.9 so 5 ft, then (180 - 152.4) /
              // 2.54 = 10.87, which rounds to 11 in. The rounding can reach 12, e.g. 182.8 cm
              // gives 5 ft 12 in.
              int i2 = (int) (d2 / 30.48d);
              screen.heightFtEdit.setText(String.valueOf(i2));
              screen.heightInEdit.setText(decimalFormat.format((long) ((int) Math.round((d2 - (((double) i2) * 30.48d)) / 2.54d))));
            }
            try {
              weightVal = Double.parseDouble(screen.weightEdit.getText().toString());
            } catch (NumberFormatException e) {
              e.printStackTrace();
              weightVal = 0.0d;
            }
            if (weightVal > 0.0d) {
              // Kilograms to pounds at 2.205, e.g. 80 kg gives 176.4 before AppUtils.roundValue.
              screen.weightEdit.setText(decimalFormat.format(AppUtils.roundValue(Double.valueOf(Double.valueOf(weightVal).doubleValue() * 2.205d))));
            }
            // Calories are recalculated and the keyboard hidden even when neither field held a
            // positive number.
            screen.recalculateCalories();
            screen.hideKeyboard();
            return;
          }
          return;
        }
        screen.heightLabel.setText("HEIGHT (CM)");
        screen.heightFeetInchLayout.setVisibility(View.INVISIBLE);
        screen.weightLabel.setText("WEIGHT (KG)");
        String heightFeetValueStr = screen.heightFtEdit.getText().toString();
        try {
          d = Double.parseDouble(heightFeetValueStr);
        } catch (NumberFormatException e) {
          e.printStackTrace();
          // An unparsable feet field becomes 0 and skips the whole height conversion, so a value
          // typed only in the inch field is not converted.
          d = 0.0d;
        }
        NumberFormat decimalFormat = screen.decimalFormat;
        if (d > 0.0d) {
          // Feet and inches are summed in centimetres before rounding, e.g. 5 ft 11 in gives 152.4
          // + 27.94 = 180.34, then AppUtils.roundValue.
          double cm = d * 30.48d;
          String str = screen.heightInEdit.getText().toString();
          try {
            d3 = Double.parseDouble(str);
          } catch (NumberFormatException e) {
            e.printStackTrace();
            d3 = 0.0d;
          }
          double roundedCm = AppUtils.roundValue(Double.valueOf((d3 * 2.54d) + cm));
          decimalFormat.format(roundedCm);
          screen.heightCmEdit.setText(decimalFormat.format(roundedCm));
        }
        try {
          weightVal = Double.parseDouble(screen.weightEdit.getText().toString());
        } catch (NumberFormatException e) {
          e.printStackTrace();
          weightVal = 0.0d;
        }
        if (weightVal > 0.0d) {
          // Pounds to kilograms divides by the same 2.205, e.g. 176.4 lb gives 80.0 before
          // AppUtils.roundValue.
          screen.weightEdit.setText(decimalFormat.format(AppUtils.roundValue(Double.valueOf(Double.valueOf(weightVal).doubleValue() / 2.205d))));
        }
        screen.recalculateCalories();
        screen.hideKeyboard();
        return;
      default:
        // Both sex buttons trigger the same recalculation and keyboard hiding; any other id does
        // nothing.
        if (checkedId != R.id.btnFemale) {
          if (checkedId == R.id.btnMale) {
            int i3 = MaiA.INITIAL_VALUE;
            screen.recalculateCalories();
            screen.hideKeyboard();
            return;
          }
          return;
        }
        int i4 = MaiA.INITIAL_VALUE;
        screen.recalculateCalories();
        screen.hideKeyboard();
        return;
    }
  }
}
