/*
 * Runs the workout summary screen: it reads the user's selections or a program day from the
 * launching Intent, builds the exercise list, shows it in a RecyclerView and lets the user edit,
 * undo, save, share or start it. Generated and saved workouts keep per-group lists in
 * summaryExercises, swap candidates in a parallel summaryExercisesRemainder and sets-and-reps
 * values in setsRepsLists, all fed to SummaryAdapter. Program weekly workouts instead edit the
 * JSON plan held by WorkoutSummaryAdapter2, snapshot it onto undoStack and flatten it into
 * exerciseJsonArray. Slow work runs in WorkoutSummaryWorker, picked by a numeric code, while
 * indicatorLayout shows a spinner.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import layout.GlobalLayoutListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import util.AppUtils;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.gson.Gson;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that keeps all screen state in public fields. The static helpers below take the
 * instance as a parameter and read and write those same fields, and the listener classes are built
 * with this instance plus a numeric code that selects their action.
 */
public class WorkoutSummary extends BaseActivity {

    public static final int defaultZeroValue = 0;

    public ConstraintLayout walkthroughLayout;
    public ConstraintLayout undoLayout;
    public ImageView helpIconView;
    public ConstraintLayout helpIconLayout;
    public ConstraintLayout headerCopyLayout;
    public Button compoundSetButton;
    public ConstraintLayout walkthroughOverlayLayout;
    public ConstraintLayout premiumPopupLayout;
    public ExerciseDatabase exerciseDatabase;
    /**
     * Program day JSON read from the "originalDayJSON" extra; only set on the program weekly path,
     * where it seeds WorkoutSummaryAdapter2.
     */
    public JSONObject originalDayJson;
    public RecyclerView summaryListView;
    public SummaryAdapter summaryAdapter;
    public ConstraintLayout playerLayout;
    /**
     * Only created on the program weekly path. Its plan field is the live JSON that the cardio
     * chooser and undo edit: a "w" array of blocks, each with a block type in "tp" and, once
     * filled, an "e" array of exercises whose "i" is the exercise id.
     */
    public WorkoutSummaryAdapter2 programWorkoutAdapter;
    public MutedVideoView playerView;
    public ConstraintLayout textureBackgroundLayout;
    public ListView cardioListView;
    public ConstraintLayout tempWhiteOverlay;
    public ExerciseListAdapter2 cardioChooserAdapter;
    public ConstraintLayout muscleReorderLayout;
    public ConstraintLayout chooseCardioLayout;
    public RecyclerView muscleReorderRecyclerView;
    public ConstraintLayout saveLayout;
    public TextView totalTimeText;
    public ConstraintLayout indicatorLayout;
    public ConstraintLayout shuffleLayout;
    public SharedPreferences sharedPreferences;
    public ItemTouchHelper itemTouchHelper;
    public LinearLayoutManager layoutManager;
    public AdView adView;
    /**
     * One list of image names per displayed group, rebuilt by buildExerciseListsForDisplay from
     * the adapter rows. hasWorkoutChanged compares it with originalSummaryExercises and
     * openTimerScreen sends it on, so it has to be rebuilt after any edit before either of them
     * runs.
     */
    public ArrayList summaryImagesPerSet;
    public ArrayList summaryDisplayArrayList;
    public ConstraintLayout changeRepsLayout;
    public ConstraintLayout changeSetsLayout;
    public ConstraintLayout changeRestTimeLayout;
    /**
     * Which group, set and adapter row the open rest or round-time picker belongs to, recorded by
     * showRestTimePicker and showStretchRoundPicker when a picker opens.
     */
    public int pickerGroupIndex;
    public int pickerSetIndex;
    public int pickerExerciseIndex;
    public NumberPicker repsPicker;
    public NumberPicker setsPicker;
    public NumberPicker restMinPicker;
    public NumberPicker restSecPicker;
    public AppCompatTextView restTimeText;
    public ConstraintLayout changeStretchRoundTimeLayout;
    public NumberPicker roundTimeMinPicker;
    public NumberPicker roundTimeSecPicker;
    public ArrayList extraEquipments;
    public AppCompatTextView stretchRoundTimeText;
    /**
     * Seconds of work per exercise, read from the Intent; with restTime and workoutLength in
     * minutes it decides numberOfExercisesPossible in onCreate for timed workouts.
     */
    public int activeTime;
    public ImageView doneIcon;
    public boolean helpShown;
    public int restTime;
    public ImageView reorderIcon;
    public LinearLayout adContainer;
    public com.facebook.ads.AdView facebookAdView;
    public WorkoutDatabase savedWorkoutStore;
    public ConstraintLayout gymPlayerBackground;
    public final String logTag = "WSUM";
    /**
     * 0 means no stretching, 1 warm-up only, 2 cool-down only and 3 both, as read by
     * hasWarmUpStretching and hasCoolDownStretching. When set, a warm-up group sits first and a
     * cool-down group last in summaryExercises and setsRepsLists.
     */
    public int stretchingType = 0;
    public ArrayList dynamicWarmUpMuscleGroups = new ArrayList<>();
    public ArrayList staticCoolDownMuscleGroups = new ArrayList<>();
    public ArrayList muscleGroups = new ArrayList<>();
    public ArrayList equipments = new ArrayList<>();
    public int workoutLength = 4;
    /**
     * Timed mode only: how many exercises fit into workoutLength and the resulting seconds,
     * computed in onCreate; buildSummaryExercises shares numberOfExercisesPossible across the
     * muscle groups.
     */
    public int finalWorkoutTimeInSeconds = 0;
    public int numberOfExercisesPossible = 0;
    /**
     * Per-muscle-group exercise counts. buildSummaryExercises assigns exerciseSetCounts to
     * adjustedSetCounts without copying, so the capping applied afterwards changes the one list
     * both fields point to; assignSetsAndReps reads the capped counts.
     */
    public ArrayList exerciseSetCounts = new ArrayList<>();
    public ArrayList adjustedSetCounts = new ArrayList<>();
    /**
     * Where the workout came from; any of these three being true makes onCreate load the exercise
     * lists from extras instead of generating them.
     */
    public Boolean fromSavedWorkout = Boolean.FALSE;
    public Boolean fromProgramWorkout = Boolean.FALSE;
    public Boolean fromWorkoutDeepLink = Boolean.FALSE;
    public String storedWorkoutName = "";
    /**
     * One list of SummaryExercise per group, in header order; summaryExercisesRemainder holds
     * unused candidates for swapping, and originalSummaryExercises is the version a saved workout
     * was loaded with, used by hasWorkoutChanged.
     */
    public ArrayList summaryExercises = new ArrayList<>();
    public ArrayList summaryExercisesRemainder = new ArrayList<>();
    public ArrayList originalSummaryExercises = new ArrayList<>();
    /**
     * Set from the subscription state in onCreate and again when returning from the subscription
     * screen; it decides which exercises generation may draw from and whether a banner is loaded.
     */
    public Boolean premiumUser = Boolean.FALSE;
    public int forcePremiumLevel = 0;
    public boolean savedWorkoutChanged = false;
    public String savedWorkoutId = "";
    /**
     * True while the subscription fragment covers the screen, so onBackPressed pops the fragment
     * instead of closing the screen.
     */
    public boolean inSummaryFragment = false;
    public ArrayList workoutTypes = new ArrayList<>();
    /**
     * When true, exercises carry sets, reps and rest from setsRepsLists and the total is estimated
     * by updateExpectedTimeText; when false the workout is timed by activeTime and restTime.
     */
    public boolean setsAndRepsMode = false;
    public int exercisesPerGroupForSetsReps = 0;
    /**
     * One list of SummaryExerciseSetsReps per group, index-aligned with summaryExercises;
     * stretching groups get placeholder entries with every value zero so the indices still line
     * up.
     */
    public ArrayList<ArrayList<SummaryExerciseSetsReps>> setsRepsLists = new ArrayList<>();
    /**
     * Sets-and-reps values a saved workout was stored with; hasWorkoutChanged compares their Gson
     * form with setsRepsLists.
     */
    public ArrayList setsRepsListsSaved = new ArrayList<>();
    public final ArrayList setsRepsListsForSaving = new ArrayList<>();
    public String pendingWorkoutName = "";
    /**
     * When false and no stretching is chosen, the adapter rows are treated as a single group by
     * buildExerciseListsForDisplay.
     */
    public boolean showMuscleHeaders = true;
    public ArrayList compoundFlagLists = new ArrayList<>();
    public ArrayList stretchingValueLists = new ArrayList<>();
    /**
     * Crashlytics instance; its log calls record breadcrumbs that are attached to later crash
     * reports.
     */
    public final FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
    public boolean fromProgramWeeklyWorkout = false;
    public int programId = 1;
    public int weekIndex = 0;
    public int dayIndex = 0;
    /**
     * Cardio exercise ids, kept as strings, chosen in the cardio chooser; chooseExerciseDoneAction
     * parses them with parseInt and undoClicked reloads them from the restored plan.
     */
    public ArrayList selectedCardioExercises = new ArrayList<>();
    /**
     * exerciseTypeMap and exerciseMuscleMap map image names to exercise type and to group index
     * and are loaded on the program path; exerciseIdMap maps a group index to alternative exercise
     * names and is rebuilt by buildExerciseTypeMaps after every plan change.
     */
    public HashMap exerciseTypeMap = new HashMap<>();
    public HashMap exerciseMuscleMap = new HashMap<>();
    public HashMap exerciseIdMap = new HashMap<>();
    /**
     * Deep copies of the program plan, pushed by addUndoSnapshot before each edit and popped by
     * undoClicked; the last element is the newest.
     */
    public final ArrayList undoStack = new ArrayList<>();
    public int lastSummaryIndex = 0;
    /**
     * The rest and round pickers open only while this is true; editTable toggles it.
     */
    public boolean editModeEnabled = false;
    public JSONArray exerciseJsonArray = new JSONArray();
    /**
     * Exercise ids fetched lazily from getMirrorExerciseNames; buildExerciseJson tags each step
     * whose id is listed with "mr" set to 1.
     */
    public ArrayList recentExerciseIds = new ArrayList<>();
    /**
     * One DurationPickerChangeListener per picker, told apart by the code passed in: 0 rest
     * minutes, 1 rest seconds, 2 round minutes, 3 round seconds.
     */
    public final DurationPickerChangeListener restMinChangeListener = new DurationPickerChangeListener(this, 0);
    public final DurationPickerChangeListener restSecChangeListener = new DurationPickerChangeListener(this, 1);
    public final DurationPickerChangeListener roundMinChangeListener = new DurationPickerChangeListener(this, 2);
    public final DurationPickerChangeListener roundSecChangeListener = new DurationPickerChangeListener(this, 3);
    /**
     * Number of stretching exercises shared out across the chosen stretching muscle groups by
     * integer division in buildSummaryExercises.
     */
    public final int totalStretchSlots = 6;
    /**
     * Rep ranges pickRepsOrTime uses for groups of type 1; the three cardio arrays below serve
     * type 2. Within each set of three, the low, mid or high array is picked by the workout type's
     * name.
     */
    public final int[] lowRepOptions = new int[]{6, 7, 8, 9, 10, 11, 12};
    public final int[] midRepOptions = new int[]{13, 14, 15, 16, 17, 18, 19, 20};
    public final int[] highRepOptions = new int[]{21, 22, 23, 24, 25, 26, 27, 28, 29, 30};
    public final int[] cardioLowOptions = new int[]{10, 11, 12, 13, 14, 15};
    public final int[] cardioMidOptions = new int[]{16, 17, 18, 19, 20, 21, 22};
    public final int[] cardioHighOptions = new int[]{23, 24, 25, 26, 27, 28, 29, 30};
    public final int maxLengthLimit = 143;
    public final String appVersionName = "12.11";
    /**
     * Walkthrough state: helpStepIndex is 1-based into helpSteps, helpStepCount decides when the
     * Next button reads OK and how many dots are drawn, and helpMode is 1 for the sets-and-reps
     * walkthrough and 0 for the basic one.
     */
    public int helpStepIndex = 1;
    public int helpStepCount = 5;
    public int helpMode = 0;
    public ArrayList helpSteps = new ArrayList<>();
    /**
     * Whether undoLayout was visible before the walkthrough forced it visible, so closeHelp can
     * put it back the way it was.
     */
    public boolean undoWasVisible = false;
    /**
     * Adapter position of the row the walkthrough points at; prepareHelpStep sets it to the first
     * row that is not a header.
     */
    public int highlightedItemIndex = 0;

    /**
     * Picks a uniformly random element, building a fresh Random on each call. An empty array makes
     * nextInt throw IllegalArgumentException.
     */
    public static int randomFrom(int[] arr) {
        return arr[new Random().nextInt(arr.length)];
    }

    /**
     * Appends the entries of each array, in argument order, into a new array. Entries are added by
     * reference, so editing an object in the result also edits it in its source array; an entry
     * that is not a JSON object is read as null by optJSONObject.
     */
    public static JSONArray concatJsonArrays(JSONArray... arrays) {
        JSONArray array = new JSONArray();
        for (JSONArray source : arrays) {
            for (int i = 0; i < source.length(); i++) {
                array.put(source.optJSONObject(i));
            }
        }
        return array;
    }

    /**
     * Formats seconds as mm:ss with both parts zero-padded and whole hours discarded: 125 gives
     * "02:05", and 3725 also gives "02:05" because the 3600 is removed first.
     */
    public static String formatMinutesSeconds(int time) {
        int remainder = time % 3600;
        int m = remainder / 60;
        int s = remainder % 60;
        return new StringBuilder().append(m < 10 ? "0" : "").append(String.valueOf(m)).append(":")
                .append(s >= 10 ? "" : "0").append(String.valueOf(s)).toString();
    }

