/*
 * Saves the current workout summary on a background thread and then reloads its exercises from the
 * stored record. The summary's lists are written as Gson JSON through savedWorkoutStore, using
 * insertSaveWithType in sets-and-reps mode and insertSave otherwise, and the returned id is kept.
 * That record's exercisesJson is read back as nested string lists and resolved through
 * exerciseDatabase. The summary is then marked as coming from a saved workout, and a follow-up is
 * posted to the UI thread.
 */
package com.cytanor.exerprise;

import com.google.gson.Gson;

import java.util.ArrayList;


public final class SummarySaveThread extends Thread {
    public final String payload;
    public final WorkoutSummary summary;

    public SummarySaveThread(WorkoutSummary summary, String editedText) {
        this.summary = summary;
        this.payload = editedText;
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        WorkoutSummary workoutSummary = summary;
        // An empty list makes extraEquipments serialize as [] rather than null.
        if (workoutSummary.extraEquipments == null) {
            workoutSummary.extraEquipments = new ArrayList();
        }
        if (workoutSummary.setsAndRepsMode) {
            workoutSummary.savedWorkoutId = workoutSummary.savedWorkoutStore.insertSaveWithType(payload, gson.toJson(workoutSummary.muscleGroups), gson.toJson(workoutSummary.equipments), gson.toJson(workoutSummary.extraEquipments), workoutSummary.workoutLength, gson.toJson(workoutSummary.summaryImagesPerSet), gson.toJson(workoutSummary.workoutTypes), workoutSummary.exercisesPerGroupForSetsReps, gson.toJson(workoutSummary.setsRepsListsForSaving), workoutSummary.showMuscleHeaders, gson.toJson(workoutSummary.compoundFlagLists), workoutSummary.stretchingType, gson.toJson(workoutSummary.stretchingValueLists), gson.toJson(workoutSummary.dynamicWarmUpMuscleGroups), gson.toJson(workoutSummary.staticCoolDownMuscleGroups));
        }
        else {
            workoutSummary.savedWorkoutId = workoutSummary.savedWorkoutStore.insertSave(payload, gson.toJson(workoutSummary.muscleGroups), gson.toJson(workoutSummary.equipments), gson.toJson(workoutSummary.extraEquipments), workoutSummary.activeTime, workoutSummary.restTime, workoutSummary.workoutLength, gson.toJson(workoutSummary.summaryImagesPerSet), workoutSummary.showMuscleHeaders, workoutSummary.stretchingType, gson.toJson(workoutSummary.stretchingValueLists), gson.toJson(workoutSummary.dynamicWarmUpMuscleGroups), gson.toJson(workoutSummary.staticCoolDownMuscleGroups));
        }

        // Reading back by the new id relies on the insert having finished, which holds because
        // both steps run in order on this thread.
        SaveSettings s = workoutSummary.savedWorkoutStore.getSaveSettings(workoutSummary.savedWorkoutId);
        com.google.gson.reflect.TypeToken workoutListType = new NestedStringListTypeToken2();
        ArrayList<ArrayList<String>> listOfExercises = gson.fromJson((String) s.exercisesJson, workoutListType.getType());
        // originalSummaryExercises and fromSavedWorkout are written from this background thread
        // before the UI-thread runnable is posted.
        workoutSummary.originalSummaryExercises = workoutSummary.exerciseDatabase.loadExercisesByNames(listOfExercises);
        workoutSummary.fromSavedWorkout = true;
        workoutSummary.runOnUiThread(new androidx.activity.b_2(this, 27));
    }
}
