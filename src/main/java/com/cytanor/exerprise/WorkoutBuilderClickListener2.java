/*
 * Routes a tap on a summary row to an editor, but only while the host's builder has reorderMode
 * set; otherwise every click does nothing. For most actions it copies the row's position and value
 * into the builder's currentExerciseIndex and currentGroupIndex, sets inputMode to one of the
 * builder's mode fields, and then opens either the time picker or the reps picker. Action 4 opens
 * a three-item dialog instead and leaves inputMode untouched. Several actions share the same
 * behaviour: 5 and 8, 6 and 9, 7 and 11, and 10 with default.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

public final class WorkoutBuilderClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 11 have their own cases, and anything else,
     * including negative numbers, takes the default branch.
     */
    public final int action;
    /**
     * Only its builder field is read, each time a click arrives.
     */
    public final SetsRepsEditor host;
    /**
     * Copied into the builder's currentExerciseIndex, or passed to the dialog listener for action
     * 4.
     */
    public final int position;
    /**
     * Copied into the builder's currentGroupIndex, or passed to the dialog listener for action 4.
     */
    public final int value;

    /**
     * The parameter order (host, position, value, action) differs from the field order, so check
     * call sites when adding arguments.
     */
    public WorkoutBuilderClickListener2(SetsRepsEditor workoutSummaryAdapter, int position, int value, int action) {
        this.action = action;
        this.host = workoutSummaryAdapter;
        this.position = position;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // The final fields are copied to locals once, and every branch reads only these copies.
        int action = this.action;
        int value = this.value;
        int position = this.position;
        SetsRepsEditor workoutSummaryAdapter = this.host;
        // Each branch reads host.builder at click time and checks reorderMode then, so a listener
        // made earlier follows the mode's current state.
        switch (action) {
            case 0: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    // The mode is written first and both indices next, and only then is the picker
                    // opened. Every branch keeps this order.
                    workoutBuilder.inputMode = workoutBuilder.modeRestCircuit;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showTimePicker();
                    return;
                }
                return;
            }
            case 1: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    // Cases 1 and 2 open the same reps picker. Only the mode written here
                    // (modeSetsCircuit here, modeRepsCircuit in case 2) tells them apart.
                    workoutBuilder.inputMode = workoutBuilder.modeSetsCircuit;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showRepsPicker();
                    return;
                }
                return;
            }
            case 2: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    workoutBuilder.inputMode = workoutBuilder.modeRepsCircuit;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showRepsPicker();
                    return;
                }
                return;
            }
            case 3: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    workoutBuilder.inputMode = workoutBuilder.modeTimeAlternate;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showTimePicker();
                    return;
                }
                return;
            }
            case 4: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    // The builder is passed as the dialog's context, so WorkoutBuilder must be
                    // usable as an Android Context.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(workoutBuilder);
                    dialogBuilder.setTitle("Edit Circuit");
                    // With cancelable set, the dialog can be dismissed without picking an item,
                    // and then no listener callback runs.
                    dialogBuilder.setCancelable(true);
                    // The list has three entries, so index 0 is Edit Rounds, 1 is Edit Rest Time
                    // and 2 is Cancel. Keep this order in step with however
                    // WorkoutDialogClickListener handles the chosen index. Position and value go
                    // to that listener unchanged, with the same 0 as its last argument.
                    dialogBuilder.setItems(new String[]{"Edit Rounds", "Edit Rest Time", "Cancel"}, new WorkoutDialogClickListener(position, workoutBuilder, value, 0));
                    dialogBuilder.create().show();
                    return;
                }
                return;
            }
            case 5: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    workoutBuilder.inputMode = workoutBuilder.modeTimeSuperset;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showTimePicker();
                    return;
                }
                return;
            }
            case 6: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    workoutBuilder.inputMode = workoutBuilder.modeRepsSingle;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showRepsPicker();
                    return;
                }
                return;
            }
            case 7: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    workoutBuilder.inputMode = workoutBuilder.modeTimeCompound;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showTimePicker();
                    return;
                }
                return;
            }
            case 8: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    // Case 8 writes the same mode and opens the same time picker as case 5. A tap
                    // with action 8 and a tap with action 5 on the same position and value leave
                    // the builder in the same state.
                    workoutBuilder.inputMode = workoutBuilder.modeTimeSuperset;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showTimePicker();
                    return;
                }
                return;
            }
            case 9: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    // Case 9 behaves the same as case 6: modeRepsSingle followed by the reps
                    // picker.
                    workoutBuilder.inputMode = workoutBuilder.modeRepsSingle;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showRepsPicker();
                    return;
                }
                return;
            }
            case 10: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    workoutBuilder.inputMode = workoutBuilder.modeRepsCompound;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showRepsPicker();
                    return;
                }
                return;
            }
            case 11: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    // Case 11 behaves the same as case 7: modeTimeCompound followed by the time
                    // picker.
                    workoutBuilder.inputMode = workoutBuilder.modeTimeCompound;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showTimePicker();
                    return;
                }
                return;
            }
            default: {
                WorkoutBuilder workoutBuilder = workoutSummaryAdapter.builder;
                if (workoutBuilder.reorderMode) {
                    // Any unlisted action behaves like case 10. For example, action 12 with
                    // position 3 and value 1 sets modeRepsCompound, sets the exercise index to 3
                    // and the group index to 1, then opens the reps picker.
                    workoutBuilder.inputMode = workoutBuilder.modeRepsCompound;
                    workoutBuilder.currentExerciseIndex = position;
                    workoutBuilder.currentGroupIndex = value;
                    workoutBuilder.showRepsPicker();
                    return;
                }
                return;
            }
        }
    }
}