    /**
     * Flattens the program plan into exerciseJsonArray, one JSON object per played step,
     * dispatching on each block's "tp": 1 standard, 2 circuit, 3 timed cardio, 4 and 5 supersets,
     * 6 rotating timed exercises. Blocks without "e" or "tp", and unknown types, add nothing.
     * Afterwards every step gets "mr" set to 1 or 0 by whether its id is in recentExerciseIds. A
     * JSONException ends the block loop but keeps the steps built so far.
     */
    public static void buildExerciseJson(WorkoutSummary summary) {
        // Reset first so a repeated call does not append to the previous result.
        summary.exerciseJsonArray = new JSONArray();
        int i = 0;
        try {
            for (int i1 = 0; i1 < summary.programWorkoutAdapter.plan.getJSONArray("w").length(); i1++) {
                // Each block is re-parsed from its text, so the minutes-to-seconds rewrite in case
                // 3 changes only this copy and not the plan kept for undo and for TimerScreen.
                JSONObject object = new JSONObject(summary.programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i1).toString());
                if (object.has("e") && object.has("tp")) {
                    switch (object.getInt("tp")) {
                        case 1:
                            summary.exerciseJsonArray = concatJsonArrays(summary.exerciseJsonArray, summary.buildStandardExercises(object));
                            break;
                        case 2:
                            summary.exerciseJsonArray = concatJsonArrays(summary.exerciseJsonArray, summary.buildCircuitExercises(object));
                            break;
                        case 3: {
                            JSONArray[] arrays = new JSONArray[2];
                            arrays[0] = summary.exerciseJsonArray;
                            JSONArray array = new JSONArray();
                            int i2 = 0;
                            try {
                                // Cardio block: each exercise has its own "t" in minutes, e.g. 4
                                // becomes 240 seconds, and becomes one timed step. A failing entry
                                // ends this block but keeps the entries already made.
                                for (; i2 < object.getJSONArray("e").length(); i2++) {
                                    JSONObject jsonObject = object.getJSONArray("e").getJSONObject(i2);
                                    // stored in minutes, played in seconds
                                    jsonObject.put("t", jsonObject.getInt("t") * 60);
                                    array.put(summary.buildTimedExercise(jsonObject));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            arrays[1] = array;
                            summary.exerciseJsonArray = concatJsonArrays(arrays);
                            break;
                        }
                        case 4:
                            summary.exerciseJsonArray = concatJsonArrays(summary.exerciseJsonArray, summary.buildSupersetExercises(object, false));
                            break;
                        case 5:
                            summary.exerciseJsonArray = concatJsonArrays(summary.exerciseJsonArray, summary.buildSupersetExercises(object, true));
                            break;
                        case 6:
                            summary.exerciseJsonArray = concatJsonArrays(summary.exerciseJsonArray, buildRandomTimedExercises(object));
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The database is opened only around the tagging loop. The id list is fetched only while
        // the cached list is empty, so after a non-empty result later steps and later calls reuse
        // it.
        summary.exerciseDatabase.openDatabase();
        try {
            for (; i < summary.exerciseJsonArray.length(); i++) {
                JSONObject jsonObject = summary.exerciseJsonArray.getJSONObject(i);
                String string = summary.exerciseJsonArray.getJSONObject(i).getString("i");
                if (summary.recentExerciseIds.size() <= 0) {
                    summary.recentExerciseIds = summary.exerciseDatabase.getMirrorExerciseNames();
                    Objects.toString(summary.recentExerciseIds);
                }
                // Ids are compared as strings, as read with getString, so the cached list must
                // hold string ids.
                jsonObject.put("mr", summary.recentExerciseIds.contains(string) ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        summary.exerciseDatabase.close();
        Objects.toString(summary.exerciseJsonArray);
    }

    /**
     * Splits the adapter's flat row list, where header rows sit at headerPositions, into per-group
     * lists: image names always, compound-set flags in sets-and-reps mode, and stretching values.
     * Rows after header k up to the next header belong to group k, and the last header takes rows
     * to the end. Example: headers at [0, 3] with 6 rows give groups of rows 1–2 and 4–5. With
     * headers hidden and no stretching, all rows form one group. headerPositions must be
     * ascending.
     */
    public static void buildExerciseListsForDisplay(WorkoutSummary summary) {
        summary.summaryImagesPerSet = new ArrayList<>();
        ArrayList summaryExercisesForDisplay = summary.summaryAdapter.exercises;
        // i is only used by the stretching loops at the end; the earlier loops have their own
        // counters, so it is still zero there.
        int i = 0;
        if (!summary.showMuscleHeaders && !summary.isStretchingMode()) {
            ArrayList allSummaryExercises = new ArrayList<>();
            for (int i1 = 0; i1 < summaryExercisesForDisplay.size(); i1++) {
                allSummaryExercises.add(((SummaryExercise) summaryExercisesForDisplay.get(i1)).getImg());
            }
            summary.summaryImagesPerSet.add(allSummaryExercises);
        } else {
            ArrayList headerIndices = summary.summaryAdapter.headerPositions;
            for (int i1 = 0; i1 < headerIndices.size(); i1++) {
                ArrayList summaryExercisesForGroup = new ArrayList<>();
                if (i1 == headerIndices.size() - 1) {
                    for (int j = (Integer) headerIndices.get(i1) + 1; j < summaryExercisesForDisplay.size(); j++) {
                        summaryExercisesForGroup.add(((SummaryExercise) summaryExercisesForDisplay.get(j)).getImg());
                    }
                } else {
                    for (int j = (Integer) headerIndices.get(i1) + 1; j < (Integer) headerIndices.get(i1 + 1); j++) {
                        summaryExercisesForGroup.add(((SummaryExercise) summaryExercisesForDisplay.get(j)).getImg());
                    }
                }
                summary.summaryImagesPerSet.add(summaryExercisesForGroup);
            }
        }
        // Compound flags are collected only in sets-and-reps mode; otherwise compoundFlagLists
        // keeps whatever it held before.
        if (summary.setsAndRepsMode) {
            summary.compoundFlagLists = new ArrayList<>();
            ArrayList summaryExercisesForDisplay1 = summary.summaryAdapter.exercises;
            if (!summary.showMuscleHeaders && !summary.isStretchingMode()) {
                ArrayList allFlags = new ArrayList<>();
                for (int i1 = 0; i1 < summaryExercisesForDisplay1.size(); i1++) {
                    allFlags.add(Integer.valueOf(((SummaryExercise) summaryExercisesForDisplay1.get(i1)).getCompoundSetFlag()));
                }
                summary.compoundFlagLists.add(allFlags);
            } else {
                ArrayList headerIndices1 = summary.summaryAdapter.headerPositions;
                for (int i1 = 0; i1 < headerIndices1.size(); i1++) {
                    ArrayList flagsAtEachPosition = new ArrayList<>();
                    if (i1 == headerIndices1.size() - 1) {
                        for (int j = (Integer) headerIndices1.get(i1) + 1; j < summaryExercisesForDisplay1.size(); j++) {
                            flagsAtEachPosition.add(Integer.valueOf(((SummaryExercise) summaryExercisesForDisplay1.get(j)).getCompoundSetFlag()));
                        }
                    } else {
                        for (int j = (Integer) headerIndices1.get(i1) + 1; j < (Integer) headerIndices1.get(i1 + 1); j++) {
                            flagsAtEachPosition.add(Integer.valueOf(((SummaryExercise) summaryExercisesForDisplay1.get(j)).getCompoundSetFlag()));
                        }
                    }
                    summary.compoundFlagLists.add(flagsAtEachPosition);
                }
            }
        }

        // Stretching
        summary.stretchingValueLists = new ArrayList<>();
        // Stretching values are collected in every mode, using the same grouping rule as the image
        // names above.
        ArrayList summaryExercisesStretchingVals = summary.summaryAdapter.exercises;
        if (!summary.showMuscleHeaders && !summary.isStretchingMode()) {
            ArrayList allStretchingVals = new ArrayList<>();
            for (; i < summaryExercisesStretchingVals.size(); i++) {
                SummaryExercise exercise = (SummaryExercise) summaryExercisesStretchingVals.get(i);
                allStretchingVals.add(new SummaryExerciseStretchingVals(exercise.getExerciseType(), exercise.getStretchRoundTime(),
                        exercise.getStretchRestTime()));
            }
            summary.stretchingValueLists.add(allStretchingVals);
        } else {
            ArrayList headerIndices = summary.summaryAdapter.headerPositions;
            for (; i < headerIndices.size(); i++) {
                ArrayList stretchingValuesAtEachPosition = new ArrayList<>();
                if (i == headerIndices.size() - 1) {
                    for (int j = (Integer) headerIndices.get(i) + 1; j < summaryExercisesStretchingVals.size(); j++) {
                        SummaryExercise exercise = (SummaryExercise) summaryExercisesStretchingVals.get(j);
                        stretchingValuesAtEachPosition.add(new SummaryExerciseStretchingVals(exercise.getExerciseType(),
                                exercise.getStretchRoundTime(), exercise.getStretchRestTime()));
                    }
                } else {
                    for (int j = (Integer) headerIndices.get(i) + 1; j < (Integer) headerIndices.get(i + 1); j++) {
                        SummaryExercise exercise = (SummaryExercise) summaryExercisesStretchingVals.get(j);
                        stretchingValuesAtEachPosition.add(new SummaryExerciseStretchingVals(exercise.getExerciseType(),
                                exercise.getStretchRoundTime(), exercise.getStretchRestTime()));
                    }
                }
                summary.stretchingValueLists.add(stretchingValuesAtEachPosition);
            }
        }
    }

    /**
     * Reports whether the edited workout differs from the one it was loaded from. It rebuilds
     * image names from originalSummaryExercises group by group and compares them with
     * summaryImagesPerSet, so buildExerciseListsForDisplay must run first. It returns false only
     * when the image lists match and, in sets-and-reps mode, the Gson JSON of setsRepsListsSaved
     * equals that of setsRepsLists; any difference in group count, order or values returns true.
     */
    public static boolean hasWorkoutChanged(WorkoutSummary summary) {
        ArrayList originalImages = new ArrayList<>();
        boolean changed = false;
        for (int i = 0; i < summary.originalSummaryExercises.size(); i++) {
            ArrayList groupImages = new ArrayList<>();
            for (int i1 = 0; i1 < ((ArrayList) summary.originalSummaryExercises.get(i)).size(); i1++) {
                groupImages.add(((SummaryExercise) ((ArrayList) summary.originalSummaryExercises.get(i)).get(i1)).getImg());
            }
            originalImages.add(groupImages);
        }
        if (summary.summaryImagesPerSet.equals(originalImages)) {
            if (!summary.setsAndRepsMode) {
                return changed;
            }
            Gson gson = new Gson();
            if (gson.toJson(summary.setsRepsListsSaved).equals(gson.toJson(summary.setsRepsLists))) {
                return changed;
            }
        }
        return true;
    }

    /**
     * Drops the newest entry from each of the adapter's parallel history lists. Only
     * historyExercises is checked for emptiness, so the other lists must always grow and shrink
     * together with it; historySets is only touched in sets-and-reps mode.
     */
    public static void removeLastHistoryEntry(WorkoutSummary summary) {
        if (summary.summaryAdapter.historyExercises.size() > 0) {
            ArrayList historyExercises = summary.summaryAdapter.historyExercises;
            historyExercises.remove(historyExercises.size() - 1);
            ArrayList historyHeaderPositions = summary.summaryAdapter.historyHeaders;
            historyHeaderPositions.remove(historyHeaderPositions.size() - 1);
            ArrayList historyRemainders = summary.summaryAdapter.historyGroups;
            historyRemainders.remove(historyRemainders.size() - 1);
            ArrayList historyMuscleGroups = summary.summaryAdapter.historyMuscles;
            historyMuscleGroups.remove(historyMuscleGroups.size() - 1);
            ArrayList historyRemainderGroups = summary.summaryAdapter.historyFlags;
            historyRemainderGroups.remove(historyRemainderGroups.size() - 1);
            if (summary.setsAndRepsMode) {
                ArrayList historySetsReps = summary.summaryAdapter.historySets;
                historySetsReps.remove(historySetsReps.size() - 1);
            }
        }
    }

    /**
     * Subscribers always get the name dialog; others may save while fewer than 2 workouts are
     * stored, so with two already saved the subscribe prompt appears instead, wired to listener
     * codes 8 and 9.
     */
    public static void trySaveWorkout(WorkoutSummary summary) {
        if (AppUtils.isSubscribed(summary)) {
            summary.showSaveNameDialog();
        } else if (summary.savedWorkoutStore.countSaves() < 2) {
            summary.showSaveNameDialog();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(summary);
            builder.setTitle("Oops!");
            builder.setMessage("You can save up to " + String.valueOf(2)
                    + " workouts for free. Subscribe now to save unlimited workouts!");
            builder.setCancelable(true);
            builder.setPositiveButton("Subscribe", new SummaryDialogClickListener(summary, 8));
            builder.setNegativeButton("Cancel", new SummaryDialogClickListener(summary, 9));
            builder.create().show();
        }
    }

    /**
     * Not cancelable, so the dialog can only be left through OK, handled by listener code 11.
     */
    public static void showWorkoutSavedDialog(WorkoutSummary summary, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(summary);
        builder.setTitle("Workout Saved");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new SummaryDialogClickListener(summary, 11));
        builder.create().show();
    }

    /**
     * Starts TimerScreen. Program weekly workouts pass the current plan and the flattened steps
     * from buildExerciseJson, which must have run before; other workouts pass the lists and
     * settings built on this screen, including the per-group lists from
     * buildExerciseListsForDisplay. ArrayList extras go through the Serializable overload of
     * putExtra, so every element must be serializable, and the receiving side looks them up by
     * these exact key strings. The values are also written to the Crashlytics log before starting.
     */
    public static void openTimerScreen(WorkoutSummary summary) {
        Intent i = new Intent(summary, TimerScreen.class);
        if (summary.fromProgramWeeklyWorkout) {
            i.putExtra("fromProgramWeeklyWorkout", true);
            i.putExtra("dayJSON", summary.programWorkoutAdapter.plan.toString());
            i.putExtra("exerciseJSON", summary.exerciseJsonArray.toString());
            i.putExtra("programID", summary.programId);
            i.putExtra("weekIndex", summary.weekIndex);
            i.putExtra("dayIndex", summary.dayIndex);
            Objects.toString(summary.programWorkoutAdapter.plan);
        } else {
            i.putExtra("summaryExerciseDisplayArrayList", summary.summaryDisplayArrayList);
            i.putExtra("summaryExerciseDisplayArrayListImagesForSaving", summary.summaryImagesPerSet);
            i.putExtra("numberOfExercisesPossible", summary.numberOfExercisesPossible);
            i.putExtra("finalWorkoutTimeInSeconds", summary.finalWorkoutTimeInSeconds);
            i.putExtra("activeTime", summary.activeTime);
            i.putExtra("restTime", summary.restTime);
            i.putExtra("selectedMuscleGroups", summary.muscleGroups);
            i.putExtra("selectedEquipments", summary.equipments);
            i.putExtra("selectedExtraEquipments", summary.extraEquipments);
            i.putExtra("workoutLength", summary.workoutLength);
            i.putExtra("fromSavedWorkout", summary.fromSavedWorkout);
            i.putExtra("fromProgramWorkout", summary.fromProgramWorkout);
            i.putExtra("savedWorkoutHasChanged", summary.savedWorkoutChanged);
            i.putExtra("savedWorkoutID", summary.savedWorkoutId);
            i.putExtra("setsNrepsType", summary.setsAndRepsMode);
            i.putExtra("setsRepsArrayList", summary.setsRepsLists);
            i.putExtra("workoutTypes", summary.workoutTypes);
            i.putExtra("exercisePerMuscleGroupForSetsNreps", summary.exercisesPerGroupForSetsReps);
            ArrayList setsRepsListsForSaving = summary.setsRepsListsForSaving;
            i.putExtra("setsRepsArrayListForSaving", setsRepsListsForSaving);
            i.putExtra("showMuscleHeaders", summary.showMuscleHeaders);
            i.putExtra("compoundFlagArrayForSaving", summary.compoundFlagLists);
            i.putExtra("stretchingValsArrayForSaving", summary.stretchingValueLists);
            i.putExtra("stretchingSelectionType", summary.stretchingType);
            i.putExtra("selectedDynamicWarmUpStretchingMuscleGroups", summary.dynamicWarmUpMuscleGroups);
            i.putExtra("selectedStaticCoolDownStretchingMuscleGroups", summary.staticCoolDownMuscleGroups);
            i.putExtra("storedWorkoutName", summary.storedWorkoutName);
            i.putExtra("fromProgramWeeklyWorkout", false);
            i.putExtra("programID", summary.programId);
            i.putExtra("dayIndex", summary.dayIndex);
            summary.muscleGroups.toString();
            summary.equipments.toString();
            ArrayList extraEquipments = summary.extraEquipments;
            if (extraEquipments != null) {
                extraEquipments.toString();
            }
            Integer.toString(summary.activeTime);
            Integer.toString(summary.restTime);
            Integer.toString(summary.workoutLength);
            Gson gson = new Gson();
            String workoutTypesJSON = gson.toJson(summary.workoutTypes);
            String summaryImagesPerSetJSON = new Gson().toJson(summary.summaryImagesPerSet);
            String setsReps = gson.toJson(summary.setsRepsLists);
            String setsRepsFS = new Gson().toJson(setsRepsListsForSaving);
            String compoundFL = new Gson().toJson(summary.compoundFlagLists);
            String stretchingVL = new Gson().toJson(summary.stretchingValueLists);
            FirebaseCrashlytics logger = summary.logger;
            logger.log("SEDAIFS: " + summaryImagesPerSetJSON);
            logger.log("NoEXP: " + summary.numberOfExercisesPossible);
            logger.log("SWHC: " + summary.savedWorkoutChanged);
            logger.log("SRA: " + setsReps);
            logger.log("WTYP: " + workoutTypesJSON);
            logger.log("EPMGFSNR: " + summary.exercisesPerGroupForSetsReps);
            logger.log("SRAFS: " + setsRepsFS);
            logger.log("CFAFS: " + compoundFL);
            logger.log("SVAFS: " + stretchingVL);
            logger.log("SST: " + summary.stretchingType);
            logger.log("SMH: " + summary.showMuscleHeaders);
        }
        // overridePendingTransition is called right after startActivity so the custom animation
        // applies to this launch.
        summary.startActivity(i);
        summary.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Builds a new list with one new SummaryExerciseSetsReps per element, made through the copy
     * constructor, so the result does not share element objects with the input. The unchecked cast
     * fails with ClassCastException if the list holds another type.
     */
    public static ArrayList copySetsRepsList(ArrayList list) {
        ArrayList copy = new ArrayList<>(list.size());
        for (SummaryExerciseSetsReps reps : (ArrayList<SummaryExerciseSetsReps>) list) {
            copy.add(new SummaryExerciseSetsReps(reps));
        }
        return copy;
    }

    /**
     * Fills a block lasting "t" minutes with timed steps, cycling through the block's exercises.
     * Rounds are t×60 / (at + rt): t = 10, at = 40, rt = 20 give 10 rounds, and with 3 exercises
     * the ids come from indices 0,1,2,0,1,2,0,1,2,0. Seconds left over from a partial round are
     * dropped. An empty "e" gives an empty array; at plus rt of zero throws ArithmeticException,
     * which the JSONException catch does not cover.
     */
    public static JSONArray buildRandomTimedExercises(JSONObject object) {
        JSONArray array = new JSONArray();
        try {
            int length = object.getJSONArray("e").length();
            if (length > 0) {
                int totalSeconds = object.getInt("t") * 60;
                int activeSeconds = object.getInt("at");
                int restSeconds = object.getInt("rt");
                int rounds = totalSeconds / (activeSeconds + restSeconds);
                int exerciseIndex = 0;
                for (int round = 0; round < rounds; round++) {
                    if (exerciseIndex == length) {
                        exerciseIndex = 0;
                    }
                    JSONObject object1 = new JSONObject();
                    object1.put("i", object.getJSONArray("e").getJSONObject(exerciseIndex).getInt("i"));
                    object1.put("t", activeSeconds);
                    object1.put("rt", restSeconds);
                    object1.put("et", 1);
                    array.put(object1);
                    exerciseIndex++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Returns a random rep or time value for small-muscle groups (mode 1) or cardio (mode 2),
     * choosing the low, mid or high range by comparing the workout type's name with the two
     * stretch-type constants; any other name gets the high range. Any other mode returns 0.
     */
    public final int pickRepsOrTime(int mode, WorkoutType workoutType) {
        if (mode == 1) {
            if (workoutType.getName().equals(AppConstants.STRETCH_TYPE_1)) {
                return randomFrom(lowRepOptions);
            }
            if (workoutType.getName().equals(AppConstants.STRETCH_TYPE_2)) {
                return randomFrom(midRepOptions);
            }
            return randomFrom(highRepOptions);
        }
        if (mode == 2) {
            if (workoutType.getName().equals(AppConstants.STRETCH_TYPE_1)) {
                return randomFrom(cardioLowOptions);
            }
            if (workoutType.getName().equals(AppConstants.STRETCH_TYPE_2)) {
                return randomFrom(cardioMidOptions);
            }
            return randomFrom(cardioHighOptions);
        }
        return 0;
    }

    /**
     * Expands one exercise into "s" steps, one per set, each with the set number in "cs" counting
     * from 1, the reps string "r", the rest "rt" and step type 2. s = 3 gives steps with cs 1, 2
     * and 3; s of 0 gives none. A missing key ends the loop, returning the sets built so far.
     */
    public final JSONArray buildRepsExercises(JSONObject object) {
        JSONArray array = new JSONArray();
        try {
            int sets = object.getInt("s");
            int set = 0;
            while (set < sets) {
                JSONObject object1 = new JSONObject();
                object1.put("i", object.getInt("i"));
                object1.put("r", object.getString("r"));
                object1.put("s", object.getInt("s"));
                object1.put("rt", object.getInt("rt"));
                set++;
                object1.put("cs", set);
                object1.put("et", 2);
                array.put(object1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Builds one timed step of type 1. Rest defaults to 0 when "rt" is absent; a missing "i" or
     * "t" is caught and leaves the object partly filled or empty rather than failing.
     */
    public final JSONObject buildTimedExercise(JSONObject object) {
        JSONObject object1 = new JSONObject();
        try {
            int rest = object.has("rt") ? object.getInt("rt") : 0;
            object1.put("i", object.getInt("i"));
            object1.put("t", object.getInt("t"));
            object1.put("rt", rest);
            object1.put("et", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object1;
    }

    /**
     * Same per-set expansion as buildRepsExercises but carrying a duration "t" instead of reps and
     * using step type 6; rest falls back to 0 when "rt" is missing.
     */
    public final JSONArray buildTimedSetsExercises(JSONObject object) {
        JSONArray array = new JSONArray();
        try {
            int sets = object.getInt("s");
            boolean has = object.has("rt");
            int set = 0;
            int rest = has ? object.getInt("rt") : 0;
            while (set < sets) {
                JSONObject object1 = new JSONObject();
                object1.put("i", object.getInt("i"));
                object1.put("t", object.getInt("t"));
                object1.put("s", object.getInt("s"));
                set++;
                object1.put("cs", set);
                object1.put("rt", rest);
                object1.put("et", 6);
                array.put(object1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * True for stretchingType 1, 2 or 3.
     */
    public final boolean isStretchingMode() {
        return stretchingType != 0;
    }

    /**
     * Draws the walkthrough step for helpStepIndex. Steps 2 to 13 each highlight a target and add
     * a callout whose type places it relative to that target; any other index, including one past
     * the last step, closes the walkthrough. Steps 6, 7 and 8 look up the row at
     * highlightedItemIndex through the layout manager, which returns a view only for rows
     * currently laid out, which is why prepareHelpStep scrolls to the top first.
     */
    public final void showCurrentHelpStep() {
        switch (helpStepIndex) {
            case 2:
                highlightAlternateExercise();
                break;
            case 3:
                highlightSwipeToDelete();
                break;
            case 4:
                highlightView(reorderIcon);
                addHelpCallout(reorderIcon, 3, 0);
                break;
            case 5:
                // Step 5 toggles edit mode through editTable before the header step, which moves
                // straight on when row 0 is not a header.
                editTable(reorderIcon);
                showEditModeHelpStep();
                break;
            case 6: {
                View view = summaryListView.getLayoutManager().findViewByPosition(highlightedItemIndex);
                highlightView(view);
                addHelpCallout(view, 4, 0);
                addHelpCloseButton();
                break;
            }
            case 7: {
                ConstraintLayout layout = (ConstraintLayout) summaryListView.getLayoutManager().findViewByPosition(highlightedItemIndex)
                        .findViewById(R.id.setsRepsLabelLayout);
                highlightView(layout);
                addHelpCallout(layout, 4, 0);
                addHelpCloseButton();
                break;
            }
            case 8: {
                CheckBox box = (CheckBox) summaryListView.getLayoutManager().findViewByPosition(highlightedItemIndex)
                        .findViewById(R.id.checkBox);
                highlightView(box);
                // The checkbox callout is anchored 14 dp to the left of the box.
                addHelpCallout(box, 5, -dpToPx(14.0F));
                addHelpCloseButton();
                break;
            }
            case 9: {
                // editTable is called again here, flipping edit mode a second time before the undo
                // icon is highlighted.
                editTable(reorderIcon);
                ImageView view = (ImageView) findViewById(R.id.imgUndo);
                highlightView(view);
                addHelpCallout(view, 1, dpToPx(10.0F));
                addHelpCloseButton();
                break;
            }
            case 10: {
                ImageView view = (ImageView) findViewById(R.id.imgSave);
                highlightView(view);
                addHelpCallout(view, 0, -dpToPx(10.0F));
                addHelpCloseButton();
                break;
            }
            case 11: {
                ImageView view = (ImageView) findViewById(R.id.imgShare);
                highlightView(view);
                addHelpCallout(view, 0, -dpToPx(30.0F));
                addHelpCloseButton();
                break;
            }
            case 12:
                highlightView(totalTimeText);
                addHelpCallout(totalTimeText, 2, 0);
                addHelpCloseButton();
                break;
            case 13:
                highlightPlayButton();
                break;
            default:
                closeHelp();
                break;
        }
    }

    /**
     * Puts PromoCodeFragment over content_frame and sets inSummaryFragment, which makes
     * onBackPressed remove the fragment instead of leaving the screen.
     */
    public final void showSubscriptionScreen() {
        PromoCodeFragment fragment = new PromoCodeFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
        // commit only schedules the transaction on the main thread, so setting showBackIcon right
        // after it still happens before the fragment creates its views.
        fragment.showBackIcon = true;
        inSummaryFragment = true;
    }

    /**
     * Program workouts hide the help entry; otherwise the icon is tinted by whether the
     * walkthrough for the current mode has been seen, using the same preference keys onHelpClicked
     * writes.
     */
    public final void refreshHelpIcon() {
        if (!fromProgramWorkout) {
            if (setsAndRepsMode) {
                updateHelpIconColor(getString(R.string.keyHelpWorkoutSummarySetnReps));
            } else {
                updateHelpIconColor(getString(R.string.keyHelpWorkoutSummaryBasic));
            }
        } else {
            helpIconLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores a deep copy of the plan made by re-parsing its text, so later edits to the plan leave
     * the snapshot unchanged, then reveals the undo button.
     */
    public final void addUndoSnapshot() {
        try {
            undoStack.add(new JSONObject(programWorkoutAdapter.plan.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        undoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Suggests "Workout N" with N one more than the stored count, e.g. "Workout 3" when two are
     * saved. The EditText itself is handed to WorkoutShareListener together with code 0 for the OK
     * button.
     */
    public final void showSaveNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Name Your Workout");
        View view = LayoutInflater.from(this)
                .inflate(R.layout.save_name_input, (ViewGroup) findViewById(android.R.id.content), false);
        EditText input = (EditText) view.findViewById(R.id.input);
        input.setText("Workout " + (savedWorkoutStore.countSaves() + 1));
        builder.setView(view);
        builder.setPositiveButton("OK", new WorkoutShareListener(this, input, 0));
        builder.setNegativeButton("Cancel", new SummaryDialogClickListener(this, 10));
        builder.show();
    }

    /**
     * Spells out a duration for display. With hours, seconds are dropped: 3725 gives "1 HOUR 2
     * MINUTES" and 7200 gives "2 HOURS". Without hours, seconds are appended when non-zero: 95
     * gives "1 MINUTE 35 SECONDS" and 600 gives "10 MINUTES".
     */
    public final String formatDurationText(int time) {
        int h = time / 3600;
        int m = (time % 3600) / 60;
        int s = (time % 3600) % 60;
        String durationText;

        if (h > 0) {
            if (m > 0)
                durationText = (h > 1 ? h + " HOURS" : h + " HOUR") + (m > 1 ? " " + m + " MINUTES" : " 1 MINUTE");
            else
                durationText = h > 1 ? h + " HOURS" : h + " HOUR";
        } else {
            if (s > 0)
                durationText = (m > 1 ? m + " MINUTES" : m + " MINUTE") + (s > 1 ? " " + s + " SECONDS" : " 1 SECOND");
            else
                durationText = (m > 1 ? m + " MINUTES" : m + " MINUTE");
        }

        return durationText;
    }

    /**
     * Walkthrough step 2: highlights the alternate-exercise icon inside the highlighted row and
     * hangs a type 3 callout below it.
     */
    public final void highlightAlternateExercise() {
        ImageView view = (ImageView) summaryListView.getLayoutManager().findViewByPosition(highlightedItemIndex)
                .findViewById(R.id.alternateImageViewBlack);
        highlightView(view);
        addHelpCallout(view, 3, 0);
        addHelpCloseButton();
    }

    /**
     * Loads the database items for "Cardio" into the chooser; the list given to
     * ExerciseListAdapter2 has one element, that database result. The spinner is shown only while
     * loading, then the chooser appears.
     */
    public final void showCardioChooser() {
        indicatorLayout.setVisibility(View.VISIBLE);
        ArrayList list = new ArrayList<>();
        exerciseDatabase.openDatabase();
        list.add(exerciseDatabase.getExerciseItemsByGroupOrType(0, "Cardio"));
        exerciseDatabase.close();
        cardioChooserAdapter = new ExerciseListAdapter2(this, list, (TextView) findViewById(R.id.headerTextView2));
        cardioListView.setAdapter(cardioChooserAdapter);
        cardioListView.setOnScrollListener(cardioChooserAdapter.contentFilter);
        chooseCardioLayout.setVisibility(View.VISIBLE);
        indicatorLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Walkthrough step 3: highlights the whole row, points the callout at its alternate icon and
     * plays the swipe_left animation on the row for one second to demonstrate a swipe.
     */
    public final void highlightSwipeToDelete() {
        View view = summaryListView.getLayoutManager().findViewByPosition(highlightedItemIndex);
        highlightView(view);
        addHelpCallout((ImageView) view.findViewById(R.id.alternateImageViewBlack), 3, 0);
        addHelpCloseButton();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
        animation.setDuration(1000L);
        view.startAnimation(animation);
    }

    /**
     * Scrolls to the top and picks the first adapter position that is not a header, e.g. 1 when
     * position 0 is a header; an empty list leaves 0. BackgroundTask2 with code 0 then runs after
     * 200 ms, giving the scroll time to be laid out before rows are measured.
     */
    public final void prepareHelpStep() {

        // Scroll to top

        summaryListView.scrollToPosition(0);

        int step1Index = 0;
        for (int i = 0; i < summaryAdapter.exercises.size(); i++) {
            if (!summaryAdapter.headerPositions.contains(i)) {
                step1Index = i;
                break;
            }
        }

        highlightedItemIndex = step1Index;

        new Handler().postDelayed(new BackgroundTask2(this, 0), 200L);
    }

    /**
     * Not cancelable; listener code 1 handles its only button.
     */
    public final void showNoExercisesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Oops!");
        builder.setMessage("There are presently no exercise in the database for the selections you have made. Please try again with more selections.");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok, let's try again!", new SummaryDialogClickListener(this, 1));
        builder.create().show();
    }

    /**
     * This is the headers step. If row 0 is a header it is highlighted. Otherwise the step is
     * skipped and both help modes advance.
     */
    public final void showEditModeHelpStep() {
        if (summaryAdapter.headerPositions.contains(0)) {
            View view = summaryListView.getLayoutManager().findViewByPosition(0);
            highlightView(view);
            addHelpCallout(view, 4, 0);
            addHelpCloseButton();
        } else {
            int mode = this.helpMode;
            if (mode == 0) {
                nextHelpStep();
            } else if (mode == 1) {
                nextHelpStep();
            }
        }
    }

    /**
     * Opens the rest-time picker only in edit mode. Rows of exercise type 0 read rest from
     * setsRepsLists[groupIndex][setIndex]; other types read the row's own stretch rest time. The
     * seconds are split for the two pickers, so 95 sets 1 minute and 35 seconds, and the caption
     * shows "1 MINUTE 35 SECONDS".
     */
    public final void showRestTimePicker(int groupIndex, int setIndex, int exerciseIndex) {
        if (editModeEnabled) {
            pickerGroupIndex = groupIndex;
            pickerSetIndex = setIndex;
            pickerExerciseIndex = exerciseIndex;

            if (((SummaryExercise) summaryAdapter.exercises.get(exerciseIndex)).getExerciseType() == 0) {
                int time = ((SummaryExerciseSetsReps) ((ArrayList) setsRepsLists.get(groupIndex)).get(setIndex)).getRestTimeInSeconds();
                int m = (time % 3600) / 60;
                int s = (time % 3600) % 60;
                restMinPicker.setValue(m);
                restSecPicker.setValue(s);
                restTimeText.setText(formatDurationText(time));
            } else {
                int time = ((SummaryExercise) summaryAdapter.exercises.get(exerciseIndex)).getStretchRestTime();
                int m = (time % 3600) / 60;
                int s = (time % 3600) % 60;
                restMinPicker.setValue(m);
                restSecPicker.setValue(s);
                restTimeText.setText(formatDurationText(time));
            }

            changeRestTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the rest picker but for the row's stretch round time; the seconds picker for rounds
     * starts at 5.
     */
    public final void showStretchRoundPicker(int exerciseIndex) {
        if (editModeEnabled) {
            pickerExerciseIndex = exerciseIndex;

            int time = ((SummaryExercise) summaryAdapter.exercises.get(exerciseIndex)).getStretchRoundTime();
            int m = (time % 3600) / 60;
            int s = (time % 3600) % 60;
            roundTimeMinPicker.setValue(m);
            roundTimeSecPicker.setValue(s);
            stretchRoundTimeText.setText(formatDurationText(time));

            changeStretchRoundTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walkthrough step 13: cuts a circle over the play card. Half the width is used for both the x
     * and y offsets of the centre, so the circle fits the card only when the card is as tall as it
     * is wide.
     */
    public final void highlightPlayButton() {
        View view = (CardView) findViewById(R.id.gradientCardView);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        CutoutOverlayView highlight = new CutoutOverlayView(this);
        highlight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        int radius = view.getWidth() / 2;
        highlight.setCircleCenterX(left + radius);
        highlight.setCircleCenterY(top + radius);
        highlight.setCircleRadius(radius);
        walkthroughLayout.addView(highlight);
        addHelpCallout(view, 2, 0);
        addHelpCloseButton();
    }

    /**
     * True for stretchingType 2 or 3.
     */
    public final boolean hasCoolDownStretching() {
        return stretchingType == 2 || stretchingType == 3;
    }

    /**
     * Sets-and-reps only: estimates each entry as sets × (rest + 30) seconds and sums the groups,
     * skipping the warm-up group at index 0 and the cool-down group at the end when present.
     * Example: entries of 3 sets with 60 s rest and 4 sets with 45 s give 270 + 300 = 570 s, shown
     * as "9 MINUTES 30 SECONDS". workoutLength becomes the whole minutes within the current hour,
     * 9 here, so 3900 s would give 5.
     */
    public final void updateExpectedTimeText() {
        if (setsAndRepsMode) {
            int total = 0;
            for (int i1 = 0; i1 < setsRepsLists.size(); i1++) {
                int groupTime = 0;
                for (int i3 = 0; i3 < ((ArrayList) setsRepsLists.get(i1)).size(); i3++) {
                    // every set is estimated at 30 seconds plus its rest
                    int setTime = ((SummaryExerciseSetsReps) ((ArrayList) setsRepsLists.get(i1)).get(i3)).getRestTimeInSeconds() + 30;
                    groupTime += ((SummaryExerciseSetsReps) ((ArrayList) setsRepsLists.get(i1)).get(i3)).getSets() * setTime;
                }
                if (i1 == 0 && hasWarmUpStretching()) {
                    groupTime = 0;
                }
                if (hasCoolDownStretching() && i1 == setsRepsLists.size() - 1) {
                    groupTime = 0;
                }
                total += groupTime;
            }
            workoutLength = total % 3600 / 60;
            totalTimeText.setText(("Expected Workout Time : " + formatDurationText(total)).toUpperCase());
        }
    }

    /**
     * The index is already advanced when AnimationEndListener2 with code 1 is notified at the end
     * of the 200 ms fade.
     */
    public final void nextHelpStep() {
        helpStepIndex++;
        walkthroughLayout.animate().alpha(0.0F).setDuration(200L).setListener(new AnimationEndListener2(this, 1));
    }

    /**
     * Click handler taking a View; it goes through onBackPressed so an open subscription fragment
     * is closed before the screen itself.
     */
    public void backPressed(View v) {
        onBackPressed();
    }

    /**
     * Writes the chosen cardio ids into the first plan block of type 3 or 6 and stops there. For
     * type 3 the block's "t" minutes are shared out: t = 10 over 3 exercises gives 4, 3 and 3, the
     * first t mod n exercises taking one extra. Type 6 stores ids only, since
     * buildRandomTimedExercises times them later. An empty selection stores an empty array. Ids
     * are parsed from strings with parseInt, which throws NumberFormatException on a non-numeric
     * id.
     */
    public void chooseExerciseDoneAction(View view) {
        chooseCardioLayout.setVisibility(View.INVISIBLE);
        indicatorLayout.setVisibility(View.VISIBLE);
        int i = 0;
        try {
            for (; i < programWorkoutAdapter.plan.getJSONArray("w").length(); i++) {
                if (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).getInt("tp") == 3) {
                    JSONArray array = new JSONArray();
                    if (selectedCardioExercises.size() > 0) {
                        int totalTime = programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).getInt("t");
                        selectedCardioExercises.size();
                        // spread the total time evenly, the first ones take the remainder
                        int timePerExercise = totalTime / selectedCardioExercises.size();
                        int remainder = totalTime % selectedCardioExercises.size();
                        for (int i4 = 0; i4 < selectedCardioExercises.size(); i4++) {
                            int time = i4 < remainder ? timePerExercise + 1 : timePerExercise;
                            JSONObject object = new JSONObject();
                            object.put("i", Integer.parseInt((String) selectedCardioExercises.get(i4)));
                            object.put("t", time);
                            array.put(object);
                        }
                    }
                    // An undo snapshot is pushed before the write whenever the block already had
                    // exercises or the new list is not empty, so undo returns the block's previous
                    // list.
                    if (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).optJSONArray("e") != array
                            && (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).has("e") || array.length() > 0)) {
                        addUndoSnapshot();
                    }
                    // The block's "e" is replaced inside the plan itself, so buildRows below sees
                    // the new exercises.
                    programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).put("e", array);
                    break;
                }
                if (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).getInt("tp") == 6) {
                    JSONArray array = new JSONArray();
                    if (selectedCardioExercises.size() > 0) {
                        for (int i1 = 0; i1 < selectedCardioExercises.size(); i1++) {
                            JSONObject object = new JSONObject();
                            object.put("i", Integer.parseInt((String) selectedCardioExercises.get(i1)));
                            array.put(object);
                        }
                    }
                    if (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).optJSONArray("e") != array
                            && (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).has("e") || array.length() > 0)) {
                        addUndoSnapshot();
                    }
                    programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).put("e", array);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The alternative map is rebuilt from the updated plan, WorkoutSummaryWorker with code 1
        // is started and the rows are rebuilt and redrawn straight away.
        buildExerciseTypeMaps();
        indicatorLayout.setVisibility(View.VISIBLE);
        totalTimeText.setText("");
        new WorkoutSummaryWorker(this, 1).start();
        WorkoutSummaryAdapter2 adapter = programWorkoutAdapter;
        adapter.buildRows();
        adapter.notifyDataSetChanged();
        indicatorLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Joins the first two checked rows: the second is moved to directly after the first and both
     * get paired flags, 1 and 2 for a compound set within one group, 3 and 4 for a superset across
     * groups. Positions are collected in ascending order, so removing the later row never shifts
     * the earlier one. Example: rows 2 and 5 checked; row 5 is taken out and inserted at 3, and
     * former rows 3 and 4 move down to 4 and 5. At least two rows must be checked or get(1)
     * throws.
     */
    public void compoundSetAction(View view) {
        SummaryAdapter adapter = summaryAdapter;
        ArrayList checkedPositions = new ArrayList<>();
        for (int i = 0; i < adapter.exercises.size(); i++) {
            if (((SummaryExercise) adapter.exercises.get(i)).getCheckedState() == 1) {
                checkedPositions.add(Integer.valueOf(i));
            }
        }
        int firstPosition = (Integer) checkedPositions.get(0);
        int secondPosition = (Integer) checkedPositions.get(1);
        SummaryExercise exercise = (SummaryExercise) adapter.exercises.get(secondPosition);
        // History is saved before the move so the previous order can be restored.
        adapter.saveHistory();
        adapter.exercises.remove(secondPosition);
        ArrayList exercises = adapter.exercises;
        int nextPosition = firstPosition + 1;
        exercises.add(nextPosition, exercise);
        SummaryExercise exercise1 = (SummaryExercise) adapter.exercises.get(firstPosition);
        SummaryExercise exercise2 = (SummaryExercise) adapter.exercises.get(nextPosition);
        // same muscle group makes a compound set, different groups make a superset
        if (exercise1.getMuscleGroup().equals(exercise2.getMuscleGroup())) {
            ((SummaryExercise) adapter.exercises.get(firstPosition)).setCompoundSetFlag(1);
            ((SummaryExercise) adapter.exercises.get(nextPosition)).setCompoundSetFlag(2);
        } else {
            ((SummaryExercise) adapter.exercises.get(firstPosition)).setCompoundSetFlag(3);
            ((SummaryExercise) adapter.exercises.get(nextPosition)).setCompoundSetFlag(4);
        }
        WorkoutSummary summary = adapter.summary;
        // A superset across two groups turns muscle headers off and removes the header
        // placeholders before invalid flags are cleared; the other branch redraws the list itself
        // with notifyDataSetChanged.
        if (summary.showMuscleHeaders && !exercise1.getMuscleGroup().equals(exercise2.getMuscleGroup())) {
            summary.showMuscleHeaders = false;
            adapter.removePlaceholders();
            adapter.clearInvalidCompoundFlags();
            adapter.updateSupersetState();
        } else {
            adapter.clearInvalidCompoundFlags();
            adapter.updateSupersetState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles edit mode and swaps the reorder and done icons; leaving edit mode also hides the
     * compound-set button, and entering it in sets-and-reps mode refreshes superset state first.
     * The whole list is redrawn either way so every row picks up the mode.
     */
    public void editTable(View v) {
        if (editModeEnabled) {
            editModeEnabled = false;
            reorderIcon.setVisibility(View.VISIBLE);
            doneIcon.setVisibility(View.INVISIBLE);
            compoundSetButton.setVisibility(View.INVISIBLE);
        } else {
            editModeEnabled = true;
            if (setsAndRepsMode) {
                summaryAdapter.updateSupersetState();
            }
            reorderIcon.setVisibility(View.INVISIBLE);
            doneIcon.setVisibility(View.VISIBLE);
        }
        summaryAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a rectangular cutout matching the target's bounds; CardView targets keep their corner
     * radius. Coordinates come from getLocationOnScreen, so the cutout matches the target only
     * while walkthroughLayout starts at the screen's top-left corner. A null view, such as a row
     * that is not laid out, throws NullPointerException.
     */
    public final void highlightView(View view) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        CutoutOverlayView highlight = new CutoutOverlayView(this);

        highlight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        highlight.setRectLeft(left);
        highlight.setRectTop(top);
        highlight.setRectRight(view.getWidth() + left);
        highlight.setRectBottom(view.getHeight() + top);

        if (view instanceof CardView) {
            highlight.setCornerRadius(((CardView) view).getRadius());
        }

        walkthroughLayout.addView(highlight);
    }

    /**
     * Builds the callout card for the current help step on a new full-size layer inside
     * walkthroughLayout, which addHelpCloseButton then reuses through walkthroughOverlayLayout.
     * Two guidelines mark the anchor, a horizontal one at the target's top or bottom edge and a
     * vertical one near its left or right edge, shifted by horizontalSpaceFromTarget. Types 0, 1
     * and 2 place the card above the anchor and 3, 4 and 5 below it; 0 and 5 align its start to
     * the vertical guideline, 1 and 3 its end, 2 and 4 leave it centred at 80% width.
     */
    public final void addHelpCallout(View targetView, int type, int horizontalSpaceFromTarget) {

        walkthroughOverlayLayout = new ConstraintLayout(this);
        LinearLayout.LayoutParams helpOverlayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        walkthroughOverlayLayout.setLayoutParams(helpOverlayParams);
        walkthroughLayout.addView(walkthroughOverlayLayout);

        ConstraintLayout helpCallout = new ConstraintLayout(this);
        // Every added view gets a generated id because ConstraintSet refers to views only by id.
        helpCallout.setId(ViewCompat.generateViewId());
        walkthroughOverlayLayout.addView(helpCallout);

        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // horizontalSpaceFromTarget shifts the anchor sideways; the negative values passed in
        // steps 8, 10 and 11 move it left.
        int helpCalloutCenterX = location[0] + horizontalSpaceFromTarget;
        int helpCalloutCenterY = location[1];

        // Guidelines to use as inner span of layout

        Guideline guidelineTop = new Guideline(this);
        guidelineTop.setId(ViewCompat.generateViewId());
        ConstraintLayout.LayoutParams topGuide = new ConstraintLayout.LayoutParams(-2, -2);
        // In ConstraintLayout.LayoutParams, orientation 0 is HORIZONTAL and 1 is VERTICAL.
        topGuide.orientation = 0;
        guidelineTop.setLayoutParams(topGuide);
        walkthroughOverlayLayout.addView(guidelineTop);

        Guideline guidelineRight = new Guideline(this);
        guidelineRight.setId(ViewCompat.generateViewId());
        ConstraintLayout.LayoutParams topRight = new ConstraintLayout.LayoutParams(-2, -2);
        topRight.orientation = 1;
        guidelineRight.setLayoutParams(topRight);
        walkthroughOverlayLayout.addView(guidelineRight);

        // Types 0, 1 and 2 anchor at the target's top edge; 3, 4 and 5 at its bottom edge, by
        // adding the target's height.
        switch (type) {
            case 0:
                guidelineTop.setGuidelineBegin(helpCalloutCenterY);
                guidelineRight.setGuidelineBegin(dpToPx(10) + helpCalloutCenterX);
                break;
            case 1:
                guidelineTop.setGuidelineBegin(helpCalloutCenterY);
                guidelineRight.setGuidelineBegin(targetView.getWidth() + helpCalloutCenterX - dpToPx(10));
                break;
            case 2:
                guidelineTop.setGuidelineBegin(helpCalloutCenterY);
                break;
            case 3:
                guidelineTop.setGuidelineBegin(targetView.getHeight() + helpCalloutCenterY);
                guidelineRight.setGuidelineBegin(dpToPx(10) + targetView.getWidth() + helpCalloutCenterX);
                break;
            case 4:
                guidelineTop.setGuidelineBegin(targetView.getHeight() + helpCalloutCenterY);
                break;
            case 5:
                guidelineTop.setGuidelineBegin(targetView.getHeight() + helpCalloutCenterY);
                guidelineRight.setGuidelineBegin(helpCalloutCenterX);
                break;
            default:
                guidelineTop.setGuidelineBegin(helpCalloutCenterY);
                guidelineRight.setGuidelineBegin(helpCalloutCenterX);
                break;
        }

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(walkthroughOverlayLayout);
        constraintSet.constrainWidth(helpCallout.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // A size of 0 in ConstraintSet means match constraints, so the card's height follows its
        // constraints.
        constraintSet.constrainHeight(helpCallout.getId(), 0);

        // Set helpCallout anchor points

        constraintSet.connect(helpCallout.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(helpCallout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.constrainPercentWidth(helpCallout.getId(), 0.8F);

        // Set helpCallout position relative to guidepoints

        int buttonBottomMargin;
        int titleTopMargin;
        // Cards above the anchor get 24 dp under the button and 10 dp above the title; cards below
        // get 10 dp and 24 dp.
        switch (type) {
            case 0:
                constraintSet.connect(helpCallout.getId(), ConstraintSet.BOTTOM, guidelineTop.getId(), ConstraintSet.TOP);
                constraintSet.connect(helpCallout.getId(), ConstraintSet.START, guidelineRight.getId(), ConstraintSet.START);
                buttonBottomMargin = 24;
                titleTopMargin = 10;
                break;
            case 1:
                constraintSet.connect(helpCallout.getId(), ConstraintSet.BOTTOM, guidelineTop.getId(), ConstraintSet.TOP);
                constraintSet.connect(helpCallout.getId(), ConstraintSet.END, guidelineRight.getId(), ConstraintSet.START);
                buttonBottomMargin = 24;
                titleTopMargin = 10;
                break;
            case 2:
                constraintSet.connect(helpCallout.getId(), ConstraintSet.BOTTOM, guidelineTop.getId(), ConstraintSet.TOP);
                buttonBottomMargin = 24;
                titleTopMargin = 10;
                break;
            case 3:
                constraintSet.connect(helpCallout.getId(), ConstraintSet.TOP, guidelineTop.getId(), ConstraintSet.BOTTOM);
                constraintSet.connect(helpCallout.getId(), ConstraintSet.END, guidelineRight.getId(), ConstraintSet.START);
                buttonBottomMargin = 10;
                titleTopMargin = 24;
                break;
            case 4:
                constraintSet.connect(helpCallout.getId(), ConstraintSet.TOP, guidelineTop.getId(), ConstraintSet.TOP);
                buttonBottomMargin = 10;
                titleTopMargin = 24;
                break;
            case 5:
                constraintSet.connect(helpCallout.getId(), ConstraintSet.TOP, guidelineTop.getId(), ConstraintSet.BOTTOM);
                constraintSet.connect(helpCallout.getId(), ConstraintSet.START, guidelineRight.getId(), ConstraintSet.START);
                buttonBottomMargin = 10;
                titleTopMargin = 24;
                break;
            default:
                constraintSet.connect(helpCallout.getId(), ConstraintSet.BOTTOM, guidelineTop.getId(), ConstraintSet.TOP);
                constraintSet.connect(helpCallout.getId(), ConstraintSet.START, guidelineRight.getId(), ConstraintSet.START);
                buttonBottomMargin = 24;
                titleTopMargin = 10;
                break;
        }

        constraintSet.applyTo(walkthroughOverlayLayout);

        // Pointer

        ToggleShapeView calloutPointer = new ToggleShapeView(this, type);
        calloutPointer.setId(ViewCompat.generateViewId());
        helpCallout.addView(calloutPointer);

        // Callout title

        StringPair captions = (StringPair) helpSteps.get(helpStepIndex - 1);

        TextView titleText = new TextView(this);
        titleText.setTextSize(16.0F);
        titleText.setTextColor(Color.BLACK);
        SpannableString titleString = new SpannableString(captions.first);
        titleString.setSpan(new StyleSpan(Typeface.BOLD), 0, titleString.length(), 0);
        titleText.setText(titleString);
        titleText.setId(ViewCompat.generateViewId());
        helpCallout.addView(titleText);

        // Callout description

        TextView descriptionText = new TextView(this);
        descriptionText.setTextColor(Color.BLACK);
        descriptionText.setText(captions.second);
        descriptionText.setId(ViewCompat.generateViewId());
        helpCallout.addView(descriptionText);

        // Next button

        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setColor(ContextCompat.getColor(this, R.color.exerpriseOrange));
        buttonDrawable.setCornerRadius(dpToPx(4));

        Button nextButton = new Button(this);
        nextButton.setBackground(buttonDrawable);

        // The last step's button reads OK; both labels go to WorkoutSummaryClickListener code 8.
        if (helpStepIndex == helpStepCount) {
            nextButton.setText("OK");
        } else {
            nextButton.setText("Next");
        }

        nextButton.setTextColor(Color.WHITE);
        nextButton.setOnClickListener(new WorkoutSummaryClickListener(this, 8));
        nextButton.setId(ViewCompat.generateViewId());
        helpCallout.addView(nextButton);

        new ConstraintSet().clone(helpCallout);

        // The ConstraintSet cloned from the overlay layer is extended with the card's children and
        // then applied to the card itself further down.
        constraintSet.constrainWidth(descriptionText.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(descriptionText.getId(), 0);
        constraintSet.constrainWidth(titleText.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(titleText.getId(), 0);
        constraintSet.constrainWidth(nextButton.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(nextButton.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainWidth(calloutPointer.getId(), 0);
        constraintSet.constrainHeight(calloutPointer.getId(), 0);

        // Set callout elements position relative to layoutCallout

        constraintSet.connect(titleText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                dpToPx(10));
        constraintSet.connect(titleText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                dpToPx(10));
        constraintSet.connect(titleText.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                dpToPx(titleTopMargin));

        constraintSet.connect(descriptionText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                dpToPx(10));
        constraintSet.connect(descriptionText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                dpToPx(10));
        constraintSet.connect(descriptionText.getId(), ConstraintSet.TOP, titleText.getId(), ConstraintSet.BOTTOM, dpToPx(5));
        constraintSet.connect(descriptionText.getId(), ConstraintSet.BOTTOM, nextButton.getId(), ConstraintSet.TOP,
                dpToPx(10));

        constraintSet.connect(nextButton.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                dpToPx(10));
        constraintSet.connect(nextButton.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                dpToPx(buttonBottomMargin));

        constraintSet.connect(calloutPointer.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(calloutPointer.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(calloutPointer.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        constraintSet.connect(calloutPointer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);

        // Dots

        int dpWidth = 9;

        LinearLayout layoutDots = new LinearLayout(this);
        layoutDots.setOrientation(LinearLayout.HORIZONTAL);
        layoutDots.setId(ViewCompat.generateViewId());
        helpCallout.addView(layoutDots);
        constraintSet.constrainWidth(layoutDots.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainHeight(layoutDots.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);

        // One dot per step, half transparent except the current one: with 13 steps on step 4, the
        // fourth dot is opaque.
        for (int dotCount = 0; dotCount < helpStepCount; dotCount++) {

            View dotShape = new CircleView(this);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dpToPx(dpWidth), dpToPx(dpWidth));
            params.setMargins(0, 0, dpToPx(2), 0);
            dotShape.setLayoutParams(params);
            dotShape.setAlpha(0.5f);

            if (dotCount == helpStepIndex - 1) {
                dotShape.setAlpha(1.0f);
            }

            layoutDots.addView(dotShape);

        }

        constraintSet.connect(layoutDots.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                dpToPx(10));
        constraintSet.connect(layoutDots.getId(), ConstraintSet.BOTTOM, nextButton.getId(), ConstraintSet.BOTTOM, 0);

        // Apply constraints to callout layout

        constraintSet.applyTo(helpCallout);

        // Only cards placed above the anchor (types 0, 1 and 2) register GuidelineLayoutListener,
        // given the anchor's y and the horizontal guideline, which is notified on global layout
        // passes once the card has a measured size.
        if ((type != 5) && (type != 3) && (type != 4)) {
            helpCallout.getViewTreeObserver().addOnGlobalLayoutListener(new GuidelineLayoutListener(this, helpCallout,
                    helpCalloutCenterY, guidelineTop, 1));
        }

    }

    /**
     * Adds a 28 dp white close icon at the top right of walkthroughOverlayLayout, clicked through
     * WorkoutSummaryClickListener code 7. That layer is created by addHelpCallout, so this must
     * run after it for the same step; otherwise the icon lands on the previous step's layer, or
     * fails if no layer exists yet.
     */
    public final void addHelpCloseButton() {

        ImageView buttonClose = new ImageView(this);
        buttonClose.setImageResource(R.drawable.ic_iconmonstr_x_mark_4);
        androidx.core.widget.ImageViewCompat.setImageTintList(buttonClose, ColorStateList.valueOf(Color.WHITE));
        buttonClose.setOnClickListener(new WorkoutSummaryClickListener(this, 7));
        buttonClose.setId(ViewCompat.generateViewId());
        walkthroughOverlayLayout.addView(buttonClose);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(walkthroughOverlayLayout);
        constraintSet.constrainWidth(buttonClose.getId(), dpToPx(28));
        constraintSet.constrainHeight(buttonClose.getId(), dpToPx(28));
        constraintSet.connect(buttonClose.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                dpToPx(10));
        constraintSet.connect(buttonClose.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                dpToPx(35));
        constraintSet.applyTo(walkthroughOverlayLayout);

    }

    /**
     * Copies each SummaryExercise through its copy constructor so the caller can change the copies
     * without touching the original objects.
     */
    public final ArrayList copyExerciseList(ArrayList list) {
        ArrayList copy = new ArrayList<>(list.size());
        for (SummaryExercise exercise : (ArrayList<SummaryExercise>) list) {
            copy.add(new SummaryExercise(exercise));
        }
        return copy;
    }

    /**
     * Two-level copy of a list of groups; onCreate uses it before removing stretching groups so
     * summaryExercises itself keeps them.
     */
    public final ArrayList copyNestedExerciseLists(ArrayList list) {
        ArrayList copy = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            copy.add(copyExerciseList((ArrayList) list.get(i)));
        }
        return copy;
    }

    /**
     * While the subscription fragment is shown, back pops it instead of leaving. If the user is
     * now subscribed, rows are redrawn as pro and the banner is hidden and destroyed. Otherwise
     * the screen closes with the reverse transition.
     */
    @Override
    public final void onBackPressed() {
        if (inSummaryFragment) {
            getSupportFragmentManager().popBackStack();
            if (AppUtils.isSubscribed(this)) {
                premiumUser = Boolean.TRUE;
                SummaryAdapter adapter = summaryAdapter;
                adapter.isPro = true;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                View bannerView = this.adView;
                if (bannerView != null) {
                    if (bannerView.getVisibility() != View.GONE) {
                        this.adView.setVisibility(View.GONE);
                    }
                    this.adView.destroy();
                }
            }
            inSummaryFragment = false;
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    /**
     * Sets up views and pickers, then takes one of two paths by the "fromProgramWeeklyWorkout"
     * extra: a generated or loaded workout shown through SummaryAdapter, or a program day shown
     * through WorkoutSummaryAdapter2. getExtras must return a bundle, so the screen has to be
     * started with extras.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_summary);

        AppUtils.initTheme(this, logTag);

        // Only non-subscribers load a banner, a 50 dp com.facebook.ads view reporting to
        // AdLoadListener code 0; onDestroy releases it.
        premiumUser = AppUtils.isSubscribed(this);
        if (!premiumUser) {
            adContainer = (LinearLayout) findViewById(R.id.adContainer);

            facebookAdView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            AdLoadListener adListener = new AdLoadListener(this, 0);
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = facebookAdView.buildLoadAdConfig().withAdListener(adListener).build();
            facebookAdView.loadAd(loadAdConfig);
        }

        View draw = findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams params = draw.getLayoutParams();
        int height = draw.getLayoutParams().height;
        // The header is made taller by the status bar height; the params object is changed in
        // place before the first layout pass.
        params.height = AppUtils.getStatusBarHeight(this) + height;

        ((AppCompatTextView) findViewById(R.id.tvTitle)).setTypeface(AppUtils.getTypeface(this));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        changeRepsLayout = (ConstraintLayout) findViewById(R.id.changeRepsLayout);
        changeSetsLayout = (ConstraintLayout) findViewById(R.id.changeSetsLayout);
        changeRestTimeLayout = (ConstraintLayout) findViewById(R.id.changeRestTimeLayout);

        repsPicker = (NumberPicker) findViewById(R.id.repsPicker);

        setsPicker = (NumberPicker) findViewById(R.id.setsPicker);
        // Sets range from 1 to 10.
        setsPicker.setMinValue(1);
        setsPicker.setMaxValue(10);

        restTimeText = (AppCompatTextView) findViewById(R.id.tvRestTime);

        restMinPicker = (NumberPicker) findViewById(R.id.restMinPicker);
        restMinPicker.setMinValue(0);
        // Rest can be set from 0:00 to 4:59.
        restMinPicker.setMaxValue(4);
        restMinPicker.setOnValueChangedListener(restMinChangeListener);

        restSecPicker = (NumberPicker) findViewById(R.id.restSecPicker);
        restSecPicker.setMinValue(0);
        restSecPicker.setMaxValue(59);
        restSecPicker.setFormatter(new TwoDigitFormatter(0));
        restSecPicker.setOnValueChangedListener(restSecChangeListener);

        changeStretchRoundTimeLayout = (ConstraintLayout) findViewById(R.id.changeStretchRoundTimeLayout);

        stretchRoundTimeText = (AppCompatTextView) findViewById(R.id.tvStretchRoundTime);

        roundTimeMinPicker = (NumberPicker) findViewById(R.id.roundTimeMinPicker);
        roundTimeMinPicker.setMinValue(0);
        // Round time spans 0 to 2 minutes, and its seconds picker never goes below 5 whatever the
        // minutes are.
        roundTimeMinPicker.setMaxValue(2);
        roundTimeMinPicker.setOnValueChangedListener(roundMinChangeListener);

        roundTimeSecPicker = (NumberPicker) findViewById(R.id.roundTimeSecPicker);
        roundTimeSecPicker.setMinValue(5);
        roundTimeSecPicker.setMaxValue(59);
        roundTimeSecPicker.setFormatter(new TwoDigitFormatter(1));
        roundTimeSecPicker.setOnValueChangedListener(roundSecChangeListener);

        ConstraintLayout repsBG = (ConstraintLayout) findViewById(R.id.repsDarkBackgroundLayout);
        // Each dark backdrop behind a picker panel gets its own WorkoutSummaryClickListener code,
        // 0 to 3.
        repsBG.setOnClickListener(new WorkoutSummaryClickListener(this, 0));
        ConstraintLayout setsBG = (ConstraintLayout) findViewById(R.id.setsDarkBackgroundLayout);
        setsBG.setOnClickListener(new WorkoutSummaryClickListener(this, 1));
        ConstraintLayout restTimeBG = (ConstraintLayout) findViewById(R.id.restTimeDarkBackgroundLayout);
        restTimeBG.setOnClickListener(new WorkoutSummaryClickListener(this, 2));
        ConstraintLayout stretchRoundTimeBG = (ConstraintLayout) findViewById(R.id.changeStretchRoundTimeDarkBackgroundLayout);
        stretchRoundTimeBG.setOnClickListener(new WorkoutSummaryClickListener(this, 3));

        doneIcon = (ImageView) findViewById(R.id.doneIcon);
        reorderIcon = (ImageView) findViewById(R.id.reorderIcon);
        shuffleLayout = (ConstraintLayout) findViewById(R.id.shuffleLayout);
        indicatorLayout = (ConstraintLayout) findViewById(R.id.indicatorLayout);
        undoLayout = (ConstraintLayout) findViewById(R.id.undoLayout);
        headerCopyLayout = (ConstraintLayout) findViewById(R.id.headerCopy);
        compoundSetButton = (Button) findViewById(R.id.btnCompoundSet);
        compoundSetButton.setTypeface(AppUtils.getTypeface(this));
        tempWhiteOverlay = (ConstraintLayout) findViewById(R.id.tempWhiteOverlay);
        textureBackgroundLayout = (ConstraintLayout) findViewById(R.id.textureBackground);
        gymPlayerBackground = (ConstraintLayout) findViewById(R.id.gymPlayerBackground);
        playerView = (MutedVideoView) findViewById(R.id.playerView);

        playerLayout = (ConstraintLayout) findViewById(R.id.playerLayout);
        playerLayout.setOnClickListener(new WorkoutSummaryClickListener(this, 4));
        playerView.setOnPreparedListener(new VideoPreparedListener(this, 3));
        muscleReorderLayout = (ConstraintLayout) findViewById(R.id.muscleReorderLayout);
        muscleReorderRecyclerView = (RecyclerView) findViewById(R.id.muscleReorderingRecyclerView);
        summaryListView = (RecyclerView) findViewById(R.id.summaryListView);
        layoutManager = new LinearLayoutManager(this);

        totalTimeText = (TextView) findViewById(R.id.tvTotalTime);
        totalTimeText.setTypeface(AppUtils.getTypeface(this));

        ProgressBar spinner = (ProgressBar) findViewById(R.id.progressBar);
        spinner.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);

        saveLayout = (ConstraintLayout) findViewById(R.id.saveLayout);

        cardioListView = (ListView) findViewById(R.id.chooseCardioListView);

        chooseCardioLayout = (ConstraintLayout) findViewById(R.id.chooseCardioLayout);

        TextView doneTitle = (TextView) findViewById(R.id.tvDoneTitle);
        doneTitle.setTypeface(AppUtils.getTitleTypeface(this));

        walkthroughLayout = (ConstraintLayout) findViewById(R.id.walkthroughLayout);

        helpIconLayout = (ConstraintLayout) findViewById(R.id.helpIconLayout);

        helpIconView = (ImageView) findViewById(R.id.helpIcon);

        premiumPopupLayout = (ConstraintLayout) findViewById(R.id.premiumPopupLayout);
        ConstraintLayout popupBG = (ConstraintLayout) findViewById(R.id.premiumPopupDarkLayout);
        popupBG.setOnClickListener(new WorkoutSummaryClickListener(this, 5));

        Button upgradePlans = (Button) findViewById(R.id.btnShowPlans);
        upgradePlans.setOnClickListener(new WorkoutSummaryClickListener(this, 6));

        Typeface titleTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.esfont));
        Typeface contentTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.cabinfont));

        ((AppCompatTextView) findViewById(R.id.tvChangeRepsCaption)).setTypeface(contentTypeface);
        ((AppCompatTextView) findViewById(R.id.tvChangeRepsTapHere)).setTypeface(titleTypeface);

        ((AppCompatTextView) findViewById(R.id.tvChangeSetsCaption)).setTypeface(contentTypeface);
        ((AppCompatTextView) findViewById(R.id.tvWorkoutLengthTapHere)).setTypeface(titleTypeface);

        ((AppCompatTextView) findViewById(R.id.tvChangeRestTimeCaption)).setTypeface(contentTypeface);
        ((AppCompatTextView) findViewById(R.id.tvRestTime)).setTypeface(titleTypeface);

        ((AppCompatTextView) findViewById(R.id.tvWorkoutLengthTapHere3)).setTypeface(titleTypeface);
        ((AppCompatTextView) findViewById(R.id.tvWorkoutLengthTapHere32)).setTypeface(titleTypeface);
        ((AppCompatTextView) findViewById(R.id.tvStretchRoundTime)).setTypeface(titleTypeface);
        ((AppCompatTextView) findViewById(R.id.tvChangeStretchRoundTimeCaption)).setTypeface(contentTypeface);

        exerciseDatabase = ExerciseDatabase.getInstance(this);

        undoLayout.setVisibility(View.INVISIBLE);

        savedWorkoutStore = WorkoutDatabase.getInstanceType5(getApplicationContext());

        Bundle inputSummaryList = getIntent().getExtras();

        forcePremiumLevel = inputSummaryList.getInt(getString(R.string.forcePremiumKey), 0);

        fromProgramWeeklyWorkout = inputSummaryList.getBoolean("fromProgramWeeklyWorkout", false);

        // Generated, saved, program and shared-link workouts all arrive here with their selections
        // as extras.
        if (!fromProgramWeeklyWorkout) {
            muscleGroups = inputSummaryList.getStringArrayList("finalMuscleGroups");
            equipments = inputSummaryList.getStringArrayList("finalEquipments");
            extraEquipments = inputSummaryList.getStringArrayList("finalExtraEquipments");

            activeTime = inputSummaryList.getInt("finalActiveTime");
            restTime = inputSummaryList.getInt("finalRestTime");
            workoutLength = inputSummaryList.getInt("finalWorkoutLength");

            fromSavedWorkout = inputSummaryList.getBoolean("fromSavedWorkout");
            fromProgramWorkout = inputSummaryList.getBoolean("fromProgramWorkout");
            fromWorkoutDeepLink = inputSummaryList.getBoolean("fromWorkoutDeepLink");

            //Retrieve essentials for sets and reps

            setsAndRepsMode = inputSummaryList.getBoolean("setsNrepsType");
            // Serializable extras are cast without checks; a wrong type surfaces as
            // ClassCastException here or on first use.
            workoutTypes = (ArrayList) inputSummaryList.getSerializable("workoutTypes");
            exercisesPerGroupForSetsReps = inputSummaryList.getInt("exercisePerMuscleGroupForSetsNreps");
            setsRepsLists = (ArrayList) inputSummaryList.getSerializable("setsRepsArrayList");

            setsRepsListsSaved = (ArrayList) inputSummaryList.getSerializable("setsRepsArrayListSaved");
            showMuscleHeaders = inputSummaryList.getBoolean("showMuscleHeaders");
            stretchingType = inputSummaryList.getInt("stretchingSelectionType");
            dynamicWarmUpMuscleGroups = inputSummaryList.getStringArrayList("selectedDynamicWarmUpStretchingMuscleGroups");
            staticCoolDownMuscleGroups = inputSummaryList.getStringArrayList("selectedStaticCoolDownStretchingMuscleGroups");
            storedWorkoutName = inputSummaryList.getString("storedWorkoutName", "");

            if (fromProgramWorkout) {
                programId = inputSummaryList.getInt("programID", 1);
                dayIndex = inputSummaryList.getInt("dayIndex", 0);
            }
            muscleGroups.toString();
            equipments.toString();
            if (extraEquipments != null)
                extraEquipments.toString();
            Integer.toString(activeTime);
            Integer.toString(restTime);
            Integer.toString(workoutLength);
            new Gson().toJson(workoutTypes);

            logger.log("SMG: " + muscleGroups.toString());
            logger.log("SEQ: " + equipments.toString());
            if (extraEquipments != null)
                logger.log("SXE: " + extraEquipments.toString());
            logger.log("AT: " + Integer.toString(activeTime));
            logger.log("RT: " + Integer.toString(restTime));
            logger.log("WLN: " + Integer.toString(workoutLength));
            logger.log("FSW: " + fromSavedWorkout);
            logger.log("FPW: " + fromProgramWorkout);
            logger.log("fDLW: " + fromWorkoutDeepLink);
            logger.log("FRCP: " + forcePremiumLevel);
            logger.log("WTYP: " + new Gson().toJson(workoutTypes));
            logger.log("EPMGFSNR: " + exercisesPerGroupForSetsReps);
            logger.log("SMH: " + showMuscleHeaders);

            // With no muscle groups the workout holds only stretching, so sets-and-reps mode is
            // turned off.
            if (muscleGroups.isEmpty()) {
                setsAndRepsMode = false;
            }
            logger.log("SNRT: " + setsAndRepsMode);
            if (setsRepsLists != null) {
                setsRepsLists.toString();
            }
            if (setsRepsListsSaved != null) {
                setsRepsListsSaved.toString();
            }

            // low impact cardio always goes last in the warm up
            if (dynamicWarmUpMuscleGroups.contains("Low Impact Cardio")) {
                int indexCardio = dynamicWarmUpMuscleGroups.indexOf("Low Impact Cardio");
                // The entry is moved only when it is not already last: ["Low Impact Cardio",
                // "Hips"] becomes ["Hips", "Low Impact Cardio"].
                if (indexCardio < (dynamicWarmUpMuscleGroups.size() - 1)) {
                    dynamicWarmUpMuscleGroups.remove(indexCardio);
                    dynamicWarmUpMuscleGroups.add("Low Impact Cardio");
                }
            }

            logger.log("WUS: " + dynamicWarmUpMuscleGroups);
            logger.log("CDS: " + staticCoolDownMuscleGroups);

            // Timed mode fits as many work-plus-rest rounds as the length allows, then adds one
            // more exercise without rest if the leftover is at least half an active period.
            // Example: 5 minutes with 40 s active and 30 s rest gives 300 / 70 = 4 rounds or 280
            // s; the 20 s left equals 40 / 2, so 5 exercises and 320 s.
            if (!setsAndRepsMode && !muscleGroups.isEmpty()) {
                numberOfExercisesPossible = (workoutLength * 60) / (activeTime + restTime);
                finalWorkoutTimeInSeconds = (activeTime + restTime) * numberOfExercisesPossible;

                if ((workoutLength * 60) - finalWorkoutTimeInSeconds >= (activeTime / 2)) {
                    finalWorkoutTimeInSeconds = finalWorkoutTimeInSeconds + activeTime;
                    numberOfExercisesPossible = numberOfExercisesPossible + 1;
                }
            }

            // Fresh selections generate a new workout; saved, program and shared-link workouts
            // bring their exercise lists as extras and only fetch swap candidates.
            if (!fromSavedWorkout && !fromProgramWorkout && !fromWorkoutDeepLink) {
                // generate
                shuffleLayout.setVisibility(View.INVISIBLE);
                buildSummaryExercises();
                // assignSetsAndReps reads adjustedSetCounts and muscleGroups as left by
                // buildSummaryExercises, so it must run after it.
                if (setsAndRepsMode) assignSetsAndReps();
            } else {
                summaryExercises = (ArrayList) inputSummaryList.getSerializable("summaryExerciseDisplayArrayList");
                savedWorkoutId = inputSummaryList.getString("savedWorkoutID");
                originalSummaryExercises = (ArrayList) inputSummaryList.getSerializable("originalSummaryExerciseDisplayArrayList");
                shuffleLayout.setVisibility(View.VISIBLE);

                // Without stretching, remainders come straight from the database. With stretching
                // the remainder is assembled in display order, warm-up candidates first, then
                // muscle groups, then cool-down, and stretching groups are removed from a deep
                // copy so summaryExercises keeps them.
                if (!isStretchingMode()) {
                    summaryExercisesRemainder = exerciseDatabase.getExercisesForGroups(summaryExercises, muscleGroups, equipments, extraEquipments, setsAndRepsMode, showMuscleHeaders);
                } else {
                    ArrayList remainder = new ArrayList<>();
                    summaryExercisesRemainder = remainder;
                    if (stretchingType == 1) {
                        remainder.addAll(exerciseDatabase.getExercisesByType((ArrayList) summaryExercises.get(0), dynamicWarmUpMuscleGroups, equipments, extraEquipments, exerciseDatabase.modeBasic));
                        if (!muscleGroups.isEmpty()) {
                            ArrayList exercisesWithoutDynamicSelection = copyNestedExerciseLists(summaryExercises);
                            exercisesWithoutDynamicSelection.remove(0);
                            summaryExercisesRemainder.addAll(exerciseDatabase.getExercisesForGroups(exercisesWithoutDynamicSelection, muscleGroups, equipments, extraEquipments, setsAndRepsMode, showMuscleHeaders));
                        }
                    } else if (stretchingType == 2) {
                        if (!muscleGroups.isEmpty()) {
                            ArrayList exercisesWithoutStaticSelection = copyNestedExerciseLists(summaryExercises);
                            exercisesWithoutStaticSelection.remove(exercisesWithoutStaticSelection.size() - 1);
                            summaryExercisesRemainder.addAll(exerciseDatabase.getExercisesForGroups(exercisesWithoutStaticSelection, muscleGroups, equipments, extraEquipments, setsAndRepsMode, showMuscleHeaders));
                        }
                        summaryExercisesRemainder.addAll(exerciseDatabase.getExercisesByType((ArrayList) summaryExercises.get(summaryExercises.size() - 1), staticCoolDownMuscleGroups, equipments, extraEquipments, exerciseDatabase.modeExtra));
                    } else if (stretchingType == 3) {
                        remainder.addAll(exerciseDatabase.getExercisesByType((ArrayList) summaryExercises.get(0), dynamicWarmUpMuscleGroups, equipments, extraEquipments, exerciseDatabase.modeBasic));
                        if (!muscleGroups.isEmpty()) {
                            ArrayList exercisesWithoutExtraStretchingSelections = copyNestedExerciseLists(summaryExercises);
                            exercisesWithoutExtraStretchingSelections.remove(0);
                            exercisesWithoutExtraStretchingSelections.remove(exercisesWithoutExtraStretchingSelections.size() - 1);
                            summaryExercisesRemainder.addAll(exerciseDatabase.getExercisesForGroups(exercisesWithoutExtraStretchingSelections, muscleGroups, equipments, extraEquipments, setsAndRepsMode, showMuscleHeaders));
                        }
                        summaryExercisesRemainder.addAll(exerciseDatabase.getExercisesByType((ArrayList) summaryExercises.get(summaryExercises.size() - 1), staticCoolDownMuscleGroups, equipments, extraEquipments, exerciseDatabase.modeExtra));
                    }
                }
            }
            // Header titles in the same order as summaryExercises: warm-up, the chosen muscle
            // groups, cool-down.
            ArrayList headersList = new ArrayList<>();
            if (hasWarmUpStretching()) headersList.add("Dynamic Warm Up Stretching");
            headersList.addAll(muscleGroups);
            if (hasCoolDownStretching()) headersList.add("Static Cool Down Stretching");
            summaryAdapter = new SummaryAdapter(this, headersList, this, summaryExercises, summaryExercisesRemainder, (TextView) findViewById(R.id.headerTextView), layoutManager);
            summaryListView.setHasFixedSize(true);
            summaryListView.setLayoutManager(layoutManager);
            summaryListView.setAdapter(summaryAdapter);
            summaryListView.setOnScrollListener(summaryAdapter.recyclerCallback);

            // Drag and swipe handling comes from the adapter's own callback.
            ItemTouchHelper.Callback callback = summaryAdapter.touchCallback;
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(summaryListView);

            if (!fromSavedWorkout && !fromProgramWorkout) {
                fromWorkoutDeepLink.booleanValue();
            }

            if (setsAndRepsMode) {
                updateExpectedTimeText();
            } else {
                // Timed mode shows whole minutes: 75 gives "1 HOUR 15 MINUTES", and 120 minutes or
                // more is shown as "2 HOURS".
                int totalTime = finalWorkoutTimeInSeconds / 60;
                String durationText;
                if (totalTime < 60) durationText = totalTime + " MINUTES";
                else if (totalTime == 60) durationText = "1 HOUR";
                else if (totalTime == 61) durationText = "1 HOUR 1 MINUTE";
                else if (totalTime < 120) {
                    durationText = "1 HOUR " + (totalTime - 60) + " MINUTES";
                } else {
                    durationText = "2 HOURS";
                }
                totalTimeText.setText(("Total Workout Time : " + durationText).toUpperCase());
            }

            // A stretching-only workout hides the total.
            if (muscleGroups.isEmpty()) {
                totalTimeText.setVisibility(View.INVISIBLE);
            }
        } else {
            // Program weekly workout: save, reorder and share are hidden, the plan is loaded into
            // WorkoutSummaryAdapter2 and WorkoutSummaryWorker with code 1 is started with the
            // spinner shown. An unparsable "originalDayJSON" is caught here and leaves the adapter
            // unset.
            try {
                originalDayJson = new JSONObject(inputSummaryList.getString("originalDayJSON"));
                programId = inputSummaryList.getInt("programID", 1);
                weekIndex = inputSummaryList.getInt("weekIndex", 0);
                dayIndex = inputSummaryList.getInt("dayIndex", 0);
                saveLayout.setVisibility(View.INVISIBLE);
                shuffleLayout.setVisibility(View.VISIBLE);
                undoLayout.setVisibility(View.INVISIBLE);
                findViewById(R.id.reorderLayout).setVisibility(View.INVISIBLE);
                findViewById(R.id.shareLayout).setVisibility(View.INVISIBLE);

                // Lookup maps from image name to exercise type and to muscle group index.
                exerciseTypeMap = exerciseDatabase.getImageToNameMap();

                exerciseMuscleMap = exerciseDatabase.getImageToGroupIndexMap();

                programWorkoutAdapter = new WorkoutSummaryAdapter2(originalDayJson, this, (TextView) findViewById(R.id.headerTextView), layoutManager);

                buildExerciseTypeMaps();

                summaryListView.setHasFixedSize(true);
                summaryListView.setLayoutManager(layoutManager);
                summaryListView.setAdapter(programWorkoutAdapter);
                summaryListView.setOnScrollListener(programWorkoutAdapter.dataObserver);

                indicatorLayout.setVisibility(View.VISIBLE);
                totalTimeText.setText("");
                WorkoutSummaryWorker workoutSummaryWorker = new WorkoutSummaryWorker(this, 1);
                workoutSummaryWorker.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        CardView gradientCardView = (CardView) findViewById(R.id.gradientCardView);
        // GlobalLayoutListener code 6 is notified on global layout passes of the play card.
        gradientCardView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, 6));

        // Runs last because it reads fromProgramWorkout and setsAndRepsMode, which are set above.
        refreshHelpIcon();
    }

    @Override
    public final void onDestroy() {
        // Both banner types are released if they were created.
        super.onDestroy();
        BaseAdView bannerView = this.adView;
        if (bannerView != null) {
            bannerView.destroy();
        }
        com.facebook.ads.AdView facebookBanner = this.facebookAdView;
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
    }

    /**
     * Starts the walkthrough except on program weekly workouts. Sets-and-reps mode gets 13 steps
     * and the basic mode 11, without the reps and compound-set steps; helpStepCount follows the
     * list size. The undo button is forced visible so its step can highlight it, after its prior
     * state is saved for closeHelp, and the mode's preference key is marked seen so
     * refreshHelpIcon stops tinting the icon orange.
     */
    public void onHelpClicked(View view) {
        if (!fromProgramWeeklyWorkout) {

            if (setsAndRepsMode) {

                helpMode = 1;

                walkthroughLayout.setVisibility(View.VISIBLE);
                helpStepIndex = 1;
                (helpSteps = new ArrayList<>()).add(new StringPair("Exercise Preview", "Tap on exercise picture to see video preview."));
                helpSteps.add(new StringPair("Alternate Exercise", "Tap to choose an alternate exercise."));
                helpSteps.add(new StringPair("Delete Exercise", "Swipe left to delete an exercise."));
                helpSteps.add(new StringPair("Edit Mode", "Tap this button to turn on Edit Mode. Edit Mode lets you customize your workout even more!"));
                helpSteps.add(new StringPair("Reorder Muscle Groups", "Tap headers to reorder muscle groups."));
                helpSteps.add(new StringPair("Reorder Exercises", "Hold and drag to reorder exercises."));
                helpSteps.add(new StringPair("Change Reps, Sets, and Time", "Tap to change reps, sets, and rest time."));
                helpSteps.add(new StringPair("Build Compound and Supersets", "Check exercises to create compound sets and supersets."));
                helpSteps.add(new StringPair("Undo", "Made a mistake? Tap this buton to undo last step."));
                helpSteps.add(new StringPair("Save Workout", "Tap to save workout."));
                helpSteps.add(new StringPair("Share Workout", "Tap to share workout with your friends and family. This smart link will let them open this workout in Exerprise on their device."));
                helpSteps.add(new StringPair("Workout Duration", "This shows total expected workout time."));
                helpSteps.add(new StringPair("Start Workout", "Tap this Play button to start your workout!"));
                helpStepCount = helpSteps.size();
                prepareHelpStep();

                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(200L);
                walkthroughLayout.startAnimation(anim);

                if (undoLayout.getVisibility() == View.VISIBLE) {
                    undoWasVisible = true;
                } else {
                    undoWasVisible = false;
                }

                undoLayout.setVisibility(View.VISIBLE);

                // Setting help shown

                String sharedPrefKey = getString(R.string.keyHelpWorkoutSummarySetnReps);
                sharedPreferences.edit().putBoolean(sharedPrefKey, true).apply();

            } else {

                helpMode = 0;

                walkthroughLayout.setVisibility(View.VISIBLE);
                helpStepIndex = 1;
                (helpSteps = new ArrayList<>()).add(new StringPair("Exercise Preview", "Tap on exercise picture to see video preview."));
                helpSteps.add(new StringPair("Alternate Exercise", "Tap to choose an alternate exercise."));
                helpSteps.add(new StringPair("Delete Exercise", "Swipe left to delete an exercise."));
                helpSteps.add(new StringPair("Edit Mode", "Tap this button to turn on Edit Mode. Edit Mode lets you customize your workout even more!"));
                helpSteps.add(new StringPair("Reorder Muscle Groups", "Tap headers to reorder muscle groups."));
                helpSteps.add(new StringPair("Reorder Exercises", "Hold and drag to reorder exercises."));
                helpSteps.add(new StringPair("Undo", "Made a mistake? Tap this buton to undo last step."));
                helpSteps.add(new StringPair("Save Workout", "Tap to save workout."));
                helpSteps.add(new StringPair("Share Workout", "Tap to share workout with your friends and family. This smart link will let them open this workout in Exerprise on their device."));
                helpSteps.add(new StringPair("Workout Duration", "This shows total expected workout time."));
                helpSteps.add(new StringPair("Start Workout", "Tap this Play button to start your workout!"));
                helpStepCount = helpSteps.size();
                prepareHelpStep();

                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(200L);
                walkthroughLayout.startAnimation(anim);

                if (undoLayout.getVisibility() == View.VISIBLE) {
                    undoWasVisible = true;
                } else {
                    undoWasVisible = false;
                }

                undoLayout.setVisibility(View.VISIBLE);

                // Setting help shown

                String sharedPrefKey = getString(R.string.keyHelpWorkoutSummaryBasic);
                sharedPreferences.edit().putBoolean(sharedPrefKey, true).apply();

            }

        }

    }

    public void onMenuClicked(View view) {
        onBackPressed();
    }

    @Override
    public final void onPause() {
        // The banner is paused while the screen is in the background and resumed in onResume.
        super.onPause();
        BaseAdView bannerView = this.adView;
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseAdView bannerView = this.adView;
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    /**
     * Black tint once the walkthrough for that key has been seen, the accent orange until then; a
     * missing key counts as unseen.
     */
    public final void updateHelpIconColor(String sharedPrefKey) {
        if (sharedPreferences.getBoolean(sharedPrefKey, false)) {
            androidx.core.widget.ImageViewCompat.setImageTintList(helpIconView, ColorStateList.valueOf(0xFF000000));
        } else {
            androidx.core.widget.ImageViewCompat.setImageTintList(helpIconView,
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.exerpriseOrange)));
        }
    }

    /**
     * Starts play preparation in WorkoutSummaryWorker, code 2 for program weekly workouts and 3
     * otherwise, with the spinner shown meanwhile.
     */
    public void playClicked(View v) {
        indicatorLayout.setVisibility(View.VISIBLE);
        WorkoutSummaryWorker workoutSummaryWorker;
        if (fromProgramWeeklyWorkout) {
            workoutSummaryWorker = new WorkoutSummaryWorker(this, 2);
        } else {
            workoutSummaryWorker = new WorkoutSummaryWorker(this, 3);
        }
        workoutSummaryWorker.start();
    }

    /**
     * Converts dp to pixels by display density and truncates: 10 dp at density 2.75 gives 27.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final boolean hasWarmUpStretching() {
        return stretchingType == 1 || stretchingType == 3;
    }

    /**
     * Restores the undo button's pre-walkthrough visibility and fades the overlay out;
     * WorkoutSummaryAnimatorListener code 0 is notified when the 200 ms fade ends.
     */
    public final void closeHelp() {
        refreshHelpIcon();
        if (undoWasVisible) {
            undoLayout.setVisibility(View.VISIBLE);
        } else {
            undoLayout.setVisibility(View.INVISIBLE);
        }
        walkthroughLayout.animate().alpha(0.0F).setDuration(200L).setListener(new WorkoutSummaryAnimatorListener(this, 0));
    }

    /**
     * Save runs in WorkoutSummaryWorker with code 5 and share with code 6, both with the spinner
     * shown.
     */
    public void saveClicked(View v) {
        indicatorLayout.setVisibility(View.VISIBLE);
        new WorkoutSummaryWorker(this, 5).start();
    }

    public void shareClicked(View v) {
        indicatorLayout.setVisibility(View.VISIBLE);
        WorkoutSummaryWorker workoutSummaryWorker;
        workoutSummaryWorker = new WorkoutSummaryWorker(this, 6);
        workoutSummaryWorker.start();
    }

    /**
     * Asks before randomizing; Proceed maps to listener code 14 and Cancel to code 0.
     */
    public void shuffleClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Randomize");
        builder.setMessage("Based on your customizations, we'll now randomize your workout!");
        builder.setCancelable(true);
        builder.setPositiveButton("Proceed", new SummaryDialogClickListener(this, 14));
        builder.setNegativeButton("Cancel", new SummaryDialogClickListener(this, 0));
        builder.create().show();
    }

    /**
     * Builds exerciseIdMap: for each group index found among the plan's exercises, the names of
     * other exercises that could replace them. The first exercise seen in a group loads
     * candidates, every name of the group for cardio blocks (tp 3) or those matching the program's
     * equipment otherwise, and each later exercise of that group is removed too. Example: a group
     * met first in a strength block keeps its equipment-filtered list even if later blocks are
     * cardio.
     */
    public final void buildExerciseTypeMaps() {
        exerciseIdMap = new HashMap<>();
        String equipList = WorkoutDatabase.getInstanceType3(this).getProgram(programId).equipment;
        try {
            for (int i = 0; i < programWorkoutAdapter.plan.getJSONArray("w").length(); i++) {
                if (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).has("e")) {
                    for (int j = 0; j < programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).getJSONArray("e").length(); j++) {
                        String name = programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).getJSONArray("e").getJSONObject(j).getString("i");
                        int index = exerciseDatabase.getGroupIndexForImage(name);
                        ArrayList exerciseNames;
                        if (exerciseIdMap.containsKey(index)) {
                            exerciseNames = (ArrayList) exerciseIdMap.get(index);
                            // containsKey is also true for a key mapped to null, hence the null
                            // check.
                            if (exerciseNames != null && exerciseNames.contains(name)) {
                                exerciseNames.remove(name);
                                exerciseIdMap.put(index, exerciseNames);
                            }
                        } else {
                            if (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i).getInt("tp") == 3)
                                exerciseNames = exerciseDatabase.getExerciseNamesForGroup(index);
                            else
                                exerciseNames = exerciseDatabase.getExercisesForGroupWithEquipment(index, equipList);
                            if (exerciseNames.contains(name)) {
                                exerciseNames.remove(name);
                            }
                            exerciseIdMap.put(index, exerciseNames);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds setsRepsLists, one list per muscle group, with counts from adjustedSetCounts and
     * values from workoutTypes. Groups are typed by name: small groups get mexType 1 and cardio 2,
     * whose values come from pickRepsOrTime; others keep the sampled reps. Zero-valued placeholder
     * lists, sized like the stretching groups in summaryExercises, are then put first for warm-up
     * and last for cool-down. Nothing happens when adjustedSetCounts is empty, e.g. when no group
     * had exercises.
     */
    public final void assignSetsAndReps() {
        if (adjustedSetCounts.isEmpty()) return;
        setsRepsLists.clear();
        for (int i = 0; i < muscleGroups.size(); i++) {
            String group = ((String) muscleGroups.get(i)).toLowerCase();
            int mexType;
            if (group.equals("traps") || group.equals("forearms") || group.equals("calves") || group.equals("glutes/hips") ||
                    group.equals("lower abs") || group.equals("middle abs") || group.equals("upper abs") || group.equals("obliques")) {
                mexType = 1;
            } else if (group.equals("cardio")) {
                mexType = 2;
            } else {
                mexType = 0;
            }
            ArrayList setsRepsListsForMuscleGroup = new ArrayList();
            // With one workout type, or a single exercise, every entry uses the first type. Each
            // value is the first element of a freshly shuffled reps set, and the values are sorted
            // so reps rise within the group: samples 12, 8, 10 become 8, 10, 12.
            if (workoutTypes.size() == 1 || ((Integer) (adjustedSetCounts.get(i))).intValue() == 1) {
                ArrayList repsList = new ArrayList();
                for (int j = 0; j < ((Integer) (adjustedSetCounts.get(i))).intValue(); j++) {
                    ArrayList<Integer> reps = ((WorkoutType) workoutTypes.get(0)).getRepsSet();
                    Collections.shuffle(reps);
                    repsList.add((Integer) reps.get(0));
                }

                Collections.sort(repsList);

                for (int j = 0; j < ((Integer) (adjustedSetCounts.get(i))).intValue(); j++) {
                    int itemValue = ((Integer) (repsList.get(j))).intValue();
                    if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(0));
                    setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(0)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(0)).getRestTimeInSeconds(), mexType));
                }
            } else {
                // Two types, or three types with only two exercises: half go to each type. An odd
                // count adds one exercise to a randomly chosen type, reusing the largest value
                // already sampled for it. Example: 5 exercises give 2 of the first type, 2 of the
                // second and 1 extra.
                if (workoutTypes.size() == 2 || ((Integer) (adjustedSetCounts.get(i))).intValue() == 2) {
                    ArrayList repsType1 = new ArrayList();
                    ArrayList repsType2 = new ArrayList();

                    for (int j = 0; j < ((Integer) (adjustedSetCounts.get(i))).intValue() / 2; j++) {
                        ArrayList<Integer> rep1 = ((WorkoutType) workoutTypes.get(0)).getRepsSet();
                        Collections.shuffle(rep1);
                        repsType1.add((Integer) rep1.get(0));

                        ArrayList<Integer> rep2 = ((WorkoutType) workoutTypes.get(1)).getRepsSet();
                        Collections.shuffle(rep2);
                        repsType2.add((Integer) rep2.get(0));
                    }
                    Collections.sort(repsType1);
                    Collections.sort(repsType2);

                    boolean extraFlag = false;
                    if (((Integer) (adjustedSetCounts.get(i))).intValue() % 2 != 0) {
                        extraFlag = true;
                    }
                    // the odd exercise goes to a random workout type
                    int flagExtra1 = new Random().nextInt(2) + 1;

                    for (int j = 0; j < ((Integer) (adjustedSetCounts.get(i))).intValue() / 2; j++) {
                        int itemValue = ((Integer) (repsType1.get(j))).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(0));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(0)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(0)).getRestTimeInSeconds(), mexType));
                    }
                    if (extraFlag && flagExtra1 == 1) {
                        int itemValue = ((Integer) repsType1.get(repsType1.size() - 1)).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(0));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(0)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(0)).getRestTimeInSeconds(), mexType));
                    }

                    for (int j = 0; j < ((Integer) (adjustedSetCounts.get(i))).intValue() / 2; j++) {
                        int itemValue = ((Integer) (repsType2.get(j))).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(1));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(1)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(1)).getRestTimeInSeconds(), mexType));
                    }
                    if (extraFlag && flagExtra1 == 2) {
                        int itemValue = ((Integer) repsType2.get(repsType2.size() - 1)).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(1));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(1)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(1)).getRestTimeInSeconds(), mexType));
                    }
                } else {
                    ArrayList repsType2 = new ArrayList();
                    ArrayList repsType3 = new ArrayList();
                    ArrayList repsType4 = new ArrayList();

                    // Three types: count/3 exercises each. One value more than needed is sampled
                    // per type, so an extra uses the largest of its type's samples. After
                    // shuffling the flags 1, 2, 3, one flag is removed when count mod 3 is 2 and
                    // two when it is 1; each remaining flag gives its type one extra. Example: 7
                    // exercises give 2 per type plus 1 extra for a random type.
                    for (int j = 0; j <= ((Integer) (adjustedSetCounts.get(i))).intValue() / 3; j++) {
                        ArrayList<Integer> rep1 = ((WorkoutType) workoutTypes.get(0)).getRepsSet();
                        Collections.shuffle(rep1);
                        repsType2.add((Integer) rep1.get(0));

                        ArrayList<Integer> rep2 = ((WorkoutType) workoutTypes.get(1)).getRepsSet();
                        Collections.shuffle(rep2);
                        repsType3.add((Integer) rep2.get(0));

                        ArrayList<Integer> rep3 = ((WorkoutType) workoutTypes.get(2)).getRepsSet();
                        Collections.shuffle(rep3);
                        repsType4.add((Integer) rep3.get(0));
                    }
                    Collections.sort(repsType2);
                    Collections.sort(repsType3);
                    Collections.sort(repsType4);
                    LinkedList flagList2 = new LinkedList(Arrays.asList(new Integer[]{Integer.valueOf(1),
                            Integer.valueOf(2), Integer.valueOf(3)}));
                    Collections.shuffle(flagList2);

                    // the leftover exercises go to randomly chosen workout types
                    boolean extraFlag;
                    if (((Integer) (adjustedSetCounts.get(i))).intValue() % 3 != 0) {
                        flagList2.remove(0);
                        if (((Integer) (adjustedSetCounts.get(i))).intValue() % 3 == 1) {
                            flagList2.remove(0);
                        }
                        extraFlag = true;
                    } else {
                        extraFlag = false;
                    }
                    for (int j = 0; j < ((Integer) (adjustedSetCounts.get(i))).intValue() / 3; j++) {
                        int itemValue = ((Integer) (repsType2.get(j))).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(0));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(0)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(0)).getRestTimeInSeconds(), mexType));
                    }
                    if (extraFlag && flagList2.contains(1)) {
                        int itemValue = ((Integer) repsType2.get(repsType2.size() - 1)).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(0));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(0)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(0)).getRestTimeInSeconds(), mexType));
                    }

                    for (int j = 0; j < ((Integer) (adjustedSetCounts.get(i))).intValue() / 3; j++) {
                        int itemValue = ((Integer) (repsType3.get(j))).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(1));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(1)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(1)).getRestTimeInSeconds(), mexType));
                    }
                    if (extraFlag && flagList2.contains(2)) {
                        int itemValue = ((Integer) repsType3.get(repsType3.size() - 1)).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(1));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(1)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(1)).getRestTimeInSeconds(), mexType));
                    }

                    for (int j = 0; j < ((Integer) (adjustedSetCounts.get(i))).intValue() / 3; j++) {
                        int itemValue = ((Integer) (repsType4.get(j))).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(2));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(2)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(2)).getRestTimeInSeconds(), mexType));
                    }
                    if (extraFlag && flagList2.contains(3)) {
                        int itemValue = ((Integer) repsType4.get(repsType4.size() - 1)).intValue();
                        if (mexType != 0) itemValue = pickRepsOrTime(mexType, (WorkoutType) workoutTypes.get(2));
                        setsRepsListsForMuscleGroup.add(new SummaryExerciseSetsReps(((WorkoutType) workoutTypes.get(2)).getSets(), itemValue, ((WorkoutType) workoutTypes.get(2)).getRestTimeInSeconds(), mexType));
                    }
                }
            }
            setsRepsLists.add(setsRepsListsForMuscleGroup);
        }
        boolean warmUp = hasWarmUpStretching();
        Integer zero = 0;
        // Warm-up placeholders go in front and cool-down ones at the end so setsRepsLists lines up
        // index for index with summaryExercises.
        if (warmUp) {
            ArrayList warmUpStretchingList = new ArrayList();
            ArrayList warmUpStretchingSetIteration = new ArrayList();
            for (int i = 0; i < ((ArrayList) summaryExercises.get(0)).size(); i++) {
                warmUpStretchingSetIteration.add(zero);
                warmUpStretchingList.add(new SummaryExerciseSetsReps(0, 0, 0, 0));
            }
            setsRepsLists.add(0, warmUpStretchingList);
        }
        if (hasCoolDownStretching()) {
            ArrayList coolDownStretchingList = new ArrayList();
            ArrayList coolDownStretchingSetIteration = new ArrayList();
            for (int i = 0; i < ((ArrayList) summaryExercises.get(summaryExercises.size() - 1)).size(); i++) {
                coolDownStretchingSetIteration.add(zero);
                coolDownStretchingList.add(new SummaryExerciseSetsReps(0, 0, 0, 0));
            }
            setsRepsLists.add(coolDownStretchingList);
        }
    }

    /**
     * Program weekly path: replaces the plan with a copy of the newest snapshot, pops it, hides
     * undo when none remain, rebuilds the alternative map and reloads selectedCardioExercises from
     * the first type 3 block so the chooser state matches the restored plan. It needs a non-empty
     * undoStack; the button is hidden when the stack empties. Other workouts undo in
     * WorkoutSummaryWorker with code 7.
     */
    public void undoClicked(View v) {
        if (fromProgramWeeklyWorkout) {
            try {
                WorkoutSummaryAdapter2 adapter = programWorkoutAdapter;
                adapter.plan = new JSONObject(((JSONObject) undoStack.get(undoStack.size() - 1)).toString());
                undoStack.remove(undoStack.size() - 1);

                if (undoStack.size() < 1)
                    undoLayout.setVisibility(View.INVISIBLE);

                buildExerciseTypeMaps();
                selectedCardioExercises = new ArrayList<>();

                for (int i2 = 0; i2 < programWorkoutAdapter.plan.getJSONArray("w").length(); i2++) {
                    if (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i2).getInt("tp") == 3) {
                        if (programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i2).has("e")) {
                            for (int j2 = 0; j2 < programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i2).getJSONArray("e").length(); j2++) {
                                selectedCardioExercises.add(programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(i2).getJSONArray("e").getJSONObject(j2).getString("i"));
                            }
                        }
                        break;
                    }
                }

                WorkoutSummaryAdapter2 refreshed = programWorkoutAdapter;
                refreshed.buildRows();
                refreshed.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            WorkoutSummaryWorker workoutSummaryWorker;
            workoutSummaryWorker = new WorkoutSummaryWorker(this, 7);
            workoutSummaryWorker.start();
        }
    }

    /**
     * Generates a new workout into summaryExercises and summaryExercisesRemainder. Muscle groups
     * are matched against the group string resources and regrouped into four categories, shuffled
     * within each, with cardio last; names matching none are dropped. Groups without exercises
     * move to the end, per-group counts are set and capped, exercises are fetched and shuffled,
     * and the first count of each group is taken. Warm-up and cool-down stretches are then added
     * first and last.
     */
    public final void buildSummaryExercises() {

        summaryExercises = new ArrayList();
        summaryExercisesRemainder = new ArrayList();

        boolean empty = muscleGroups.isEmpty();
        Integer zero = 0;
        if (!empty) {
            ArrayList strength = new ArrayList();
            ArrayList arms = new ArrayList();
            ArrayList minor = new ArrayList();
            ArrayList core = new ArrayList();

            // reorganize muscle groups to separate groups based on type
            // we will shuffle them and recombine them later

            if (muscleGroups.contains(getString(R.string.globalChest)))
                strength.add(getString(R.string.globalChest));
            if (muscleGroups.contains(getString(R.string.globalBack)))
                strength.add(getString(R.string.globalBack));
            if (muscleGroups.contains(getString(R.string.globalShoulders)))
                strength.add(getString(R.string.globalShoulders));
            if (muscleGroups.contains(getString(R.string.globalLegs)))
                strength.add(getString(R.string.globalLegs));

            if (muscleGroups.contains(getString(R.string.globalTriceps)))
                arms.add(getString(R.string.globalTriceps));
            if (muscleGroups.contains(getString(R.string.globalBiceps)))
                arms.add(getString(R.string.globalBiceps));

            if (muscleGroups.contains(getString(R.string.globalGlutes_Hips)))
                minor.add(getString(R.string.globalGlutes_Hips));
            if (muscleGroups.contains(getString(R.string.globalCalves)))
                minor.add(getString(R.string.globalCalves));
            if (muscleGroups.contains(getString(R.string.globalTraps)))
                minor.add(getString(R.string.globalTraps));
            if (muscleGroups.contains(getString(R.string.globalForearms)))
                minor.add(getString(R.string.globalForearms));

            if (muscleGroups.contains(getString(R.string.globalLowerAbs)))
                core.add(getString(R.string.globalLowerAbs));
            if (muscleGroups.contains(getString(R.string.globalMiddleAbs)))
                core.add(getString(R.string.globalMiddleAbs));
            if (muscleGroups.contains(getString(R.string.globalUpperAbs)))
                core.add(getString(R.string.globalUpperAbs));
            if (muscleGroups.contains(getString(R.string.globalObliques)))
                core.add(getString(R.string.globalObliques));
            boolean containsCardio = muscleGroups.contains(getString(R.string.globalCardio));

            // From here muscleGroups holds only the recognised groups in category order, which
            // headers and setsRepsLists follow.
            muscleGroups = new ArrayList();

            if (strength.size() > 0) {
                Collections.shuffle(strength);
                muscleGroups.addAll(strength);
            }
            if (arms.size() > 0) {
                Collections.shuffle(arms);
                muscleGroups.addAll(arms);
            }
            if (minor.size() > 0) {
                Collections.shuffle(minor);
                muscleGroups.addAll(minor);
            }
            if (core.size() > 0) {
                Collections.shuffle(core);
                muscleGroups.addAll(core);
            }
            if (containsCardio)
                muscleGroups.add(getString(R.string.globalCardio));


            ArrayList exerciseCounts = exerciseDatabase.countExercises(muscleGroups, equipments, extraEquipments, setsAndRepsMode);

            exerciseCounts.toString();

            // Scanning from the end means a group moved to the end is never visited again: counts
            // [5, 0, 3] for groups [A, B, C] give [A, C, B] with zeroCount 1.
            int zeroCount = 0;
            // groups with no exercises are moved to the end
            for (int i = muscleGroups.size() - 1; i >= 0; i--) {
                if (((Integer) exerciseCounts.get(i)).intValue() <= 0) {
                    zeroCount = zeroCount + 1;
                    ArrayList groups = muscleGroups;
                    groups.add((String) groups.remove(i));
                }
            }
            // Counted again because the groups have been reordered.
            ArrayList exerciseCountsFinal = exerciseDatabase.countExercises(muscleGroups, equipments, extraEquipments, setsAndRepsMode);

            boolean isGroupCountOK;
            // If every group is empty the user is told and no exercises are generated; stretching
            // is still added below.
            if (muscleGroups.size() == zeroCount) {
                showNoExercisesDialog();
                isGroupCountOK = false;
            } else {
                if (!setsAndRepsMode) {
                    // Timed mode shares numberOfExercisesPossible over the non-empty groups and
                    // gives one extra to each of the first groups for the remainder: 11 over 3
                    // groups gives 4, 4, 3. Empty groups sit at the end and the remainder is
                    // smaller than the non-empty count, so extras never reach a zeroed group.
                    int setCountPerMuscleGroup = numberOfExercisesPossible / (muscleGroups.size() - zeroCount);
                    int extraRounds = numberOfExercisesPossible - ((muscleGroups.size() - zeroCount) * setCountPerMuscleGroup);

                    (exerciseSetCounts = new ArrayList()).addAll(Collections.nCopies(muscleGroups.size(), Integer.valueOf(setCountPerMuscleGroup)));
                    for (int i = 0; i < muscleGroups.size(); i++) {
                        if (((Integer) exerciseCountsFinal.get(i)).intValue() <= 0) {
                            exerciseSetCounts.set(i, zero);
                        }
                    }
                    exerciseSetCounts.toString();

                    if (extraRounds > 0) {
                        for (int i = 0; i < extraRounds; i++) {
                            ArrayList counts = exerciseSetCounts;
                            counts.set(i, ((Integer) counts.get(i)).intValue() + 1);
                        }
                    }
                } else {
                    (exerciseSetCounts = new ArrayList()).addAll(Collections.nCopies(muscleGroups.size(), Integer.valueOf(exercisesPerGroupForSetsReps)));
                    for (int i = 0; i < muscleGroups.size(); i++) {
                        if (((Integer) exerciseCountsFinal.get(i)).intValue() <= 0) {
                            exerciseSetCounts.set(i, zero);
                        }
                    }
                    exerciseSetCounts.toString();
                }
                // adjustedSetCounts now refers to the same list as exerciseSetCounts, not a copy.
                adjustedSetCounts = exerciseSetCounts;
                if (!setsAndRepsMode) {
                    for (int i = 0; i < adjustedSetCounts.size(); i++) {
                        int exerciseSetCountPerMuscleGroup = (Integer) adjustedSetCounts.get(i);

                        // Counts above 5 become max(ceil(n/4), 5), which is 5 for n up to 20 and
                        // n/4 rounded up beyond, e.g. 24 gives 6; every count is then capped by
                        // the exercises available.
                        if (exerciseSetCountPerMuscleGroup > 5)
                            exerciseSetCountPerMuscleGroup = Math.max((int) Math.ceil(((Integer) adjustedSetCounts.get(i)).intValue() / 4.0), 5);
                        if (exerciseSetCountPerMuscleGroup > ((Integer) exerciseCountsFinal.get(i)).intValue())
                            exerciseSetCountPerMuscleGroup = (Integer) exerciseCountsFinal.get(i);
                        adjustedSetCounts.set(i, exerciseSetCountPerMuscleGroup);
                    }
                } else {
                    for (int i = 0; i < adjustedSetCounts.size(); i++) {
                        int exerciseSetCountPerMuscleGroup = (Integer) adjustedSetCounts.get(i);
                        if (exerciseSetCountPerMuscleGroup > ((Integer) exerciseCountsFinal.get(i)).intValue())
                            exerciseSetCountPerMuscleGroup = (Integer) exerciseCountsFinal.get(i);
                        adjustedSetCounts.set(i, exerciseSetCountPerMuscleGroup);
                    }
                }
                isGroupCountOK = true;
            }

            if (isGroupCountOK) {
                ArrayList exercisesForGroups;
                // Subscribers draw from the modeAll query, shuffled. Others get the modeFree
                // results shuffled, followed by the modePremium results shuffled separately, so
                // the prefix taken below comes from the first list before the second. Equipment
                // names are joined as 'a','b' for the query.
                if (premiumUser) {
                    ExerciseDatabase database = exerciseDatabase;
                    ArrayList groups = muscleGroups;
                    ArrayList equipmentList = equipments;
                    ArrayList extraEquipmentList = extraEquipments;
                    Boolean setsReps = setsAndRepsMode;
                    exercisesForGroups = new ArrayList();
                    StringBuilder equipmentBuilder = new StringBuilder();
                    StringBuilder extraEquipmentBuilder = new StringBuilder();
                    for (int i2 = 0; i2 < equipmentList.size(); i2++) {
                        equipmentBuilder.append("'");
                        equipmentBuilder.append((String) equipmentList.get(i2));
                        equipmentBuilder.append("'");
                        if (i2 < equipmentList.size() - 1) {
                            equipmentBuilder.append(",");
                        }
                    }
                    if (extraEquipmentList != null) {
                        for (int i2 = 0; i2 < extraEquipmentList.size(); i2++) {
                            extraEquipmentBuilder.append("'");
                            extraEquipmentBuilder.append((String) extraEquipmentList.get(i2));
                            extraEquipmentBuilder.append("'");
                            if (i2 < extraEquipmentList.size() - 1) {
                                extraEquipmentBuilder.append(",");
                            }
                        }
                    }
                    ExerciseDatabase instance = ExerciseDatabase.getInstance(database.context);
                    instance.openDatabase();
                    for (int i2 = 0; i2 < groups.size(); i2++) {
                        exercisesForGroups.add(database.queryExercisesForGroup((String) groups.get(i2), equipmentBuilder.toString(),
                                extraEquipmentBuilder.toString(), database.modeAll, setsReps.booleanValue()));
                    }
                    instance.close();
                    for (int i2 = 0; i2 < exercisesForGroups.size(); i2++) {
                        Collections.shuffle((List) exercisesForGroups.get(i2));
                    }
                } else {
                    ExerciseDatabase database = exerciseDatabase;
                    ArrayList groups = muscleGroups;
                    ArrayList equipmentList = equipments;
                    ArrayList extraEquipmentList = extraEquipments;
                    Boolean setsReps = setsAndRepsMode;
                    exercisesForGroups = new ArrayList();
                    StringBuilder equipmentBuilder = new StringBuilder();
                    StringBuilder extraEquipmentBuilder = new StringBuilder();
                    for (int i2 = 0; i2 < equipmentList.size(); i2++) {
                        equipmentBuilder.append("'");
                        equipmentBuilder.append((String) equipmentList.get(i2));
                        equipmentBuilder.append("'");
                        if (i2 < equipmentList.size() - 1) {
                            equipmentBuilder.append(",");
                        }
                    }
                    if (extraEquipmentList != null) {
                        for (int i2 = 0; i2 < extraEquipmentList.size(); i2++) {
                            extraEquipmentBuilder.append("'");
                            extraEquipmentBuilder.append((String) extraEquipmentList.get(i2));
                            extraEquipmentBuilder.append("'");
                            if (i2 < extraEquipmentList.size() - 1) {
                                extraEquipmentBuilder.append(",");
                            }
                        }
                    }
                    ExerciseDatabase instance = ExerciseDatabase.getInstance(database.context);
                    instance.openDatabase();
                    for (int i2 = 0; i2 < groups.size(); i2++) {
                        ArrayList primaryExercises = database.queryExercisesForGroup((String) groups.get(i2), equipmentBuilder.toString(),
                                extraEquipmentBuilder.toString(), database.modeFree, setsReps);
                        Collections.shuffle(primaryExercises);
                        ArrayList extraExercises = database.queryExercisesForGroup((String) groups.get(i2), equipmentBuilder.toString(),
                                extraEquipmentBuilder.toString(), database.modePremium, setsReps);
                        Collections.shuffle(extraExercises);
                        primaryExercises.addAll(extraExercises);
                        exercisesForGroups.add(primaryExercises);
                    }
                    instance.close();
                }
                // Takes the first adjustedSetCounts[i] exercises of each list and keeps the rest
                // as that group's remainder; the cap against exerciseCountsFinal keeps the index
                // in range as long as those counts match the query results.
                for (int i2 = 0; i2 < muscleGroups.size(); i2++) {
                    ArrayList selectedExercises = new ArrayList();
                    ArrayList remainingExercises = new ArrayList();
                    for (int i3 = 0; i3 < ((Integer) adjustedSetCounts.get(i2)).intValue(); i3++) {
                        selectedExercises.add((SummaryExercise) ((ArrayList) exercisesForGroups.get(i2)).get(i3));
                    }
                    summaryExercises.add(selectedExercises);
                    if (((Integer) adjustedSetCounts.get(i2)).intValue() < ((ArrayList) exercisesForGroups.get(i2)).size()) {
                        for (int index = (Integer) adjustedSetCounts.get(i2); index < ((ArrayList) exercisesForGroups.get(i2)).size(); index++) {
                            remainingExercises.add((SummaryExercise) ((ArrayList) exercisesForGroups.get(i2)).get(index));
                        }
                    }
                    summaryExercisesRemainder.add(remainingExercises);
                }
                exercisesForGroups.toString();
            }
        }
        // Stretching: 6 slots are divided over the chosen stretch groups by integer division, so 4
        // groups get 1 each and 3 groups get 2. The selected stretches form one group, but each
        // stretch muscle group adds its own remainder list, so summaryExercisesRemainder has more
        // lists than summaryExercises when stretching is used. A group with fewer exercises than
        // its share contributes what it has.
        boolean warmUp = hasWarmUpStretching();
        int slots = this.totalStretchSlots;
        int i;
        if (warmUp) {
            int perGroup = slots / dynamicWarmUpMuscleGroups.size();
            ArrayList stretchingExercises;
            if (premiumUser) {
                stretchingExercises = exerciseDatabase.getAllExercisesForGroups(dynamicWarmUpMuscleGroups, equipments, extraEquipments, 1);
                for (int i3 = 0; i3 < stretchingExercises.size(); i3++) {
                    Collections.shuffle((List) stretchingExercises.get(i3));
                }
            } else {
                stretchingExercises = exerciseDatabase.getShuffledExercisesForGroups(dynamicWarmUpMuscleGroups, equipments, extraEquipments, 1);
            }
            ArrayList selectedStretches = new ArrayList();
            ArrayList remainingStretches = new ArrayList();
            for (int i3 = 0; i3 < dynamicWarmUpMuscleGroups.size(); i3++) {
                for (int i4 = 0; i4 < perGroup; i4++) {
                    if (i4 < ((ArrayList) stretchingExercises.get(i3)).size()) {
                        selectedStretches.add((SummaryExercise) ((ArrayList) stretchingExercises.get(i3)).get(i4));
                    }
                }
            }
            summaryExercises.add(0, selectedStretches);
            for (int i3 = 0; i3 < dynamicWarmUpMuscleGroups.size(); i3++) {
                ArrayList groupRemainder = new ArrayList();
                if (((ArrayList) stretchingExercises.get(i3)).size() > perGroup) {
                    for (int i4 = perGroup; i4 < ((ArrayList) stretchingExercises.get(i3)).size(); i4++) {
                        groupRemainder.add((SummaryExercise) ((ArrayList) stretchingExercises.get(i3)).get(i4));
                    }
                }
                remainingStretches.add(groupRemainder);
            }
            ArrayList remainder = summaryExercisesRemainder;
            i = 0;
            // Warm-up remainders go before every muscle-group remainder, matching the header
            // order.
            remainder.addAll(0, remainingStretches);
        } else {
            i = 0;
        }
        if (hasCoolDownStretching()) {
            int perGroup = slots / staticCoolDownMuscleGroups.size();
            ArrayList stretchingExercises;
            if (premiumUser) {
                stretchingExercises = exerciseDatabase.getAllExercisesForGroups(staticCoolDownMuscleGroups, equipments, extraEquipments, 2);
                for (int i3 = 0; i3 < stretchingExercises.size(); i3++) {
                    Collections.shuffle((List) stretchingExercises.get(i3));
                }
            } else {
                stretchingExercises = exerciseDatabase.getShuffledExercisesForGroups(staticCoolDownMuscleGroups, equipments, extraEquipments, 2);
            }
            ArrayList selectedStretches = new ArrayList();
            ArrayList remainingStretches = new ArrayList();
            for (int i3 = 0; i3 < staticCoolDownMuscleGroups.size(); i3++) {
                for (int i4 = 0; i4 < perGroup; i4++) {
                    if (i4 < ((ArrayList) stretchingExercises.get(i3)).size()) {
                        selectedStretches.add((SummaryExercise) ((ArrayList) stretchingExercises.get(i3)).get(i4));
                    }
                }
            }
            summaryExercises.add(selectedStretches);
            // i was set to 0 in both branches above and serves as the cool-down group index here.
            for (; i < staticCoolDownMuscleGroups.size(); i++) {
                ArrayList groupRemainder = new ArrayList();
                if (((ArrayList) stretchingExercises.get(i)).size() > perGroup) {
                    for (int i3 = perGroup; i3 < ((ArrayList) stretchingExercises.get(i)).size(); i3++) {
                        groupRemainder.add((SummaryExercise) ((ArrayList) stretchingExercises.get(i)).get(i3));
                    }
                }
                remainingStretches.add(groupRemainder);
            }
            summaryExercisesRemainder.addAll(remainingStretches);
        }
    }

    /**
     * Expands a circuit block: "cs" circuits, each of "rd" rounds over all exercises, every step
     * taking the block's "t" and "rt". Round and circuit numbers are stored in "crd" and "ccs",
     * counting from 1. Example: cs 2, rd 3 and 4 exercises give 24 steps.
     */
    public final JSONArray buildCircuitExercises(JSONObject object) {
        JSONArray array = new JSONArray();
        try {
            int circuits = object.getInt("cs");
            for (int circuit = 0; circuit < circuits; circuit++) {
                int rounds = object.getInt("rd");
                for (int round = 0; round < rounds; round++) {
                    int length = object.getJSONArray("e").length();
                    for (int i4 = 0; i4 < length; i4++) {
                        JSONObject jsonObject = object.getJSONArray("e").getJSONObject(i4);
                        // the last exercise of the last round rests for the circuit rest time
                        int rest = i4 == length - 1 && round == rounds - 1 ? object.getInt("crt") : object.getInt("rt");
                        // In the example above, steps 12 and 24 take the "crt" rest and all others
                        // take "rt".
                        JSONObject object1 = new JSONObject();
                        object1.put("i", jsonObject.getInt("i"));
                        object1.put("t", object.getInt("t"));
                        object1.put("rt", rest);
                        object1.put("rd", object.getInt("rd"));
                        object1.put("crd", round + 1);
                        object1.put("cs", object.getInt("cs"));
                        object1.put("ccs", circuit + 1);
                        object1.put("et", 3);
                        array.put(object1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Expands a superset block: for each of "s" sets, one step per exercise in order, all sharing
     * the block's reps string. Only the exercise at index 1 carries the block rest and the others
     * rest 0, so two exercises play A, B, then rest. The step type is 5 when isType5 is set, else
     * 4. Example: s = 3 with two exercises gives 6 steps with cs 1, 1, 2, 2, 3, 3.
     */
    public final JSONArray buildSupersetExercises(JSONObject object, boolean isType5) {
        JSONArray array = new JSONArray();
        try {
            int sets = object.getInt("s");
            for (int set = 0; set < sets; set++) {
                for (int i2 = 0; i2 < object.getJSONArray("e").length(); i2++) {
                    int rest = i2 == 1 ? object.getInt("rt") : 0;
                    JSONObject jsonObject = object.getJSONArray("e").getJSONObject(i2);
                    int exerciseType = isType5 ? 5 : 4;
                    JSONObject object1 = new JSONObject();
                    object1.put("i", jsonObject.getInt("i"));
                    object1.put("r", object.getString("r"));
                    object1.put("s", sets);
                    object1.put("rt", rest);
                    object1.put("cs", set + 1);
                    object1.put("et", exerciseType);
                    array.put(object1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Expands a standard block exercise by exercise: entries with "r" become one rep step per set,
     * entries with both "s" and "t" one timed step per set, and anything else a single timed step.
     * "r" is checked first, so an entry with reps and a duration is treated as reps. A
     * JSONException ends the loop but keeps the steps built so far.
     */
    public final JSONArray buildStandardExercises(JSONObject object) {
        JSONArray array = new JSONArray();
        int i = 0;
        try {
            for (; i < object.getJSONArray("e").length(); i++) {
                JSONObject jsonObject = object.getJSONArray("e").getJSONObject(i);
                if (jsonObject.has("r")) {
                    array = concatJsonArrays(array, buildRepsExercises(jsonObject));
                } else if (jsonObject.has("s") && jsonObject.has("t")) {
                    array = concatJsonArrays(array, buildTimedSetsExercises(jsonObject));
                } else {
                    array.put(buildTimedExercise(jsonObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
