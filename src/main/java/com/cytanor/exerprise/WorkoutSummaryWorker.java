/*
 * Runs one job for a WorkoutSummary screen on a background thread, picked by kind, then posts a
 * runnable to the UI thread to show the outcome. The jobs are: save the workout and reload its
 * exercises (0), estimate the total time (1), rebuild the exercise JSON (2), split exercises into
 * header groups and work out premium flags (3), and remap program exercise ids (4). Kinds 5 and 6
 * refresh the display and sets-reps lists, 7 restores the latest history entry, and any other kind
 * just drops that entry. Each job reads and writes the summary's fields directly from this thread
 * and posts its UI runnable last, after its state changes are done.
 */
package com.cytanor.exerprise;

import com.google.gson.Gson;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WorkoutSummaryWorker extends Thread {

    /**
     * Selects the job in run. Values 0 to 7 each have their own case, and every other value drops
     * the last history entry.
     */
    public final int kind;
    public final WorkoutSummary summary;

    public WorkoutSummaryWorker(WorkoutSummary summary, int i) {
        this.kind = i;
        this.summary = summary;
    }

    @Override
    public final void run() {
        int action = kind;
        WorkoutSummary summary = this.summary;
        switch (action) {
            case 0: {
                WorkoutSummary.buildExerciseListsForDisplay(summary);
                Gson gson = new Gson();
                // Gson writes a null list as the text null; replacing it with an empty list makes
                // the saved text [] instead.
                if (summary.extraEquipments == null) {
                    summary.extraEquipments = new ArrayList<>();
                }
                // Sets-and-reps saves carry the per-group exercise count, the set lists and the
                // compound flags, while the other mode stores active and rest times instead.
                if (summary.setsAndRepsMode) {
                    summary.savedWorkoutStore.updateWorkoutSave(
                            summary.savedWorkoutId,
                            gson.toJson(summary.muscleGroups),
                            gson.toJson(summary.equipments),
                            gson.toJson(summary.extraEquipments),
                            summary.workoutLength,
                            gson.toJson(summary.summaryImagesPerSet),
                            gson.toJson(summary.workoutTypes),
                            summary.exercisesPerGroupForSetsReps,
                            gson.toJson(summary.setsRepsListsForSaving),
                            summary.showMuscleHeaders,
                            gson.toJson(summary.compoundFlagLists),
                            summary.stretchingType,
                            gson.toJson(summary.stretchingValueLists),
                            gson.toJson(summary.dynamicWarmUpMuscleGroups),
                            gson.toJson(summary.staticCoolDownMuscleGroups));
                } else {
                    summary.savedWorkoutStore.updateSaveDetails(
                            summary.savedWorkoutId,
                            gson.toJson(summary.muscleGroups),
                            gson.toJson(summary.equipments),
                            gson.toJson(summary.extraEquipments),
                            summary.activeTime,
                            summary.restTime,
                            summary.workoutLength,
                            gson.toJson(summary.summaryImagesPerSet),
                            summary.showMuscleHeaders,
                            summary.stretchingType,
                            gson.toJson(summary.stretchingValueLists),
                            gson.toJson(summary.dynamicWarmUpMuscleGroups),
                            gson.toJson(summary.staticCoolDownMuscleGroups));
                }
                // Settings are read back after the update, and their exercisesJson is decoded with
                // the generic list type. The result is resolved to exercises by name and becomes
                // originalSummaryExercises.
                SaveSettings settings = summary.savedWorkoutStore.getSaveSettings(summary.savedWorkoutId);
                com.google.gson.reflect.TypeToken listType = new StringListListTypeToken();
                ArrayList restoredExerciseIds = (ArrayList) gson.fromJson((String) settings.exercisesJson, listType.getType());
                summary.originalSummaryExercises = summary.exerciseDatabase.loadExercisesByNames(restoredExerciseIds);
                // Setting this flag makes cases 3 and 5 compute savedWorkoutChanged on their later
                // runs.
                summary.fromSavedWorkout = true;
                summary.runOnUiThread(new androidx.activity.b_2(this, 26));
                break;
            }

            case 1: {
                WorkoutSummary.buildExerciseJson(summary);
                // Sums the seconds for each exercise. Types 1 and 3 use their own time plus rest,
                // so t of 40 and rt of 20 add 60.
                int totalSeconds = 0;
                for (int i = 0; i < summary.exerciseJsonArray.length(); i++) {
                    JSONObject exerciseItem;
                    try {
                        exerciseItem = summary.exerciseJsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An entry that cannot be read ends the loop, so every later exercise is
                        // left out of the total.
                        break;
                    }
                    try {
                        int exerciseType = exerciseItem.getInt("et");
                        int secondsPerExercise;
                        if (exerciseType == 1 || exerciseType == 3) {
                            secondsPerExercise = exerciseItem.getInt("t");
                            secondsPerExercise = secondsPerExercise + exerciseItem.getInt("rt");
                        } else if (exerciseType == 2 || exerciseType == 4 || exerciseType == 5) {
                            // These types count a fixed 30 seconds plus their rest time
                            secondsPerExercise = exerciseItem.getInt("rt") + 30;
                        } else {
                            // Any other exercise type adds nothing to the total.
                            secondsPerExercise = 0;
                        }
                        totalSeconds += secondsPerExercise;
                    } catch (JSONException e) {
                        // A missing key skips only this exercise; its partial value is not added.
                        e.printStackTrace();
                    }
                }
                // formatDurationText turns the total into text, and the whole label is then
                // upper-cased with the default locale before it is posted.
                String expectedText = "Expected Workout Time : " + summary.formatDurationText(totalSeconds);
                expectedText = expectedText.toUpperCase();
                String finalText = expectedText;
                summary.runOnUiThread(new androidx.appcompat.widget.j_2(14, this, finalText));
                break;
            }

            case 2:
                WorkoutSummary.buildExerciseJson(summary);
                summary.runOnUiThread(new androidx.activity.b_2(this, 23));
                break;

            case 3: {
                WorkoutSummary.buildExerciseListsForDisplay(summary);
                // Each group holds the exercises after one header, up to the next header, and the
                // last group reaches the end of the list. Header rows are left out. For example,
                // headers [0, 4] over 7 items give items 1 to 3 and items 5 to 6.
                ArrayList<ArrayList<SummaryExercise>> displayArrayList = new ArrayList<>();
                ArrayList<SummaryExercise> exercises = summary.summaryAdapter.exercises;
                if (summary.showMuscleHeaders || summary.isStretchingMode()) {
                    ArrayList<Integer> headerPositions = summary.summaryAdapter.headerPositions;
                    for (int i = 0; i < headerPositions.size(); i++) {
                        ArrayList<SummaryExercise> group = new ArrayList<>();
                        if (i == headerPositions.size() - 1) {
                            for (int j = headerPositions.get(i) + 1; j < exercises.size(); j++) {
                                group.add(exercises.get(j));
                            }
                        } else {
                            for (int j = headerPositions.get(i) + 1; j < headerPositions.get(i + 1); j++) {
                                group.add(exercises.get(j));
                            }
                        }
                        displayArrayList.add(summary.copyExerciseList(group));
                    }
                } else {
                    // Without headers or stretching mode, all exercises form a single group.
                    ArrayList<SummaryExercise> group = new ArrayList<>();
                    for (int i = 0; i < exercises.size(); i++) {
                        group.add(exercises.get(i));
                    }
                    displayArrayList.add(summary.copyExerciseList(group));
                }
                // The whole display list is replaced rather than edited in place.
                summary.summaryDisplayArrayList = displayArrayList;
                if (summary.setsAndRepsMode) {
                    ArrayList savedLists = summary.setsRepsListsForSaving;
                    // The list is cleared before it is refilled, so repeated runs do not append
                    // duplicate entries.
                    savedLists.clear();
                    for (int i = 0; i < summary.setsRepsLists.size(); i++) {
                        savedLists.add(WorkoutSummary.copySetsRepsList((ArrayList) summary.setsRepsLists.get(i)));
                    }
                }
                boolean premium = summary.premiumUser;
                boolean enableShuffle = false;
                boolean suppressShuffle = false;
                // Premium flags are computed only for a non-premium user with forcePremiumLevel 0;
                // otherwise both flags stay false.
                if (!premium && summary.forcePremiumLevel == 0) {
                    SummaryAdapter adapter = summary.summaryAdapter;
                    ArrayList<SummaryExercise> exercisesList = adapter.exercises;
                    // Starts true, so an empty list, or header mode with no headers, counts as all
                    // premium.
                    boolean allPremium = true;
                    // Unlike the grouping above, this scan checks only showMuscleHeaders, and in
                    // header mode it looks only at items that follow a header.
                    if (summary.showMuscleHeaders) {
                        ArrayList<Integer> headers = adapter.headerPositions;
                        outer:
                        for (int i = 0; i < headers.size(); i++) {
                            new ArrayList<>();
                            if (i == headers.size() - 1) {
                                for (int j = headers.get(i) + 1; j < exercisesList.size(); j++) {
                                    if (!exercisesList.get(j).getPremium()) {
                                        allPremium = false;
                                        break outer;
                                    }
                                }
                            } else {
                                for (int j = headers.get(i) + 1; j < headers.get(i + 1); j++) {
                                    if (!exercisesList.get(j).getPremium()) {
                                        allPremium = false;
                                        break outer;
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < exercisesList.size(); i++) {
                            if (!exercisesList.get(i).getPremium()) {
                                allPremium = false;
                                break;
                            }
                        }
                    }
                    // All premium sets noShuffle, a mix of free and premium sets markPremium, and
                    // all free leaves both false. For example, premium flags [true, false] give
                    // markPremium true.
                    if (allPremium) {
                        suppressShuffle = true;
                    } else {
                        adapter = summary.summaryAdapter;
                        exercisesList = adapter.exercises;
                        boolean hasAnyPremium = false;
                        if (summary.showMuscleHeaders) {
                            ArrayList<Integer> headers = adapter.headerPositions;
                            outer2:
                            for (int i = 0; i < headers.size(); i++) {
                                new ArrayList<>();
                                if (i == headers.size() - 1) {
                                    for (int j = headers.get(i) + 1; j < exercisesList.size(); j++) {
                                        if (exercisesList.get(j).getPremium()) {
                                            hasAnyPremium = true;
                                            break outer2;
                                        }
                                    }
                                } else {
                                    for (int j = headers.get(i) + 1; j < headers.get(i + 1); j++) {
                                        if (exercisesList.get(j).getPremium()) {
                                            hasAnyPremium = true;
                                            break outer2;
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < exercisesList.size(); i++) {
                                if (exercisesList.get(i).getPremium()) {
                                    hasAnyPremium = true;
                                    break;
                                }
                            }
                        }
                        // Reached only when at least one scanned exercise is free.
                        if (hasAnyPremium) {
                            enableShuffle = true;
                        }
                    }
                }
                final boolean noShuffle = suppressShuffle;
                final boolean markPremium = enableShuffle;
                // Recomputed only for workouts opened from a save; otherwise savedWorkoutChanged
                // keeps its earlier value.
                if (summary.fromSavedWorkout) {
                    if (WorkoutSummary.hasWorkoutChanged(summary)) {
                        summary.savedWorkoutChanged = true;
                    } else {
                        summary.savedWorkoutChanged = false;
                    }
                }
                // Hands both premium flags to the UI thread after the display lists and the change
                // flag are set.
                summary.runOnUiThread(new PremiumCheckRunnable(this, noShuffle, markPremium));
                break;
            }

            case 4: {
                try {
                    // Remaps exercise ids in every program workout. An exercise is looked up by
                    // its group id. If exerciseIdMap has a non-empty list for that group, the
                    // first entry replaces the id. That entry is then dropped from the front and
                    // the old id is appended, so repeated group members get successive ids.
                    // Example: list ["12", "15"] and exercise "7" give exercise 12 and list ["15",
                    // "7"]. For workouts of type 3, selectedCardioExercises is updated the same way.
                    JSONObject program = summary.programWorkoutAdapter.plan;
                    JSONArray workoutsArray = program.getJSONArray("w");
                    for (int i = 0; i < workoutsArray.length(); i++) {
                        JSONObject workout = workoutsArray.getJSONObject(i);
                        if (workout.has("e")) {
                            JSONArray exercisesArray = workout.getJSONArray("e");
                            for (int j = 0; j < exercisesArray.length(); j++) {
                                JSONObject exerciseObj = exercisesArray.getJSONObject(j);
                                // The group index comes from the exercise's current id string
                                // under key i, and exerciseIdMap is keyed by that index.
                                int newExerciseId = summary.exerciseDatabase.getGroupIndexForImage(exerciseObj.getString("i"));
                                if (summary.exerciseIdMap.containsKey(newExerciseId)) {
                                    ArrayList<String> mappedIds = (ArrayList<String>) summary.exerciseIdMap.get(newExerciseId);
                                    // An empty list leaves the exercise id unchanged.
                                    if (mappedIds.size() > 0) {
                                        String oldId = exerciseObj.getString("i");
                                        int result = Integer.parseInt(mappedIds.get(0));
                                        // The new id is stored as a number, while the old id was
                                        // read as a string and is queued again as a string.
                                        exerciseObj.put("i", result);
                                        int type = workout.getInt("tp");
                                        if (type == 3) {
                                            summary.selectedCardioExercises.remove(oldId);
                                            summary.selectedCardioExercises.add(mappedIds.get(0));
                                        }
                                        ((ArrayList) summary.exerciseIdMap.get(newExerciseId)).remove(0);
                                        ((ArrayList) summary.exerciseIdMap.get(newExerciseId)).add(oldId);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error stops remapping for all remaining workouts, yet the UI runnable
                    // below still runs.
                    e.printStackTrace();
                }
                summary.runOnUiThread(new androidx.activity.b_2(this, 24));
                break;
            }

            case 5: {
                WorkoutSummary.buildExerciseListsForDisplay(summary);
                // Does the same list refresh and change check as case 3, without grouping or
                // premium flags.
                if (summary.setsAndRepsMode) {
                    ArrayList saved = summary.setsRepsListsForSaving;
                    saved.clear();
                    for (int i = 0; i < summary.setsRepsLists.size(); i++) {
                        saved.add(WorkoutSummary.copySetsRepsList((ArrayList) summary.setsRepsLists.get(i)));
                    }
                }
                if (summary.fromSavedWorkout) {
                    if (WorkoutSummary.hasWorkoutChanged(summary)) {
                        summary.savedWorkoutChanged = true;
                    } else {
                        summary.savedWorkoutChanged = false;
                    }
                }
                summary.runOnUiThread(new androidx.activity.b_2(this, 25));
                break;
            }

            case 6: {
                WorkoutSummary.buildExerciseListsForDisplay(summary);
                // Same as case 5, except that savedWorkoutChanged is not recomputed.
                if (summary.setsAndRepsMode) {
                    ArrayList saved = summary.setsRepsListsForSaving;
                    saved.clear();
                    for (int i = 0; i < summary.setsRepsLists.size(); i++) {
                        saved.add(WorkoutSummary.copySetsRepsList((ArrayList) summary.setsRepsLists.get(i)));
                    }
                }
                summary.runOnUiThread(new androidx.activity.b_2(this, 28));
                break;
            }

            case 7: {
                // Restores from the last entry of each history list, so those lists must be
                // non-empty. An empty list makes size() - 1 equal -1, and get throws.
                summary.summaryAdapter.exercises = (ArrayList) summary.summaryAdapter.historyExercises.get(summary.summaryAdapter.historyExercises.size() - 1);
                summary.summaryAdapter.groupedExercises = (ArrayList) summary.summaryAdapter.historyGroups.get(summary.summaryAdapter.historyGroups.size() - 1);
                summary.showMuscleHeaders = (Boolean) summary.summaryAdapter.historyFlags.get(summary.summaryAdapter.historyFlags.size() - 1);
                summary.muscleGroups = (ArrayList) summary.summaryAdapter.historyMuscles.get(summary.summaryAdapter.historyMuscles.size() - 1);
                summary.summaryAdapter.headerPositions = (ArrayList) summary.summaryAdapter.historyHeaders.get(summary.summaryAdapter.historyHeaders.size() - 1);
                if (summary.setsAndRepsMode) {
                    // historySets is read only in sets-and-reps mode.
                    summary.setsRepsLists = (ArrayList) summary.summaryAdapter.historySets.get(summary.summaryAdapter.historySets.size() - 1);
                }
                // Removal comes after all the reads; doing it first would restore the entry before
                // the latest one.
                WorkoutSummary.removeLastHistoryEntry(summary);
                summary.runOnUiThread(new BackgroundTask2(this, 1));
                break;
            }

            default:
                // Drops the latest history entry without restoring any field from it.
                WorkoutSummary.removeLastHistoryEntry(summary);
                summary.runOnUiThread(new BackgroundTask2(this, 2));
                break;
        }
    }
}
