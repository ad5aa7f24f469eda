/*
 * Click handler for SummaryAdapter where kind selects the action: 0 hides the reorder layout, 1
 * may show it, and any other kind does nothing.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class SummaryClickListener implements View.OnClickListener {
    public final int kind;
    public final SummaryAdapter owner;

    public SummaryClickListener(SummaryAdapter summaryAdapter, int i) {
        this.kind = i;
        this.owner = summaryAdapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SummaryAdapter summaryAdapter = this.owner;
        switch (i) {
            case 0:
                summaryAdapter.reorderLayout.setVisibility(View.INVISIBLE);
                return;
            case 1:
                WorkoutSummary workoutSummary = summaryAdapter.summary;
                // The reorder layout opens only if the WorkoutSummary is in edit mode, shows
                // muscle headers and has at least one muscle group.
                if (!workoutSummary.editModeEnabled || !workoutSummary.showMuscleHeaders || workoutSummary.muscleGroups.isEmpty()) {
                    return;
                }
                summaryAdapter.reorderLayout.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
