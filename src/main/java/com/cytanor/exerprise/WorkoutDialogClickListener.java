/*
 * Handles clicks from two kinds of workout dialogs, chosen by mode. In mode 0, mObject is a
 * WorkoutBuilder: choice 0 sets rounds mode and opens the reps picker, choice 1 sets time mode and
 * opens the time picker, and other choices do nothing. In any other mode, mObject is a
 * SetsRepsEditor, and the click removes exercise mInt2 from group mInt1 in the builder's workout
 * JSON. Depending on the group's type, it may remove the whole group instead. Both paths record
 * mInt1 and mInt2 as the builder's current group and exercise indices, or use them as removal
 * targets.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;

import org.json.JSONException;

public final class WorkoutDialogClickListener implements DialogInterface.OnClickListener {

    public final Object mObject;
    public final int    mInt1;
    public final int    mInt2;
    public final int    mode;

    public WorkoutDialogClickListener(int mfx, Object tfx, int dfx, int bk) {
        this.mode   = bk;
        this.mObject = tfx;
        this.mInt1   = mfx;
        this.mInt2   = dfx;
    }

    @Override public final void onClick(final DialogInterface dialogInterface, final int which) {

        switch (mode) {
            default: {
                WorkoutBuilder builder = ((SetsRepsEditor) mObject).builder;
                // Saves the undo state before any change, so the removal can be reverted; it runs
                // even when the group type leads to no removal.
                builder.pushUndoState();

                try {

                    // The group's "tp" decides the minimum size. Type 2 groups keep an exercise
                    // only while they hold more than two, e.g. removing from a two-exercise type 2
                    // group deletes the whole group.
                    switch (builder.workoutJson.getJSONArray("w").getJSONObject(mInt1).getInt("tp")) {
                        default: {
                            break;
                        }
                        case 2: {
                            if (builder.workoutJson.getJSONArray("w").getJSONObject(mInt1).getJSONArray("e").length() > 2) {
                                builder.removeExercise(mInt1, mInt2);
                                break;
                            } else {
                                builder.removeGroup(mInt1);
                                break;
                            }
                        }
                        case 8:
                        case 7:
                        case 1: {
                            // Types 1, 7 and 8 drop the whole group when their last exercise is
                            // removed, and otherwise remove just that exercise.
                            if (builder.workoutJson.getJSONArray("w").getJSONObject(mInt1).getJSONArray("e").length() > 1) {
                                builder.removeExercise(mInt1, mInt2);
                                break;
                            } else {
                                builder.removeGroup(mInt1);
                                break;
                            }
                        }
                        case 5:
                        case 4: {
                            // Types 4 and 5 always remove the whole group; other types remove
                            // nothing.
                            builder.removeGroup(mInt1);
                            break;
                        }
                    }

                    builder.refreshSummary();

                } catch (JSONException e) {
                    // If the JSON lookup fails, refreshSummary is skipped, though the undo state
                    // has already been pushed.
                    e.printStackTrace();
                }

                break;
            }
            case 0: {
                if (which != 0) {
                    if (which == 1) {
                        WorkoutBuilder builder = ((WorkoutBuilder) mObject);
                        builder.inputMode = builder.modeTimeCircuit;
                        builder.currentGroupIndex = mInt1;
                        builder.currentExerciseIndex = mInt2;
                        builder.showTimePicker();
                    }
                }
                else {
                    WorkoutBuilder builder = ((WorkoutBuilder) mObject);
                    builder.inputMode = builder.modeRoundsCircuit;
                    builder.currentGroupIndex = mInt1;
                    builder.currentExerciseIndex = mInt2;
                    builder.showRepsPicker();
                }
            }
        }
    }
}
