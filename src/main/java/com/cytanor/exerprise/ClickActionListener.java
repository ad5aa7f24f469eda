/*
 * Handles a click on a row from WorkoutSummaryAdapter2, using values captured when the listener
 * was built. Actions 0 and 1 read the row's minutes from the plan JSON and turn them into a cycle
 * count stored on the WorkoutSummary. They then open the cardio chooser. Every other action passes
 * the captured position and two indexes to WorkoutSummaryAdapter2.swapExercise.
 */
package com.cytanor.exerprise;

import android.view.View;

import org.json.JSONException;

public final class ClickActionListener implements View.OnClickListener {

    public final WorkoutSummaryAdapter2 owner;
    public final int position;
    public final int oldRestIndex;
    public final int oldExerciseIndex;
    public final int action;

    public ClickActionListener(WorkoutSummaryAdapter2 owner, int position, int oldRestIndex, int oldExerciseIndex, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
        this.oldRestIndex = oldRestIndex;
        this.oldExerciseIndex = oldExerciseIndex;
    }

    @Override
    public final void onClick(View view) {
        WorkoutSummaryAdapter2 owner;
        int action;
        int position;
        int oldRestIndex;
        int oldExerciseIndex;
        // Starts at 0 so that a missing or malformed "t" still leaves a defined value after the
        // catch.
        int minutes = 0;

        owner = this.owner;
        action = this.action;
        position = this.position;
        oldRestIndex = this.oldRestIndex;
        oldExerciseIndex = this.oldExerciseIndex;
        switch (action) {
            case 0: {
                try {
                    // Reads the integer "t" from the entry at this position in the plan's "w"
                    // array. A JSONException is only logged.
                    minutes = owner.plan.getJSONArray("w").getJSONObject(position).getInt("t");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // total seconds divided by the length of one rest + exercise cycle
                WorkoutSummary summary = owner.workoutSummary;
                // Integer division drops the remainder. With t = 10, rest 15 and exercise 45, 600
                // / 60 gives 10; with 15 and 55, 600 / 70 gives 8. If the read failed, minutes is
                // 0 and the result is 0.
                summary.lastSummaryIndex = minutes * 60 / (oldRestIndex + oldExerciseIndex);
                // The count is stored on the same WorkoutSummary before showCardioChooser runs.
                summary.showCardioChooser();
                break;
            }
            case 1: {
                try {
                    minutes = owner.plan.getJSONArray("w").getJSONObject(position).getInt("t");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WorkoutSummary summary = owner.workoutSummary;
                summary.lastSummaryIndex = minutes * 60 / (oldRestIndex + oldExerciseIndex);
                summary.showCardioChooser();
                break;
            }
            // Actions 2 and above all call swapExercise with identical arguments. The action value
            // therefore only chooses between the two paths.
            case 2:
                WorkoutSummaryAdapter2.swapExercise(owner, position, oldRestIndex, oldExerciseIndex);
                break;
            case 3:
                WorkoutSummaryAdapter2.swapExercise(owner, position, oldRestIndex, oldExerciseIndex);
                break;
            case 4:
                WorkoutSummaryAdapter2.swapExercise(owner, position, oldRestIndex, oldExerciseIndex);
                break;
            case 5:
                WorkoutSummaryAdapter2.swapExercise(owner, position, oldRestIndex, oldExerciseIndex);
                break;
            default:
                WorkoutSummaryAdapter2.swapExercise(owner, position, oldRestIndex, oldExerciseIndex);
        }

    }
}
