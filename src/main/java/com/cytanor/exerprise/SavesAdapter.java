/*
 * Lists saved workouts followed by custom items in a RecyclerView and opens the one chosen.
 * Positions below savedEntries.size() map to SavedWorkout rows and the rest to CustomItem rows at
 * an offset; getItemCount, isCustomItem, onBindViewHolder and openSavedWorkout all rely on this
 * split. Without a subscription, rows from position 2 onward show a lock overlay, and opening them
 * raises a subscription dialog instead. Opening a saved workout decodes its JSON columns with
 * Gson, loads its exercises, applies stretching values and compound-set flags, and passes
 * everything to WorkoutSummary as intent extras. Along the way the parsed sets-and-reps data is
 * kept in adapter fields.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import util.AppUtils;

public final class SavesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final SavesFragment fragment;
    public final LayoutInflater inflater;
    /**
     * This field and the sets-and-reps, compound-flag and stretching fields below are working
     * state. openSavedWorkout writes them and then copies them into the intent. They are fields
     * rather than locals, so their values remain on the adapter between calls.
     */
    public ArrayList workoutTypes = new ArrayList();
    public int exercisePerMuscleGroup = 0;
    public ArrayList setsRepsList = new ArrayList();
    public boolean setsNrepsType = false;
    public String setsRepsJson;
    public String setsRepsSavedJson;
    public ArrayList compoundFlags = new ArrayList();
    public ArrayList stretchingValues = new ArrayList();
    /**
     * Read once in the constructor; a change in subscription status is not seen until a new
     * adapter is built.
     */
    public final boolean isPremium;

    /**
     * SAVE_ID values that appear in WORKOUTLOG, read once at construction. onBindViewHolder checks
     * each workout's id against this list to decide whether to show the log icon.
     */
    public final ArrayList savedWorkoutIds;
    public ArrayList savedEntries;

    /**
     * Custom items take the positions from savedEntries.size() onward, after all saved entries.
     */
    public final ArrayList customItems;
    /**
     * Loaded once in the constructor, which also records its intrinsic width and height in
     * iconWidth and iconHeight.
     */
    public final Drawable deleteIcon;
    public int iconWidth;
    public int iconHeight;
    public final ConstraintLayout loadingLayout;

    public final SwipeActionCallback swipeCallback = new SwipeActionCallback(this,
            4, 2);

    public SavesAdapter(FragmentActivity context, ArrayList inputList1,
                        ArrayList inputList2,
                        ConstraintLayout loadingLayout, SavesFragment
            fragment) {
        this.context = context;
        savedEntries = inputList1;
        customItems = inputList2;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        isPremium = AppUtils.isSubscribed(context);
        deleteIcon = ContextCompat.getDrawable(context,
                R.drawable.ic_delete_white_24dp);
        iconWidth = deleteIcon.getIntrinsicWidth();
        iconHeight = deleteIcon.getIntrinsicHeight();
        this.loadingLayout = loadingLayout;
        this.fragment = fragment;
        WorkoutDatabase dbHelper =
                WorkoutDatabase.getInstanceType8(context);
        // IDs of saved workouts that have log entries
        ArrayList loggedIds = new ArrayList();
        // The database is opened before the raw query and closed only after the cursor is closed,
        // so every row is read while the connection is open.
        dbHelper.openWritableDatabase();
        // DISTINCT returns each logged workout once, and each ID is read as the text of column 0.
        Cursor cursor = dbHelper.db.rawQuery(
                "SELECT DISTINCT SAVE_ID FROM 'WORKOUTLOG' ORDER BY SAVE_ID ASC", null);
        // moveToFirst returns false for an empty result, which leaves loggedIds empty, so no row
        // shows the log icon.
        if (cursor.moveToFirst()) {
            do {
                loggedIds.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbHelper.closeDatabase();
        savedWorkoutIds = loggedIds;
    }

    /**
     * Checks the free-tier lock before testing isCustomItem, so the lock also applies to custom
     * items that sit at position 2 or later.
     */
    public static void openSavedWorkout(SavesAdapter savesAdapter,
                                        int position) {
        // position > 2 - 1 locks every position from 2 up. A free user can open positions 0 and 1,
        // and position 2 brings up the dialog.
        if (!savesAdapter.isPremium &&
                position > Integer.valueOf(
                        2
                ) - 1) {
            AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(savesAdapter.context);
            alertDialogBuilder.setTitle("Oops!");
            alertDialogBuilder.setMessage(
                    "You can save up to " + String.valueOf(Integer.valueOf(2)) + " workouts for free. " +
                            "To access " +
                            "this workout, please delete other workouts by swiping left. Or, " +
                            "Subscribe now to save unlimited workouts!"
            );
            // Not cancelable, so back presses and taps outside leave the dialog open until a
            // button is chosen.
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton("Subscribe",
                    new DialogActionListener(savesAdapter,
                            0));

            alertDialogBuilder.setNegativeButton("OK",
                    new DialogActionListener(savesAdapter,
                            1));

            alertDialogBuilder.create().show();
        } else if (savesAdapter.isCustomItem(position)) {
            // Custom item
            int customPos = position - savesAdapter.savedEntries.size();
            // Subtracting the saved count maps the row into customItems: with 3 saved entries,
            // position 4 reads customItems index 1.
            String uri = ((CustomItem) savesAdapter.customItems.get(customPos)).fileId;

            // Custom items open in WorkoutBuilder, identified by their fileId, instead of going
            // through WorkoutSummary.
            Intent i = new Intent(savesAdapter.context, WorkoutBuilder.class);
            i.putExtra("fileID", uri);
            i.putExtra("fromSavedWorkout",
                    true);
            savesAdapter.context.startActivity(i);
            savesAdapter.fragment.getActivity().overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out);
            savesAdapter.loadingLayout.setVisibility(View.INVISIBLE);
        } else {
            // Normal Save
            savesAdapter.loadingLayout.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            SavedWorkout workout = (SavedWorkout) savesAdapter.savedEntries.get(
                    position);
            Intent intent = new Intent(
                    savesAdapter.context, WorkoutSummary.class);

            // One list type token is reused to decode the muscle groups, equipment, extra
            // equipment, warm-up and cool-down JSON.
            Type muscleGroupListType = new StringListTypeToken().getType();
            ArrayList musclegroups = gson.fromJson(workout.muscleGroupsJson, muscleGroupListType);

            // Active time, rest time, equipment and the exercise selection come from a separate
            // SaveSettings record looked up by the workout's id, not from the SavedWorkout row.
            SaveSettings saveSettings =
                    WorkoutDatabase.getInstanceType5(savesAdapter.context).getSaveSettings(workout.id);
            ArrayList equipments = gson.fromJson((String) saveSettings.equipmentsJson, muscleGroupListType);
            ArrayList extraEquipments = gson.fromJson((String) saveSettings.extraEquipmentsJson, muscleGroupListType);
            Type equipmentListType = new NestedStringListTypeToken3().getType();
            // exercisesJson is decoded as a nested list and turned into SummaryExercise objects by
            // the exercise database. The cast assumes the result comes back in that nested shape.
            ArrayList tempSelectedEquipmentList = gson.fromJson((String) saveSettings.exercisesJson, equipmentListType);

            ArrayList<ArrayList<SummaryExercise>> summaryExerciseList =
                    (ArrayList<ArrayList<SummaryExercise>>)
                            ExerciseDatabase.getInstance(savesAdapter.context).
                                    loadExercisesByNames(
                                            tempSelectedEquipmentList);
            String stretchingJson = workout.stretchingJson;
            // stretchingValues must have the same shape as summaryExerciseList. Entry [x][j]
            // supplies the exercise type, stretch round time and stretch rest time for exercise j
            // of list x, and any shorter list throws IndexOutOfBoundsException. An empty string
            // skips this step and leaves the loaded values unchanged.
            if (!stretchingJson.isEmpty()) {
                savesAdapter.stretchingValues = gson.fromJson(stretchingJson,
                        new StretchingValuesListType().getType());


                for (int x = 0; x < summaryExerciseList.size(); x++) {
                    for (int j = 0; j < summaryExerciseList.get(x).size();
                         j++) {
                        summaryExerciseList.get(x).get(j).setExerciseType(((SummaryExerciseStretchingVals) ((ArrayList) savesAdapter.stretchingValues.get(x)).get(j))
                                .getExerciseType());
                        summaryExerciseList.get(x).get(j).setStretchRoundTime(((SummaryExerciseStretchingVals) ((ArrayList) savesAdapter.stretchingValues.get(x)).get(j))
                                .getStretchRoundTime());
                        summaryExerciseList.get(x).get(j).setStretchRestTime(((SummaryExerciseStretchingVals) ((ArrayList) savesAdapter.stretchingValues.get(x)).get(j))
                                .getStretchRestTime());
                    }
                }
            }

            ArrayList<String> dynamicWarmUpList = new ArrayList();
            String dynamicWarmUp = workout.dynamicWarmUpJson;
            // Empty warm-up or cool-down JSON leaves the empty list in place instead of going
            // through Gson; the same holds for cool-down below.
            if (!dynamicWarmUp.isEmpty()) dynamicWarmUpList = gson.fromJson(dynamicWarmUp, muscleGroupListType);

            ArrayList<String> coolDownList = new ArrayList();
            String coolDown = workout.coolDownJson;
            if (!coolDown.isEmpty()) coolDownList = gson.fromJson(coolDown, muscleGroupListType);

            int exerciseType = ((SavedWorkout) savesAdapter.savedEntries.get(position)).type;
            // Type 1 marks a sets-and-reps workout. Only this type parses workout types,
            // sets-and-reps lists and compound flags; every other type just clears setsNrepsType.
            if (exerciseType == 1) {
                savesAdapter.setsNrepsType = true;
                Type workoutTypes = new WorkoutTypesListType().getType();
                savesAdapter.exercisePerMuscleGroup =
                        ((SavedWorkout) savesAdapter.savedEntries.get(position)).exercisePerMuscleGroup;

                Type typesList = new SetsRepsListType().getType();
                savesAdapter.setsRepsJson =
                        ((SavedWorkout) savesAdapter.savedEntries.get(position)).workoutTypesJson;

                savesAdapter.setsRepsSavedJson =
                        ((SavedWorkout) savesAdapter.savedEntries.get(position)).setsRepsJson;


                // Rename single-letter JSON keys to the field names expected by the parser

                if (savesAdapter.setsRepsJson.contains("\"c\":[")) {
                    // The key holding an array selects the mapping. If "c" holds one, a→sets,
                    // b→restTimeInSeconds, c→repsSet, so {"a":3,"b":60,"c":[10,8]} becomes
                    // {"sets":3,"restTimeInSeconds":60,"repsSet":[10,8]}. The saved JSON gets its
                    // own mapping in the same branch.
                    savesAdapter.setsRepsJson = savesAdapter.setsRepsJson.replaceAll("\"c\":",
                            "\"repsSet\":");
                    savesAdapter.setsRepsJson = savesAdapter.setsRepsJson.replaceAll("\"b\":",
                            "\"restTimeInSeconds\":");
                    savesAdapter.setsRepsJson = savesAdapter.setsRepsJson.replaceAll("\"a\":",
                            "\"sets\":");

                    // Each pattern matches a quoted one-letter key, and no replacement name is
                    // one, so the order of the calls does not change the result. A key is renamed
                    // everywhere it occurs, at any nesting depth.
                    savesAdapter.setsRepsSavedJson = savesAdapter.setsRepsSavedJson.replaceAll("\"d\":",
                            "\"type\":");
                    savesAdapter.setsRepsSavedJson = savesAdapter.setsRepsSavedJson.replaceAll("\"b\":",
                            "\"reps\":");
                    savesAdapter.setsRepsSavedJson = savesAdapter.setsRepsSavedJson.replaceAll("\"c\":",
                            "\"restTimeInSeconds\":");
                    savesAdapter.setsRepsSavedJson = savesAdapter.setsRepsSavedJson.replaceAll("\"a\":",
                            "\"sets\":");
                }
                else if (savesAdapter.setsRepsJson.contains("\"d\":[")) {

                    // If "d" holds the array instead, the main JSON maps b→sets,
                    // c→restTimeInSeconds, d→repsSet. The saved JSON maps b→sets, c→reps,
                    // d→restTimeInSeconds, e→type. JSON that matches neither test reaches Gson
                    // unchanged.
                    savesAdapter.setsRepsJson = savesAdapter.setsRepsJson.replaceAll("\"d\":",
                            "\"repsSet\":");

                    savesAdapter.setsRepsJson = savesAdapter.setsRepsJson.replaceAll("\"c\":",
                            "\"restTimeInSeconds\":");

                    savesAdapter.setsRepsJson = savesAdapter.setsRepsJson.replaceAll("\"b\":",
                            "\"sets\":");

                    savesAdapter.setsRepsSavedJson = savesAdapter.setsRepsSavedJson.replaceAll("\"d\":",
                            "\"restTimeInSeconds\":");
                    savesAdapter.setsRepsSavedJson = savesAdapter.setsRepsSavedJson.replaceAll("\"e\":",
                            "\"type\":");
                    savesAdapter.setsRepsSavedJson = savesAdapter.setsRepsSavedJson.replaceAll("\"b\":",
                            "\"sets\":");
                    savesAdapter.setsRepsSavedJson = savesAdapter.setsRepsSavedJson.replaceAll("\"c\":",
                            "\"reps\":");
                }

                // Parsing follows the renaming, so Gson receives the long key names in place of
                // the one-letter ones.
                savesAdapter.workoutTypes = gson.fromJson(savesAdapter.setsRepsJson,
                        workoutTypes);
                savesAdapter.setsRepsList = gson.fromJson(savesAdapter.setsRepsSavedJson,
                        typesList);

                if (!((SavedWorkout) savesAdapter.savedEntries.get(position)).compoundFlagsJson.isEmpty()) {          // Don't use gson if empty

                    // compoundFlags must have the same nested shape as summaryExerciseList,
                    // because flag [x][j] is set on exercise j of list x; a shorter list throws
                    // IndexOutOfBoundsException.
                    Type compoundFlag = new IntGridTypeToken().getType();
                    savesAdapter.compoundFlags = gson.fromJson(
                            ((SavedWorkout) savesAdapter.savedEntries.get(position)).compoundFlagsJson, compoundFlag);
                    for (int compoundForloop1 = 0; compoundForloop1 < summaryExerciseList.size();
                         compoundForloop1++) {

                        for (int compoundForloop2 = 0;
                             compoundForloop2 < summaryExerciseList.get(compoundForloop1).size(); compoundForloop2++) {
                            summaryExerciseList.get(compoundForloop1).get(compoundForloop2).setCompoundSetFlag(
                                    (Integer) ((ArrayList) savesAdapter.compoundFlags.get(compoundForloop1)).get(compoundForloop2));

                        }
                    }

                }
            } else {
                savesAdapter.setsNrepsType = false;
            }

            // Deep copy of the exercise list, passed alongside the original
            ArrayList<ArrayList<SummaryExercise>> originalSummaryExerciseList = new ArrayList<>();
            // Built only after stretching values and compound flags have been applied, so the
            // copies carry them. Each element goes through SummaryExercise's copy constructor.
            for (ArrayList<SummaryExercise> list : summaryExerciseList) {
                ArrayList<SummaryExercise> newList = new ArrayList<>(list.size());
                for (SummaryExercise ex : list) {
                    newList.add(new SummaryExercise(ex));
                }
                originalSummaryExerciseList.add(newList);
            }

            // ArrayList extras use putExtra's Serializable overload, so each element must be
            // serializable when the intent is marshalled.
            intent.putExtra("finalMuscleGroups",
                    musclegroups);
            intent.putExtra("finalEquipments",
                    equipments);
            intent.putExtra("finalExtraEquipments",
                    extraEquipments);
            // activeTime, restTime and length are stored as text. Integer.parseInt throws
            // NumberFormatException for anything that is not a plain integer, and that stops the
            // launch.
            intent.putExtra("finalActiveTime",
                    Integer.parseInt((String) saveSettings.activeTime));
            intent.putExtra("finalRestTime",
                    Integer.parseInt((String) saveSettings.restTime));
            intent.putExtra("finalWorkoutLength",
                    Integer.parseInt(workout.length));
            intent.putExtra(
                    "summaryExerciseDisplayArrayList",
                    summaryExerciseList);
            intent.putExtra("fromSavedWorkout",
                    true);
            intent.putExtra("savedWorkoutID",
                    workout.id);
            intent.putExtra(
                    "originalSummaryExerciseDisplayArrayList",
                    originalSummaryExerciseList);

            intent.putExtra("setsNrepsType",
                    savesAdapter.setsNrepsType);
            intent.putExtra("workoutTypes",
                    savesAdapter.workoutTypes);
            intent.putExtra(
                    "exercisePerMuscleGroupForSetsNreps",
                    savesAdapter.exercisePerMuscleGroup);
            intent.putExtra("setsRepsArrayList",
                    savesAdapter.setsRepsList);
            intent.putExtra(
                    "setsRepsArrayListSaved",
                    savesAdapter.setsRepsList);
            intent.putExtra("showMuscleHeaders",
                    workout.showMuscleHeaders);
            intent.putExtra(
                    "stretchingSelectionType",
                    workout.stretchingSelectionType);
            intent.putExtra("selectedDynamicWarmUpStretchingMuscleGroups",
                    dynamicWarmUpList);
            intent.putExtra("selectedStaticCoolDownStretchingMuscleGroups",
                    coolDownList);
            intent.putExtra("storedWorkoutName",
                    workout.name);

            savesAdapter.context.startActivity(intent);
            // overridePendingTransition comes right after startActivity so that it applies to this
            // launch.
            savesAdapter.fragment.getActivity().overridePendingTransition(
                    R.anim.activity_in, R.anim.activity_out
            );
            savesAdapter.loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Saved entries and custom items share one position range, so the count is their sum: 3 saved
     * entries plus 2 custom items give 5 rows.
     */
    @Override
    public final int getItemCount() {
        return savedEntries.size() + customItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                        int position) {
        // The cast holds here because onCreateViewHolder returns only WorkoutViewHolder instances.
        WorkoutViewHolder workoutViewHolder = (WorkoutViewHolder) holder;

        View lockLayout =
                workoutViewHolder.lockLayout;
        // Uses the same threshold as openSavedWorkout, so rows 0 and 1 stay unlocked for free
        // users. Both branches set visibility because RecyclerView reuses holders, and a reused
        // row would otherwise keep the previous row's lock state.
        if (!isPremium && position > Integer.valueOf(
                2
        ) - 1) {
            lockLayout.setVisibility(View.VISIBLE);
        } else {
            lockLayout.setVisibility(View.INVISIBLE);
        }

        if (isCustomItem(position)) {
            int customPos = position -
                    savedEntries.size();
            workoutViewHolder.workoutName.setText(
                    ((CustomItem) customItems.get(customPos)).name);
            workoutViewHolder.workoutName.setTypeface(
                    AppUtils.getPrimaryTypeface(context));
            // Custom rows have no length or muscle groups, so those texts are cleared. The graph
            // button gets a no-op listener, which replaces whatever a reused holder still carried.
            workoutViewHolder.totalTime.setText("");
            workoutViewHolder.muscleGroups.setText("");
            workoutViewHolder.graphIconLayout.setVisibility(View.INVISIBLE);
            workoutViewHolder.graphButton.setOnClickListener(
                    new NoOpClickListener(0));
        } else {
            SavedWorkout workout = (SavedWorkout) savedEntries.get(position);

            workoutViewHolder.workoutName.setText(workout.name);
            workoutViewHolder.workoutName.setTypeface(AppUtils.getPrimaryTypeface(context));

            // length is treated as minutes: 90 gives 1 from MINUTES.toHours. Exactly 60 takes the
            // three-field format.
            int workoutLength = Integer.parseInt(workout.length);
            String time;
            // 45 minutes takes the short branch and shows 45:00, while 90 minutes shows 01:30:00.
            // The seconds field is minutes × 60 % 60, so it is 00 for any whole-minute length.
            if (workoutLength >= 60) {
                time = String.format(Locale.US, "%02d:%02d:%02d",
                        TimeUnit.MINUTES.toHours((long) workoutLength),
                        ((long) workoutLength) % TimeUnit.HOURS.toMinutes(1L),
                        TimeUnit.MINUTES.toSeconds((long) workoutLength) % TimeUnit.MINUTES.toSeconds(1L)
                );
            } else {
                time = String.format(Locale.US, "%02d:%02d",
                        ((long) workoutLength) % TimeUnit.HOURS.toMinutes(1L),
                        TimeUnit.MINUTES.toSeconds((long) workoutLength) % TimeUnit.MINUTES.toSeconds(1L)
                );
            }

            workoutViewHolder.totalTime.setText(time);
            workoutViewHolder.totalTime.setTypeface(AppUtils.getSecondaryTypeface(context));

            // Turns the stored JSON array into space-separated upper-case text by stripping
            // brackets and quotes: ["chest","back"] becomes CHEST BACK.
            workoutViewHolder.muscleGroups.setText(workout.muscleGroupsJson.replace(
                    "[\"", "").replace("\",\"", " ").replace("\"]",
                    ""
            ).toUpperCase());
            workoutViewHolder.muscleGroups.setTypeface(AppUtils.getSecondaryTypeface(context));

            // Workouts with log entries show the log icon
            boolean hasLogEntries = savedWorkoutIds.contains(workout.id);
            // A logged workout hides the total time, shows the graph icon and wires the graph
            // button to RowClickListener2 with this row's workout. Otherwise the time is shown and
            // a no-op listener replaces any earlier one.
            if (hasLogEntries) {
                workoutViewHolder.graphIconLayout.setVisibility(
                        View.VISIBLE);
                workoutViewHolder.totalTime.setVisibility(
                        View.INVISIBLE);
                workoutViewHolder.graphButton.setOnClickListener(
                        new RowClickListener2(this, position,
                                workoutViewHolder, workout));
            } else {
                workoutViewHolder.graphIconLayout.setVisibility(
                        View.INVISIBLE);
                workoutViewHolder.totalTime.setVisibility(
                        View.VISIBLE);
                workoutViewHolder.graphButton.setOnClickListener(
                        new NoOpClickListener(1));
            }
        }

        // Both listeners capture the position passed to this bind. They are attached again on
        // every bind, so a reused holder gets the current position.
        workoutViewHolder.itemView.setOnClickListener(new ItemClickListener3(this,
                workoutViewHolder, position, 10));

        workoutViewHolder.itemView.setOnLongClickListener(new WorkoutLongClickListener(this,
                workoutViewHolder, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // row's layout params are resolved against it.
        View activateSlotView = this.inflater.inflate(
                R.layout.saves_row, parent, false);

        return new WorkoutViewHolder(activateSlotView);
    }

    /**
     * Any position past the last saved entry is a custom item; when savedEntries is empty, every
     * position counts as custom.
     */
    public final boolean isCustomItem(int position) {
        return position > savedEntries.size() - 1;
    }

    /**
     * Asks for confirmation before a delete; both button listeners receive the position captured
     * at the time this is called.
     */
    public final void confirmDelete(int position) {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(
                        context);
        alertDialogBuilder.setTitle("Confirm Delete");
        alertDialogBuilder.setMessage(
                "Are you sure you want to delete this workout?");
        // Not cancelable, so back presses and taps outside do not dismiss the dialog; one of its
        // buttons must be used.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("Delete",
                new DeleteDialogListener(this,
                        position, 0));

        alertDialogBuilder.setNegativeButton("Cancel",
                new DeleteDialogListener(this,
                        position, 1));

        alertDialogBuilder.create().show();
    }
}
