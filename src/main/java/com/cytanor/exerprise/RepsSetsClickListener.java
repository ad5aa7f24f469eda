/*
 * Opens the reps or sets picker for one set of one exercise on a WorkoutSummary screen, but only
 * while edit mode is on. The group and child indices, fixed when the listener is built, select the
 * exercise and the set inside setsRepsLists. They are stored on the summary as pickerGroupIndex
 * and pickerSetIndex before the picker layout is shown. Kind 0 edits reps, and any other kind
 * edits sets.
 */
package com.cytanor.exerprise;

import android.view.View;

import java.util.ArrayList;

public final class RepsSetsClickListener implements View.OnClickListener {
    public final int actionKind;
    public final SummaryAdapter adapter;
    public final int group;
    public final int child;

    public RepsSetsClickListener(SummaryAdapter summaryAdapter, int group, int child, int actionKind) {
        this.actionKind = actionKind;
        this.adapter = summaryAdapter;
        this.group = group;
        this.child = child;
    }

    @Override
    public final void onClick(View v) {
        WorkoutSummary workoutSummary = null;
        SummaryExerciseSetsReps exerciseSetsReps;
        switch (this.actionKind) {
            case 0:
                workoutSummary = this.adapter.summary;
                // When edit mode is off, the tap does nothing.
                if (workoutSummary.editModeEnabled) {
                    workoutSummary.pickerGroupIndex = group;
                    workoutSummary.pickerSetIndex = child;
                    // group indexes the outer list and child indexes that exercise's sets. An
                    // index out of range throws IndexOutOfBoundsException.
                    exerciseSetsReps = (SummaryExerciseSetsReps) ((ArrayList) workoutSummary.setsRepsLists.get(group)).get(child);
                    // The 1 to 100 range is set before setValue, so the stored reps are fitted
                    // into that range by NumberPicker.
                    workoutSummary.repsPicker.setMinValue(1);
                    workoutSummary.repsPicker.setMaxValue(100);
                    workoutSummary.repsPicker.setValue(exerciseSetsReps.getReps());
                    workoutSummary.changeRepsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                workoutSummary = this.adapter.summary;
                if (workoutSummary.editModeEnabled) {
                    workoutSummary.pickerGroupIndex = group;
                    workoutSummary.pickerSetIndex = child;
                    exerciseSetsReps = (SummaryExerciseSetsReps) ((ArrayList) workoutSummary.setsRepsLists.get(group)).get(child);
                    // Unlike the reps branch, this one sets no range, so the sets picker keeps its
                    // current min and max.
                    workoutSummary.setsPicker.setValue(exerciseSetsReps.getSets());
                    workoutSummary.changeSetsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
