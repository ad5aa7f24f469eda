/*
 * Routes a row click from one of several RecyclerView adapters to the screen that owns that
 * adapter. The mode chosen at construction decides both how the stored adapter is cast and what
 * happens. Mode 0 opens the edit panel for a logged set, 1 loads history for a chosen date, 2
 * opens the quantity editor for a meal entry, 3 starts background work for a meal summary row, and
 * any other value opens the cardio chooser for a workout plan entry. An adapter of the wrong class
 * for the mode throws ClassCastException on click. The position given to the constructor indexes
 * the adapter's data.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.os.Build;
import android.view.View;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import tasks.AdapterRunnable;
import util.AppUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ActionClickListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        int value = 0;
        RecyclerView.Adapter adapter = this.adapter;
        int position = this.position;
        switch (mode) {
            case 0:
                HistoryDetailAdapter historyDetailAdapter = (HistoryDetailAdapter) adapter;
                ArrayList<ItemState> editSets = historyDetailAdapter.sets;
                // The clicked set is stored as editedSet on the owning screen, and the edit fields
                // are filled from that object.
                ItemState settings = editSets.get(position);

                LibraryFragment2 fragment = historyDetailAdapter.detailFragment;
                // The adapter is shared by two hosts: a non-null detailFragment takes precedence,
                // otherwise timerScreen must be set.
                if (fragment != null){
                    fragment.editedSet = settings;
                    fragment.historyEditLayout.setVisibility(View.VISIBLE);
                    fragment.notesEditText.setText(fragment.editedSet.notes);
                    // The fields are cleared first and then refilled. The weight is shown through
                    // the screen's weightFormat with a unit suffix, and reps as, for example, "8
                    // Reps".
                    fragment.weightEditText.setText("");
                    fragment.repsEditText.setText("");

                    NumberFormat formatter = fragment.weightFormat;

                    // Any unit other than exactly "LBS" is labelled KG.
                    if (AppUtils.getWeightUnit(fragment.getActivity()).equals("LBS")) {
                        fragment.weightEditText.setText(formatter.format(fragment.editedSet.weight) + " LBS");
                    } else {
                        fragment.weightEditText.setText(formatter.format(fragment.editedSet.weight) + " KG");
                    }

                    fragment.repsEditText.setText(fragment.editedSet.reps + " Reps");
                }
                else {
                    TimerScreen timerScreen = historyDetailAdapter.timerScreen;
                    timerScreen.editedSet = settings;
                    timerScreen.historyEditLayout.setVisibility(View.VISIBLE);
                    timerScreen.editNotesInput.setText(timerScreen.editedSet.notes);
                    timerScreen.editWeightInput.setText("");
                    timerScreen.editRepsInput.setText("");

                    NumberFormat formatter = timerScreen.weightFormat;

                    if( AppUtils.getWeightUnit(timerScreen).equals("LBS") ) {
                        timerScreen.editWeightInput.setText( formatter.format(timerScreen.editedSet.weight) + " LBS");
                    }
                    else {
                        timerScreen.editWeightInput.setText( formatter.format(timerScreen.editedSet.weight) + " KG");
                    }

                    timerScreen.editRepsInput.setText(timerScreen.editedSet.reps + " Reps");
                }

                return;
            case 1: {
                HistoryDatesAdapter dateAdapter = (HistoryDatesAdapter) adapter;
                TimerScreen timerScreen = dateAdapter.screen;
                ArrayList dates = dateAdapter.dates;
                // The timer screen takes precedence, and the selected date string is handed to it
                // directly.
                if (timerScreen != null) {
                    timerScreen.loadHistory((String) dates.get(position));
                } else {
                    LibraryFragment2 detailFragment = dateAdapter.fragment;
                    if (detailFragment != null) {
                        // Resetting historyItems before the query clears the results of any
                        // previously selected date.
                        String date = detailFragment.selectedDate = (String) dates.get(position);
                        detailFragment.historyItems = new ArrayList<>();
                        // No query runs without a connection or a signed-in user, but selectedDate
                        // and historyItems have already been updated by then.
                        if (detailFragment.ensureInternet()) {
                            FirebaseUser user = detailFragment.firebaseAuth.getCurrentUser();
                            if (user != null) {
                                String uid = user.getUid();
                                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                                String logId = detailFragment.selectedExercise;
                                // The indicator is shown before the asynchronous Firestore read.
                                // FirestoreResultHandler in mode 2 receives the completed task for
                                // the collection named by the date, under this user's log for the
                                // selected exercise.
                                detailFragment.logIndicatorLayout.setVisibility(View.VISIBLE);
                                // users/{uid}/logs/{logId}/{date}
                                firestore.collection("users").document(uid).collection("logs").document(logId)
                                        .collection(date).get()
                                        .addOnCompleteListener(new FirestoreResultHandler(detailFragment, 2));
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                CalorieMealAdapter sectionAdapter = (CalorieMealAdapter) adapter;
                CalorieCounter counter = sectionAdapter.calorieCounter;
                // Entries opened from a shared food log are not editable, so the click is ignored
                // for them.
                if (!counter.fromFoodLogShare) {
                    int section = sectionAdapter.findGroupIndex(position);
                    int headerSection = sectionAdapter.findGroupIndex(position);
                    // Positions run through headers and items alike, so the item index inside its
                    // group is the offset past that group's header. Example: header at 4 and a
                    // click at 7 give 7 - 4 - 1 = 2.
                    int itemIndex = position - ((Integer) sectionAdapter.headerPositions.get(headerSection)).intValue() - 1;
                    counter.selectedSection = section;
                    counter.selectedItem = itemIndex;
                    counter.selectedPosition = position;
                    double amount = ((KeyedValue) counter.mealAdapter.flatItems.get(position)).value;
                    // Splitting through the decimal string avoids binary rounding, e.g. 2.25 gives
                    // wholePart 2 and fraction 0.25.
                    BigDecimal decimal = new BigDecimal(String.valueOf(amount));
                    int wholePart = decimal.intValue();
                    double fraction = decimal.subtract(new BigDecimal(wholePart)).doubleValue();
                    // Each picker is set to the position of the matching entry in its list of
                    // choices. The whole part is looked up as its decimal string, such as "2".
                    counter.quantityPicker.setValue(Arrays.asList(counter.quantityLabels).indexOf(Integer.toString(wholePart)));
                    counter.fractionPicker.setValue(Arrays.asList(counter.fractionValues).indexOf(fraction));
                    counter.changeQuantityLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 3: {
                MealSummaryAdapter summaryAdapter = (MealSummaryAdapter) adapter;
                MealSummary mealSummary = summaryAdapter.summary;
                mealSummary.indicatorLayout.setVisibility(View.VISIBLE);
                // Animated setProgress needs API 24; on older versions the bar is reset to 0
                // without animation.
                if (Build.VERSION.SDK_INT >= 24) {
                    mealSummary.progressBar.setProgress((int) 0.0, true);
                } else {
                    mealSummary.progressBar.setProgress((int) 0.0);
                }
                mealSummary.progressPercent.setText(String.format("%.2f %%", Double.valueOf(0.0)));
                // The work for this row runs on a new thread so the click returns at once. Before
                // that, the indicator starts at 0 and the text reads "0.00 %".
                new Thread(new AdapterRunnable(summaryAdapter, position, 1)).start();
                return;
            }
            default: {
                try {
                    // Reads field t of the entry at this position in the plan's w array; if that
                    // JSON is missing, value stays 0.
                    value = ((WorkoutSummaryAdapter2) adapter).plan.getJSONArray("w").getJSONObject(position).getInt("t");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WorkoutSummary summary = ((WorkoutSummaryAdapter2) adapter).workoutSummary;
                // Integer division maps t to an index, e.g. t = 12 gives 2 and t = 4 gives 0.
                summary.lastSummaryIndex = value / 5;
                summary.showCardioChooser();
                return;
            }
        }
    }
}
