/*
 * Backs a RecyclerView of either saved meal plans (mode 0) or saved timers (mode 1), chosen by
 * which constructor runs. Each method besides the constructors switches on mode, and the three
 * Object fields are cast to that mode's types. Without a subscription only the first two rows are
 * usable: later positions show a lock overlay, and openItem shows the limit dialog instead.
 * openItem and deleteItem act on a list position; deleteItem removes the database row and the list
 * entry together.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import util.AppUtils;

public final class SavedItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Holds MealSaveEntry objects in mode 0 and TimerEntry objects in mode 1; it is a raw list, so
     * each use casts. deleteItem removes from it in place.
     */
    public ArrayList items;
    public final SwipeActionCallback swipeCallback;
    public final Drawable deleteIcon;
    /**
     * Read once at construction; when false, positions above 1 are locked both in binding and in
     * openItem.
     */
    public final boolean subscribed;
    /**
     * Intrinsic size of deleteIcon, read once in each constructor.
     */
    public int deleteIconWidth;
    public int deleteIconHeight;
    // "SMWA" for saved meals, the timer fragment for saved timers
    public final Object tagOrTimerFragment;
    // the meal saves fragment for saved meals, the title typeface for saved timers
    public final Object mealFragmentOrTitleTypeface;
    // the gram format for saved meals, the body typeface for saved timers
    public final Object formatOrBodyTypeface;
    // 0 for saved meals, 1 for saved timers
    public final int mode;

    /**
     * Meal-plan constructor: the caller supplies the entries, and subscription comes from
     * AppUtils.isSubscribed.
     */
    public SavedItemsAdapter(androidx.fragment.app.FragmentActivity context,
                             ArrayList entries,
                             MealSavesFragment fragment) {
        this.mode = 0;
        tagOrTimerFragment = "SMWA";
        // Formats grams with at most one decimal, e.g. 12.34 as 12.3 and 12.0 as 12.
        formatOrBodyTypeface = new DecimalFormat("0.#");
        // 4: swipe to the left
        swipeCallback = new SwipeActionCallback(this, 4, 0);
        this.context = context;
        items = entries;
        mealFragmentOrTitleTypeface = fragment;
        subscribed = AppUtils.isSubscribed(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_white_24dp);
        deleteIconWidth = deleteIcon.getIntrinsicWidth();
        deleteIconHeight = deleteIcon.getIntrinsicHeight();
    }

    /**
     * Timer constructor: entries are loaded with getTimers, subscription comes from the fragment's
     * isPremium flag, and both typefaces are looked up once here.
     */
    public SavedItemsAdapter(androidx.fragment.app.FragmentActivity context,
                             ExerciseListFragment fragment) {
        this.mode = 1;
        // 4: swipe to the left
        swipeCallback = new SwipeActionCallback(this, 4, 1);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = WorkoutDatabase.getInstanceType7(context).getTimers();
        tagOrTimerFragment = fragment;
        subscribed = fragment.isPremium;
        mealFragmentOrTitleTypeface = AppUtils.getBoldTypeface(context);
        formatOrBodyTypeface = AppUtils.getTypeface(context);

        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_white_24dp);

        deleteIconWidth = deleteIcon.getIntrinsicWidth();
        deleteIconHeight = deleteIcon.getIntrinsicHeight();
    }


    @Override
    public int getItemCount() {
        // Both modes report the size of items, so the count drops as soon as deleteItem removes an
        // entry.
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                WorkoutRowViewHolder workoutHolder = (WorkoutRowViewHolder) holder;

                MealSaveEntry entry = (MealSaveEntry) items.get(position);
                workoutHolder.workoutName.setText(entry.name);
                workoutHolder.workoutName.setTypeface(
                        AppUtils.getBoldTypeface(context)
                );
                workoutHolder.carbValue.setTypeface(
                        AppUtils.getTypeface(context));
                workoutHolder.proteinValue.setTypeface(
                        AppUtils.getTypeface(context));
                workoutHolder.fatValue.setTypeface(
                        AppUtils.getTypeface(context));
                workoutHolder.carbTitle.setTypeface(
                        AppUtils.getTypeface(context));
                workoutHolder.proteinTitle.setTypeface(
                        AppUtils.getTypeface(context));
                workoutHolder.fatTitle.setTypeface(
                        AppUtils.getTypeface(context));
                workoutHolder.caloriesTitle.setTypeface(
                        AppUtils.getTypeface(context));
                workoutHolder.caloriesValue.setTypeface(
                        AppUtils.getTypeface(context));
                // In mode 0 this Object field holds the DecimalFormat, so 25.0 carbs show as 25g.
                DecimalFormat decimalFormat = (DecimalFormat) formatOrBodyTypeface;
                workoutHolder.carbValue.setText(
                        decimalFormat.format(entry.carbGrams) + "g"
                );
                workoutHolder.proteinValue.setText(
                        decimalFormat.format(entry.proteinGrams) + "g"
                );
                workoutHolder.fatValue.setText(
                        decimalFormat.format(entry.fatGrams) + "g"
                );
                workoutHolder.caloriesValue.setText(
                       String.valueOf(entry.calories)
                );


                View workoutLockLayout = workoutHolder.lockLayout;
                // Free users get the first two plans; position 2 and up gets the lock overlay. The
                // else branch is needed because a recycled holder may still show the overlay from
                // an earlier position.
                if (!subscribed && position > 1) {
                    workoutLockLayout.setVisibility(View.VISIBLE);
                } else {
                    workoutLockLayout.setVisibility(View.INVISIBLE);
                }



                // The listener keeps the bound position, so rows after a deletion must be rebound.
                // deleteItem does that with notifyItemRangeChanged.
                ItemClickListener3 workoutItemListener = new ItemClickListener3(
                        this,
                        workoutHolder,
                        position,
                        8
                );
                workoutHolder.itemView.setOnClickListener(workoutItemListener);
                break;
            case 1: {
                TimerViewHolder timerViewHolder = (TimerViewHolder) holder;

                TimerEntry savedTimer = (TimerEntry) items.get(position);
                timerViewHolder.timerNameText.setText(savedTimer.name);
                timerViewHolder.timerNameText.setTypeface((Typeface) mealFragmentOrTitleTypeface);
                timerViewHolder.intervalsText.setTypeface((Typeface) formatOrBodyTypeface);
                timerViewHolder.typeText.setTypeface((Typeface) formatOrBodyTypeface);

                // Type 0 shows work/rest seconds, e.g. 40/20; any other type shows the three tempo
                // values, e.g. 3 1 2.
                if (savedTimer.type == 0) {
                    timerViewHolder.intervalsText.setText(savedTimer.workSeconds + "/" + savedTimer.restSeconds);
                    timerViewHolder.typeText.setText("INTERVAL TIMER");
                } else {
                    timerViewHolder.intervalsText.setText(
                            savedTimer.tempoFirst + " " + savedTimer.tempoSecond + " " + savedTimer.tempoThird
                    );
                    timerViewHolder.typeText.setText("TEMPO TIMER");
                }

                View timerLockLayout = timerViewHolder.lockLayout;
                // Same free limit as mode 0: 2 - 1 is 1, so position 2 and beyond is locked.
                if (!subscribed && position > Integer.valueOf(2 - 1)) {
                    timerLockLayout.setVisibility(View.VISIBLE);

                } else {
                    timerLockLayout.setVisibility(View.INVISIBLE);
                }


                ItemClickListener3 timerItemListener = new ItemClickListener3(this, timerViewHolder, position, 9);
                timerViewHolder.itemView.setOnClickListener(timerItemListener);
                break;
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType
    ) {
        // viewType is ignored; the adapter's mode alone picks the row layout and holder.
        switch (mode) {
            case 0:
                View row = inflater.inflate(R.layout.meal_saves_row, parent, false);
                return new WorkoutRowViewHolder(row);
            default:
                View timerView = inflater.inflate(R.layout.saved_timer_row, parent, false);
                return new TimerViewHolder(timerView);
        }

    }

    /**
     * Opens the entry at position, or shows the limit dialog for a locked one. Meal plans launch
     * MealSummary from their stored row; timers load their settings into the fragment.
     */
    public void openItem(int position) {
        switch (mode) {
            case 0:
                if (!subscribed && position > 1) {
                    showLimitDialog();
                } else {
                    MealSavesFragment mealSavesFragment = (MealSavesFragment) mealFragmentOrTitleTypeface;
                    // The progress indicator stays visible during the database read and intent
                    // setup, and is hidden after the activity starts.
                    mealSavesFragment.indicatorLayout.setVisibility(View.VISIBLE);

                    MealSaveEntry selectedSave = (MealSaveEntry) items.get(position);
                    WorkoutDatabase database = WorkoutDatabase.getInstanceType2(
                            context
                    );

                    String rowID = selectedSave.id;
                    // The query selects by the save's ID; if several rows match, the loop keeps
                    // the values of the last.
                    database.openWritableDatabase();
                    String mealQuery = "SELECT MEAL_ID, MULTIPLIER, NUMBER_OF_MEALS, ALLERGENS FROM 'MEAL_SAVES' WHERE ID=?";
                    Cursor cursor = database.db.rawQuery(mealQuery, new String[]{rowID});
                    StreamWindowManager savedMeal = null;
                    if (cursor.moveToFirst()) {
                        do {
                            String mealIDs = cursor.getString(0);
                            String mealMultipliers = cursor.getString(1);
                            int numberOfUniqueMeals = cursor.getInt(2);
                            String mealAllergens = cursor.getString(3);
                            savedMeal = new StreamWindowManager(
                                    numberOfUniqueMeals,
                                    mealIDs,
                                    mealMultipliers,
                                    mealAllergens
                            );
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    database.releaseDatabase();


                    // The extras pass the save's totals, ID and name along with the row's values
                    // held in StreamWindowManager. As constructed above, blockSize is the meal
                    // count, owner the meal IDs and buffer the multipliers.
                    Intent mealIntent = new Intent(context, MealSummary.class);
                    mealIntent.putExtra("fromSavedMeal", true);
                    // intValue drops any fraction before the value is sent as a double, e.g. 512.7
                    // becomes 512.0.
                    mealIntent.putExtra("goalCaloriesForNow", (double) selectedSave.calories.intValue());
                    mealIntent.putExtra("carbGrams", selectedSave.carbGrams);
                    mealIntent.putExtra("proteinGrams", selectedSave.proteinGrams);
                    mealIntent.putExtra("fatGrams", selectedSave.fatGrams);
                    mealIntent.putExtra(
                            "numberOfUniqueMealsForNow",
                            savedMeal.blockSize
                    );
                    mealIntent.putExtra("savedMealID", selectedSave.id);
                    mealIntent.putExtra("mealIDsFromSave", (String) savedMeal.owner);
                    mealIntent.putExtra("multiplierFromSave", (String) savedMeal.buffer);
                    mealIntent.putExtra("storedMealName", selectedSave.name);
                    context.startActivity(mealIntent);
                    // overridePendingTransition has to follow startActivity so that the custom
                    // animations apply to this transition.
                    mealSavesFragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    mealSavesFragment.indicatorLayout.setVisibility(View.INVISIBLE);

                    break;
                }
                break;
            case 1:
                if (!subscribed && position > Integer.valueOf(2 - 1)) {
                    showLimitDialog();
                } else {
                    TimerEntry savedTimer = (TimerEntry) items.get(position);
                    int savedTimerType = savedTimer.type;

                    ExerciseListFragment timerFragment = (ExerciseListFragment) tagOrTimerFragment;
                    // savedSettings and editingSavedTimer mark the fragment as editing this stored
                    // timer; savedTimerName receives the timer's id.
                    timerFragment.savedSettings = savedTimer;
                    timerFragment.savedTimerName = savedTimer.id;
                    timerFragment.editingSavedTimer = true;

                    // Only the fields for the timer's type are copied before the matching setup
                    // method runs.
                    if (savedTimerType == 0) {
                        timerFragment.intervalWorkSeconds = savedTimer.workSeconds;
                        timerFragment.intervalRestSeconds = savedTimer.restSeconds;
                        timerFragment.intervalRoundsTotal = savedTimer.rounds;

                        timerFragment.setupIntervalTimer();
                    } else {
                        timerFragment.tempoFirstValue = savedTimer.tempoFirst;
                        timerFragment.tempoSecondValue = savedTimer.tempoSecond;
                        timerFragment.tempoThirdValue = savedTimer.tempoThird;

                        timerFragment.setupTempoView();
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Deletes the row for position from its table by ID, then removes the entry from items.
     */
    public void deleteItem(int position) {
        switch (mode) {
            case 0:
                MealSaveEntry entry = (MealSaveEntry) items.get(position);
                WorkoutDatabase database = WorkoutDatabase.getInstanceType2(
                        context
                );

                String rowID = entry.id;
                database.openWritableDatabase();


                database.db.delete(
                        "MEAL_SAVES",
                        "ID=?",
                        new String[]{rowID}
                );
                database.releaseDatabase();

                items.remove(position);
                // One row's removal is announced, then every row from position to the end is
                // rebound so its stored position and lock overlay match. For example, deleting
                // position 0 of 3 rebinds the former third row as position 1, unlocking it for
                // free users.
                notifyItemRangeRemoved(position, 1);
                notifyItemRangeChanged(position, getItemCount());
                break;
            case 1:
                TimerEntry savedTimer = (TimerEntry) items.get(position);
                WorkoutDatabase helper = WorkoutDatabase.getInstanceType7(context);
                String timerID = savedTimer.id;
                helper.openWritableDatabase();
                helper.db.delete(
                        "TIMER", "ID=?",
                        new String[]{timerID}
                );

                helper.releaseDatabase();

                items.remove(position);
                notifyItemRangeRemoved(position, 1);
                notifyItemRangeChanged(position, getItemCount());
                ((ExerciseListFragment) tagOrTimerFragment).updateSavedVisibility();
                break;
        }

    }

    /**
     * Non-cancelable dialog shown when a locked item is opened. Both buttons go through a listener
     * with code 0 (Subscribe) or 1 (OK): DialogConfirmListener for meal plans and
     * DialogClickListener2 for timers.
     */
    public void showLimitDialog() {

        switch (mode) {
            case 0:
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                        context
                );
                alertBuilder.setTitle("Oops!");
                // The stated limit of 2 matches the position > 1 check in binding and openItem.
                alertBuilder.setMessage("You can save up to " + String.valueOf(2) + " meal plans for free. To access this meal plan, please delete other plans by swiping them to left. Or, Subscribe now to save unlimited plans!");
                alertBuilder.setCancelable(false);

                alertBuilder.setPositiveButton("Subscribe", new DialogConfirmListener(this, 0));
                alertBuilder.setNegativeButton("OK", new DialogConfirmListener(this, 1));

                alertBuilder.create().show();

                break;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Oops!");
                builder.setMessage("You can save up to " + String.valueOf(Integer.valueOf(2)) + " timers for free. To access this timer, please delete other timers by swiping left. Or, Subscribe now to save unlimited timers!");
                builder.setCancelable(false);

                builder.setPositiveButton("Subscribe", new DialogClickListener2(this, 0));
                builder.setNegativeButton("OK", new DialogClickListener2(this, 1));

                builder.create().show();
                break;
        }

    }

}
