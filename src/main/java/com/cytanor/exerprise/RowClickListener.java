/*
 * Dispatches a click on a SummaryAdapter row by its action code. Codes 0 and 3 replace the
 * exercise with its alternate, codes 1 and 2 open the stretch round picker for the row, and any
 * other code treats the clicked view as the row's checkbox.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.CheckBox;

public final class RowClickListener implements View.OnClickListener {
    public final int action;
    public final SummaryAdapter adapter;
    public final int rowIndex;

    public RowClickListener(SummaryAdapter adapter, int rowIndex, int action) {
        this.action = action;
        this.adapter = adapter;
        this.rowIndex = rowIndex;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int rowIndex = this.rowIndex;
        SummaryAdapter adapter = this.adapter;
        switch (action) {
            case 0: {
                adapter.replaceWithAlternate(rowIndex, false);
                break;
            }
            case 1: 
            case 2: {
                adapter.summary.showStretchRoundPicker(rowIndex);
                break;
            }
            case 3: {
                adapter.replaceWithAlternate(rowIndex, false);
                break;
            }
            default: {
                // Called before the exercise's checked state changes, so it runs on the state from
                // before this click.
                adapter.saveHistory();
                CheckBox checkBox = (CheckBox)view;
                // A CheckBox has already toggled by the time its click listener runs, so isChecked
                // gives the new state, which is stored as 1 or 0.
                if (checkBox.isChecked()) {
                    ((SummaryExercise)adapter.exercises.get(rowIndex)).setCheckedState(1);
                } else {
                    ((SummaryExercise)adapter.exercises.get(rowIndex)).setCheckedState(0);
                }
                adapter.updateSupersetState();
            }
        }
    }
}
