/*
 * Gives the workout summary's dialog buttons their actions through one listener type. The action
 * code fixed at construction picks the branch, and the clicked button is ignored. Branches may
 * just close the dialog, go back, show the subscription screen, save or rework the workout, or
 * strip premium exercises before opening the timer. Codes without a case replace exercises with
 * alternates or rebuild the summary list with muscle headers. Every branch works on the
 * WorkoutSummary's own lists, adapter and indicator.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.tracking.AnalyticsHelper;

import java.util.ArrayList;

public final class SummaryDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Codes 0 to 13 have their own cases; any other value, negative ones included, takes the
     * default branch.
     */
    public final int action;
    public final WorkoutSummary summary;

    public SummaryDialogClickListener(WorkoutSummary workoutSummary, int i) {
        this.action = i;
        this.summary = workoutSummary;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        WorkoutSummary workoutSummary = this.summary;
        switch (action) {
            // Codes 0, 5, 9, 10, 11 and 12 only cancel the dialog.
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                workoutSummary.onBackPressed();
                return;
            case 2:
                workoutSummary.indicatorLayout.setVisibility(View.INVISIBLE);
                AnalyticsHelper.trackEvent(AppConstants.POST_WORKOUT_EVENT);
                workoutSummary.showSubscriptionScreen();
                return;
            case 3:
                workoutSummary.indicatorLayout.setVisibility(View.INVISIBLE);
                ArrayList groups = new ArrayList();
                SummaryAdapter summaryAdapter = workoutSummary.summaryAdapter;
                ArrayList<SummaryExercise> exercises = summaryAdapter.exercises;
                ArrayList<Integer> headerPositions = summaryAdapter.headerPositions;
                int header = 0;
                // Without headers or stretching the whole list is one group, as in the worker's
                // display lists.
                if (!workoutSummary.showMuscleHeaders && !workoutSummary.isStretchingMode()) {
                    groups.add(new ArrayList(exercises));
                }
                // Split the exercises into groups, one group per header
                while (header < headerPositions.size()) {
                    ArrayList group = new ArrayList();
                    // The last header's group runs to the end of the list, and each other group
                    // stops just before the next header. With headers at 0 and 4 and eight
                    // exercises, the groups hold positions 1 to 3 and 5 to 7.
                    if (header == headerPositions.size() - 1) {
                        for (int position = headerPositions.get(header).intValue() + 1; position < exercises.size(); position++) {
                            group.add(exercises.get(position));
                        }
                    } else {
                        for (int position = headerPositions.get(header).intValue() + 1; position < headerPositions.get(header + 1).intValue(); position++) {
                            group.add(exercises.get(position));
                        }
                    }
                    groups.add(group);
                    header++;
                }
                // Group i is matched with display list i, so the groups must come in the same
                // order as summaryDisplayArrayList.
                int groupIndex = 0;
                while (groupIndex < groups.size()) {
                    int exerciseIndex = 0;
                    // The groups list itself is never changed here, so exerciseIndex walks it
                    // while only the display lists shrink.
                    while (exerciseIndex < ((ArrayList) groups.get(groupIndex)).size()) {
                        boolean premium = ((SummaryExercise) ((ArrayList) groups.get(groupIndex)).get(exerciseIndex)).getPremium();
                        if (premium) {
                            // The exercise is found by equality in the display list, and that same
                            // index is removed from the sets and reps list below, so both lists
                            // keep matching positions.
                            int indexOf = ((ArrayList) workoutSummary.summaryDisplayArrayList.get(groupIndex)).indexOf(((ArrayList) groups.get(groupIndex)).get(exerciseIndex));
                            ((ArrayList) workoutSummary.summaryDisplayArrayList.get(groupIndex)).remove(indexOf);
                            if (workoutSummary.setsAndRepsMode) {
                                ((ArrayList) workoutSummary.setsRepsLists.get(groupIndex)).remove(indexOf);
                                ((SummaryExerciseSetsReps) ((ArrayList) workoutSummary.setsRepsListsForSaving.get(groupIndex)).get(exerciseIndex)).getReps();
                            }
                            ((SummaryExercise) ((ArrayList) groups.get(groupIndex)).get(exerciseIndex)).getName();
                        }
                        exerciseIndex++;
                    }
                    groupIndex++;
                }
                WorkoutSummary.openTimerScreen(workoutSummary);
                dialogInterface.cancel();
                return;
            case 4:
                workoutSummary.indicatorLayout.setVisibility(View.INVISIBLE);
                dialogInterface.cancel();
                return;
            case 5:
                dialogInterface.cancel();
                return;
            case 6:
                // Shows the indicator and starts the worker with mode 0; the dialog is cancelled
                // as soon as start returns.
                workoutSummary.indicatorLayout.setVisibility(View.VISIBLE);
                new WorkoutSummaryWorker(workoutSummary, 0).start();
                dialogInterface.cancel();
                return;
            case 7:
                WorkoutSummary.trySaveWorkout(workoutSummary);
                dialogInterface.cancel();
                return;
            // Same path as case 2, except that it logs the close event and leaves the indicator as
            // it is.
            case 8:
                AnalyticsHelper.trackEvent(AppConstants.SUMMARY_CLOSE_EVENT);
                workoutSummary.showSubscriptionScreen();
                return;
            case 9:
                dialogInterface.cancel();
                return;
            case 10:
                dialogInterface.cancel();
                return;
            case 11:
                dialogInterface.cancel();
                return;
            case 12:
                dialogInterface.cancel();
                return;
            case 13:
                return;
            default:
                // Program and saved workouts keep their list: history is saved first, then every
                // exercise whose type is not 99 is replaced by its alternate, in list order.
                if (workoutSummary.fromProgramWorkout || workoutSummary.fromSavedWorkout) {
                    SummaryAdapter summaryAdapter2 = workoutSummary.summaryAdapter;
                    WorkoutSummary workoutSummary2 = summaryAdapter2.summary;
                    workoutSummary2.indicatorLayout.setVisibility(View.VISIBLE);
                    summaryAdapter2.saveHistory();
                    for (int position = 0; position < summaryAdapter2.exercises.size(); position++) {
                        if (summaryAdapter2.exercises.get(position).getExerciseType() != 99) {
                            summaryAdapter2.replaceWithAlternate(position, true);
                        }
                    }
                    workoutSummary2.indicatorLayout.setVisibility(View.INVISIBLE);
                    return;
                } else if (workoutSummary.fromProgramWeeklyWorkout) {
                    workoutSummary.indicatorLayout.setVisibility(View.VISIBLE);
                    workoutSummary.addUndoSnapshot();
                    new WorkoutSummaryWorker(workoutSummary, 4).start();
                    return;
                } else {
                    workoutSummary.indicatorLayout.setVisibility(View.VISIBLE);
                    if (workoutSummary.fromProgramWorkout) {
                        int size = 0;
                        // Counts the exercises across all groups of the current adapter; for
                        // example, groups of 3, 4 and 2 give 9.
                        for (int groupPosition = 0; groupPosition < workoutSummary.summaryAdapter.exerciseGroups.size(); groupPosition++) {
                            size += workoutSummary.summaryAdapter.exerciseGroups.get(groupPosition).size();
                        }
                        workoutSummary.numberOfExercisesPossible = size;
                    }
                    // Headers are switched on before the rebuild, and in sets and reps mode those
                    // are assigned only after it.
                    workoutSummary.showMuscleHeaders = true;
                    workoutSummary.buildSummaryExercises();
                    if (workoutSummary.setsAndRepsMode) {
                        workoutSummary.assignSetsAndReps();
                    }
                    // Header titles go in this order: the warm up entry when present, then each
                    // muscle group, then the cool down entry when present.
                    ArrayList<String> headers = new ArrayList<>();
                    if (workoutSummary.hasWarmUpStretching()) {
                        headers.add("Dynamic Warm Up Stretching");
                    }
                    headers.addAll(workoutSummary.muscleGroups);
                    if (workoutSummary.hasCoolDownStretching()) {
                        headers.add("Static Cool Down Stretching");
                    }
                    // The group reorder panel's helper goes with the replaced adapter as well.
                    workoutSummary.summaryAdapter.reorderTouchHelper.attachToRecyclerView(null);
                    // The new adapter gets the summary in two roles, both exercise lists, the
                    // header text view and the existing layout manager. The list view and its
                    // scroll listener then switch to it.
                    workoutSummary.summaryAdapter = new SummaryAdapter( workoutSummary,
                            headers, workoutSummary, workoutSummary.summaryExercises,
                            workoutSummary.summaryExercisesRemainder, (TextView) workoutSummary.findViewById(R.id.headerTextView),
                            workoutSummary.layoutManager);
                    workoutSummary.summaryListView.setAdapter(workoutSummary.summaryAdapter);
                    workoutSummary.summaryListView.setOnScrollListener(workoutSummary.summaryAdapter.recyclerCallback);
                    // The old drag helper is detached first, so only the new one, built on the new
                    // adapter's callback, handles drags on the list.
                    workoutSummary.itemTouchHelper.attachToRecyclerView(null);
                    workoutSummary.itemTouchHelper = new ItemTouchHelper(workoutSummary.summaryAdapter.touchCallback);
                    workoutSummary.itemTouchHelper.attachToRecyclerView(workoutSummary.summaryListView);
                    workoutSummary.indicatorLayout.setVisibility(View.INVISIBLE);
                    return;
                }
        }
    }
}
