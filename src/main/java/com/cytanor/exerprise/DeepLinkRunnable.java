/*
 * Turns a deep-link JSON payload into an Intent stored on the MaiA activity, then posts a
 * follow-up step to the UI thread. Mode 0 reads meal fields and fills mealSummaryIntent for
 * MealSummary. Any other mode reads workout fields, loads the named exercises from
 * ExerciseDatabase, applies optional per-exercise stretching values and compound-set flags, and
 * fills workoutSummaryIntent for WorkoutSummary. Every field is read with optString and a default,
 * so absent keys do not throw, but numeric fields go through parseInt or parseDouble and throw
 * NumberFormatException on non-numeric text.
 */
package com.cytanor.exerprise;

import android.content.Intent;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;


public final class DeepLinkRunnable implements Runnable {
    /**
     * A value of 0 selects the meal link, and every other value selects the workout link.
     */
    public final int mode;
    public final JSONObject payload;
    public final MaiA activity;

    public DeepLinkRunnable(MaiA activity, JSONObject payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0: {
                // MEAL_ID and MULTIPLIER are passed on as raw strings, without parsing.
                String name = payload.optString("NAME", "");
                String mealIds = payload.optString("MEAL_ID", "");
                String multiplier = payload.optString("MULTIPLIER", "");
                // Calories pass through unscaled, while CARB and FAT are divided by 1000 here, so
                // a CARB of "45000" becomes 45.0 carbGrams; PROTEIN is divided later, when it is
                // put in the intent.
                double calories = Double.parseDouble(payload.optString("CALORIES", "0"));
                double carbGrams = Double.parseDouble(payload.optString("CARB", "0")) / 1000.0;
                double protein = Double.parseDouble(payload.optString("PROTEIN", "0"));
                double fatGrams = Double.parseDouble(payload.optString("FAT", "0")) / 1000.0;
                // NUMBER_OF_MEALS must be an integer string, such as "3"; "3.0" throws.
                int numberOfMeals = Integer.parseInt(payload.optString("NUMBER_OF_MEALS", "0"));
                payload.optString("ALLERGENS", "");
                // A new Intent replaces any earlier one on the activity each time this runs.
                activity.mealSummaryIntent = new Intent(activity, MealSummary.class);
                activity.mealSummaryIntent.putExtra("fromMealDeepLink", true);
                activity.mealSummaryIntent.putExtra("goalCaloriesForNow", calories);
                activity.mealSummaryIntent.putExtra("carbGrams", carbGrams);
                activity.mealSummaryIntent.putExtra("proteinGrams", protein / 1000.0);
                activity.mealSummaryIntent.putExtra("fatGrams", fatGrams);
                activity.mealSummaryIntent.putExtra("numberOfUniqueMealsForNow", numberOfMeals);
                activity.mealSummaryIntent.putExtra("mealIDsFromSave", mealIds);
                activity.mealSummaryIntent.putExtra("multiplierFromSave", multiplier);
                activity.mealSummaryIntent.putExtra("storedMealName", name);
                activity.runOnUiThread(new androidx.activity.b_2(this, 11));
                return;
            }
            default: {
                // One Gson instance and one string-list type serve all the list fields below.
                Gson gson = new Gson();
                com.google.gson.reflect.TypeToken muscleGroupsType = new StringListTypeToken();
                String muscleGroupsJson = payload.optString("MUSCLE_GROUPS", "");
                Type stringListType = muscleGroupsType.getType();
                // Gson returns null for an empty string, so an absent MUSCLE_GROUPS, EQUIPMENTS or
                // EXTRA_EQUIPMENTS key yields a null extra rather than an empty list.
                ArrayList muscleGroups = (ArrayList) gson.fromJson(muscleGroupsJson, stringListType);
                ArrayList equipments = (ArrayList) gson.fromJson(payload.optString("EQUIPMENTS", ""), stringListType);
                ArrayList extraEquipments = (ArrayList) gson.fromJson(payload.optString("EXTRA_EQUIPMENTS", ""), stringListType);
                com.google.gson.reflect.TypeToken displayArrayType = new StringListTypeToken4();
                // DISPLAY_ARRAY is a list of groups of exercise names. loadExercisesByNames turns
                // it into groups of SummaryExercise, and the stretching and compound-flag arrays
                // line up with each exercise's group and index.
                ArrayList displayArray = (ArrayList) gson.fromJson(payload.optString("DISPLAY_ARRAY", ""), displayArrayType.getType());
                ArrayList displayList = ExerciseDatabase.getInstance(activity).loadExercisesByNames(displayArray);
                // Boolean.valueOf is true only for "true" in any letter case, so a missing key
                // gives false.
                Boolean showHeaders = Boolean.valueOf(payload.optString("SHOW_HEADERS", ""));
                // STRETCHING_SELECTION_TYPE is parsed but not checked against any range here.
                int stretchingSelectionType = Integer.parseInt(payload.optString("STRETCHING_SELECTION_TYPE", "0"));
                new ArrayList<>();
                String stretchingValsJson = payload.optString("STRETCHING_VALS_ARRAY", "");
                if (!stretchingValsJson.isEmpty()) {
                    ArrayList stretchingVals = (ArrayList) gson.fromJson(stretchingValsJson, new StretchingValuesListType().getType());
                    // STRETCHING_VALS_ARRAY must have at least as many groups as displayList, and
                    // as many entries in each group, or get throws IndexOutOfBoundsException.
                    for (int group = 0; group < displayList.size(); group++) {
                        ArrayList exercises = (ArrayList) displayList.get(group);
                        for (int index = 0; index < exercises.size(); index++) {
                            // Each exercise takes its type, round time and rest time from the
                            // entry at the same group and index.
                            SummaryExercise exercise = (SummaryExercise) exercises.get(index);
                            exercise.setExerciseType(((SummaryExerciseStretchingVals) ((ArrayList) stretchingVals.get(group))
                                    .get(index)).getExerciseType());
                            exercise.setStretchRoundTime(((SummaryExerciseStretchingVals) ((ArrayList) stretchingVals.get(group))
                                    .get(index)).getStretchRoundTime());
                            exercise.setStretchRestTime(((SummaryExerciseStretchingVals) ((ArrayList) stretchingVals.get(group))
                                    .get(index)).getStretchRestTime());
                        }
                    }
                }
                ArrayList dynamicMuscleGroups = new ArrayList<>();
                String dynamicJson = payload.optString("DYNAMIC_MUSCLE_GROUPS", "");
                // An empty string keeps the empty list instead of the null Gson would return.
                if (!dynamicJson.isEmpty()) {
                    dynamicMuscleGroups = (ArrayList) gson.fromJson(dynamicJson, stringListType);
                }
                ArrayList staticMuscleGroups = new ArrayList<>();
                String staticJson = payload.optString("STATIC_MUSCLE_GROUPS", "");
                if (!staticJson.isEmpty()) {
                    staticMuscleGroups = (ArrayList) gson.fromJson(staticJson, stringListType);
                }
                // Only a TYPE of 1 selects sets and reps. Any other number, or the default 0,
                // leaves workoutTypes and setsReps as empty lists and exercisesPerMuscleGroup at
                // 0.
                boolean setsRepsType = Integer.parseInt(payload.optString("TYPE", "0")) == 1;
                ArrayList workoutTypes = new ArrayList<>();
                ArrayList setsReps = new ArrayList<>();
                new ArrayList<>();
                int exercisesPerMuscleGroup;
                if (setsRepsType) {
                    com.google.gson.reflect.TypeToken workoutTypesType = new WorkoutTypesListType();
                    // EXERCISES_PER_MUSCLE_GROUP is read only for sets and reps.
                    exercisesPerMuscleGroup = Integer.parseInt(payload.optString("EXERCISES_PER_MUSCLE_GROUP", "0"));
                    com.google.gson.reflect.TypeToken setsRepsListType = new SetsRepsListType();
                    String workoutTypesJson = payload.optString("WORKOUT_TYPES_ARRAY", "");
                    String setsRepsJson = payload.optString("SETS_REPS_ARRAY", "");
                    workoutTypes = (ArrayList) gson.fromJson(workoutTypesJson, workoutTypesType.getType());
                    // Unlike the stretching and compound arrays, these two are parsed without an
                    // empty check, so an absent key leaves them null.
                    setsReps = (ArrayList) gson.fromJson(setsRepsJson, setsRepsListType.getType());
                    String compoundFlagsJson = payload.optString("COMPOUND_FLAG_ARRAY", "");
                    if (!compoundFlagsJson.isEmpty()) {
                        ArrayList compoundFlags = (ArrayList) gson.fromJson(compoundFlagsJson, new CompoundSetFlagsListType().getType());
                        // Compound flags follow the same group and index layout as displayList,
                        // with the same size rule as the stretching values.
                        for (int group = 0; group < displayList.size(); group++) {
                            ArrayList exercises = (ArrayList) displayList.get(group);
                            for (int index = 0; index < exercises.size(); index++) {
                                ((SummaryExercise) exercises.get(index))
                                        .setCompoundSetFlag((Integer) ((ArrayList) compoundFlags.get(group)).get(index));
                            }
                        }
                    }
                } else {
                    exercisesPerMuscleGroup = 0;
                }
                // Deep copy of the display list, passed on as the unmodified original
                ArrayList originalDisplayList = new ArrayList<>();
                // The copy is made after the stretching values and compound flags are applied, so
                // the original list carries them too.
                for (int group = 0; group < displayList.size(); group++) {
                    ArrayList exercises = (ArrayList) displayList.get(group);
                    ArrayList copies = new ArrayList<>(exercises.size());
                    for (SummaryExercise exercise : (ArrayList<SummaryExercise>) exercises) {
                        copies.add(new SummaryExercise(exercise));
                    }
                    originalDisplayList.add(copies);
                }
                activity.workoutSummaryIntent = new Intent(activity, WorkoutSummary.class);
                activity.workoutSummaryIntent.putExtra("finalMuscleGroups", muscleGroups);
                activity.workoutSummaryIntent.putExtra("finalEquipments", equipments);
                activity.workoutSummaryIntent.putExtra("finalExtraEquipments", extraEquipments);
                // The active time, rest time and workout length default to 0 when their keys are
                // absent.
                activity.workoutSummaryIntent.putExtra("finalActiveTime", Integer.parseInt(payload.optString("ACTIVE_TIME", "0")));
                activity.workoutSummaryIntent.putExtra("finalRestTime", Integer.parseInt(payload.optString("REST_TIME", "0")));
                activity.workoutSummaryIntent.putExtra("finalWorkoutLength", Integer.parseInt(payload.optString("WORKOUT_LENGTH", "0")));
                activity.workoutSummaryIntent.putExtra("summaryExerciseDisplayArrayList", displayList);
                activity.workoutSummaryIntent.putExtra("fromWorkoutDeepLink", true);
                activity.workoutSummaryIntent.putExtra("originalSummaryExerciseDisplayArrayList", originalDisplayList);
                activity.workoutSummaryIntent.putExtra("setsNrepsType", setsRepsType);
                activity.workoutSummaryIntent.putExtra("workoutTypes", workoutTypes);
                activity.workoutSummaryIntent.putExtra("exercisePerMuscleGroupForSetsNreps", exercisesPerMuscleGroup);
                // The same setsReps list is put under both keys.
                activity.workoutSummaryIntent.putExtra("setsRepsArrayList", setsReps);
                activity.workoutSummaryIntent.putExtra("setsRepsArrayListSaved", setsReps);
                activity.workoutSummaryIntent.putExtra("showMuscleHeaders", showHeaders);
                activity.workoutSummaryIntent.putExtra("stretchingSelectionType", stretchingSelectionType);
                activity.workoutSummaryIntent.putExtra("selectedDynamicWarmUpStretchingMuscleGroups", dynamicMuscleGroups);
                activity.workoutSummaryIntent.putExtra("selectedStaticCoolDownStretchingMuscleGroups", staticMuscleGroups);
                activity.workoutSummaryIntent.putExtra("storedWorkoutName", payload.optString("NAME", ""));
                activity.runOnUiThread(new androidx.activity.b_2(this, 12));
                return;
            }
        }
    }
}
