/*
 * Shows one workout program and its list of workouts, and turns workout JSON into flat exercise
 * entries. onCreate reads the program id from the intent and loads the program record to fill the
 * header views. It then picks one of three list setups by program type: a daily adapter, a
 * background task, or a weekly adapter with a week selector and day titles. The save-file helpers
 * all build the path the same way: the external files folder given, plus the name returned by
 * getProgramImage(programId). The static buildWorkoutEntries drives the builder methods, which tag
 * every entry with an "et" code. Back presses close an open overlay first and refresh premium
 * flags before leaving the screen.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import util.AppUtils;

public class ProgramWorkouts extends BaseActivity {

    public final String tag = "PRWK", versionName = "12.11";
    public final int versionCode = 143;
    public ImageView programImage;
    public CardView weekLayout;
    public RecyclerView weekRecyclerView;
    public TextView durationText, nameText, descriptionText, equipmentsText;
    public ConstraintLayout indicatorLayout, restartLayout, premiumPopupLayout;
    public RecyclerView workoutListView;
    public ProgramWorkoutsAdapter weekWorkoutsAdapter;
    public ProgramWorkoutsAdapter otherWorkoutsAdapter;
    public ProgramWorkoutAdapter dailyAdapter;
    /**
     * When true, a back press pops the fragment back stack and refreshes premium state instead of
     * leaving the activity.
     */
    public boolean overlayVisible = false;
    /**
     * Starts at 1 but is overwritten in onCreate from the intent extras, before any save-file
     * helper or list setup uses it.
     */
    public Integer programId = 1;
    public int openFlag;
    public WeekSelectionAdapter weekSelectorAdapter;
    /**
     * One-based week number; loadDayTitles reads week index selectedWeek - 1, so week 1 maps to
     * the first element of "p".
     */
    public Integer selectedWeek = 1;
    public FoodCategory program;
    public Integer counter = 0;
    /**
     * Parallel lists with one title and one subtitle per day of the selected week, rebuilt by
     * loadDayTitles.
     */
    public ArrayList<String> titles = new ArrayList<>(), subtitles = new ArrayList<>();
    public final boolean supportsReset = true;
    /**
     * Raw list that onCreate replaces with an empty list before starting the background task for
     * the asynchronous daily type.
     */
    public ArrayList workoutList = new ArrayList<>();
    public static final int DEFAULT_FLAG = 0;

    // Expands the "w" blocks of a workout into flat exercise entries, by block type ("tp")
    public static JSONArray buildWorkoutEntries(ProgramWorkouts workouts, JSONObject workout) {

        JSONArray entries = new JSONArray();

        try {

            JSONObject block;

            // Blocks are visited in array order, so the returned entries keep the order of blocks
            // and, inside each block, the order the builders produce.
            for (int i = 0; i < workout.getJSONArray("w").length(); i++) {

                // The block is re-parsed from its string form, so the builders work on a separate
                // copy of the workout's JSON.
                block = new JSONObject(workout.getJSONArray("w").getJSONObject(i).toString());

                // Blocks lacking either "e" or "tp" add nothing.
                if (block.has("e") && block.has("tp")) {

                    int type = block.getInt("tp");

                    // Types 1, 7 and 8 share the per-exercise expansion, 2 is a circuit, and 4 and
                    // 5 are set blocks (5 marks entries as timed with et 5, 4 with et 4); any
                    // other type adds nothing.
                    if (type == 1 || type == 7 || type == 8)
                        entries = concatArrays(entries, workouts.buildExerciseEntries(block));
                    else if (type == 2)
                        entries = concatArrays(entries, workouts.buildCircuitEntries(block));
                    else if (type == 4)
                        entries = concatArrays(entries, workouts.buildSetEntries(block, false));
                    else if (type == 5)
                        entries = concatArrays(entries, workouts.buildSetEntries(block, true));
                }
            }
        } catch (JSONException e) {

            // A JSONException ends the loop, and the entries built from earlier blocks are still
            // returned.
            e.printStackTrace();
        }

        return entries;
    }

    /**
     * Copies the elements of every given array, in argument order, into a new array; the inputs
     * are left as they are, so each call in a loop recopies everything gathered so far.
     */
    public static JSONArray concatArrays(JSONArray... arrays) {

        JSONArray result = new JSONArray();

        for (JSONArray array : arrays) {
            for (int i = 0; i < array.length(); i++)
                result.put(array.optJSONObject(i));
        }

        return result;
    }

    /**
     * Click handler that goes through onBackPressed, so an open overlay is closed before the
     * screen is left.
     */
    public void backPressed(View view) {
        onBackPressed();
    }

    /**
     * Removes this program's save file from the given folder; nothing happens when the file is
     * absent.
     */
    public final void deleteSaveFile(String folder) {

        String fileName = WorkoutDatabase.getInstanceType3(this).getProgramImage(programId);
        // Same path rule as hasSaveFile and loadSavedProgress: external files folder, slash, then
        // the name from getProgramImage(programId).
        String filePath = getExternalFilesDir(folder).getAbsolutePath() + "/" + fileName;
        File file = new File(filePath);

        if (file.exists())
            file.delete();
    }

    /**
     * Shows the premium popup and fades it from fully transparent to opaque over 500 ms.
     */
    public final void showPremiumPopup() {

        premiumPopupLayout.setVisibility(View.VISIBLE);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);
        premiumPopupLayout.startAnimation(fadeIn);
    }

    /**
     * Requires weekWorkoutsAdapter, which only the weekly branch of onCreate creates; every day's
     * "n" name is split by AppUtils into a title and a subtitle.
     */
    public final void loadDayTitles() {

        // New lists replace the old ones rather than clearing them.
        titles = new ArrayList<>();
        subtitles = new ArrayList<>();

        try {

            // For selectedWeek 2 this reads program.p[1].d, the day array of the second week.
            JSONArray daysOfWeek = weekWorkoutsAdapter.program.getJSONArray("p").getJSONObject(selectedWeek - 1).getJSONArray("d");
            JSONObject dayOfWeek;
            String title;

            for (int i = 0; i < daysOfWeek.length(); i++) {

                dayOfWeek = daysOfWeek.getJSONObject(i);
                title = dayOfWeek.getString("n");

                titles.add(AppUtils.getDayTitle(title));
                subtitles.add(AppUtils.getDaySubtitle(title));
            }
        } catch (JSONException e) {

            // On a JSON error the lists keep only the days added before it.
            e.printStackTrace();
        }
    }

    /**
     * Returns the progress stored in PROGRAMS_DIR. If the file is absent or can't be read or
     * parsed, it returns {"c": {}}.
     */
    public final JSONObject loadSavedProgress() {

        // The default {"c": {}} is built before any file access, so every failure path returns it
        // unchanged.
        JSONObject savedProgress = new JSONObject();
        JSONObject savedProgressC = new JSONObject();

        try {

            savedProgressC.put("c", savedProgress);
            String saveFileName = WorkoutDatabase.getInstanceType3(this).getProgramImage(programId);
            String folder = AppConstants.PROGRAMS_DIR;
            String filePath = getExternalFilesDir(folder).getAbsolutePath() + "/" + saveFileName;
            File file = new File(filePath);

            // With no file, the default object is returned.
            if (file.exists()) {

                FileInputStream stream = new FileInputStream(filePath);
                byte [] buffer = new byte[(int) file.length()];
                // The bytes read are sized by stream.available() for this file stream.
                byte [] bytes = new byte[stream.available()];

                stream.read(bytes);
                stream.close();

                String json = new String(bytes, StandardCharsets.UTF_8);
                // The parsed file replaces the default as a whole, so a file without a "c" key
                // gives an object without one.
                savedProgressC = new JSONObject(json);

                savedProgressC.toString();
            }
        } catch (JSONException | FileNotFoundException e) {

            // Read and parse errors are only logged; the caller still gets an object.
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return savedProgressC;
    }
	
	/**
	 * Expands a circuit block into one entry per circuit set ("cs"), round ("rd") and exercise
	 * ("e"), in that nesting. For example, cs 2, rd 3 and 4 exercises give 2 × 3 × 4 = 24 entries.
	 * The "crd" and "ccs" fields hold one-based round and set counters.
	 */
	public final JSONArray buildCircuitEntries(JSONObject obj) {

        JSONArray circuitExerciseEntries = new JSONArray();

        try {

            JSONObject circuitExercise;
            JSONObject circuitExerciseEntry;
            int e;
            int crt;
            int circuitSets = obj.getInt("cs");

            for (int cs = 0; cs < circuitSets; cs++)
                for (int cr = 0; cr < obj.getInt("rd"); cr++)
                    for (int i = 0; i < obj.getJSONArray("e").length(); i++) {

                        circuitExercise = obj.getJSONArray("e").getJSONObject(i);

                        // Only the last exercise of the last round takes the block's "crt" rest,
                        // and this happens in every circuit set because cs is not checked. With rd
                        // 3 and 4 exercises, the entry at exercise index 3, round index 2 gets
                        // "crt", and every other entry gets its exercise's own "rt".
                        if (i == obj.getJSONArray("e").length() - 1 && cr == obj.getInt("rd") - 1)
                            crt = obj.getInt("crt");
                        else
                            crt = circuitExercise.getInt("rt");

                        circuitExerciseEntry = new JSONObject();

                        // Exercises with a rep count "r" become et 7 entries; all others copy the
                        // time "t" and become et 3.
                        if (circuitExercise.has("r")) {

                            circuitExerciseEntry.put("i", circuitExercise.getInt("i"));
                            circuitExerciseEntry.put("r", circuitExercise.getInt("r"));
                            circuitExerciseEntry.put("rt", crt);
                            circuitExerciseEntry.put("rd", obj.getInt("rd"));
                            circuitExerciseEntry.put("crd", cr + 1);
                            circuitExerciseEntry.put("cs", obj.getInt("cs"));
                            circuitExerciseEntry.put("ccs", cs + 1);
                            e = 7;
                            circuitExerciseEntry.put("et", e);
                        } else {

                            circuitExerciseEntry.put("i", circuitExercise.getInt("i"));
                            circuitExerciseEntry.put("t", circuitExercise.getInt("t"));
                            circuitExerciseEntry.put("rt", crt);
                            circuitExerciseEntry.put("rd", obj.getInt("rd"));
                            circuitExerciseEntry.put("crd", cr + 1);
                            circuitExerciseEntry.put("cs", obj.getInt("cs"));
                            circuitExerciseEntry.put("ccs", cs + 1);
                            e = 3;
                            circuitExerciseEntry.put("et", e);
                        }

                        circuitExerciseEntries.put(circuitExerciseEntry);
                    }
        } catch (JSONException err) {
			
            // A JSON error stops the expansion and returns the entries built so far.
            err.printStackTrace();
        }
		
		return circuitExerciseEntries;
    }

    /**
     * Emits one entry per exercise for each of the block's "s" sets, numbering sets from 1 in
     * "cs". Entries are tagged et 5 when isTimed is set and et 4 otherwise.
     */
    public final JSONArray buildSetEntries(JSONObject obj, boolean isTimed) {

        JSONArray setEntries = new JSONArray();

        try {

            JSONObject se, dse;
            int totalSets = obj.getInt("s");
            int rt;

            for (int cs = 0; cs < totalSets; cs++)
                for (int i = 0; i < obj.getJSONArray("e").length(); i++) {

                    // Only the exercise at index 1 carries the block's "rt"; all others get 0.
                    // With 2 exercises and 3 sets, entries 2, 4 and 6 of the 6 carry the rest.
                    if (i == 1)
                        rt = obj.getInt("rt");
                    else
                        rt = 0;

                    dse = obj.getJSONArray("e").getJSONObject(i);
                    int e = isTimed ? 5 : 4;

                    se = new JSONObject();
                    se.put("i", dse.getInt("i"));

                    // The block's "r" is copied as a string and takes precedence over "t"; when
                    // the block has neither, the entry has no target field.
                    if (obj.has("r"))
                        se.put("r", obj.getString("r"));
                    else if (obj.has("t"))
                        se.put("t", obj.getInt("t"));

                    se.put("s", totalSets);
                    se.put("rt", rt);
                    se.put("cs", cs + 1);
                    se.put("et", e);

                    setEntries.put(se);
                }
        } catch (JSONException err) {

            err.printStackTrace();
        }

        return setEntries;
    }

    /**
     * Each exercise is sent to one builder: those with "r" go to buildRepeatEntries, and this is
     * checked first, so an exercise with "r", "s" and "t" counts as a repeat. Those with both "s"
     * and "t" go to buildTimedEntries, and all others become a single entry.
     */
    public final JSONArray buildExerciseEntries(JSONObject obj) {

        JSONArray exerciseEntries = new JSONArray();

        try {

            JSONObject singleExercise;

            for (int i = 0; i < obj.getJSONArray("e").length(); i++) {

                singleExercise = obj.getJSONArray("e").getJSONObject(i);

                if (singleExercise.has("r"))
                    exerciseEntries = concatArrays(exerciseEntries, buildRepeatEntries(singleExercise));
                else if (singleExercise.has("s") && singleExercise.has("t"))
                    exerciseEntries = concatArrays(exerciseEntries, buildTimedEntries(singleExercise));
                else
                    exerciseEntries.put(buildSingleEntry(singleExercise));
            }
        } catch (
                JSONException e) {

            e.printStackTrace();
        }

        return exerciseEntries;
    }

    /**
     * Produces one et 2 entry per set, with "cs" running from 1 to "s". For example, s 3 gives
     * three entries with cs 1, 2 and 3, and s 0 gives an empty array.
     */
    public final JSONArray buildRepeatEntries(JSONObject exercise) {

        JSONArray repeatEntries = new JSONArray();
        JSONObject repeatEntry;

        try {

            int sets = exercise.getInt("s");
            for (int s = 0; s < sets; s++) {

                repeatEntry = new JSONObject();
                repeatEntry.put("i", exercise.getInt("i"));
                repeatEntry.put("r", exercise.getString("r"));
                repeatEntry.put("s", exercise.getInt("s"));
                // Unlike the timed and single builders, "rt" is read without a default here, so an
                // exercise lacking it throws and the entries built so far are returned.
                repeatEntry.put("rt", exercise.getInt("rt"));
                repeatEntry.put("cs", s + 1);

                int e = 2;
                repeatEntry.put("et", e);

                repeatEntries.put(repeatEntry);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return repeatEntries;
    }

    /**
     * Builds one et 1 entry from "i" and "t", with rest defaulting to 0. On a JSON error the
     * partly filled object is still returned and added by the caller.
     */
    public final JSONObject buildSingleEntry(JSONObject exercise) {

        JSONObject singleExerciseEntry = new JSONObject();
        int rt;

        try {
	
            if (exercise.has("rt"))
                rt = exercise.getInt("rt");
            else
                rt = 0;

            singleExerciseEntry.put("i", exercise.getInt("i"));
            singleExerciseEntry.put("t", exercise.getInt("t"));
            singleExerciseEntry.put("rt", rt);
			
			int e = 1;
			singleExerciseEntry.put("et", e);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return singleExerciseEntry;
    }

    /**
     * Produces one et 6 entry per set, copying "i", "t" and "s", numbering "cs" from 1 and
     * defaulting a missing "rt" to 0.
     */
    public final JSONArray buildTimedEntries(JSONObject exercise) {

        JSONArray timedExerciseEntries = new JSONArray();

        JSONObject setEntry;
        int sets, rt;

        try {

            sets = exercise.getInt("s");
            rt = exercise.has("rt") ? exercise.getInt("rt") : 0;

            for (int t = 0; t < sets; t++) {

                setEntry = new JSONObject();
                setEntry.put("i", exercise.getInt("i"));
                setEntry.put("t", exercise.getInt("t"));
                setEntry.put("s", exercise.getInt("s"));
                setEntry.put("cs", t + 1);
                setEntry.put("rt", rt);

                int e = 6;
                setEntry.put("et", e);

                timedExerciseEntries.put(setEntry);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return timedExerciseEntries;
    }
    /**
     * Uses the same path rule as deleteSaveFile and loadSavedProgress to check whether this
     * program's file exists in the given folder.
     */
    public final boolean hasSaveFile(String folder) {

        String saveFileName = WorkoutDatabase.getInstanceType3(this).getProgramImage(programId);
        String filePath = getExternalFilesDir(folder).getAbsolutePath() + "/" + saveFileName;
        File file = new File(filePath);

        return file.exists();
    }

    /**
     * While the overlay is visible, a back press pops the fragment and leaves the activity open;
     * otherwise the activity finishes with the back transition animation.
     */
    @Override
    public final void onBackPressed() {

        if (overlayVisible) {

            getSupportFragmentManager().popBackStack();

            // Subscription is checked again here, so the lists unlock premium rows when the
            // overlay closes after a purchase.
            boolean subscribed = AppUtils.isSubscribed(this);

            if (subscribed)
                if (program.type == AppConstants.TYPE_DAILY) {

                    dailyAdapter.premium = true;
                    // Rebinding every row lets each visible item redraw with the new premium flag.
                    dailyAdapter.notifyItemRangeChanged(0, dailyAdapter.getItemCount());
                } else {

                    weekWorkoutsAdapter.isPremium = true;
                    weekWorkoutsAdapter.notifyItemRangeChanged(0, weekWorkoutsAdapter.getItemCount());
                }

            // The flag is cleared whether or not the user is subscribed, so the next back press
            // leaves the screen.
            overlayVisible = false;

        } else {

            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_workouts);

        AppUtils.isSubscribed(this);

        weekLayout = findViewById(R.id.weekLayout);
        weekRecyclerView = findViewById(R.id.weekRecyclerView);

        durationText = findViewById(R.id.tvProgramDuration);
        durationText.setTypeface(AppUtils.getTextTypeface(this));

        nameText = findViewById(R.id.tvProgramName);
        nameText.setTypeface(AppUtils.getHeaderTypeface(this));

        descriptionText = findViewById(R.id.tvProgramDescription);
        descriptionText.setTypeface(AppUtils.getTextTypeface(this));

        equipmentsText = findViewById(R.id.tvProgramEquipments);
        equipmentsText.setTypeface(AppUtils.getHeaderTypeface(this));

        programImage = findViewById(R.id.programImageView);
        restartLayout = findViewById(R.id.restartLayout);
        premiumPopupLayout = findViewById(R.id.premiumPopupLayout);

        ConstraintLayout premiumPopupDarkLayout = findViewById(R.id.premiumPopupDarkLayout);
        Button btnShowPlans = findViewById(R.id.btnShowPlans);

        premiumPopupDarkLayout.setOnClickListener(new ProgramWorkoutsClickListener(this, 0));
        btnShowPlans.setOnClickListener(new ProgramWorkoutsClickListener(this, 1));

        View statusBarView = findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams statusParams = statusBarView.getLayoutParams();

        // Raising the header's height by the status bar height lets the header reach under the
        // status bar; the layout params are changed in place before the first layout.
        statusParams.height += AppUtils.getStatusBarHeight(this);

        AppCompatTextView titleText = findViewById(R.id.tvTitle);
		titleText.setTypeface(AppUtils.getTitleTypeface(this));

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; the program id and open flag are read under keys stored as
        // string resources.
        programId = extras.getInt(getString(R.string.progIDKey));

        openFlag = extras.getInt(getString(R.string.fOpenKey));

        WorkoutDatabase db = WorkoutDatabase.getInstanceType3(this);
        program = db.getProgram(programId);

        descriptionText.setText(program.goal);
        nameText.setText(program.name);

        equipmentsText.setText(program.equipment.toUpperCase());
        // The thumbnail is loaded from the asset path "ProgThumbs/<image>.jpg".
        programImage.setImageBitmap(AppUtils.loadAssetBitmap(ProgramWorkouts.this, "ProgThumbs/" + program.image + ".jpg"));

        indicatorLayout = findViewById(R.id.indicatorLayout);
        workoutListView = findViewById(R.id.progWokroutListView);

        // The restart option appears if a save file exists in either progress folder.
        boolean saveSaved = hasSaveFile(AppConstants.PROGRESS_DIR) || hasSaveFile(AppConstants.ALT_PROGRESS_DIR);

        if (saveSaved)
            restartLayout.setVisibility(View.VISIBLE);

        if (program.type == AppConstants.TYPE_DAILY) {

            durationText.setText(program.duration + " DAYS");
            weekLayout.setVisibility(View.GONE);

            Context applicationContext = getApplicationContext();

            // Creates the program database with the application context only when none exists yet.
            if (WorkoutDatabase.instance4 == null)
                WorkoutDatabase.instance4 = new WorkoutDatabase(applicationContext, 4);

            WorkoutDatabase database = WorkoutDatabase.instance4;
            LinearLayoutManager layoutManager = new LinearLayoutManager(ProgramWorkouts.this);
            database.getProgramWorkouts(programId).size();

            // The daily adapter receives the program's workouts, the saved progress (or the {"c":
            // {}} default), this activity and the loading indicator.
            dailyAdapter = new ProgramWorkoutAdapter(ProgramWorkouts.this, database.getProgramWorkouts(programId), loadSavedProgress(), this, indicatorLayout);

            workoutListView.setHasFixedSize(true);
            workoutListView.setLayoutManager(layoutManager);
            workoutListView.setAdapter(dailyAdapter);
        } else if (program.type == AppConstants.TYPE_DAILY_ASYNC) {

            durationText.setText(program.duration + " DAYS");
            weekLayout.setVisibility(View.GONE);
            // The indicator is shown and workoutList emptied before BackgroundTask starts with
            // code 2.
            indicatorLayout.setVisibility(View.VISIBLE);

            workoutList = new ArrayList<>();
            new BackgroundTask(this, 2).start();
        } else {

            durationText.setText(program.duration + " WEEKS");

            // The weekly adapter must exist before loadDayTitles runs, because that method reads
            // its program JSON.
            weekWorkoutsAdapter = new ProgramWorkoutsAdapter(AppUtils.loadProgramJson(program.image, programId, this), loadSavedProgress(), this, indicatorLayout, 1);

            weekLayout.setVisibility(View.VISIBLE);
            weekSelectorAdapter = new WeekSelectionAdapter(ProgramWorkouts.this);
            // Weeks are shown in a two-column vertical grid.
            weekRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            weekRecyclerView.setAdapter(weekSelectorAdapter);

            loadDayTitles();

            workoutListView.setLayoutManager(new LinearLayoutManager(ProgramWorkouts.this));
            workoutListView.setAdapter(weekWorkoutsAdapter);
        }
    }

    public void onMenuClicked(View view) {
        onBackPressed();
    }

    /**
     * Asks for confirmation before resetting; "Yes" is handled by DialogActionListener2 with code
     * 0, and the dialog has no negative button but can be cancelled.
     */
    public void onResetClicked(View view) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Restart");
        dialog.setMessage("Are you sure you want to reset progress for this program?");
        dialog.setCancelable(true);

        dialog.setPositiveButton("Yes", new DialogActionListener2(this, 0));
        dialog.create().show();
    }

    public void onShareClicked(View view) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Share Program");
        dialog.setMessage("Enter the message for sharing this program:");

        // Inflating against the content root without attaching gives the input layout its parent's
        // layout params without adding it to the screen.
        View nameView = LayoutInflater.from(this).inflate(R.layout.save_name_input, findViewById(android.R.id.content), false);
        TextView input = nameView.findViewById(R.id.input);

        input.setText("Check out this link:");

        dialog.setView(nameView);
        // The OK handler gets the input view so it can read the message as edited; Cancel is
        // handled by DialogActionListener2 with code 1.
        dialog.setPositiveButton("OK", new MultiActionClickListener(0, this, input));

        dialog.setNegativeButton("Cancel", new DialogActionListener2(this, 1));
        dialog.show();
    }
}
