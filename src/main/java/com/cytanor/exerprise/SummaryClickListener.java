package com.cytanor.exerprise;

import android.view.View;

/**
 * kind 0 hides the reorder panel, kind 1 may show it, and other kinds do nothing.
 */
public final class SummaryClickListener implements View.OnClickListener {
    public final int kind;
    public final SummaryHolder owner;

    public SummaryClickListener(SummaryHolder summaryHolder, int i) {
        this.kind = i;
        this.owner = summaryHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SummaryHolder summaryHolder = this.owner;
        switch (i) {
            case 0:
                summaryHolder.reorderLayout.setVisibility(4);
                return;
            case 1:
                WorkoutSummary workoutSummary = summaryHolder.summary;
                // The panel shows only in edit mode, with muscle headers on and at least one
                // muscle group.
                if (!workoutSummary.editModeEnabled || !workoutSummary.showMuscleHeaders || workoutSummary.muscleGroups.isEmpty()) {
                    return;
                }
                summaryHolder.reorderLayout.setVisibility(0);
                return;
            default:
                return;
        }
    }
}
