/*
 * Handles clicks on the workout summary screen, with the branch picked by the action code. Codes 0
 * to 3 confirm a picker overlay: reps, sets, rest time and stretch round time. Each writes its
 * value only when it differs from the stored one, calls saveHistory first and refreshes the
 * adapter, then always hides its overlay. Code 4 closes the video player. Codes 5 and 6 fade out
 * the premium popup, and 6 also logs an event and opens the subscription screen. Code 7 fades out
 * the walkthrough, and any other code advances the help steps.
 */
package com.cytanor.exerprise;

import android.view.View;

import app.tracking.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public final class WorkoutSummaryClickListener implements View.OnClickListener {
    public final int action;
    public final WorkoutSummary summary;

    public WorkoutSummaryClickListener(WorkoutSummary workoutSummary, int action) {
        this.action = action;
        this.summary = workoutSummary;
    }

    @Override
    public final void onClick(View v) {
        WorkoutSummary workoutSummary = this.summary;
        switch (action) {
            // Writes the picked reps back only when they differ from the set's value. saveHistory
            // and d() wrap the change.
            case 0:
                // The target set is found through setsRepsLists at pickerGroupIndex and then
                // pickerSetIndex; both indices must point at a real set before this overlay is
                // confirmed.
                if (workoutSummary.repsPicker.getValue() != ((SummaryExerciseSetsReps) ((ArrayList) workoutSummary.setsRepsLists.get(workoutSummary.pickerGroupIndex)).get(workoutSummary.pickerSetIndex)).getReps()) {
                    // saveHistory runs before the set is changed, so it sees the old value.
                    workoutSummary.summaryAdapter.saveHistory();
                    ((SummaryExerciseSetsReps) ((ArrayList) workoutSummary.setsRepsLists.get(workoutSummary.pickerGroupIndex)).get(workoutSummary.pickerSetIndex)).setReps(workoutSummary.repsPicker.getValue());
                    workoutSummary.summaryAdapter.notifyDataSetChanged();
                }
                // The overlay is hidden whether or not anything changed.
                workoutSummary.changeRepsLayout.setVisibility(View.INVISIBLE);
                return;
            case 1:
                if (workoutSummary.setsPicker.getValue() != ((SummaryExerciseSetsReps) ((ArrayList) workoutSummary.setsRepsLists.get(workoutSummary.pickerGroupIndex)).get(workoutSummary.pickerSetIndex)).getSets()) {
                    workoutSummary.summaryAdapter.saveHistory();
                    ((SummaryExerciseSetsReps) ((ArrayList) workoutSummary.setsRepsLists.get(workoutSummary.pickerGroupIndex)).get(workoutSummary.pickerSetIndex)).setSets(workoutSummary.setsPicker.getValue());
                    workoutSummary.summaryAdapter.notifyDataSetChanged();
                }
                workoutSummary.changeSetsLayout.setVisibility(View.INVISIBLE);
                return;
            case 2:
                {
                    // Only apply the picked rest time if it differs from the current one
                    int minutes = workoutSummary.restMinPicker.getValue() * 60;
                    // Minutes and seconds are combined into seconds, so 1 minute and 30 seconds
                    // gives 90.
                    int restTime = workoutSummary.restSecPicker.getValue() + minutes;
                    int exerciseType = ((SummaryExercise) workoutSummary.summaryAdapter.exercises.get(workoutSummary.pickerExerciseIndex)).getExerciseType();
                    List exerciseTypes = Constants.EXERCISE_TYPES;
                    // Exercise type 0 keeps rest time on each set and refreshes the expected time
                    // text. Other types keep one stretch rest time on the exercise and update the
                    // stretch totals.
                    if (exerciseType == 0) {
                        if (restTime != ((SummaryExerciseSetsReps) ((ArrayList) workoutSummary.setsRepsLists.get(workoutSummary.pickerGroupIndex)).get(workoutSummary.pickerSetIndex))
                                .getRestTimeInSeconds()) {
                            workoutSummary.summaryAdapter.saveHistory();
                            ((SummaryExerciseSetsReps) ((ArrayList) workoutSummary.setsRepsLists.get(workoutSummary.pickerGroupIndex)).get(workoutSummary.pickerSetIndex)).setRestTimeInSeconds(restTime);
                            workoutSummary.summaryAdapter.notifyDataSetChanged();
                            workoutSummary.updateExpectedTimeText();
                        }
                    } else if (restTime != ((SummaryExercise) workoutSummary.summaryAdapter.exercises.get(workoutSummary.pickerExerciseIndex)).getStretchRestTime()) {
                        workoutSummary.summaryAdapter.saveHistory();
                        ((SummaryExercise) workoutSummary.summaryAdapter.exercises.get(workoutSummary.pickerExerciseIndex)).setStretchRestTime(restTime);
                        workoutSummary.summaryAdapter.notifyDataSetChanged();
                        workoutSummary.summaryAdapter.updateStretchTotals();
                    }
                    workoutSummary.changeRestTimeLayout.setVisibility(View.INVISIBLE);
                    return;
                }
            case 3:
                {
                    int minutes = workoutSummary.roundTimeMinPicker.getValue() * 60;
                    // For example 2 minutes and 5 seconds gives 125 seconds, which is compared
                    // with the exercise's stretch round time.
                    int roundTime = workoutSummary.roundTimeSecPicker.getValue() + minutes;
                    if (roundTime != ((SummaryExercise) workoutSummary.summaryAdapter.exercises.get(workoutSummary.pickerExerciseIndex)).getStretchRoundTime()) {
                        workoutSummary.summaryAdapter.saveHistory();
                        ((SummaryExercise) workoutSummary.summaryAdapter.exercises.get(workoutSummary.pickerExerciseIndex)).setStretchRoundTime(roundTime);
                        workoutSummary.summaryAdapter.notifyDataSetChanged();
                        workoutSummary.summaryAdapter.updateStretchTotals();
                    }
                    workoutSummary.changeStretchRoundTimeLayout.setVisibility(View.INVISIBLE);
                    return;
                }
            case 4:
                // Hides the player and its backdrop and stops playback.
                workoutSummary.playerLayout.setVisibility(View.INVISIBLE);
                workoutSummary.textureBackgroundLayout.setVisibility(View.INVISIBLE);
                workoutSummary.playerView.stopPlayback();
                workoutSummary.playerView.setBackgroundColor(-1);
                workoutSummary.tempWhiteOverlay.setVisibility(View.INVISIBLE);
                return;
            case 5:
                {
                    // Fades the popup over 500 ms; WorkoutSummaryAnimatorListener with code 2
                    // handles the end of the fade.
                    workoutSummary.premiumPopupLayout.animate().alpha(0.0F).setDuration(500L).setListener(new WorkoutSummaryAnimatorListener(workoutSummary, 2));
                    return;
                }
            case 6:
                {
                    workoutSummary.premiumPopupLayout.animate().alpha(0.0F).setDuration(500L).setListener(new WorkoutSummaryAnimatorListener(workoutSummary, 2));
                    AnalyticsHelper.trackEvent(Constants.SUMMARY_EVENT);
                    // The subscription screen opens right away, without waiting for the fade to
                    // finish.
                    workoutSummary.showSubscriptionScreen();
                    return;
                }
            case 7:
                {
                    // A shorter 200 ms fade, ended by WorkoutSummaryAnimatorListener with code 1.
                    workoutSummary.walkthroughLayout.animate().alpha(0.0F).setDuration(200L).setListener(new WorkoutSummaryAnimatorListener(workoutSummary, 1));
                    return;
                }
            default:
                {
                    // Any code above 7, or below 0, advances to the next help step.
                    workoutSummary.nextHelpStep();
                    return;
                }
        }
    }
}
