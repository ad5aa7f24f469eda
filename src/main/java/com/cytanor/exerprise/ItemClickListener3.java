/*
 * Click handler shared by several RecyclerView adapters. The mode decides which adapter type the
 * stored reference is cast to and what a click does. The modes cover a premium gate for classes,
 * filter toggles, opening a program, choosing a week, opening a program day's workout summary,
 * opening saved items and workouts, starting food entry for a meal, and opening a recipe. Most
 * modes use position as a list index, but mode 11 uses it as a calorie goal and item as a date
 * string. Pairing a mode with the wrong adapter type throws ClassCastException at the first cast.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import util.AppUtils;

public final class ItemClickListener3 implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 through 11 falls to the meal summary
     * branch.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    /**
     * Only mode 11 reads this field, and it must be a String date there.
     */
    public final Object item;
    public final int position;

    public ItemClickListener3(RecyclerView.Adapter adapter, Object item, int position, int mode1)
    {
        super();
        mode = mode1;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0: {
                ClassesAdapter classesAdapter = (ClassesAdapter) adapter;
                // Premium users get no action on this click; only non-premium users see the
                // subscribe dialog.
                if (!classesAdapter.isPremium) {
                    Context context;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context = classesAdapter.context);
                    builder.setTitle("Oops!");
                    builder.setMessage(context.getString(R.string.workoutClassesPremiumText));
                    // Because the dialog is not cancelable, only its two buttons close it.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Subscribe", new DialogButtonListener2(classesAdapter, 0));
                    builder.setNegativeButton("OK", new DialogButtonListener2(classesAdapter, 1));
                    builder.create().show();
                }
                return;
            }
            case 1:
            case 3: {
                ((MultiListAdapter) adapter).toggleFilter(position);
                return;
            }
            case 2: {
                ProgramListAdapter programListAdapter = (ProgramListAdapter) adapter;
                // The position indexes programFragment.shownPrograms, whose items are cast to
                // FoodCategory. Their id is passed to openProgram with 0 as the first argument.
                programListAdapter.openProgram(0, ((FoodCategory) programListAdapter.programFragment.shownPrograms.get(position)).id);
                return;
            }
            case 4: {
                WeekSelectionAdapter weekAdapter = (WeekSelectionAdapter) adapter;
                // Weeks count from 1, so position 0 selects week 1.
                Integer week = position + 1;
                ProgramWorkouts activity = weekAdapter.activity;
                activity.selectedWeek = week;
                // The week list redraws for the new selection first. Day titles reload next,
                // before the workouts adapter redraws, so it shows titles for the new
                // selectedWeek.
                weekAdapter.notifyDataSetChanged();
                activity.loadDayTitles();
                activity.weekWorkoutsAdapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                ProgramWorkoutAdapter workoutAdapter = (ProgramWorkoutAdapter) adapter;
                // Program id 1 opens for everyone; any other program needs premium.
                boolean locked = !workoutAdapter.premium && workoutAdapter.programWorkouts.programId.intValue() != 1;
                ProgramWorkouts programWorkouts = workoutAdapter.programWorkouts;
                if (locked) {
                    programWorkouts.showPremiumPopup();
                } else {
                    View loadingView = workoutAdapter.emptyView;
                    // The empty view covers the list while the entry is parsed and the summary
                    // starts, and is hidden again once startActivity returns.
                    loadingView.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    ArrayList workouts = workoutAdapter.workouts;
                    ProgramWorkoutEntry entry = (ProgramWorkoutEntry) workouts.get(position);
                    Context context;
                    Intent intent = new Intent(context = workoutAdapter.context, WorkoutSummary.class);
                    com.google.gson.reflect.TypeToken stringListType = new StringListTypeToken2();
                    Type listType = stringListType.getType();
                    // The three flat lists share one string-list type. exercisesJson is nested,
                    // and loadExercisesByNames returns one list of SummaryExercise per group.
                    ArrayList muscleGroups = (ArrayList) gson.fromJson(entry.muscleGroupsJson, listType);
                    ArrayList equipments = (ArrayList) gson.fromJson(entry.equipmentsJson, listType);
                    ArrayList extraEquipments = (ArrayList) gson.fromJson(entry.extraEquipmentsJson, listType);
                    com.google.gson.reflect.TypeToken exerciseNamesType = new NestedStringListTypeToken();
                    ArrayList exerciseNames = (ArrayList) gson.fromJson(entry.exercisesJson, exerciseNamesType.getType());
                    ArrayList exercises = ExerciseDatabase.getInstance(context).loadExercisesByNames(exerciseNames);
                    // Only workout type 1 sets expanded, which is sent as setsNrepsType. It also
                    // fills the adapter's workout types, its exercise-per-muscle-group index and
                    // its sets and reps lists.
                    if (entry.workoutType == 1) {
                        workoutAdapter.expanded = true;
                        com.google.gson.reflect.TypeToken workoutTypesType = new WorkoutTypeListToken();
                        workoutAdapter.filteredWorkouts = (ArrayList) gson.fromJson(((ProgramWorkoutEntry) workouts.get(position)).workoutTypesJson, workoutTypesType.getType());
                        workoutAdapter.selectedIndex = ((ProgramWorkoutEntry) workouts.get(position)).exercisePerMuscleGroup;
                        com.google.gson.reflect.TypeToken setsRepsType = new SetsRepsListType();
                        workoutAdapter.selectedItems = (ArrayList) gson.fromJson(((ProgramWorkoutEntry) workouts.get(position)).setsRepsJson, setsRepsType.getType());
                        String compoundSetFlagsJson = entry.compoundSetFlagsJson;
                        // An empty flags string skips flag assignment. Otherwise items must match
                        // exercises group by group and index by index, or get throws
                        // IndexOutOfBoundsException. For example, flags [[0,1],[0]] give the first
                        // group's second exercise flag 1.
                        if (!compoundSetFlagsJson.isEmpty()) {
                            workoutAdapter.items = (ArrayList) gson.fromJson(compoundSetFlagsJson, new IntListTypeToken2().getType());
                            for (int group = 0; group < exercises.size(); group++) {
                                for (int index = 0; index < ((ArrayList) exercises.get(group)).size(); index++) {
                                    ((SummaryExercise) ((ArrayList) exercises.get(group)).get(index))
                                            .setCompoundSetFlag((Integer) ((ArrayList) workoutAdapter.items.get(group)).get(index));
                                }
                            }
                        }
                    } else {
                        workoutAdapter.expanded = false;
                    }
                    // Keep an untouched copy of the exercises for the summary screen
                    ArrayList originalExercises = new ArrayList<>();
                    for (int group = 0; group < exercises.size(); group++) {
                        ArrayList groupExercises = (ArrayList) exercises.get(group);
                        ArrayList groupCopy = new ArrayList<>(groupExercises.size());
                        for (SummaryExercise exercise : (ArrayList<SummaryExercise>) groupExercises) {
                            groupCopy.add(new SummaryExercise(exercise));
                        }
                        originalExercises.add(groupCopy);
                    }
                    ArrayList warmUpMuscleGroups = new ArrayList<>();
                    ArrayList coolDownMuscleGroups = new ArrayList<>();
                    intent.putExtra("finalMuscleGroups", muscleGroups);
                    intent.putExtra("finalEquipments", equipments);
                    intent.putExtra("finalExtraEquipments", extraEquipments);
                    // parseInt throws NumberFormatException unless the stored active time, rest
                    // time and length are plain integers.
                    intent.putExtra("finalActiveTime", Integer.parseInt(entry.activeTime));
                    intent.putExtra("finalRestTime", Integer.parseInt(entry.restTime));
                    intent.putExtra("finalWorkoutLength", Integer.parseInt(entry.workoutLength));
                    intent.putExtra("summaryExerciseDisplayArrayList", exercises);
                    intent.putExtra("fromProgramWorkout", true);
                    intent.putExtra("originalSummaryExerciseDisplayArrayList", originalExercises);
                    intent.putExtra("setsNrepsType", workoutAdapter.expanded);
                    // When the entry is not type 1, these adapter fields still hold whatever an
                    // earlier type 1 click on this adapter stored.
                    intent.putExtra("workoutTypes", workoutAdapter.filteredWorkouts);
                    intent.putExtra("exercisePerMuscleGroupForSetsNreps", workoutAdapter.selectedIndex);
                    intent.putExtra("setsRepsArrayList", workoutAdapter.selectedItems);
                    // The same selectedItems list is sent under both the working key and the saved
                    // key.
                    intent.putExtra("setsRepsArrayListSaved", workoutAdapter.selectedItems);
                    intent.putExtra("showMuscleHeaders", entry.showMuscleHeaders);
                    intent.putExtra("stretchingSelectionType", 0);
                    intent.putExtra("selectedDynamicWarmUpStretchingMuscleGroups", warmUpMuscleGroups);
                    intent.putExtra("selectedStaticCoolDownStretchingMuscleGroups", coolDownMuscleGroups);
                    intent.putExtra("storedWorkoutName", entry.name);
                    intent.putExtra(context.getString(R.string.forcePremiumKey), programWorkouts.openFlag);
                    intent.putExtra("programID", programWorkouts.programId);
                    // The assignment also stores the position in programWorkouts.counter as it is
                    // sent as dayIndex.
                    intent.putExtra("dayIndex", programWorkouts.counter = Integer.valueOf(position));
                    context.startActivity(intent);
                    // The custom enter and exit animations apply to the activity just started.
                    programWorkouts.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    loadingView.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 6:
            case 7: {
                ((ProgramWorkoutsAdapter) adapter).openWorkout(position);
                return;
            }
            case 8:
            case 9: {
                ((SavedItemsAdapter) adapter).openItem(position);
                return;
            }
            case 10: {
                SavesAdapter.openSavedWorkout((SavesAdapter) adapter, position);
                return;
            }
            case 11: {
                CalorieCounter calorieCounter = ((CalorieMealAdapter) adapter).calorieCounter;
                // The meal picker is turned off and the date and goal are set before startAddFood
                // runs.
                calorieCounter.useMealPicker = false;
                calorieCounter.mealDate = (String) item;
                calorieCounter.mealGoalCalories = position;
                calorieCounter.startAddFood();
                return;
            }
            default: {
                MealSummaryAdapter mealAdapter = (MealSummaryAdapter) adapter;
                // Only subscribers open RecipeDetails with the row's meal id. Others get the
                // premium popup, faded in from transparent over 500 ms.
                boolean subscribed = AppUtils.isSubscribed(mealAdapter.context);
                MealSummary summary = mealAdapter.summary;
                if (subscribed) {
                    FoodItem meal = mealAdapter.rows.get(position);
                    Intent intent = new Intent(summary, RecipeDetails.class);
                    intent.putExtra("mealID", meal.id);
                    summary.startActivity(intent);
                    summary.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else {
                    summary.premiumPopupLayout.setVisibility(View.VISIBLE);
                    Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                    fadeIn.setDuration(500L);
                    summary.premiumPopupLayout.startAnimation(fadeIn);
                }
                return;
            }
        }
    }
}
