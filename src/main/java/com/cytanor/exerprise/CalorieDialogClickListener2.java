/*
 * Handles a button press on a dialog shown from the calorie counter, with action picking the
 * response: 0 and 3 cancel the dialog, 1 and 5 open the goal-calories dialog, and 2 and 4 do
 * nothing. Any other action sets the calorie prompt flag to true in the default shared preferences
 * and then goes back.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class CalorieDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final CalorieCounter counter;

    public CalorieDialogClickListener2(CalorieCounter counter, int action) {
        this.action = action;
        this.counter = counter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0 : {
                dialog.cancel();
                break;
            }
            case 1 : {
                CalorieCounter.showGoalCaloriesDialog(counter);
                break;
            }
            case 2 : {
                break;
            }
            case 3 : {
                dialog.cancel();
                break;
            }
            case 4 : {
                break;
            }
            case 5 : {
                CalorieCounter.showGoalCaloriesDialog(counter);
                break;
            }
            default : {
                // counter serves as the Context here. apply writes in the background, so
                // onBackPressed below doesn't wait for the disk.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(counter).edit();
                editor.putBoolean(Constants.CALORIE_PROMPT_KEY, true).apply();
                counter.onBackPressed();
                break;
            }
        }
    }
}
