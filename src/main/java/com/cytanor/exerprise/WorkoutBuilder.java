/*
 * Runs an Android screen where a user builds, edits, reviews and saves a workout held as JSON in
 * workoutJson: a "w" array of groups, each with an "e" array of exercises and a "tp" type.
 * onCreate picks the starting workout from intent extras (a saved file, generated JSON, or an
 * empty one) and binds a SetsRepsEditor over a copy of it. Adding exercises runs openExerciseList,
 * then onMenuClicked, then applySelection (which shows the sets and rest popup), then
 * popupDoneAction, which pushes an undo copy, builds a group and calls refreshSummary to rebuild
 * the list, buttons and total. expandWorkout flattens groups into one entry per performed set.
 * saveWorkoutFile writes the JSON and refreshes the savedWorkoutJson snapshot that hasChanges
 * compares against.
 */
package com.cytanor.exerprise;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import base.BaseActivity;
import util.AppUtils;

import java.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener objects are built with this activity and an integer code, so one listener class serves
 * several views, and the fields those listeners read and write are public. onCreate must run
 * before any other method here, because it finds every view these methods touch.
 */
public class WorkoutBuilder extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Views found once in onCreate. The popups and pickers are shown and hidden by toggling
     * visibility, never inflated again.
     */
    public ConstraintLayout tempWhiteOverlay, darkBackgroundLayout, timeIntervalsPopup,
            previewExercisesPopup, textureBackground, repsTimePickerLayout, repsPickerLayout,
            timePickerLayout, playerLayout, restBetweenRoundsLayout, gymPlayerBackground,
            shareLayout;
    public ConstraintLayout doneButtonLayout; // don't show done button when summary rows are empty
    public CheckBox repsCheckBox, timeCheckBox;
    public ImageView doneIcon, reorderIcon, summaryImage;
    public TextView totalTimeText, restTimeText, setsCountText, restTimeTitle, setsRoundsTitle,
    restTimeRoundsText,
    repsPickerTitle, repsPickerBottomText, timePickerTitle, timePickerBottomText;

    public ConstraintLayout saveLayout, shuffleLayout, undoLayout, indicatorLayout;
    public CardView gradientCardView;
    public RecyclerView summaryListView;
    public EditText timeIntensityEditText, repsEditText;
    public NumberPicker repsPicker, minutePicker, hourPicker;
    public AppCompatSeekBar setsSeekBar, restSeekBar, restTimeRoundSeekBar;
    public Button playButton;

    public FragmentManager fragmentManager;
    public ExerciseDatabase exerciseDatabase;
    public WorkoutDatabase workoutStore;
    public AppCompatTextView titleText;
    public MutedVideoView playerView;
    public String workoutName = "",
            fileId = "";
    public LinearLayoutManager layoutManager;
    public SetsRepsEditor adapter;
    public ItemTouchHelper itemTouchHelper;
    /**
     * summaryMode switches the screen between editing (done button) and summary (play, share,
     * gradient). The three from-flags are copied from intent extras in onCreate and are not
     * reassigned elsewhere in this class. reorderMode is flipped only by reorderButtonAction.
     */
    public boolean isRepsMode = true, reorderMode, colorAnimationStarted, fromSavedWorkout,
            fromProgramDailyWorkout, fromDeepLink, summaryMode;
    /**
     * Last values chosen in the pickers. durationSeconds is in seconds and is recomputed by
     * updateTimeLabel from the two time pickers. popupDoneAction reads these together with
     * restSeconds, roundRestSeconds and setCount when it builds a new group.
     */
    public int repsValue = 10, durationSeconds = 10;
    public int restSeconds = 0, roundRestSeconds = 0, setCount = 1;
    public int defaultReps = 10, defaultTimeSeconds = 30;
    /**
     * Chooses which JSON field showRepsPicker and showTimePicker load. 0 means the popup's own
     * reps field, which starts from defaultReps; the mode constants below name the other cases.
     */
    public int inputMode;
    public int programId, dayIndex;
    /**
     * exerciseTypeMap maps an exercise image id to the name shown in the preview list.
     * exerciseCategoryMap maps an image id to its group index. Both are loaded from
     * ExerciseDatabase in onCreate.
     */
    public HashMap exerciseTypeMap = new HashMap(), exerciseCategoryMap = new HashMap();
    public ArrayList selectedExercises = new ArrayList();
    /**
     * workoutType 0 to 4 picks the group shape that popupDoneAction builds and is passed to the
     * library fragment as its mode. currentGroupIndex and currentExerciseIndex point into
     * adapter.workout for the pickers that edit an existing row.
     */
    public int workoutType = 0,
            currentGroupIndex, currentExerciseIndex;

    // INPUT MODE CONSTANTS
    public final int modeRepsSingle = 1,
            modeRepsCompound = 2,
            modeTimeSingle = 3,
            modeTimeCompound = 4,
            modeTimeSuperset = 5,
            modeRoundsCircuit = 6,
            modeTimeCircuit = 7,
            modeRepsCircuit = 8,
            modeSetsCircuit = 9,
            modeRestCircuit = 10,
            modeTimeAlternate = 11;

    /**
     * workoutJson is the live workout. savedWorkoutJson is a text-parsed copy taken at load or
     * after a save, and it stays {} for workouts never loaded from a file.
     */
    public JSONObject workoutJson = new JSONObject(),
            savedWorkoutJson = new JSONObject();
    /**
     * Flat list of per-set entries rebuilt from scratch by expandWorkout on every call.
     */
    public JSONArray expandedWorkout = new JSONArray();
    /**
     * Filled lazily by expandWorkout from getMirrorExerciseNames the first time it is found empty.
     * After that it is reused.
     */
    public ArrayList excludedNames = new ArrayList();
    /**
     * Deep copies of workoutJson, newest last. pushUndoState adds one, and restoreLastState or
     * discardUndoState removes the last.
     */
    public final ArrayList undoStack = new ArrayList();
    /**
     * Category index to candidate exercise list, rebuilt from scratch by buildExerciseMaps
     * whenever the adapter is recreated.
     */
    public HashMap exercisesByCategory = new HashMap();

    public final FirebaseCrashlytics analytics = FirebaseCrashlytics.getInstance();
    public final String logTag = "WBLD";
    public final int appVersionCode = 143;
    public final String appVersion = "12.11";

    /**
     * Sets up views in three steps. First the views and their listeners, then the choice of
     * starting workout and the adapter over it, and finally the pickers and button visibility.
     * updateButtons has to come after the adapter and views exist, because it reads workoutJson
     * and toggles those views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_builder);
        AppUtils.registerScreen(this, logTag);
        boolean adsDisabled = AppUtils.isSubscribed(this);
        Boolean showAds = !Boolean.valueOf(adsDisabled);

        if (showAds) {
            LinearLayout adContainer = findViewById(R.id.adContainer);
        }

        // The header's layout params are changed before the first layout pass, so its height grows
        // by the status bar height when it is first laid out.
        View mainLayout = findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams paramsBackground = mainLayout.getLayoutParams();
        paramsBackground.height = mainLayout.getLayoutParams().height + AppUtils.getStatusBarHeight(this);
        titleText = (AppCompatTextView) findViewById(R.id.tvTitle);
        Typeface tf = AppUtils.getPrimaryTypeface(this);
        titleText.setTypeface(tf);
        fragmentManager = getSupportFragmentManager();
        exerciseDatabase = ExerciseDatabase.getInstance(this);
        workoutStore = WorkoutDatabase.getInstanceType6(this);
        // Starts with an empty "w" array so that methods calling getJSONArray("w") find an array
        // even before any group exists.
        try {
            workoutJson.put("w", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Bundle b = getIntent().getExtras(); // Bundled from intent
        String workoutID;
        if (b != null) {
            fileId = b.getString("fileID", "");
            fromSavedWorkout = b.getBoolean("fromSavedWorkout", false);
            fromDeepLink = b.getBoolean("fromDeepLink", false);
            fromProgramDailyWorkout = b.getBoolean("fromProgramDailyWorkout", false);
            programId = b.getInt("programID", 0);
            dayIndex = b.getInt("dayIndex", 0);
            // A "generatedJSON" extra replaces the empty workout. If it fails to parse,
            // workoutJson keeps the empty {"w":[]} set above.
            if (b.containsKey("generatedJSON")) {
                try {
                    workoutJson = new JSONObject(b.getString("generatedJSON", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        tempWhiteOverlay = (ConstraintLayout)findViewById(R.id.tempWhiteOverlay);
        textureBackground = (ConstraintLayout)findViewById(R.id.textureBackground);
        gymPlayerBackground = (ConstraintLayout)findViewById(R.id.gymPlayerBackground);
        playerView = (MutedVideoView)findViewById(R.id.playerView);
        playerLayout = (ConstraintLayout)findViewById(R.id.playerLayout);

        // The integer passed to each WorkoutBuilderClickListener tells that listener which view it
        // serves: 0 for the player layout, 1 for the dark backdrop, 2 for the preview backdrop.
        playerLayout.setOnClickListener(new WorkoutBuilderClickListener(this, 0));

        playerView.setOnPreparedListener(new VideoPreparedListener(this, 2));
        summaryListView = (RecyclerView) findViewById(R.id.summaryListView);
        layoutManager = new LinearLayoutManager(WorkoutBuilder.this, LinearLayoutManager.VERTICAL, false);

        totalTimeText = (TextView) findViewById(R.id.tvTotalTime);
        totalTimeText.setTypeface(AppUtils.getPrimaryTypeface(this));

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Tints the spinner's indeterminate drawable white with SRC_IN, so only the drawn pixels
        // take the colour.
        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);

        darkBackgroundLayout = (ConstraintLayout) findViewById(R.id.darkBackgroundLayout);
        darkBackgroundLayout.setOnClickListener(new WorkoutBuilderClickListener(this, 1));

        timeIntervalsPopup = (ConstraintLayout) findViewById(R.id.timeIntervalsPopup);
        setsRoundsTitle = (TextView) findViewById(R.id.tvSetsRoundsTitle);
        setsCountText = (TextView) findViewById(R.id.tvSets);

        setsSeekBar = findViewById(R.id.setsSeekBar);
        // The sets bar runs from 0 to 10 and starts at 1. The rest bars below run from 0 to 24.
        // The seek listeners, told apart by codes 0, 1 and 2, turn progress into values.
        setsSeekBar.setMax(10);
        setsSeekBar.setProgress(1);
        setsSeekBar.setOnSeekBarChangeListener(new WorkoutBuilderSeekListener(this, 0));

        TextView timeIntervalsRightLimit = (TextView) findViewById(R.id.tvTimeIntervalsRightLimit);
        timeIntervalsRightLimit.setTypeface(AppUtils.getPrimaryTypeface(this));
        TextView timeIntervalsLeftLimit = (TextView) findViewById(R.id.tvTimeIntervalsLeftLimit);
        timeIntervalsLeftLimit.setTypeface(AppUtils.getPrimaryTypeface(this));
        setsRoundsTitle.setTypeface(AppUtils.getPrimaryTypeface(this));
        setsCountText.setTypeface(AppUtils.getPrimaryTypeface(this));
        TextView tvReps = (TextView) findViewById(R.id.tvReps);
        tvReps.setTypeface(AppUtils.getPrimaryTypeface(this));
        TextView tvTimeIntensity = (TextView) findViewById(R.id.tvTimeIntensity);
        tvTimeIntensity.setTypeface(AppUtils.getPrimaryTypeface(this));

        repsCheckBox = (CheckBox) findViewById(R.id.cbReps);
        timeCheckBox = (CheckBox) findViewById(R.id.cbTimeIntensity);
        repsEditText = (EditText) findViewById(R.id.editTextReps);
        timeIntensityEditText = (EditText) findViewById(R.id.editTextTimeIntensity);

        restTimeTitle = (TextView) findViewById(R.id.tvRestTimeTitle);
        restTimeTitle.setTypeface(AppUtils.getPrimaryTypeface(this));
        TextView restTimeLeftLimit = (TextView) findViewById(R.id.tvRestLeftLimit);
        restTimeLeftLimit.setTypeface(AppUtils.getPrimaryTypeface(this));
        TextView restTimeRightLimit = (TextView) findViewById(R.id.tvRestRightLimit);
        restTimeRightLimit.setTypeface(AppUtils.getPrimaryTypeface(this));
        restTimeText = (TextView) findViewById(R.id.tvRestTime);
        restTimeText.setTypeface(AppUtils.getPrimaryTypeface(this));

        restSeekBar = (AppCompatSeekBar) findViewById(R.id.restSeekBar);
        restSeekBar.setMax(24);
        restSeekBar.setProgress(0);

        restSeekBar.setOnSeekBarChangeListener(new WorkoutBuilderSeekListener(this, 1));

        restBetweenRoundsLayout = (ConstraintLayout) findViewById(R.id.restBetweenRoundsLayout);
        TextView restTimeRoundsTitle = (TextView) findViewById(R.id.tvRestBWRoundsTitle);
        restTimeRoundsTitle.setTypeface(AppUtils.getPrimaryTypeface(this));
        TextView restTimeRoundsLeftLimit = (TextView) findViewById(R.id.tvRestBWLeftLimit);
        restTimeRoundsLeftLimit.setTypeface(AppUtils.getPrimaryTypeface(this));
        TextView restTimeRoundsRightLimit = (TextView) findViewById(R.id.tvRestBWRightLimit);
        restTimeRoundsRightLimit.setTypeface(AppUtils.getPrimaryTypeface(this));
        restTimeRoundsText = (TextView) findViewById(R.id.tvRestTimeRounds);
        restTimeRoundsText.setTypeface(AppUtils.getPrimaryTypeface(this));

        restTimeRoundSeekBar = (AppCompatSeekBar) findViewById(R.id.restTimeRoundSeekBar);
        restTimeRoundSeekBar.setMax(24);
        restTimeRoundSeekBar.setProgress(0);

        restTimeRoundSeekBar.setOnSeekBarChangeListener(new WorkoutBuilderSeekListener(this, 2));

        TextView timeIntervalsCaption = (TextView) findViewById(R.id.tvTimeIntervalsCaption);
        timeIntervalsCaption.setTypeface(AppUtils.getCaptionTypeface(this));

        doneIcon = (ImageView) findViewById(R.id.doneIcon);
        reorderIcon = (ImageView) findViewById(R.id.reorderIcon);

        repsTimePickerLayout = (ConstraintLayout) findViewById(R.id.repsTimePickerLayout);
        repsPickerLayout = (ConstraintLayout) findViewById(R.id.repsPickerLayout);
        timePickerLayout = (ConstraintLayout) findViewById(R.id.timePickerLayout);

        TextView workoutLengthCaption = (TextView) findViewById(R.id.tvWorkoutLengthCaption);
        workoutLengthCaption.setTypeface(AppUtils.getCaptionTypeface(this));
        TextView repsCaption = (TextView) findViewById(R.id.tvRepsCaption);
        repsCaption.setTypeface(AppUtils.getCaptionTypeface(this));

        repsPickerTitle = (TextView) findViewById(R.id.tvRepsPickerViewTitle);
        repsPickerTitle.setTypeface(AppUtils.getPrimaryTypeface(this));
        repsPickerBottomText = (TextView) findViewById(R.id.tvRepsPickerViewBottomText);
        repsPickerBottomText.setTypeface(AppUtils.getPrimaryTypeface(this));

        TextView workoutLengthTapHereText = (TextView) findViewById(R.id.tvWorkoutLengthTapHere);
        workoutLengthTapHereText.setTypeface(AppUtils.getPrimaryTypeface(this));

        TextView workoutLengthTapHereText2 = (TextView) findViewById(R.id.tvWorkoutLengthTapHere2);
        workoutLengthTapHereText2.setTypeface(AppUtils.getPrimaryTypeface(this));

        timePickerTitle = (TextView) findViewById(R.id.tvTimePickerViewTitle);
        timePickerTitle.setTypeface(AppUtils.getPrimaryTypeface(this));
        hourPicker = (NumberPicker) findViewById(R.id.hourPicker);
        minutePicker = (NumberPicker) findViewById(R.id.minutePicker);
        timePickerBottomText = (TextView) findViewById(R.id.tvTimePickerViewBottomText);
        timePickerBottomText.setTypeface(AppUtils.getPrimaryTypeface(this));

        Button postSessionReturnButton = (Button) findViewById(R.id.btnDone);
        postSessionReturnButton.setTypeface(AppUtils.getPrimaryTypeface(this));

        TextView previewTopCaption = (TextView) findViewById(R.id.tvPreviewTopCaption);
        previewTopCaption.setTypeface(AppUtils.getCaptionTypeface(this));
        TextView previewTapHereText = (TextView) findViewById(R.id.tvPreviewTapHere);
        previewTapHereText.setTypeface(AppUtils.getCaptionTypeface(this));
        previewExercisesPopup = (ConstraintLayout) findViewById(R.id.previewExercisesPopup);
        ConstraintLayout previewExercisesBackgroundLayout = (ConstraintLayout) findViewById(R.id.previewExercisesDarkBackgroundLayout);
        previewExercisesBackgroundLayout.setOnClickListener(new WorkoutBuilderClickListener(this, 2));

        final ListView previewExercisesListView = findViewById(R.id.previewExercisesListView);
        saveLayout = (ConstraintLayout) findViewById(R.id.saveLayout);
        shareLayout = (ConstraintLayout) findViewById(R.id.shareLayout);
        shuffleLayout = (ConstraintLayout) findViewById(R.id.shuffleLayout);
        undoLayout = (ConstraintLayout) findViewById(R.id.undoLayout);
        indicatorLayout = (ConstraintLayout) findViewById(R.id.indicatorLayout);
        gradientCardView = (CardView) findViewById(R.id.gradientCardView);
        summaryImage = (ImageView) findViewById(R.id.imageView);
        playButton = (Button) findViewById(R.id.btnPlay);
        doneButtonLayout = (ConstraintLayout) findViewById(R.id.doneButtonLayout);

        Typeface myTypeface = Typeface.createFromAsset(getAssets(),getString(R.string.esfont));
        Typeface cabinTypeface = Typeface.createFromAsset(getAssets(),getString(R.string.cabinfont));

        // Kept hidden until updateButtons finds a non-empty workout in summary mode.
        shareLayout.setVisibility(View.INVISIBLE);
        exerciseTypeMap = exerciseDatabase.getImageToNameMap();
        exerciseCategoryMap = exerciseDatabase.getImageToGroupIndexMap();

        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        // A saved workout opens in summary mode. The file named by fileId under the external
        // WORKOUTS_DIR folder is read whole, decoded as UTF-8 and parsed. I/O and JSON errors are
        // only printed, and then workoutData keeps its initial value.
        if (fromSavedWorkout) {
            summaryMode = true;
            JSONObject emptyWorkoutJson = new JSONObject();
            JSONObject workoutData = new JSONObject();

            try {
                workoutData.put("w", emptyWorkoutJson);
                workoutID = fileId;

                String sFileName = getExternalFilesDir(AppConstants.WORKOUTS_DIR).getAbsolutePath() + "/" + workoutID;
                File file = new File(sFileName);

                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(sFileName);
                    byte[] content = new byte[(int) file.length()];
                    byte[] buffer;
                    try {
                        buffer = new byte[fis.available()];
                        fis.read(buffer);
                    } finally {
                        fis.close();
                    }
                    String text = new String(buffer, "UTF-8");
                    workoutData = new JSONObject(text);
                    workoutData.toString();
                }
            } catch (JSONException | FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            workoutJson = workoutData;

            try {
                // The snapshot is taken right after loading, so hasChanges starts false and the
                // save button stays hidden until the first edit. Building it from text means later
                // edits to workoutJson never reach it.
                savedWorkoutJson = new JSONObject(workoutJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter = new SetsRepsEditor(copyWorkoutJson(), WorkoutBuilder.this);

            buildExerciseMaps();

        }
        else if (fromDeepLink) {
            summaryMode = true;
            adapter = new SetsRepsEditor(copyWorkoutJson(), WorkoutBuilder.this);
            buildExerciseMaps();
        }
        else if (fromProgramDailyWorkout) {
            summaryMode = true;
            adapter = new SetsRepsEditor(workoutJson, WorkoutBuilder.this);
            buildExerciseMaps();

        }
        else {
            // A plain launch starts in edit mode over a separate empty workout, and no exercise
            // maps are built until the first refresh.
            JSONObject emptyWorkoutJson = new JSONObject();
            try {
                emptyWorkoutJson.put("w", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter = new SetsRepsEditor(emptyWorkoutJson, WorkoutBuilder.this);
        }
        // Binds the adapter and hands its scroll observer to the list. A new ItemTouchHelper over
        // the adapter's callback routes row drag and swipe gestures to it.
        summaryListView.setHasFixedSize(true);
        summaryListView.setLayoutManager(layoutManager);
        summaryListView.setAdapter(adapter);
        summaryListView.setOnScrollListener(adapter.dataObserver);

        itemTouchHelper = new ItemTouchHelper(adapter.rowRefresher);

        itemTouchHelper.attachToRecyclerView(summaryListView);

        // Reps mode is the default, matching isRepsMode's initial true, and timeCheckBoxAction
        // switches to time.
        repsCheckBox.setChecked(true);

        // Reps run from 1 to 100. The picker codes 1, 2 and 0 tell NumberPickerListener which
        // picker changed.
        repsPicker = (NumberPicker) findViewById(R.id.repsPicker);
        repsPicker.setMinValue(1);
        repsPicker.setMaxValue(100);
        repsPicker.setOnValueChangedListener(new NumberPickerListener(this, 1));
        repsPicker.setValue(10);

        // Although named hours and minutes, these two pickers hold whole minutes and seconds.
        // updateTimeLabel computes hourPicker * 60 + minutePicker as seconds, and showTimePicker
        // splits seconds back into them.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(59);
        hourPicker.setOnValueChangedListener(new NumberPickerListener(this, 2));
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(new PickerFormatter(0));
        minutePicker.setOnValueChangedListener(new NumberPickerListener(this, 0));

        // The reorder icon shows while not reordering, and the done icon takes its place during
        // reorder mode.
        reorderIcon.setVisibility(View.VISIBLE);
        doneIcon.setVisibility(View.INVISIBLE);

        // Everything starts hidden, and updateButtons then shows what the current mode and workout
        // call for.
        hideSummaryButtons();
        doneButtonLayout.setVisibility(View.INVISIBLE);
        updateButtons();
        if (fromProgramDailyWorkout || fromSavedWorkout) {
            titleText.setText("WORKOUT SUMMARY");
        }
        // A launch without extras starts empty. Its total is first computed by refreshSummary
        // after a group is added.
        if (b != null) {
            updateTotalTime();
        }
    }

    /**
     * Shows the busy indicator and blanks the total before starting BackgroundTask with code 0, so
     * a stale total is not shown while the task runs.
     */
    public final void updateTotalTime() {
        indicatorLayout.setVisibility(View.VISIBLE);
        totalTimeText.setText("");
        BackgroundTask updateTotal = new BackgroundTask(WorkoutBuilder.this, 0);
        updateTotal.start();
    }

    /**
     * Makes three visibility decisions from summaryMode and whether "w" has groups. In edit mode,
     * the done button shows only for a non-empty workout. In summary mode, play, gradient card and
     * image show for a non-empty workout and are hidden otherwise, and the share button shows only
     * then. Save and undo are settled in every mode. A JSONException while reading "w" hides the
     * button concerned.
     */
    public final void updateButtons() {

        // Show/hide done button based on workoutJson
        if (!summaryMode) {

            try {
                if (workoutJson.has("w") && workoutJson.getJSONArray("w").length() > 0) {
                    doneButtonLayout.setVisibility(View.VISIBLE);
                }
                else {
                    doneButtonLayout.setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                doneButtonLayout.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        }

        // Show/hide play buttons if workout is empty in summary mode

        if (summaryMode) {

            try {
                if (workoutJson.has("w") && workoutJson.getJSONArray("w").length() > 0) {

                    // colorAnimationStarted is set right after posting and is not reset in this
                    // class, so the runnable is posted at most once per activity instance however
                    // often updateButtons runs.
                    if (!colorAnimationStarted) {
                        final int[] backgroundColors = new int[] {
                                R.drawable.color1,
                                R.drawable.color2,
                                R.drawable.color3,
                                R.drawable.color4,
                                R.drawable.color5,
                                R.drawable.color6,
                                R.drawable.color7
                        };
                        final Handler handler = new Handler();
                        final int[] colorNumber = new int[1];
                        colorNumber[0] = 0;
                        final int[] colorDirection = new int[1];
                        colorDirection[0] = 1;

                        // Posted with no delay on a Handler created on the calling thread. It
                        // receives the drawable ids, two one-element arrays starting at 0 and 1,
                        // and the handler itself.
                        handler.postDelayed(new z1.n_2(this, backgroundColors, colorNumber,
                                colorDirection, handler, 2), 0);
                        colorAnimationStarted = true;
                    }

                    gradientCardView.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    summaryImage.setVisibility(View.VISIBLE);
                }

                else {
                    hideSummaryButtons();
                }
            } catch (JSONException e) {
                hideSummaryButtons();
                e.printStackTrace();
            }
        }

        // Show/hide save/undo buttons
        updateSaveButton();
        if (undoStack.size() > 0) {
            undoLayout.setVisibility(View.VISIBLE);
        } else {
            undoLayout.setVisibility(View.INVISIBLE);
        }

        // Reset to hidden on every call, then shown only for a non-empty workout in summary mode.
        shareLayout.setVisibility(View.INVISIBLE);
        if (summaryMode) {
            try {
                if (workoutJson.has("w") && workoutJson.getJSONArray("w").length() > 0) {
                    shareLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the three summary-only views together. updateButtons, onCreate and backPressed all use
     * it.
     */
    public final void hideSummaryButtons() {
        gradientCardView.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        summaryImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Program daily workouts never show save. Otherwise save needs both a non-empty "w" and
     * hasChanges(). The emptiness check matters for a new workout: savedWorkoutJson {} differs
     * from {"w":[]}, so hasChanges alone would show save for an empty workout.
     */
    public final void updateSaveButton() {
        if (fromProgramDailyWorkout) {
            saveLayout.setVisibility(View.INVISIBLE);
        }
        else {
            try {
                if (workoutJson.has("w") && workoutJson.getJSONArray("w").length() > 0) {
                    if (hasChanges()) {
                        saveLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        saveLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    saveLayout.setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                saveLayout.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the last group has tp 8. An empty "w", a last group without "tp", or
     * a missing "w" (the JSONException is caught) all give false.
     */
    public final boolean isLastGroupCircuit() {
        boolean lastGroupIsCircuit = false;
        int totalGroups = 0;
        try {
            totalGroups = workoutJson.getJSONArray("w").length();
            if (totalGroups > 0) {
                if (workoutJson.getJSONArray("w").getJSONObject(totalGroups - 1).has("tp") &&
                        workoutJson.getJSONArray("w").getJSONObject(totalGroups - 1).getInt("tp") == 8) {
                    lastGroupIsCircuit = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lastGroupIsCircuit;
    }

    /**
     * Builds a new "w" from a copy and stores it back into workoutJson. When the last group has tp
     * 8, the new group goes in just before it. Example: with groups [A, B, C] and C of tp 8,
     * newIndex is 2, the loop copies C to index 3, and the group is put at 2, giving [A, B, group,
     * C]. Otherwise the group is appended.
     */
    public final void appendGroup(JSONObject group) {
        try {
            JSONArray newJsonArray = copyWorkoutJson().getJSONArray("w");
            if (isLastGroupCircuit()) {
                int newIndex = workoutJson.getJSONArray("w").length() - 1;
                try {
                    for (int i = newJsonArray.length(); i > newIndex; i--) {
                        newJsonArray.put(i, newJsonArray.get(i - 1));
                    }
                    newJsonArray.put(newIndex, group);
                } catch (JSONException e) {
                }
            }
            else {
                newJsonArray.put(group);
            }
            workoutJson.put("w", newJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the starting value for the reps picker from adapter.workout, the adapter's own data,
     * at currentGroupIndex and currentExerciseIndex. Single rows give "r", compound rows give the
     * exercise's "s", circuit rounds give the group's "cs", circuit sets give "s", and circuit
     * reps give "r". Mode 0 uses defaultReps. Any other mode, or a missing key or index
     * (JSONException), keeps the previous repsValue with title REPS.
     */
    public final void showRepsPicker() {
        String type = "REPS";
        try {
            if (inputMode == 0) {
                repsValue = defaultReps;
            }
            else if (inputMode == modeRepsSingle) {
                repsValue = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getJSONArray("e").
                        getJSONObject(currentExerciseIndex).
                        getInt("r");
            }
            else if (inputMode == modeRepsCompound) {
                type = "SETS";
                repsValue = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getJSONArray("e").
                        getJSONObject(currentExerciseIndex).
                        getInt("s");
            }
            else if (inputMode == modeRoundsCircuit) {
                type = "ROUNDS";
                repsValue = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getInt("cs");
            }
            else if (inputMode == modeSetsCircuit) {
                type = "SETS";
                repsValue = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getInt("s");
            }
            else if (inputMode == modeRepsCircuit) {
                repsValue = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getInt("r");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        repsPicker.setValue(repsValue);
        setRepsValue(repsValue);
        repsPickerTitle.setText(type);
        repsTimePickerLayout.setVisibility(View.VISIBLE);
        repsPickerLayout.setVisibility(View.VISIBLE);
        timePickerLayout.setVisibility(View.INVISIBLE);
        darkBackgroundLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Labels the picker's bottom text and mirrors the value into repsEditText and the repsValue
     * field. The parameter shadows the field, which is why this.repsValue is used. Example: 12 in
     * mode 0 gives "12 REPS", 3 in modeRepsCompound gives "3 SETS", and any value of 1 or less is
     * shown as "1 REP".
     */
    public final void setRepsValue(int repsValue) {
        String units = "REP";
        if (inputMode == modeRepsCompound) {
            units = "SET";
        }
        else if (inputMode == modeRoundsCircuit) {
            units = "ROUND";
        }
        else if (inputMode == modeSetsCircuit) {
            units = "SET";
        }

        if (repsValue > 1) {
            units += "S";
            repsPickerBottomText.setText(String.valueOf(repsValue) +
                    " " +
                    units);
        } else {
            repsPickerBottomText.setText("1 " +
                    units);
        }
        repsEditText.setText(String.valueOf(repsValue));
        this.repsValue = repsValue;
    }

    /**
     * Builds a readable label and durationSeconds from the two pickers, which hold minutes and
     * seconds. Example: 2 and 5 give "2 MINUTES 5 SECONDS" and durationSeconds 125. 1 and 0 give
     * "1 MINUTE". 0 and 45 give "45 SECONDS", and 0 and 0 give "0 SECONDS".
     */
    public final void updateTimeLabel() {
        int hours = hourPicker.getValue();
        int minutes = minutePicker.getValue();

        int newDurationSeconds = hours * 60 + minutes;
        String intervalLabel = "";

        // The cases split on the minute count so that only a count of exactly 1 takes the singular
        // word, and a zero minute count leaves the minute part out.
        if (hours != 1) {
            if (hours > 1) {
                if (minutes == 0) {
                    intervalLabel = String.valueOf(hours) + " MINUTES";
                }
                else if (minutes == 1) {
                    intervalLabel = String.valueOf(hours) + " MINUTES " + String.valueOf(minutes) + " SECOND";
                }
                else {
                    intervalLabel = String.valueOf(hours) + " MINUTES " + String.valueOf(minutes) + " SECONDS";
                }
            }
            else {
                if (minutes == 1) {
                    intervalLabel = String.valueOf(minutes) + " SECOND";
                }
                else {
                    intervalLabel = String.valueOf(minutes) + " SECONDS";
                }
            }
        }
        else {
            if (minutes == 0) {
                intervalLabel = String.valueOf(hours) + " MINUTE";
            }
            else if (minutes == 1) {
                intervalLabel = String.valueOf(hours) + " MINUTE " + String.valueOf(minutes) + " SECOND";
            }
            else {
                intervalLabel = String.valueOf(hours) + " MINUTE " + String.valueOf(minutes) + " SECONDS";
            }
        }

        timePickerBottomText.setText(intervalLabel);

        // Only the popup's own time field shows a clock form. %02d pads seconds, so 2 and 5 become
        // "2:05".
        if (inputMode == modeTimeSingle) {
            intervalLabel = String.valueOf(hours) + ":" + String.format("%02d", minutes);
            timeIntensityEditText.setText(intervalLabel);
        }

        durationSeconds = newDurationSeconds;

    }

    /**
     * Loads starting seconds by inputMode. modeTimeSingle uses defaultTimeSeconds. Superset rows
     * read the exercise's "rt", compound rows its "t", circuit rest the group's "crt", alternate
     * groups "t", and circuit rest rows "rt". The title switches to REST TIME for the three rest
     * fields. On JSONException the value stays 10.
     */
    public final void showTimePicker() {
        String type = "TIME INTENSITY";
        int seconds = 10;
        try {
            if (inputMode == modeTimeSingle) {
                seconds = defaultTimeSeconds;
            }
            else if (inputMode == modeTimeSuperset) {
                type = "REST TIME";
                seconds = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getJSONArray("e").
                        getJSONObject(currentExerciseIndex).
                        getInt("rt");
            }
            else if (inputMode == modeTimeCompound) {
                seconds = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getJSONArray("e").
                        getJSONObject(currentExerciseIndex).
                        getInt("t");
            }
            else if (inputMode == modeTimeCircuit) {
                type = "REST TIME";
                seconds = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getInt("crt");
            }
            else if (inputMode == modeTimeAlternate) {
                seconds = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getInt("t");
            }
            else if (inputMode == modeRestCircuit) {
                type = "REST TIME";
                seconds = adapter.workout.getJSONArray("w").
                        getJSONObject(currentGroupIndex).
                        getInt("rt");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        durationSeconds = seconds;

        // Splits seconds into the two pickers. Example: 90 gives 90 % 3600 / 60 = 1 and 90 % 60 =
        // 30. The % 3600 keeps the minute part at most 59, within the picker's 0 to 59 range.
        int totalMinutes = durationSeconds % 3600 / 60;
        int totalSeconds = durationSeconds % 3600 % 60;
        hourPicker.setValue(totalMinutes);
        minutePicker.setValue(totalSeconds);
        updateTimeLabel();

        timePickerTitle.setText(type);
        repsTimePickerLayout.setVisibility(View.VISIBLE);
        repsPickerLayout.setVisibility(View.INVISIBLE);
        timePickerLayout.setVisibility(View.VISIBLE);
        darkBackgroundLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Confirms the selection made in the library fragment tagged "TAG_fEL_FRAGMENT".
     * Compound/superset (type 1) and circuit (type 2) need at least two picks, and otherwise a
     * dialog offers to pick more or discard, with DialogChoiceListener codes 8/9 and 10/11. When
     * the count is enough, the picks are taken over, the sets popup is opened, and the fragment is
     * popped.
     */
    public void onMenuClicked(View v)
    {
        LibraryFragment2 libraryFragment = (LibraryFragment2) getSupportFragmentManager().findFragmentByTag("TAG_fEL_FRAGMENT");
        boolean cancelAction = false;
        boolean cancelCircuitAction = false;

        if (workoutType == 1) {
            if (libraryFragment.pendingSelections.size() < 2) {
                cancelAction = true;
            }
        }
        else if (workoutType == 2) {
            if (libraryFragment.pendingSelections.size() < 2) {
                cancelCircuitAction = true;
            }
        }

        if (cancelAction) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WorkoutBuilder.this);
            builder.setTitle("Oops!");
            builder.setMessage("Compound sets and supersets require two exercises. Would you like to choose another exercise?");
            builder.setPositiveButton("Yes", new DialogChoiceListener(WorkoutBuilder.this, 8));
            builder.setNegativeButton("Discard", new DialogChoiceListener(WorkoutBuilder.this, 9));
            builder.show();
        }
        else if (cancelCircuitAction) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WorkoutBuilder.this);
            builder.setTitle("Oops!");
            builder.setMessage("Circuits require at least two exercises. Would you like to choose more exercises?");
            builder.setPositiveButton("Yes", new DialogChoiceListener(WorkoutBuilder.this, 10));
            builder.setNegativeButton("Discard", new DialogChoiceListener(WorkoutBuilder.this, 11));
            builder.show();
        }
        else {
            // Takes the fragment's list object itself, not a copy.
            selectedExercises = ((LibraryFragment2) getSupportFragmentManager().findFragmentByTag("TAG_fEL_FRAGMENT")).pendingSelections;
            applySelection();
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Opens the sets and rest popup labelled for the chosen shape. Circuits say ROUNDS and show
     * the rest-between-rounds row. Other types say SETS and set that row to GONE so the popup
     * closes the gap. With no selection nothing opens.
     */
    public final void applySelection() {
        if (selectedExercises.size() > 0) {
            boolean isCircuit = false;
            if (workoutType == 2) {
                isCircuit = true;
            }
            if (isCircuit) {
                setsRoundsTitle.setText("ROUNDS");
                restTimeTitle.setText("REST BETWEEN EXERCISES");
                restBetweenRoundsLayout.setVisibility(View.VISIBLE);
                updateSetsLabel();
            }
            else {
                setsRoundsTitle.setText("SETS");
                restTimeTitle.setText("REST TIME");
                restBetweenRoundsLayout.setVisibility(View.GONE);
                updateSetsLabel();
            }
            timeIntervalsPopup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the two check boxes exclusive. Unchecking one checks the other, so exactly one stays
     * checked and isRepsMode follows it.
     */
    public void repsCheckBoxAction(View v) {
        if (repsCheckBox.isChecked()) {
            timeCheckBox.setChecked(false);
            isRepsMode = true;
        }
        else {
            timeCheckBox.setChecked(true);
            isRepsMode = false;
        }
    }

    /**
     * Switching to time resets the pickers to defaultTimeSeconds. For 30 that gives 0 minutes and
     * 30 seconds, and updateTimeLabel recomputes the same 30 into durationSeconds. The time text
     * field changes only when inputMode is modeTimeSingle.
     */
    public void timeCheckBoxAction(View v) {
        if (timeCheckBox.isChecked()) {
            repsCheckBox.setChecked(false);
            isRepsMode = false;

            int totalMinutes = defaultTimeSeconds % 3600 / 60;
            int totalSeconds = defaultTimeSeconds % 3600 % 60;
            durationSeconds = defaultTimeSeconds;
            hourPicker.setValue(totalMinutes);
            minutePicker.setValue(totalSeconds);
            updateTimeLabel();

        }
        else {
            repsCheckBox.setChecked(true);
            isRepsMode = true;
        }
    }

    /**
     * Toggles reorder mode and swaps the icons. notifyDataSetChanged rebinds every row so each can
     * reflect the new mode.
     */
    public void reorderButtonAction(View v) {
        if (reorderMode) {
            reorderMode = false;
            reorderIcon.setVisibility(View.VISIBLE);
            doneIcon.setVisibility(View.INVISIBLE);
        }
        else {
            reorderMode = true;
            reorderIcon.setVisibility(View.INVISIBLE);
            doneIcon.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes setCount with ROUNDS for circuits (workoutType 2) or SETS otherwise. For example, 3
     * in a circuit shows "3 ROUNDS".
     */
    public final void updateSetsLabel() {
        boolean isCircuit = false;
        if (workoutType == 2) {
            isCircuit = true;
        }

        if (isCircuit) {
            setsCountText.setText(String.valueOf(setCount) + " ROUNDS");
        }
        else {
            setsCountText.setText(String.valueOf(setCount) + " SETS");
        }
    }

    /**
     * Rebuilds the list after workoutJson changes. The old touch helper is detached first so only
     * one helper handles gestures. A new adapter is made over a fresh copy, exercise maps are
     * rebuilt from workoutJson, the list is rebound, and buttons and total are updated last, since
     * both read the new state.
     */
    public final void refreshSummary() {
        workoutJson.toString();
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        adapter = new SetsRepsEditor(copyWorkoutJson(), WorkoutBuilder.this);

        buildExerciseMaps();

        summaryListView.setHasFixedSize(true);
        summaryListView.setLayoutManager(layoutManager);
        summaryListView.setAdapter(adapter);
        summaryListView.setOnScrollListener(adapter.dataObserver);

        itemTouchHelper = new ItemTouchHelper(adapter.rowRefresher);

        itemTouchHelper.attachToRecyclerView(summaryListView);

        updateButtons();
        updateTotalTime();
    }

    /**
     * For each exercise image in the workout, builds a list of other exercises from the same
     * category. The first time a category is seen, tp 3 groups take every exercise in the category
     * and other groups take those with the same equipment, minus the image itself. Later images of
     * that category remove themselves from the list. Example: A and B in category 3 with list [A,
     * B, C, D] leave 3 mapped to [C, D].
     */
    public final void buildExerciseMaps() {
        exercisesByCategory = new HashMap();
        try {
            for (int i = 0; i < workoutJson.getJSONArray("w").length(); i++) {

                if (workoutJson.getJSONArray("w").getJSONObject(i).has("e")) {
                    for (int j = 0; j < workoutJson.getJSONArray("w").getJSONObject(i).getJSONArray("e").length(); j++) {
                        String exerciseImage = copyWorkoutJson().
                                getJSONArray("w").
                                getJSONObject(i).
                                getJSONArray("e").
                                getJSONObject(j).
                                getString("i");

                        int categoryIndex = exerciseDatabase.getGroupIndexForImage(exerciseImage);
                        ArrayList exerciseStrings;

                        // A category already seen keeps its list, and this image is removed from
                        // it so the list excludes every image of that category already in the
                        // workout.
                        if (exercisesByCategory.containsKey(categoryIndex)) {
                            exerciseStrings = (ArrayList) exercisesByCategory.get(categoryIndex);
                            if (exerciseStrings != null) {
                                if (exerciseStrings.contains(exerciseImage)) {
                                    exerciseStrings.remove(exerciseImage);
                                }
                            }
                            exercisesByCategory.put(categoryIndex, exerciseStrings);
                        } else {
                            ArrayList equipmentFiltered = new ArrayList();

                            // Type 3 groups list every exercise of the group, others only those with the same equipment
                            if (workoutJson.getJSONArray("w").getJSONObject(i).getInt("tp") == 3) {
                                equipmentFiltered = exerciseDatabase.getExerciseNamesForGroup(categoryIndex);
                            }

                            else {
                                String equipment = exerciseDatabase.getEquipmentForImage(exerciseImage);
                                equipmentFiltered = exerciseDatabase.getExercisesForGroupWithEquipment(categoryIndex, equipment);
                            }

                            if (equipmentFiltered.contains(exerciseImage)) {
                                equipmentFiltered.remove(exerciseImage);
                            }
                            exercisesByCategory.put(categoryIndex, equipmentFiltered);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the names of the exercises picked so far, looked up through exerciseTypeMap. An id
     * missing from the map adds a null entry. With no picks nothing opens.
     */
    public void btnPreviewExercisesAction(View v) {

        if (selectedExercises.size() > 0) {
            ArrayList names = new ArrayList();
            for (Object exercise : selectedExercises) {
                names.add(exerciseTypeMap.get(exercise));
            }
            ((ListView) findViewById(R.id.previewExercisesListView)).setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, names));
            previewExercisesPopup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores a copy made by serialising and parsing, so later edits to workoutJson leave it
     * untouched. Callers push before they change workoutJson, so undo brings back the state before
     * that change.
     */
    public final void pushUndoState() {
        undoStack.add(copyWorkoutJson());
        if (undoStack.size() > 0) {
            undoLayout.setVisibility(View.VISIBLE);
        } else {
            undoLayout.setVisibility(View.INVISIBLE);
        }
        updateSaveButton();
    }

    /**
     * Drops the newest stored state, for a drag that ended where it began.
     */
    public final void discardUndoState() {
        if (undoStack.size() > 0) {
            undoStack.remove(undoStack.size() - 1);
        }
        undoLayout.setVisibility(undoStack.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        updateSaveButton();
    }

    /**
     * Pops the newest copy and parses it again into workoutJson, so the stack entry is not shared
     * with the live workout. It then rebuilds the list through refreshSummary. With an empty
     * stack, only the save button is refreshed.
     */
    public final void restoreLastState() {
        if (undoStack.size() > 0) {
            JSONObject lastState = (JSONObject) undoStack.get(undoStack.size() - 1);
            undoStack.remove(undoStack.size() - 1);
            try {
                workoutJson = new JSONObject(lastState.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            refreshSummary();
        }
        updateSaveButton();
    }

    /**
     * Turns the picks and picker values into JSON. The popup is closed first, and with no picks
     * nothing else happens. The undo copy is pushed before any mutation. The branch taken depends
     * on workoutType, and refreshSummary rebuilds the screen afterwards.
     */
    public void popupDoneAction(View v) {
        timeIntervalsPopup.setVisibility(View.INVISIBLE);
        if (selectedExercises.size() > 0) {
            pushUndoState();
            // Single exercises: one tp 1 group whose exercises each carry their own "s", "i", "rt"
            // and either "r" or "t". Example: 2 picks, 3 sets, 10 reps and 30 s rest give two
            // exercise objects, each with s 3, r 10, rt 30.
            if (workoutType == 0) {
                JSONArray exercisesJsonArray = new JSONArray();
                for (int i = 0; i < selectedExercises.size(); i++) {
                    JSONObject exerciseJson = new JSONObject();
                    try {
                        if (isRepsMode) {
                            exerciseJson.put("s", setCount);
                            // Selections are held as strings and stored as numbers under "i".
                            exerciseJson.put("i", Integer.valueOf((String) selectedExercises.get(i)));
                            exerciseJson.put("r", repsValue);
                            exerciseJson.put("rt", restSeconds);
                        }
                        else {
                            exerciseJson.put("s", setCount);
                            exerciseJson.put("i", Integer.valueOf((String) selectedExercises.get(i)));
                            exerciseJson.put("t", durationSeconds);
                            exerciseJson.put("rt", restSeconds);
                        }
                        exercisesJsonArray.put(exerciseJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                JSONObject exercisesJson = new JSONObject();
                try {
                    exercisesJson.put("e", exercisesJsonArray);
                    exercisesJson.put("tp", 1); // single exercises
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String logObject = exercisesJson.toString();
                appendGroup(exercisesJson);
            }

            else if (workoutType == 1) {

                // Pairs: exercises carry only "i", and sets, reps or time, rest, type and name sit
                // on the group.
                JSONArray exercisesJsonArray = new JSONArray();
                for (int i = 0; i < selectedExercises.size(); i++) {
                    JSONObject exerciseJson = new JSONObject();
                    try {
                        exerciseJson.put("i", Integer.valueOf((String) selectedExercises.get(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    exercisesJsonArray.put(exerciseJson);
                }

                String groupName = "Superset";
                int groupType = 5;

                // Compares only the first two picks, and onMenuClicked guarantees at least two for
                // this type. When both share a group index the group is tp 4 "Compound Set".
                // Otherwise it is tp 5 "Superset".
                if (exerciseDatabase.getGroupIndexForImage((String) selectedExercises.get(0))
                        ==
                    exerciseDatabase.getGroupIndexForImage((String) selectedExercises.get(1))) {
                    groupName = "Compound Set";
                    groupType = 4;
                }

                JSONObject exercisesJson;

                if (isRepsMode) {
                    exercisesJson = new JSONObject();
                    try {
                        exercisesJson.put("e", exercisesJsonArray);
                        exercisesJson.put("s", setCount);
                        exercisesJson.put("r", repsValue);
                        exercisesJson.put("rt", restSeconds);
                        exercisesJson.put("tp", groupType);
                        exercisesJson.put("n", groupName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                else {
                    exercisesJson = new JSONObject();
                    try {
                        exercisesJson.put("e", exercisesJsonArray);
                        exercisesJson.put("s", setCount);
                        exercisesJson.put("t", durationSeconds);
                        exercisesJson.put("rt", restSeconds);
                        exercisesJson.put("tp", groupType);
                        exercisesJson.put("n", groupName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                appendGroup(exercisesJson);

            }

            else if (workoutType == 2) {
                // Circuits: each exercise carries its own "r" or "t" plus "rt". The group stores
                // setCount under "cs", roundRestSeconds under "crt", "rd" 1 and tp 2, which
                // expandCircuit later reads.
                JSONArray exercisesJsonArray = new JSONArray();
                for (int i = 0; i < selectedExercises.size(); i++) {
                    JSONObject exerciseJson = new JSONObject();
                    if (isRepsMode) {
                        try {
                            exerciseJson.put("i", Integer.valueOf((String) selectedExercises.get(i)));
                            exerciseJson.put("r", repsValue);
                            exerciseJson.put("rt", restSeconds);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        try {
                            exerciseJson.put("i", Integer.valueOf((String) selectedExercises.get(i)));
                            exerciseJson.put("t", durationSeconds);
                            exerciseJson.put("rt", restSeconds);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    exercisesJsonArray.put(exerciseJson);
                }

                JSONObject exercisesJson = new JSONObject();
                try {
                    exercisesJson.put("e", exercisesJsonArray);
                    exercisesJson.put("cs", setCount);
                    exercisesJson.put("crt", roundRestSeconds);
                    exercisesJson.put("rd", 1);
                    exercisesJson.put("tp", 2); // circuit
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                appendGroup(exercisesJson);

            }

            else if ((workoutType == 3) || (workoutType == 4)) {
                // Types 3 and 4 build exercises the same way as single exercises. What differs is
                // where they go: a tp 7 group at the front for 3, and a tp 8 group at the end for
                // 4.
                JSONArray exercisesJsonArray = new JSONArray();
                for (int i = 0; i < selectedExercises.size(); i++) {
                    JSONObject exerciseJson = new JSONObject();
                    try {
                        if (isRepsMode) {
                            exerciseJson.put("s", setCount);
                            exerciseJson.put("i", Integer.valueOf((String) selectedExercises.get(i)));
                            exerciseJson.put("r", repsValue);
                            exerciseJson.put("rt", restSeconds);
                        } else {
                            exerciseJson.put("s", setCount);
                            exerciseJson.put("i", Integer.valueOf((String) selectedExercises.get(i)));
                            exerciseJson.put("t", durationSeconds);
                            exerciseJson.put("rt", restSeconds);
                        }
                        exercisesJsonArray.put(exerciseJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (exercisesJsonArray.length() > 0) {

                    if (workoutType == 3) {
                        JSONObject exercisesJson;
                        boolean isTimeAlternateGroup = false;

                        // Only index 0 is checked, so a tp 7 group anywhere else is not found and
                        // a new one is inserted at the front.
                        try {
                            if (workoutJson.getJSONArray("w").length() > 0) {
                                if (workoutJson.getJSONArray("w").getJSONObject(0).has("tp")) {
                                    if (workoutJson.getJSONArray("w").getJSONObject(0).getInt("tp") == 7) {
                                        isTimeAlternateGroup = true;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // With no tp 7 group at index 0, a new one is inserted at index 0 of
                            // the copied "w". Otherwise the new exercises are appended to the
                            // existing group's "e".
                            if (!isTimeAlternateGroup) {
                                exercisesJson = new JSONObject();
                                exercisesJson.put("e", exercisesJsonArray);
                                exercisesJson.put("tp", 7);

                                JSONArray newJsonArray = copyWorkoutJson().getJSONArray("w");
                                SetsRepsEditor.insertAt(0, exercisesJson, newJsonArray);
                                workoutJson.put("w", newJsonArray);
                            }
                            else {
                                // The merged array is built from the copy's objects and then
                                // replaces "e" on the live first group.
                                JSONArray newJsonArray = concatArrays(copyWorkoutJson()
                                                .getJSONArray("w")
                                                .getJSONObject(0)
                                                .getJSONArray("e"),
                                        exercisesJsonArray);
                                workoutJson.getJSONArray("w").getJSONObject(0).put("e", newJsonArray);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    else if (workoutType == 4) {
                        // Repeated adds grow a single trailing tp 8 group when one is already
                        // last. Otherwise a new one is appended. appendGroup keeps that group last
                        // when other types are added later.
                        try {
                            int totalGroups = workoutJson.getJSONArray("w").length();
                            if (isLastGroupCircuit()) {
                                JSONArray newJsonArray = concatArrays(copyWorkoutJson()
                                                .getJSONArray("w")
                                                .getJSONObject(totalGroups - 1)
                                                .getJSONArray("e"),
                                        exercisesJsonArray);
                                workoutJson.getJSONArray("w").getJSONObject(totalGroups - 1).put("e", newJsonArray);
                            } else {
                                JSONObject exercisesJson = new JSONObject();
                                exercisesJson.put("e", exercisesJsonArray);
                                exercisesJson.put("tp", 8);
                                JSONArray newJsonArray = copyWorkoutJson().getJSONArray("w");
                                newJsonArray.put(exercisesJson);
                                workoutJson.put("w", newJsonArray);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            refreshSummary();
        }
    }

    /**
     * Deep copy by serialising and parsing workoutJson, so nested objects are new. If parsing
     * fails the result is null.
     */
    public final JSONObject copyWorkoutJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(workoutJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Removes one exercise from a copy of the group's "e" and stores that copy on the live group.
     * The group itself stays even if "e" becomes empty, and no refresh happens here.
     */
    public final void removeExercise(int workoutIndex, int exerciseIndex) {
        try {
            JSONArray exercisesArray = copyWorkoutJson().getJSONArray("w").
                    getJSONObject(workoutIndex).getJSONArray("e");
            exercisesArray.remove(exerciseIndex);
            workoutJson.getJSONArray("w").
                    getJSONObject(workoutIndex).put("e", exercisesArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces "w" with a copy lacking the given group, and leaves refreshing to the caller.
     */
    public final void removeGroup(int workoutIndex) {
        try {
            JSONArray workoutArray = copyWorkoutJson().getJSONArray("w");
            workoutArray.remove(workoutIndex);
            workoutJson.put("w", workoutArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands a tp 1, 7 or 8 group exercise by exercise. Exercises with "r" become one entry per
     * set via expandRepsSets. Those with both "s" and "t" go through expandTimeSets. Anything else
     * becomes one timed entry. Example: {"s":3,"r":10} plus {"t":40} gives 3 + 1 = 4 entries.
     */
    public final JSONArray expandGroup(JSONObject group) {

        JSONArray setsJsonArray = new JSONArray();

        try {
            for (int i = 0; i < group.getJSONArray("e").length(); i++) {
                JSONObject object = group.getJSONArray("e").getJSONObject(i);

                if (object.has("r")) {
                    setsJsonArray = concatArrays(setsJsonArray, expandRepsSets(object));
                }
                else if (object.has("s") && object.has("t")) {
                    setsJsonArray = concatArrays(setsJsonArray, expandTimeSets(object));
                }
                else {
                    setsJsonArray.put(expandTimeExercise(object));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return setsJsonArray;
    }

    /**
     * Expands a circuit, with "cs" passes each running "rd" times over every exercise in order.
     * Example: cs 2, rd 1 and three exercises give 6 entries, carrying ccs 1,1,1,2,2,2 and crd 1.
     * Reps entries get et 7 and timed ones et 3.
     */
    public final JSONArray expandCircuit(JSONObject circuit) {

        JSONArray roundsJsonArray = new JSONArray();
        int exerciseRestTime = 0;
        try {
            for (int cs = 0; cs < circuit.getInt("cs"); cs++) {
                for (int rd = 0; rd < circuit.getInt("rd"); rd++) {
                    for (int i = 0; i < circuit.getJSONArray("e").length(); i++) {
                        JSONObject object = circuit.getJSONArray("e").getJSONObject(i);
                        // Only the last exercise of the final rd pass in each cs pass takes the
                        // group's "crt". Every other entry keeps its own "rt".
                        if ((i == circuit.getJSONArray("e").length() - 1) &&
                                (rd == circuit.getInt("rd") - 1)) {
                            exerciseRestTime = circuit.getInt("crt");
                        } else {
                            exerciseRestTime = object.getInt("rt");
                        }

                        JSONObject cObject = new JSONObject();
                        if (object.has("r")) {
                            cObject.put("i", object.getInt("i"));
                            cObject.put("r", object.getInt("r"));
                            cObject.put("rt", exerciseRestTime);
                            cObject.put("rd", circuit.getInt("rd"));
                            cObject.put("crd", rd + 1);
                            cObject.put("cs", circuit.getInt("cs"));
                            cObject.put("ccs", cs + 1);
                            cObject.put("et", 7);
                        }
                        else {
                            cObject.put("i", object.getInt("i"));
                            cObject.put("t", object.getInt("t"));
                            cObject.put("rt", exerciseRestTime);
                            cObject.put("rd", circuit.getInt("rd"));
                            cObject.put("crd", rd + 1);
                            cObject.put("cs", circuit.getInt("cs"));
                            cObject.put("ccs", cs + 1);
                            cObject.put("et", 3);
                        }
                        roundsJsonArray.put(cObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roundsJsonArray;
    }

    /**
     * Expands a compound set or superset. Example: s 3 with exercises A and B gives A, B, A, B, A,
     * B, with cs counting 1, 1, 2, 2, 3, 3. Only the entry at index 1 of "e" gets the group's
     * "rt"; every other index gets 0. Entries are et 4, or et 5 when isSuperset is true.
     */
    public final JSONArray expandSets(JSONObject sets, boolean isSuperset) {
        JSONArray setsJsonArray = new JSONArray();
        try {
            for (int i = 0; i < sets.getInt("s"); i++) {
                for (int j = 0; j < sets.getJSONArray("e").length(); j++) {
                    int exerciseRestTime = j == 1 ? sets.getInt("rt") : 0;
                    JSONObject object = sets.getJSONArray("e").getJSONObject(j);
                    int exerciseType = (isSuperset ? 5: 4);

                    JSONObject cObject = new JSONObject();
                    cObject.put("i", object.getInt("i"));
                    if (sets.has("r")) {
                        // getString turns a numeric "r" into its text form, so these entries carry
                        // "r" as a string.
                        cObject.put("r", sets.getString("r"));
                    }
                    else if (sets.has("t")) {
                        cObject.put("t", sets.getInt("t"));
                    }
                    cObject.put("s", sets.getInt("s"));
                    cObject.put("rt", exerciseRestTime);
                    cObject.put("cs", i + 1);
                    cObject.put("et", exerciseType);
                    setsJsonArray.put(cObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return setsJsonArray;
    }

    /**
     * One entry per set with et 2. Example: s 3 gives three entries with cs 1, 2, 3, each keeping
     * "rt". "r" is copied as a string.
     */
    public final JSONArray expandRepsSets(JSONObject s) {
        JSONArray set = new JSONArray();
        try {
            for (int i = 0; i < s.getInt("s"); i++) {
                JSONObject object = new JSONObject();
                object.put("i", s.getInt("i"));
                object.put("r", s.getString("r"));
                object.put("s", s.getInt("s"));
                object.put("rt", s.getInt("rt"));
                object.put("cs", i + 1);
                object.put("et", 2);
                set.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return set;
    }

    /**
     * One entry per set with et 6, and "rt" defaults to 0 when the exercise has none. Example: s 2
     * and t 45 give two 45-second entries with cs 1 and 2.
     */
    public final JSONArray expandTimeSets(JSONObject s) {
        JSONArray set = new JSONArray();

        try {
            boolean hasExerciseRestTimeValue = s.has("rt");

            for (int i = 0; i < s.getInt("s"); i++) {
                JSONObject object = new JSONObject();
                object.put("i", s.getInt("i"));
                object.put("t", s.getInt("t"));
                object.put("s", s.getInt("s"));
                object.put("cs", i + 1);
                object.put("rt", hasExerciseRestTimeValue ? s.getInt("rt") : 0);
                object.put("et", 6);
                set.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return set;
    }

    /**
     * A single timed entry with et 1, and "rt" defaults to 0. A missing "i" or "t" stops the puts
     * there and returns the object built so far.
     */
    public final JSONObject expandTimeExercise(JSONObject t) {
        JSONObject object = new JSONObject();
        try {
            boolean hasExerciseRestTimeValue = t.has("rt");
            object.put("i", t.getInt("i"));
            object.put("t", t.getInt("t"));
            object.put("rt", hasExerciseRestTimeValue ? t.getInt("rt") : 0);
            object.put("et", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Rebuilds sf.expandedWorkout from sf.workoutJson and then tags each entry with "mr". Static,
     * so it takes the activity as sf; BackgroundTask holds the same activity reference.
     */
    public static void expandWorkout(WorkoutBuilder sf) {
        sf.expandedWorkout = new JSONArray();
        try {
            for (int i = 0; i < sf.workoutJson.getJSONArray("w").length(); i++) {
                // Each group is copied through text, so expansion never mutates the live workout.
                JSONObject object = new JSONObject(sf.copyWorkoutJson().getJSONArray("w").getJSONObject(i).toString());
                if (object.has("e") && object.has("tp")) {
                    int type = object.getInt("tp");
                    // tp values other than 1, 2, 4, 5, 7 and 8 add nothing, and groups lacking "e"
                    // or "tp" are skipped too.
                    switch (type) {
                        case 1:
                        case 7:
                        case 8:
                            sf.expandedWorkout = concatArrays(sf.expandedWorkout, sf.expandGroup(object));
                            break;
                        case 2:
                            sf.expandedWorkout = concatArrays(sf.expandedWorkout, sf.expandCircuit(object));
                            break;
                        case 4:
                            sf.expandedWorkout = concatArrays(sf.expandedWorkout, sf.expandSets(object, false));
                            break;
                        case 5:
                            sf.expandedWorkout = concatArrays(sf.expandedWorkout, sf.expandSets(object, true));
                            break;

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The database is opened only for the name lookup below and closed once every entry is
        // tagged.
        sf.exerciseDatabase.openDatabase();

        try {
            for (int i = 0; i < sf.expandedWorkout.length(); i++) {
                JSONObject object = sf.expandedWorkout.getJSONObject(i);
                String image = sf.expandedWorkout.getJSONObject(i).getString("i");
                // Loads the name list once. If the query returns an empty list, it is fetched
                // again for the next entry.
                if (sf.excludedNames.size() <= 0) {
                    sf.excludedNames = sf.exerciseDatabase.getMirrorExerciseNames();
                    Objects.toString(sf.excludedNames);
                }
                // Each entry gets "mr" 1 when its "i" text is in excludedNames, and 0 otherwise.
                // The put changes the entries in expandedWorkout in place.
                object.put("mr", sf.excludedNames.contains(image) ? 1: 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sf.exerciseDatabase.close();
        Objects.toString(sf.expandedWorkout);
    }

    /**
     * Leaves the activity only when no fragment is on the back stack. While the exercise library
     * opened by openExerciseList is showing, this override does nothing on back.
     */
    @Override
    public final void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    /**
     * Shows the busy indicator and starts BackgroundTask with code 1.
     */
    public void btnPlayAction(View v) {
        indicatorLayout.setVisibility(View.VISIBLE);
        new BackgroundTask(WorkoutBuilder.this, 1).start();
    }

    /**
     * Does nothing without changes. A workout never saved (empty fileId) asks for a name. An
     * existing one asks whether to overwrite, through DialogChoiceListener code 2, or save as new,
     * through code 3.
     */
    public void btnSaveAction(View v) {

        if (hasChanges()) {
            if (fileId.equals("")) {
                showNameDialog();
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(WorkoutBuilder.this);
                builder.setTitle("Overwrite?");
                builder.setMessage("Your saved workout has changed." +
                        " Would you like to overwrite your saved workout or save this workout as a new one?");
                builder.setCancelable(true);

                builder.setPositiveButton("Overwrite", new DialogChoiceListener(WorkoutBuilder.this, 2));
                builder.setNegativeButton("Save New", new DialogChoiceListener(WorkoutBuilder.this, 3) );
                builder.create().show();
            }
        }
    }

    /**
     * Compares the serialised text of the live workout with the snapshot, so any difference in
     * that text counts as a change.
     */
    public final boolean hasChanges() {
        return !workoutJson.toString().equals(savedWorkoutJson.toString());
    }

    /**
     * Opens a new library fragment in compact mode, with mode set to the current workoutType and
     * an empty pending list, after clearing the previous picks. The "TAG_fEL_FRAGMENT" tag is how
     * onMenuClicked finds it, and the back stack entry is what its popBackStack removes.
     */
    public static void openExerciseList(WorkoutBuilder sf)
    {
        LibraryFragment2 libraryFragment = new LibraryFragment2();

        sf.selectedExercises = new ArrayList();
        libraryFragment.isCompactMode = true;
        libraryFragment.mode = sf.workoutType;
        libraryFragment.pendingSelections = new ArrayList();

        FragmentManager fragmentManager = sf.fragmentManager;
        FragmentTransaction
        beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.content_frame, libraryFragment, "TAG_fEL_FRAGMENT");
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
    }

    /**
     * Enters summary mode, swaps the done button for the summary views, and rebuilds the list.
     * refreshSummaryView then runs updateButtons, which may hide the summary views again if "w" is
     * empty.
     */
    public void doneButtonAction(View v) {
        summaryMode = true;

        doneButtonLayout.setVisibility(View.INVISIBLE);
        gradientCardView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        summaryImage.setVisibility(View.VISIBLE);

        refreshSummaryView();

        titleText.setText("WORKOUT SUMMARY");
    }

    public void undoClicked(View v) {
        restoreLastState();
    }

    /**
     * Same rebuild as refreshSummary, except that the new adapter is created before the old touch
     * helper is detached.
     */
    public final void refreshSummaryView() {
        workoutJson.toString();
        adapter = new SetsRepsEditor(copyWorkoutJson(), WorkoutBuilder.this);
        buildExerciseMaps();

        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        summaryListView.setHasFixedSize(true);
        summaryListView.setLayoutManager(layoutManager);
        summaryListView.setAdapter(adapter);
        summaryListView.setOnScrollListener(adapter.dataObserver);

        itemTouchHelper = new ItemTouchHelper(adapter.rowRefresher);

        itemTouchHelper.attachToRecyclerView(summaryListView);

        updateButtons();
        updateTotalTime();
    }

    /**
     * Reuses the name input layout, prefilled with a default message. OK passes the edit text to
     * WorkoutBuilderDialogListener with code 0, and Cancel goes to DialogChoiceListener code 0.
     */
    public void shareClicked(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(WorkoutBuilder.this);
        builder.setTitle("Share Workout");
        builder.setMessage("Enter the message for sharing this workout:");
        View view = LayoutInflater.from(this).
                inflate(R.layout.save_name_input,
                        (ViewGroup) findViewById(android.R.id.content),
                        false);
        final EditText shareMessageEditText = (EditText) view.findViewById(R.id.input);
        final String message = "Check out this link:";

        shareMessageEditText.setText(message);
        builder.setView(view);

        builder.setPositiveButton("OK", new WorkoutBuilderDialogListener(WorkoutBuilder.this, shareMessageEditText, 0) );
        builder.setNegativeButton("Cancel", new DialogChoiceListener(WorkoutBuilder.this, 0));
        builder.show();
    }

    /**
     * Writes sf.workoutJson as UTF-8 to a file in the external WORKOUTS_DIR folder. A new save
     * uses a random UUID as the file name, and an overwrite reuses fileId. On a write error it
     * hides the indicator and returns before any database row, fileId or snapshot change.
     */
    public static void saveWorkoutFile(WorkoutBuilder sf, final String name, boolean overwrite) {

        sf.indicatorLayout.setVisibility(View.VISIBLE);
        String uniqueID = UUID.randomUUID().toString();
        if (overwrite) {
            uniqueID = sf.fileId;
        }
        String filePath = sf.getExternalFilesDir(AppConstants.WORKOUTS_DIR).getAbsolutePath() + "/" + uniqueID;

        String jsonString = sf.workoutJson.toString();
        File file = new File(filePath);
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(jsonString.getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            sf.indicatorLayout.setVisibility(View.INVISIBLE);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            sf.indicatorLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // Only a new file gets a row with name, id and current time, so an overwrite keeps its
        // existing row.
        if (!overwrite) {
            long timestamp = System.currentTimeMillis();
            sf.workoutStore.insertSaveV2(name, uniqueID, timestamp);
        }

        // From now on btnSaveAction offers overwrite instead of asking for a name.
        sf.fileId = uniqueID;

        // Fresh snapshot, so hasChanges turns false and updateSaveButton hides the save button.
        try {
            sf.savedWorkoutJson = new JSONObject(sf.workoutJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sf.updateSaveButton();

        sf.indicatorLayout.setVisibility(View.INVISIBLE);
        sf.shuffleLayout.setVisibility(View.INVISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(sf);
        builder.setTitle("Workout Saved");
        builder.setMessage("Workout saved successfully.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogChoiceListener(sf, 6));
        builder.create().show();

    }

    /**
     * Prefills the next number after the stored save count, so with 4 saves the field reads
     * "Workout 5". OK hands the field to WorkoutBuilderDialogListener with code 1.
     */
    public final void showNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WorkoutBuilder.this);
        builder.setTitle("Name Your Workout");

        View view = LayoutInflater.from(this).
                inflate(R.layout.save_name_input,
                        (ViewGroup) findViewById(android.R.id.content),
                        false);
        final EditText inputEditText = (EditText) view.findViewById(R.id.input);
        inputEditText.setText("Workout " + (workoutStore.countSaves() + 1));

        builder.setView(view);

        builder.setPositiveButton("OK", new WorkoutBuilderDialogListener(WorkoutBuilder.this, inputEditText, 1) );
        builder.setNegativeButton("Cancel", new DialogChoiceListener(WorkoutBuilder.this, 5));
        builder.show();

    }

    /**
     * Returns a new array holding every element of each input in order. Elements are read with
     * optJSONObject, so the result holds the same object instances, not copies.
     */
    public static JSONArray concatArrays(JSONArray... arrs) {
        JSONArray result = new JSONArray();
        for (JSONArray arr : arrs) {
            for (int i = 0; i < arr.length(); i++) {
                result.put(arr.optJSONObject(i));
            }
        }
        return result;
    }

    /**
     * Mode 0 makes showRepsPicker start from defaultReps rather than a row's stored value.
     */
    public void repsTextFieldTouchedAction(View v) {
        inputMode = 0;
        showRepsPicker();
    }

    /**
     * modeTimeSingle makes showTimePicker start from defaultTimeSeconds and lets updateTimeLabel
     * write the clock text into the field.
     */
    public void timeTextFieldTouchedAction(View v) {
        inputMode = modeTimeSingle;
        showTimePicker();
    }

    /**
     * The on-screen back button leaves at once for a program daily workout. From summary mode it
     * returns to editing, showing the done button and titling the screen WORKOUT BUILDER. From
     * editing it leaves with the back animation.
     */
    public void backPressed(View v) {
        if (fromProgramDailyWorkout) {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
        else if (summaryMode) {
            summaryMode = false;
            hideSummaryButtons();
            doneButtonLayout.setVisibility(View.VISIBLE);
            refreshSummaryView();
            titleText.setText("WORKOUT BUILDER");
        }
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}
