/*
 * Handles dialog button and list clicks for the workout builder, with the behaviour chosen by the
 * mode given at construction. Several modes only dismiss the dialog. Mode 2 saves the workout file
 * and mode 3 opens the naming dialog. Mode 4 maps a picked list item to a workout type and opens
 * the exercise list, and mode 7 does the same for the stretching choice. Mode 9 and every mode
 * above 10 clear the selected exercises, apply that empty selection and pop the fragment back
 * stack.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;


import java.util.Objects;

import java.util.ArrayList;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WorkoutBuilder builder;

    public DialogChoiceListener(WorkoutBuilder builder, int id) {
        this.mode = id;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (mode) {
            case 0:
                dialog.cancel();
                return;
            case 1:
                break;
            case 2:
                WorkoutBuilder.saveWorkoutFile(builder, "", true);
                dialog.cancel();
                break;
            case 3: {
                int flag = WorkoutBuilder.DEFAULT_STATE;
                builder.showNameDialog();
                dialog.cancel();
                return;
            }
            case 4:
                // In mode 4, id is the index of the tapped list item: 0, 1 and 2 become workout
                // types 0, 1 and 2, and 3 opens a second dialog for the stretching kind.
                switch (id) {
                    case 0:
                        builder.workoutType = 0;
                        WorkoutBuilder.openExerciseList(builder);
                        return;
                    case 1:
                        builder.workoutType = 1;
                        WorkoutBuilder.openExerciseList(builder);
                        return;
                    case 2:
                        builder.workoutType = 2;
                        WorkoutBuilder.openExerciseList(builder);
                        return;
                    default: {
                        // Item indexes above 3 are ignored.
                        if (id != 3) {
                            return;
                        }
                        int flag = WorkoutBuilder.DEFAULT_STATE;
                        WorkoutBuilder workoutBuilder = builder;
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(workoutBuilder);
                        dialogBuilder.setTitle("Select Stretching Type");
                        dialogBuilder.setCancelable(true);
                        // The follow-up dialog is handled by a new listener in mode 7, which turns
                        // item 0 into workout type 3 and item 1 into type 4.
                        dialogBuilder.setItems(new String[]{"Warm Up Stretching", "Cool Down Stretching"}, new DialogChoiceListener(workoutBuilder, 7));
                        dialogBuilder.create().show();
                        return;
                    }
                }
            // Every branch of mode 4 returns, so control never falls through into this case.
            case 5:
                dialog.cancel();
                return;
            case 6:
                dialog.cancel();
                return;
            case 7:
                if (id != 0) {
                    if (id != 1 ) {
                        return;
                    }
                    builder.workoutType = 4;
                    WorkoutBuilder.openExerciseList(builder);
                    return;
                }
                builder.workoutType = 3;
                WorkoutBuilder.openExerciseList(builder);
                return;
            case 8:
                dialog.cancel();
                return;
            case 9: {
                // A fresh empty list replaces selectedExercises before applySelection runs, so the
                // selection applied is empty.
                ArrayList<String> positions = new ArrayList();
                builder.selectedExercises = positions;
                builder.applySelection();
                builder.getSupportFragmentManager().popBackStack();
                return;
            }
            case 10:
                dialog.cancel();
                return;
            // Any mode not listed, such as 11, acts like mode 9.
            default: {
                ArrayList<String> positions = new ArrayList();
                builder.selectedExercises = positions;
                builder.applySelection();
                builder.getSupportFragmentManager().popBackStack();
                return;
            }
        }
    }
}
