package com.cytanor.exerprise;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import dialog.PromptHandler;
import drawing.BrandingRenderer;
import tasks.ImageSaveTask;
import util.AppUtils;

import com.facebook.ads.CacheFlag;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public, and several helpers are static methods that take a TimerScreen, so the
 * listener, timer and dialog classes built with this screen (TimerTaskListener, CountdownTimer,
 * TimerDialogClickListener and others) read and change session state directly. Most methods assume
 * that onCreate has already found the views and loaded one of the two workout models.
 */
public class TimerScreen extends AppCompatActivity {
    public static final int defaultZero;
    public ConstraintLayout gymPlayerBackground;
    public String currentVideoName;
    /**
     * Holds the rating counters in its own prefs. showPostWorkoutPrompt reads numOfWorkoutsDone,
     * dismissCount, didRate and didFeedback from it to decide whether to ask for a rating.
     */
    public DismissTracker ratingPrompt;
    public SharedPreferences preferences;
    public float density;
    public ConstraintLayout selfieLayout;
    public TextView activeTimeText;
    public ImageView selfieImage;
    public TextView totalTimeText;
    /**
     * Records named events such as CropSelfie and ShareSelfie and the selfie-taking event.
     */
    public PromptHandler eventTracker;
    public TextView nextNameText;
    public ConstraintLayout leftLayout;
    /**
     * Whole day object from the launch extras in program and builder modes. saveWorkout writes it
     * to a file unchanged when a builder workout is saved.
     */
    public JSONObject dayJson;
    public HistoryDatesAdapter historyAdapter;
    public TextView nextLabel;
    /**
     * Exercise list for program and builder modes, indexed directly by currentExerciseIndex. Each
     * object is read by keys: "i" (image name), "et" (type 1 to 7), "t" (seconds), "rt" (rest
     * seconds), "r" (reps), "s", "cs" and "ccs" (set and round counters in labels), and "mr" (1
     * shows SWITCH SIDES).
     */
    public JSONArray exerciseJson;
    public ImageView nextExerciseImage;
    public ConstraintLayout saveWorkoutLayout;
    public TextView exerciseNameText;
    /**
     * Absolute path of the camera's temp file, set by createImageFile. processSelfie, cropSelfie,
     * shareSelfie and the pre-Q gallery save all use it, and it survives activity recreation
     * through the saved instance state.
     */
    public String currentPhotoPath;
    /**
     * Name prefix given to createImageFile and later reused as the gallery display name in
     * processSelfie.
     */
    public String photoFileName;
    public MutedVideoView playerView;
    public ConstraintLayout rightLayout;
    /**
     * MediaStore URI of the branded selfie on API 29 and up. saveBitmapToGallery sets it and
     * shareSelfie shares it.
     */
    public Uri selfieUri;
    public ConstraintLayout playLayout;
    public ConstraintLayout exitWorkoutLayout;
    public ConstraintLayout playerLayout;
    public ConstraintLayout saveLayout;
    public ImageView playImage;
    public ConstraintLayout logIndicatorLayout;
    public ImageView pauseImage;
    public ConstraintLayout notesPopupLayout;
    public SpecialEditText logWeightInput;
    public SpecialEditText logNotesInput;
    public ConstraintLayout logWeightLayout;
    public ConstraintLayout historyPopupLayout;
    public ConstraintLayout indicatorLayout;
    public AppCompatTextView historyTitleText;
    public ArrayList summaryExerciseImages;
    public ConstraintLayout closeLayout;
    public RecyclerView historyRecyclerView;
    public RecyclerView historyDetailRecyclerView;
    public ConstraintLayout historyEditLayout;
    public SpecialEditText editNotesInput;
    public SpecialEditText editWeightInput;
    /**
     * Speech engine for countdown and next-up cues. speakCue only uses it while ttsEnabled is
     * true.
     */
    public TextToSpeech textToSpeech;
    public SpecialEditText editRepsInput;
    /**
     * Saved-workout table, used for the free save limit (countSaves) and for inserting generated
     * workouts.
     */
    public WorkoutDatabase database;
    public ConstraintLayout uploadSelfieLayout;
    public AdView bannerAd;
    public ConstraintLayout adLayout;
    public InterstitialAd interstitialAd;
    /**
     * Overall remaining-time clock for timed generated workouts, created by startExerciseTimer. It
     * is paused during pre-start countdowns and resumed whenever startPhase starts an active or
     * rest phase.
     */
    public CountdownTimer secondaryCountdown;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Timer for the current phase: pre-start countdown, active or rest. Each new phase pauses the
     * old timer and replaces it with a new CountdownTimer.
     */
    public CountdownTimer countdown;
    public ConstraintLayout whiteOverlay;
    public SpecialEditText weightInput;
    public SpecialEditText repsInput;
    public ConstraintLayout multiLogView;
    public ArrayList extraEquipments;
    public TextView logText;
    /**
     * Seconds of work per exercise in timed generated workouts. restTime is the seconds of rest
     * that follow each exercise except the last.
     */
    public int activeTime;
    public int restTime;
    public ImageView doneImage;
    public FirebaseAuth auth;
    public final String tag;
    /**
     * Groups of SummaryExercise lists from the extras, one list per group. When stretching is
     * selected, the warm-up group comes first and the cool-down group last; buildExerciseList
     * flattens them into exercises.
     */
    public ArrayList summaryExercises;
    /**
     * Total number of exercises that buildExerciseList spreads over the muscle groups in timed
     * mode.
     */
    public int numberOfExercises;
    public ArrayList muscleGroups;
    public ArrayList equipments;
    public int workoutLength;
    /**
     * Boxed Boolean flags, auto-unboxed in conditions. onCreate overwrites them from the extras
     * for generated workouts only.
     */
    public Boolean fromSavedWorkout;
    public Boolean fromProgramWorkout;
    public boolean savedWorkoutHasChanged;
    public String savedWorkoutId;
    /**
     * 0 for no stretching, 1 warm-up only, 2 cool-down only and 3 both, as read by hasWarmUp and
     * hasCoolDown.
     */
    public int stretchingSelectionType;
    public ArrayList dynamicWarmUpGroups;
    public ArrayList coolDownGroups;
    public ArrayList stretchingValues;
    /**
     * Non-empty groups copied from summaryExercises in order, so their indices line up with
     * groupedSetsReps.
     */
    public final ArrayList groupedExercises;
    /**
     * Flat, ordered exercise list for generated workouts. currentExerciseIndex, setsReps,
     * setRecords and exerciseOccurrences all index parallel to it.
     */
    public final ArrayList exercises;
    /**
     * Planned workout length in seconds, computed in onCreate. startExerciseTimer also uses it to
     * choose between mm:ss and hh:mm:ss.
     */
    public int totalTime;
    public boolean isPremium;
    public boolean resumedOnce;
    /**
     * Position in exercises or exerciseJson, advanced and moved back by the buttons and the timer
     * callbacks.
     */
    public int currentExerciseIndex;
    /**
     * 0 while the pre-start countdown runs, then activePhaseType (1) or restPhaseType (2).
     * startCountdown and startPhase set it; the tick and finish callbacks read it to choose what
     * to show and what to do next.
     */
    public int phaseType;
    public final int activePhaseType;
    public final int restPhaseType;
    public boolean fragmentShown;
    public boolean useSetsAndReps;
    /**
     * Stored only for saving in sets-and-reps mode.
     */
    public int exercisesPerGroup;
    public ArrayList workoutTypes;
    /**
     * Groups of SummaryExerciseSetsReps from the extras, parallel to summaryExercises.
     */
    public ArrayList setsRepsList;
    public final ArrayList groupedSetsReps;
    /**
     * Flat sets, reps and rest data, filled by buildExerciseList and parallel to exercises in
     * sets-and-reps mode.
     */
    public final ArrayList setsReps;
    public ArrayList setsRepsForSaving;
    /**
     * 1-based set number of the current exercise in sets-and-reps mode. getSetText prints it as
     * "SET n OF m".
     */
    public int currentSetIndex;
    /**
     * Random session id, stored as SESSION_ID in the WORKOUTLOG table.
     */
    public String workoutUuid;
    /**
     * Session start in epoch milliseconds, stored with the log row.
     */
    public long workoutStartTime;
    /**
     * One placeholder per exercise in timed mode. setRecordsPerExercise holds one list per
     * exercise, with one placeholder per set, in sets-and-reps mode.
     */
    public ArrayList setRecords;
    public ArrayList setRecordsPerExercise;
    public boolean showMuscleHeaders;
    public ArrayList compoundFlagsForSaving;
    public String storedWorkoutName;
    public boolean fromProgramWeekly;
    /**
     * Program week and day of this session, used as keys in the progress JSON. programId selects
     * the program file.
     */
    public int weekIndex;
    public int dayIndex;
    public int programId;
    public boolean fromWorkoutBuilder;
    public boolean fromProgramDaily;
    /**
     * File name of the builder workout's save, empty until it is first saved. hasChangedSinceSave
     * controls the save button and the Save & Exit offer.
     */
    public String savedFileId;
    public boolean hasChangedSinceSave;
    public boolean adLoaded;
    /**
     * Spoken cues are dropped while this is false.
     */
    public boolean ttsEnabled;
    /**
     * True while the user has paused. Timers created meanwhile are paused or left unstarted so
     * that pressing play continues them.
     */
    public boolean isPaused;
    /**
     * Length in milliseconds of the window at the start of each displayed second in which a cue
     * may be spoken. It is also passed to every CountdownTimer.
     */
    public final int warningWindowMs;
    /**
     * Crashlytics instance. onCountdownFinished records the current index, phase and set on it as
     * custom keys.
     */
    public final FirebaseCrashlytics logger;
    /**
     * History popup data, loaded from Firestore by btnHistoryAction and loadHistory and handled by
     * TimerTaskListener.
     */
    public HashMap historyByDate;
    public ArrayList historyEntries;
    public ArrayList historyDetails;
    /**
     * logId is this session's epoch-millisecond timestamp and logDate is today's yyMMdd date.
     * Together they name the Firestore document users/uid/logs/exerciseId/logDate/logId.
     */
    public String logId;
    public String logDate;
    /**
     * Keys in the log document. "sets" holds the list, and each entry map uses "n" for notes, "r"
     * for reps, "rt" for rest seconds, "kg" (true when the weight unit is KG) and "w" for weight.
     */
    public final String setsKey;
    public final String notesKey;
    public final String repsKey;
    public final String restTimeKey;
    public final String weightUnitKey;
    public final String weightKey;
    /**
     * Built in onCreate. The save helpers cast each element to Integer and use it as the slot in
     * the exercise's shared "sets" list, so repeats of one exercise in a session write separate
     * entries.
     */
    public ArrayList exerciseOccurrences;
    /**
     * Loaded once in onCreate. Both workout models look up the current exercise's image name here.
     */
    public ArrayList existingImages;
    /**
     * Maps image name to equipment for program and builder workouts, loaded in onCreate.
     * updateLogInputs shows the weight input unless the equipment is "Bodyweight".
     */
    public HashMap exerciseEquipmentMap;
    /**
     * Prints at most one decimal, for example 72.0 as "72" and 72.5 as "72.5".
     */
    public final DecimalFormat weightFormat;
    /**
     * The exercise id whose history is open and the date collection shown in the history popup.
     */
    public String historyWorkoutKey;
    public String historyTargetId;
    public ItemState editedSet;
    /**
     * Cleared by promptSaveWorkout. When it is true, onBackPressed reopens the name dialog after a
     * fragment closes and the user has subscribed. exitAfterSave is cleared by saveClicked.
     */
    public boolean saveRequested;
    public boolean exitAfterSave;
    public final int appVersionCode;
    public final String appVersion;
    /**
     * Set when the camera intent is launched. onResume then shows the end state and the selfie
     * layout instead of starting timers, and the flag is saved across recreation.
     */
    public boolean cameraIntentStarted;
    /**
     * Epoch seconds, fixed at the first processSelfie call, so processing again after a crop
     * reuses the same upload and local file name.
     */
    public String selfieTimestamp;

    static {
        defaultZero = 0;
    }

    /**
     * Sets the defaults that onCreate later partly overwrites from the extras. Phase 0 is the
     * pre-start countdown, phases 1 and 2 are active and rest, the cue window is 500 ms, and the
     * Firestore keys and weight format are fixed here.
     */
    public TimerScreen() {
        this.tag = "TMR";
        summaryExercises = new ArrayList<>();
        numberOfExercises = 0;
        muscleGroups = new ArrayList<>();
        equipments = new ArrayList<>();
        workoutLength = 4;
        fromProgramWorkout = fromSavedWorkout = Boolean.FALSE;
        savedWorkoutHasChanged = false;
        savedWorkoutId = "";
        List exerciseTypes = AppConstants.EXERCISE_TYPES;
        stretchingSelectionType = 0;
        dynamicWarmUpGroups = new ArrayList<>();
        coolDownGroups = new ArrayList<>();
        stretchingValues = new ArrayList<>();
        groupedExercises = new ArrayList<>();
        exercises = new ArrayList<>();
        totalTime = 0;
        isPremium = false;
        resumedOnce = false;
        currentExerciseIndex = 0;
        phaseType = 0;
        activePhaseType = 1;
        restPhaseType = 2;
        fragmentShown = false;
        useSetsAndReps = false;
        exercisesPerGroup = 0;
        workoutTypes = new ArrayList<>();
        setsRepsList = new ArrayList<>();
        groupedSetsReps = new ArrayList<>();
        setsReps = new ArrayList<>();
        setsRepsForSaving = new ArrayList<>();
        currentSetIndex = 0;
        workoutUuid = "";
        workoutStartTime = 0L;
        setRecords = new ArrayList<>();
        setRecordsPerExercise = new ArrayList<>();
        showMuscleHeaders = true;
        compoundFlagsForSaving = new ArrayList<>();
        storedWorkoutName = "";
        fromProgramWeekly = false;
        weekIndex = 0;
        dayIndex = 0;
        programId = 1;
        fromWorkoutBuilder = false;
        fromProgramDaily = false;
        savedFileId = "";
        hasChangedSinceSave = false;
        adLoaded = false;
        ttsEnabled = false;
        isPaused = false;
        warningWindowMs = 500;
        logger = FirebaseCrashlytics.getInstance();
        historyByDate = new HashMap<>();
        historyEntries = new ArrayList<>();
        historyDetails = new ArrayList<>();
        logId = "";
        logDate = "";
        setsKey = "sets";
        notesKey = "n";
        repsKey = "r";
        restTimeKey = "rt";
        weightUnitKey = "kg";
        weightKey = "w";
        exerciseOccurrences = new ArrayList<>();
        existingImages = new ArrayList<>();
        exerciseEquipmentMap = new HashMap<>();
        weightFormat = new DecimalFormat("0.#");
        historyWorkoutKey = "";
        historyTargetId = "";
        saveRequested = false;
        appVersionCode = 143;
        appVersion = "12.11";
        cameraIntentStarted = false;
        selfieTimestamp = "";
    }

    /**
     * Rotates the whole bitmap by angle degrees. createBitmap with the matrix sizes the result to
     * the rotated bounds, so a 4000x3000 image turned 90 degrees comes back 3000x4000; filtering
     * smooths the resampling.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Runs when reps typing ends. If online and signed in, it shows the log spinner and fetches
     * this session's log document, handing the result to TimerTaskListener with code 5; the text
     * is then tidied whether or not that fetch started.
     */
    public static void finishRepsInput(TimerScreen screen) {
        if (screen.ensureInternet()) {
            FirebaseUser user = screen.auth.getCurrentUser();
            if (user != null) {
                String userId = user.getUid();
                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                String exerciseId = screen.getCurrentExerciseId();
                // The path users/uid/logs/exerciseId/logDate/logId is the same document the save
                // helpers merge into.
                DocumentReference logRef = firestore.collection("users").document(userId).collection("logs")
                        .document(exerciseId).collection(screen.logDate).document(screen.logId);
                screen.logIndicatorLayout.setVisibility(View.VISIBLE);
                logRef.get().addOnCompleteListener(new TimerTaskListener(screen, 5));
            }
        }
        // A trailing "." is dropped and " Reps" is appended once, so "12." becomes "12 Reps".
        // getLoggedReps strips the suffix again before parsing.
        if (screen.repsInput.getText() != null) {
            if (screen.repsInput.getText().length() > 0
                    && screen.repsInput.getText().charAt(screen.repsInput.getText().length() - 1) == ".".charAt(0)) {
                SpecialEditText repsInput = screen.repsInput;
                repsInput.setText(repsInput.getText().subSequence(0, screen.repsInput.getText().length() - 1));
            }
            String repsText = screen.repsInput.getText().toString();
            if (!repsText.contains("Reps")) {
                screen.repsInput.setText(repsText.concat(" Reps"));
            }
        }
        screen.repsInput.clearFocus();
    }

    /**
     * Writes the typed weight into the entry of list for this exercise's occurrence and saves the
     * whole list back. list is the document's current "sets" list, and a signed-in user is
     * required because getCurrentUser is dereferenced directly.
     */
    public static void saveWeightLog(TimerScreen screen, ArrayList list) {
        String userId = screen.auth.getCurrentUser().getUid();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        String exerciseId = screen.getCurrentExerciseId();
        // The occurrence number picks the slot. For example, the second time an exercise appears
        // in a workout it writes entry 1.
        int occurrence = (Integer) screen.exerciseOccurrences.get(screen.currentExerciseIndex);
        boolean isKg = Objects.equals(AppUtils.getWeightUnit(screen), "KG");
        double weight;
        // The unit suffix, such as " KG", is removed before parsing. Blank or unparsable text
        // saves 0.0.
        if (!String.valueOf(screen.weightInput.getText()).equals("")) {
            String weightString = screen.weightInput.getText().toString().replace(" " + AppUtils.getWeightUnit(screen), "");
            try {
                weight = Double.parseDouble(weightString);
            } catch (NumberFormatException e) {
                weight = 0.0;
            }
        } else {
            weight = 0.0;
        }
        int size = list.size();
        String repsKey = screen.repsKey;
        String weightUnitKey = screen.weightUnitKey;
        String weightKey = screen.weightKey;
        // An existing entry keeps its other keys. It gets the weight, the unit flag and, when
        // non-zero, the reps.
        if (occurrence < size) {
            Objects.toString(list.get(occurrence));
            ((Map) list.get(occurrence)).put(weightKey, weight);
            ((Map) list.get(occurrence)).put(weightUnitKey, isKg);
            if (screen.getCurrentReps() != 0) {
                ((Map) list.get(occurrence)).put(repsKey, screen.getCurrentReps());
            }
            Objects.toString(list.get(occurrence));
        } else {
            // A new entry also records rest seconds, which getCurrentRestTime only returns as
            // positive in program and builder modes.
            HashMap setLogMap = new HashMap<>();
            setLogMap.put(weightKey, weight);
            setLogMap.put(weightUnitKey, isKg);
            int rest = screen.getCurrentRestTime();
            if (screen.getCurrentReps() != 0) {
                setLogMap.put(repsKey, screen.getCurrentReps());
            }
            if (rest > 0) {
                setLogMap.put(screen.restTimeKey, rest);
            }
            // Pad the list so the new entry lands at this exercise's occurrence index
            if (list.isEmpty()) {
                if (occurrence != 0) {
                    for (int i = 0; i < occurrence; i++) {
                        list.add(new HashMap());
                    }
                }
            } else {
                // With one existing entry and occurrence 3, the loop runs for i = 0 and 1 and adds
                // two empty maps at indices 1 and 2, so the new entry lands at index 3.
                for (int i = list.size() - 1; i < occurrence - 1; i++) {
                    list.add(new HashMap());
                }
            }
            list.add(setLogMap);
        }
        // The list is written whole under "sets" with merge. Other fields of the document stay,
        // while the list replaces the stored one; the success listener receives the saved weight
        // and unit flag.
        HashMap setsMap = new HashMap<>();
        setsMap.put(screen.setsKey, list);
        firestore.collection("users").document(userId).collection("logs").document(exerciseId).collection(screen.logDate)
                .document(screen.logId).set(setsMap, SetOptions.merge())
                .addOnSuccessListener(new SaveLogSuccessListener(screen, weight, isKg))
                .addOnFailureListener(new FailureLogger(screen, 0));
    }

    /**
     * Uses the same slot logic as saveWeightLog for the notes text. An existing entry also gets
     * reps and rest when they are positive, and a null text saves an empty note.
     */
    public static void saveNotesLog(TimerScreen screen, ArrayList list) {
        String userId = screen.auth.getCurrentUser().getUid();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        String exerciseId = screen.getCurrentExerciseId();
        int occurrence = (Integer) screen.exerciseOccurrences.get(screen.currentExerciseIndex);
        int rest = screen.getCurrentRestTime();
        String notes;
        if (screen.logNotesInput.getText() != null) {
            notes = String.valueOf(screen.logNotesInput.getText());
        } else {
            notes = "";
        }
        int size = list.size();
        String restTimeKey = screen.restTimeKey;
        String repsKey = screen.repsKey;
        String notesKey = screen.notesKey;
        if (occurrence < size) {
            Objects.toString(list.get(occurrence));
            ((Map) list.get(occurrence)).put(notesKey, notes);
            if (screen.getCurrentReps() != 0) {
                ((Map) list.get(occurrence)).put(repsKey, screen.getCurrentReps());
            }
            if (rest > 0) {
                ((Map) list.get(occurrence)).put(restTimeKey, rest);
            }
            Objects.toString(list.get(occurrence));
        } else {
            HashMap setLogMap = new HashMap<>();
            setLogMap.put(notesKey, notes);
            if (screen.getCurrentReps() != 0) {
                setLogMap.put(repsKey, screen.getCurrentReps());
            }
            if (rest > 0) {
                setLogMap.put(restTimeKey, rest);
            }
            // Same padding as saveWeightLog. For example, an empty list with occurrence 2 gets two
            // empty maps before the new entry.
            if (list.isEmpty()) {
                if (occurrence != 0) {
                    for (int i = 0; i < occurrence; i++) {
                        list.add(new HashMap());
                    }
                }
            } else {
                for (int i = list.size() - 1; i < occurrence - 1; i++) {
                    list.add(new HashMap());
                }
            }
            list.add(setLogMap);
        }
        HashMap setsMap = new HashMap<>();
        setsMap.put(screen.setsKey, list);
        firestore.collection("users").document(userId).collection("logs").document(exerciseId).collection(screen.logDate)
                .document(screen.logId).set(setsMap, SetOptions.merge())
                .addOnSuccessListener(new FirestoreSuccessListener(screen, 0))
                .addOnFailureListener(new FailureLogger(screen, 1));
    }

    /**
     * Uses the same slot logic for reps only. Unlike the other two writers, it stores the reps
     * value even when it is 0.
     */
    public static void saveRepsLog(TimerScreen screen, ArrayList list) {
        String userId = screen.auth.getCurrentUser().getUid();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        String exerciseId = screen.getCurrentExerciseId();
        int occurrence = (Integer) screen.exerciseOccurrences.get(screen.currentExerciseIndex);
        int reps = screen.getCurrentReps();
        int size = list.size();
        String repsKey = screen.repsKey;
        // An existing entry only has its reps replaced. Rest is added only to a new entry.
        if (occurrence < size) {
            Objects.toString(list.get(occurrence));
            ((Map) list.get(occurrence)).put(repsKey, reps);
            Objects.toString(list.get(occurrence));
        } else {
            HashMap setLogMap = new HashMap<>();
            setLogMap.put(repsKey, reps);
            int rest = screen.getCurrentRestTime();
            if (rest > 0) {
                setLogMap.put(screen.restTimeKey, rest);
            }
            if (list.isEmpty()) {
                if (occurrence != 0) {
                    for (int i = 0; i < occurrence; i++) {
                        list.add(new HashMap());
                    }
                }
            } else {
                for (int i = list.size() - 1; i < occurrence - 1; i++) {
                    list.add(new HashMap());
                }
            }
            list.add(setLogMap);
        }
        HashMap setsMap = new HashMap<>();
        setsMap.put(screen.setsKey, list);
        firestore.collection("users").document(userId).collection("logs").document(exerciseId).collection(screen.logDate)
                .document(screen.logId).set(setsMap, SetOptions.merge())
                .addOnSuccessListener(new WorkoutLogSuccessListener(screen, reps))
                .addOnFailureListener(new FailureLogger(screen, 2));
    }

    /**
     * Saves the running workout and then shows the saved dialog. Builder workouts are saved as a
     * JSON file; generated ones become a row in the saves table plus a session log.
     */
    public static void saveWorkout(TimerScreen screen, String name, boolean overwrite) {
        screen.indicatorLayout.setVisibility(View.VISIBLE);
        // Builder path: a new save uses a fresh random file name, while overwrite reuses
        // savedFileId so the same file is replaced.
        if (screen.fromWorkoutBuilder) {
            String fileName = UUID.randomUUID().toString();
            if (overwrite) {
                fileName = screen.savedFileId;
            }
            String filePath = (screen.getExternalFilesDir(AppConstants.SAVED_WORKOUTS_DIR)
                    .getAbsolutePath()) + "/" + fileName;
            // A failed write hides the spinner and returns before any table row or confirmation is
            // created.
            if (!screen.writeToFile(screen.dayJson.toString(), filePath)) {
                screen.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
            // Only a new file gets an index row with its name and creation time. An overwrite just
            // replaces the file contents.
            if (!overwrite) {
                long creationTime = System.currentTimeMillis();
                WorkoutDatabase.getInstanceType6(screen).insertSaveV2(name, fileName, creationTime);
            }
            screen.savedFileId = fileName;
            screen.hasChangedSinceSave = false;
        } else {
            Gson gson = new Gson();
            // Null extra equipment becomes an empty list, so it is stored as "[]".
            if (screen.extraEquipments == null) {
                screen.extraEquipments = new ArrayList<>();
            }
            // The sets-and-reps variant stores the set data and exercises per group instead of
            // active and rest times. Both inserts return the row id that saveWorkoutToDatabase
            // later parses.
            if (screen.useSetsAndReps) {
                screen.savedWorkoutId = screen.database.insertSaveWithType(name, gson.toJson(screen.muscleGroups),
                        gson.toJson(screen.equipments), gson.toJson(screen.extraEquipments), screen.workoutLength,
                        gson.toJson(screen.summaryExerciseImages), gson.toJson(screen.workoutTypes), screen.exercisesPerGroup,
                        gson.toJson(screen.setsRepsForSaving), screen.showMuscleHeaders, gson.toJson(screen.compoundFlagsForSaving),
                        screen.stretchingSelectionType, gson.toJson(screen.stretchingValues), gson.toJson(screen.dynamicWarmUpGroups),
                        gson.toJson(screen.coolDownGroups));
            } else {
                screen.savedWorkoutId = screen.database.insertSave(name, gson.toJson(screen.muscleGroups),
                        gson.toJson(screen.equipments), gson.toJson(screen.extraEquipments), screen.activeTime, screen.restTime,
                        screen.workoutLength, gson.toJson(screen.summaryExerciseImages), screen.showMuscleHeaders,
                        screen.stretchingSelectionType, gson.toJson(screen.stretchingValues), gson.toJson(screen.dynamicWarmUpGroups),
                        gson.toJson(screen.coolDownGroups));
            }
            screen.saveWorkoutToDatabase();
        }
        screen.indicatorLayout.setVisibility(View.INVISIBLE);
        screen.showSavedDialog("Workout saved successfully.");
    }

    /**
     * For a saved workout, stamps the current time as END_TIME on this session's WORKOUTLOG row,
     * which onCreate inserted with an end time of 0.
     */
    public static void endWorkoutLog(TimerScreen screen) {
        if (screen.fromSavedWorkout) {
            long currentTimeMillis = System.currentTimeMillis();
            WorkoutDatabase logDatabase = WorkoutDatabase.getInstanceType8(screen);
            String[] whereArgs = new String[1];
            String workoutUuid = screen.workoutUuid;
            whereArgs[0] = workoutUuid;
            logDatabase.getWorkoutLog(workoutUuid).toString();
            logDatabase.openWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("END_TIME", Long.valueOf(currentTimeMillis));
            int update = logDatabase.db.update("WORKOUTLOG", values, "SESSION_ID=?", whereArgs);
            logDatabase.releaseDatabase();
            if (update > 0) {
                logDatabase.getWorkoutLog(workoutUuid).toString();
            }
        }
    }

    /**
     * Counts a finished workout, then shows the rating question, an interstitial ad or the main
     * screen.
     */
    public static void showPostWorkoutPrompt(TimerScreen screen) {
        SharedPreferences preferences = screen.preferences;
        screen.ratingPrompt.getClass();
        // The counter is incremented in the default preferences, while the threshold below is read
        // from ratingPrompt.prefs.
        int numberOfWorkouts = preferences.getInt("numOfWorkoutsDone", 0);
        SharedPreferences.Editor editor = screen.preferences.edit();
        screen.ratingPrompt.getClass();
        editor.putInt("numOfWorkoutsDone", numberOfWorkouts + 1).apply();
        SharedPreferences ratingPreferences = screen.ratingPrompt.prefs;
        int workoutsDone = ratingPreferences.getInt("numOfWorkoutsDone", 0);
        // The rating dialog appears only for users who have never dismissed it, rated or sent
        // feedback, and only after at least three workouts. It is not cancelable, so one of its
        // two buttons must be pressed.
        if (ratingPreferences.getInt("dismissCount", 0) == 0 && !ratingPreferences.getBoolean("didRate", false)
                && !ratingPreferences.getBoolean("didFeedback", false) && workoutsDone >= 3) {
            DismissTracker prompt = screen.ratingPrompt;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(prompt.screen);
            dialogBuilder.setTitle("Hey!");
            dialogBuilder.setMessage("Like Exerprise?");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("Yes!", new RatingClickListener(prompt, 0));
            dialogBuilder.setNegativeButton("No", new RatingClickListener(prompt, 1));
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        } else {
            // Non-subscribers see the Facebook interstitial once it has loaded, otherwise the
            // Google Mobile Ads interstitial when one exists. Either show returns without opening
            // the main screen here.
            if (!AppUtils.isSubscribed(screen)) {
                com.facebook.ads.InterstitialAd facebookInterstitial = screen.facebookInterstitial;
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    screen.facebookInterstitial.show();
                    return;
                }
            }
            if (!AppUtils.isSubscribed(screen)) {
                InterstitialAd interstitialAd = screen.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(screen);
                    return;
                }
            }
            // Subscribers, and users with no ad ready, go straight to the main screen.
            screen.openMainScreen();
        }
    }

    /**
     * Updates the big label and speaks cues on each tick of the phase timer. millis is the time
     * left in the phase; program and builder sessions hand off to updateJsonCountdown.
     */
    public static void onCountdownTick(TimerScreen screen, long millis) {
        if (!screen.fromProgramWeekly && !screen.fromWorkoutBuilder && !screen.fromProgramDaily) {
            int phase = screen.phaseType;
            int warnWindow = screen.warningWindowMs;
            // Pre-start countdown: each displayed second maps to a label. A cue is spoken only in
            // the first warningWindowMs of its second, for example "3" when 3500 < millis < 4000
            // in sets mode.
            if (phase == 0) {
                // In sets-and-reps mode the first countdown lasts 6 seconds and shows "GO!" in its
                // last second.
                if (screen.useSetsAndReps) {
                    if (millis >= 5000L && millis < 6000L) {
                        screen.activeTimeText.setText("5");
                    } else if (millis >= 4000L && millis < 5000L) {
                        screen.activeTimeText.setText("4");
                    } else if (millis >= 3000L && millis < 4000L) {
                        screen.activeTimeText.setText("3");
                        if (millis > 4000 - warnWindow) {
                            screen.speakCue("3");
                        }
                    } else if (millis >= 2000L && millis < 3000L) {
                        screen.activeTimeText.setText("2");
                        if (millis > 3000 - warnWindow) {
                            screen.speakCue("2");
                        }
                    } else if (millis >= 1000L && millis < 2000L) {
                        screen.activeTimeText.setText("1");
                        if (millis > 2000 - warnWindow) {
                            screen.speakCue("1");
                        }
                    } else if (millis >= 0L && millis < 1000L) {
                        screen.activeTimeText.setText("GO!");
                        if (millis > 1000 - warnWindow) {
                            screen.speakCue("Go!");
                        }
                    }
                } else if (millis >= 6000L && millis < 7000L) {
                    // In timed mode everything shifts one second earlier. A 7-second first
                    // countdown starts at "5", later 5-second countdowns start at "3", and the
                    // final second previews the active duration from getDurationText.
                    screen.activeTimeText.setText("5");
                } else if (millis >= 5000L && millis < 6000L) {
                    screen.activeTimeText.setText("4");
                } else if (millis >= 4000L && millis < 5000L) {
                    screen.activeTimeText.setText("3");
                    if (millis > 5000 - warnWindow) {
                        screen.speakCue("3");
                    }
                } else if (millis >= 3000L && millis < 4000L) {
                    screen.activeTimeText.setText("2");
                    if (millis > 4000 - warnWindow) {
                        screen.speakCue("2");
                    }
                } else if (millis >= 2000L && millis < 3000L) {
                    screen.activeTimeText.setText("1");
                    if (millis > 3000 - warnWindow) {
                        screen.speakCue("1");
                    }
                } else if (millis >= 1000L && millis < 2000L) {
                    screen.activeTimeText.setText("GO!");
                    if (millis > 2000 - warnWindow) {
                        screen.speakCue("Go!");
                    }
                } else if (millis >= 0L && millis < 1000L) {
                    screen.activeTimeText.setText(screen.getDurationText());
                }
            } else {
                ArrayList exerciseList = screen.exercises;
                // Rest phase: the first second shows "REST", the last shows "NEXT", and the
                // seconds between show a mm:ss clock. With 30 seconds of rest, millis 29500 shows
                // REST because it exceeds 29000, and 15000 shows "00:15".
                if (phase == screen.restPhaseType) {
                    SummaryExercise exercise = (SummaryExercise) exerciseList.get(screen.currentExerciseIndex);
                    int exerciseType = exercise.getExerciseType();
                    List exerciseTypes = AppConstants.EXERCISE_TYPES;
                    ArrayList setsRepsList = screen.setsReps;
                    // Strength exercises use the per-exercise rest from setsReps in sets mode and
                    // restTime otherwise. Stretches use their own rest time.
                    if (exerciseType == 0) {
                        if (screen.useSetsAndReps) {
                            if (millis > (((SummaryExerciseSetsReps) setsRepsList.get(screen.currentExerciseIndex)).getRestTimeInSeconds() - 1) * 1000) {
                                screen.activeTimeText.setText("REST");
                            } else if (millis >= 0L && millis < 1000L) {
                                screen.activeTimeText.setText("NEXT");
                                if (millis > 1000 - warnWindow) {
                                    screen.speakCue("Next");
                                }
                            } else {
                                screen.activeTimeText.setText(String.format(Locale.US, "%02d:%02d",
                                        TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1L),
                                        TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1L)));
                            }
                        } else if (millis > (screen.restTime - 1) * 1000) {
                            screen.activeTimeText.setText("REST");
                        } else if (millis >= 0L && millis < 1000L) {
                            screen.activeTimeText.setText("NEXT");
                            if (millis > 1000 - warnWindow) {
                                screen.speakCue("Next");
                            }
                        } else {
                            screen.activeTimeText.setText(String.format(Locale.US, "%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1L),
                                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1L)));
                        }
                    } else if (millis > (exercise.getStretchRestTime() - 1) * 1000) {
                        screen.activeTimeText.setText("REST");
                    } else if (millis >= 0L && millis < 1000L) {
                        screen.activeTimeText.setText("NEXT");
                        if (millis > 1000 - warnWindow) {
                            screen.speakCue("Next");
                        }
                    } else {
                        screen.activeTimeText.setText(String.format(Locale.US, "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1L),
                                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1L)));
                    }
                    // The 3, 2 and 1 cues are spoken on top of the clock, each within the first
                    // warningWindowMs of its second.
                    if (millis >= 3000L && millis < 4000L) {
                        if (millis > 4000 - warnWindow) {
                            screen.speakCue("3");
                        }
                    } else if (millis >= 2000L && millis < 3000L) {
                        if (millis > 3000 - warnWindow) {
                            screen.speakCue("2");
                        }
                    } else if (millis >= 1000L && millis < 2000L && millis > 2000 - warnWindow) {
                        screen.speakCue("1");
                    }
                    // The next-up cue is spoken at 9 to 10 seconds left for strength sets and at 7
                    // to 8 seconds otherwise. Whenever the set count is used up, it reads the
                    // exercise after the current one.
                    if (screen.useSetsAndReps && exercise.getExerciseType() == 0) {
                        if (millis >= 9000L && millis < 10000L && millis > 10000 - warnWindow) {
                            // A nextSet within the set count names the same exercise's next set,
                            // for example "Squat SET 3 of 4". Past the count, it names the next
                            // exercise, adding "SET 1 of" its set count when that is a strength
                            // exercise.
                            int nextSet = screen.currentSetIndex + 1;
                            int sets = ((SummaryExerciseSetsReps) setsRepsList.get(screen.currentExerciseIndex)).getSets();
                            String nextText;
                            if (nextSet <= sets) {
                                nextText = ((SummaryExercise) exerciseList.get(screen.currentExerciseIndex)).getName() + " SET " + nextSet + " of " + sets;
                            } else {
                                nextText = ((SummaryExercise) exerciseList.get(screen.currentExerciseIndex + 1)).getExerciseType() == 0
                                        ? ((SummaryExercise) exerciseList.get(screen.currentExerciseIndex + 1)).getName() + " SET 1 of "
                                        + ((SummaryExerciseSetsReps) setsRepsList.get(screen.currentExerciseIndex + 1)).getSets()
                                        : ((SummaryExercise) exerciseList.get(screen.currentExerciseIndex + 1)).getName();
                            }
                            screen.speakCue("Next Up: " + nextText);
                        }
                    } else if (millis >= 7000L && millis < 8000L && millis > 8000 - warnWindow) {
                        ((SummaryExercise) exerciseList.get(screen.currentExerciseIndex + 1)).getName();
                        screen.speakCue("Next Up: " + ((SummaryExercise) exerciseList.get(screen.currentExerciseIndex + 1)).getName());
                    }
                } else if (phase == screen.activePhaseType) {
                    // Active phase: stretch exercises use their own round and rest times in place
                    // of activeTime and restTime.
                    SummaryExercise exercise = (SummaryExercise) exerciseList.get(screen.currentExerciseIndex);
                    int roundTime = screen.activeTime;
                    int roundRestTime = screen.restTime;
                    int exerciseType = exercise.getExerciseType();
                    List exerciseTypes = AppConstants.EXERCISE_TYPES;
                    if (exerciseType != 0) {
                        roundTime = exercise.getStretchRoundTime();
                        roundRestTime = exercise.getStretchRestTime();
                    }
                    // In the final second, a following exercise is announced as "REST" when rest
                    // will follow or "NEXT" when it will not. The last exercise keeps showing the
                    // clock.
                    if (millis >= 0L && millis < 1000L) {
                        if (screen.currentExerciseIndex < exerciseList.size() - 1) {
                            if (roundRestTime > 0) {
                                screen.activeTimeText.setText("REST");
                                if (millis > 1000 - warnWindow) {
                                    screen.speakCue("Rest");
                                }
                            } else {
                                screen.activeTimeText.setText("NEXT");
                                if (millis > 1000 - warnWindow) {
                                    screen.speakCue("Next");
                                }
                            }
                        } else {
                            screen.activeTimeText.setText(String.format(Locale.US, "%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1L),
                                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1L)));
                        }
                    } else {
                        // Half time covers the second that starts at roundTime/2. A 45-second
                        // round shows it from 22000 to 22999 ms and speaks after 22500. Mirrored
                        // exercises show "SWITCH SIDES" instead, and the return skips the clock
                        // and countdown cues for that second.
                        int halfTime = roundTime / 2;
                        if (millis >= halfTime * 1000) {
                            halfTime++;
                            int halfTimeEnd = halfTime * 1000;
                            if (millis < halfTimeEnd) {
                                if (((SummaryExercise) exerciseList.get(screen.currentExerciseIndex)).isMirror()) {
                                    screen.activeTimeText.setText("SWITCH SIDES");
                                    if (millis > halfTimeEnd - warnWindow) {
                                        screen.speakCue("Switch Sides");
                                    }
                                    return;
                                }
                                screen.activeTimeText.setText("HALF TIME");
                                if (millis > halfTimeEnd - warnWindow) {
                                    screen.speakCue("Half Time");
                                }
                                return;
                            }
                        }
                        screen.activeTimeText.setText(String.format(Locale.US, "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1L),
                                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1L)));
                        if (millis >= 3000L && millis < 4000L) {
                            if (millis > 4000 - warnWindow) {
                                screen.speakCue("3");
                            }
                        } else if (millis >= 2000L && millis < 3000L) {
                            if (millis > 3000 - warnWindow) {
                                screen.speakCue("2");
                            }
                        } else if (millis >= 1000L && millis < 2000L && millis > 2000 - warnWindow) {
                            screen.speakCue("1");
                        }
                    }
                }
            }
        } else {
            // Program and builder sessions read their labels from exerciseJson instead.
            screen.updateJsonCountdown(millis);
        }
    }

    /**
     * Moves the session on when the phase timer reaches zero. The next step depends on phaseType,
     * the exercise types and sets-and-reps mode.
     */
    public static void onCountdownFinished(TimerScreen screen) {
        int index = screen.currentExerciseIndex;
        FirebaseCrashlytics logger = screen.logger;
        // Crashlytics custom keys record the index, phase and set for any later crash report.
        logger.setCustomKey("CEI", index);
        boolean programWeekly = screen.fromProgramWeekly;
        int restPhase = screen.restPhaseType;
        int activePhase = screen.activePhaseType;
        if (!programWeekly && !screen.fromWorkoutBuilder && !screen.fromProgramDaily) {
            logger.setCustomKey("TTYPE", screen.phaseType);
            logger.setCustomKey("CSI", screen.currentSetIndex);
            int phase = screen.phaseType;
            ArrayList exerciseList = screen.exercises;
            // After the pre-start countdown, stretches and timed strength exercises start their
            // active timer. A sets-and-reps strength exercise instead shows its reps and set 1 and
            // waits for the done button.
            if (phase == 0) {
                SummaryExercise exercise = (SummaryExercise) exerciseList.get(screen.currentExerciseIndex);
                int exerciseType = exercise.getExerciseType();
                List exerciseTypes = AppConstants.EXERCISE_TYPES;
                if (exerciseType != 0) {
                    screen.startPhase(exercise.getStretchRoundTime() * 1000, activePhase);
                } else if (!screen.useSetsAndReps) {
                    screen.startPhase(screen.activeTime * 1000, activePhase);
                } else {
                    screen.activeTimeText.setText(screen.getRepsText());
                    screen.activeTimeText.setTextColor(ContextCompat.getColor(screen, R.color.endLayoutColor));
                    screen.currentSetIndex = 1;
                    screen.totalTimeText.setText(screen.getSetText());
                    screen.showDoneButton();
                }
            } else if (phase == restPhase) {
                // After a rest, a nextIndex past the end only matters for sets-and-reps strength,
                // where more sets of the last exercise may remain.
                int nextIndex = screen.currentExerciseIndex + 1;
                int size = exerciseList.size();
                ArrayList setsRepsList = screen.setsReps;
                if (nextIndex >= size) {
                    if (screen.useSetsAndReps) {
                        int exerciseType = ((SummaryExercise) exerciseList.get(screen.currentExerciseIndex)).getExerciseType();
                        List exerciseTypes = AppConstants.EXERCISE_TYPES;
                        if (exerciseType == 0) {
                            screen.currentSetIndex++;
                            int sets = ((SummaryExerciseSetsReps) setsRepsList.get(screen.currentExerciseIndex)).getSets();
                            // Going past the set count moves on to set 1 of the next exercise.
                            // Otherwise, a non-zero compound flag steps back one index:
                            // btnPlayAction jumps straight from flag 1 or 3 exercises to their
                            // partner, so a rest here follows the partner, and the next set
                            // restarts the pair.
                            if (screen.currentSetIndex > sets) {
                                screen.currentExerciseIndex++;
                                screen.currentSetIndex = 1;
                            } else if (((SummaryExercise) exerciseList.get(screen.currentExerciseIndex)).getCompoundSetFlag() != 0) {
                                screen.currentExerciseIndex--;
                            }
                            screen.countdown.pause();
                            screen.updateExerciseViews();
                            screen.playerView.setVisibility(View.VISIBLE);
                            screen.playerLayout.setVisibility(View.VISIBLE);
                            screen.exerciseNameText.setVisibility(View.VISIBLE);
                            screen.activeTimeText.setText(screen.getRepsText());
                            screen.activeTimeText.setTextColor(ContextCompat.getColor(screen, R.color.endLayoutColor));
                            screen.totalTimeText.setText(screen.getSetText());
                            screen.showDoneButton();
                        }
                    }
                } else {
                    // When the next exercise is a stretch and the current one is strength, timed
                    // mode starts the stretch at once, while sets mode first finishes the current
                    // exercise's remaining sets.
                    SummaryExercise nextExercise = (SummaryExercise) exerciseList.get(screen.currentExerciseIndex + 1);
                    int exerciseType = nextExercise.getExerciseType();
                    List exerciseTypes = AppConstants.EXERCISE_TYPES;
                    if (exerciseType != 0) {
                        if (((SummaryExercise) exerciseList.get(screen.currentExerciseIndex)).getExerciseType() == 0) {
                            if (!screen.useSetsAndReps) {
                                screen.currentExerciseIndex++;
                                PausableTimer totalTimer = screen.secondaryCountdown;
                                if (totalTimer != null) {
                                    totalTimer.pause();
                                }
                                screen.countdown.pause();
                                screen.updateExerciseViews();
                                screen.playerView.setVisibility(View.VISIBLE);
                                screen.playerLayout.setVisibility(View.VISIBLE);
                                screen.exerciseNameText.setVisibility(View.VISIBLE);
                                screen.startPhase(nextExercise.getStretchRoundTime() * 1000, activePhase);
                            } else {
                                // Until the set count is reached, the same exercise stays and
                                // shows the next set's reps and the done button.
                                screen.currentSetIndex++;
                                int sets = ((SummaryExerciseSetsReps) setsRepsList.get(screen.currentExerciseIndex)).getSets();
                                if (screen.currentSetIndex > sets) {
                                    screen.currentExerciseIndex++;
                                    screen.currentSetIndex = 1;
                                    PausableTimer totalTimer = screen.secondaryCountdown;
                                    if (totalTimer != null) {
                                        totalTimer.pause();
                                    }
                                    screen.countdown.pause();
                                    screen.updateExerciseViews();
                                    screen.playerView.setVisibility(View.VISIBLE);
                                    screen.playerLayout.setVisibility(View.VISIBLE);
                                    screen.exerciseNameText.setVisibility(View.VISIBLE);
                                    screen.startPhase(nextExercise.getStretchRoundTime() * 1000, activePhase);
                                } else {
                                    screen.countdown.pause();
                                    screen.updateExerciseViews();
                                    screen.playerView.setVisibility(View.VISIBLE);
                                    screen.playerLayout.setVisibility(View.VISIBLE);
                                    screen.exerciseNameText.setVisibility(View.VISIBLE);
                                    screen.activeTimeText.setText(screen.getRepsText());
                                    screen.activeTimeText.setTextColor(ContextCompat.getColor(screen, R.color.endLayoutColor));
                                    screen.totalTimeText.setText(screen.getSetText());
                                    screen.showDoneButton();
                                }
                            }
                        } else {
                            // From stretch to stretch, the session always advances and times the
                            // next stretch with its round time.
                            screen.currentExerciseIndex++;
                            PausableTimer totalTimer = screen.secondaryCountdown;
                            if (totalTimer != null) {
                                totalTimer.pause();
                            }
                            screen.countdown.pause();
                            screen.updateExerciseViews();
                            screen.playerView.setVisibility(View.VISIBLE);
                            screen.playerLayout.setVisibility(View.VISIBLE);
                            screen.exerciseNameText.setVisibility(View.VISIBLE);
                            screen.startPhase(nextExercise.getStretchRoundTime() * 1000, activePhase);
                        }
                    } else if (!screen.useSetsAndReps) {
                        // From timed strength to strength, the session advances and starts
                        // activeTime.
                        screen.currentExerciseIndex++;
                        PausableTimer totalTimer = screen.secondaryCountdown;
                        if (totalTimer != null) {
                            totalTimer.pause();
                        }
                        screen.countdown.pause();
                        screen.updateExerciseViews();
                        screen.playerView.setVisibility(View.VISIBLE);
                        screen.playerLayout.setVisibility(View.VISIBLE);
                        screen.exerciseNameText.setVisibility(View.VISIBLE);
                        screen.startPhase(screen.activeTime * 1000, activePhase);
                    } else {
                        // For a sets-and-reps strength exercise next, the set logic above applies
                        // to a strength exercise now, while coming from a stretch resets to set 1
                        // of the next exercise.
                        if (((SummaryExercise) exerciseList.get(screen.currentExerciseIndex)).getExerciseType() == 0) {
                            screen.currentSetIndex++;
                            int sets = ((SummaryExerciseSetsReps) setsRepsList.get(screen.currentExerciseIndex)).getSets();
                            if (screen.currentSetIndex > sets) {
                                screen.currentExerciseIndex++;
                                screen.currentSetIndex = 1;
                            } else if (((SummaryExercise) exerciseList.get(screen.currentExerciseIndex)).getCompoundSetFlag() != 0) {
                                screen.currentExerciseIndex--;
                            }
                        } else {
                            screen.currentExerciseIndex++;
                            screen.currentSetIndex = 1;
                        }
                        screen.countdown.pause();
                        screen.updateExerciseViews();
                        screen.playerView.setVisibility(View.VISIBLE);
                        screen.playerLayout.setVisibility(View.VISIBLE);
                        screen.exerciseNameText.setVisibility(View.VISIBLE);
                        screen.activeTimeText.setText(screen.getRepsText());
                        screen.activeTimeText.setTextColor(ContextCompat.getColor(screen, R.color.endLayoutColor));
                        screen.totalTimeText.setText(screen.getSetText());
                        screen.showDoneButton();
                    }
                }
            } else if (phase == activePhase) {
                // After an active phase, a rest starts when one is configured; otherwise the
                // session advances. After the last exercise the session ends, crediting program
                // progress first for program workouts.
                int exerciseType = ((SummaryExercise) exerciseList.get(screen.currentExerciseIndex)).getExerciseType();
                List exerciseTypes = AppConstants.EXERCISE_TYPES;
                if (exerciseType == 0 && !screen.useSetsAndReps) {
                    System.currentTimeMillis();
                    ((PlaceholderHolder) screen.setRecords.get(screen.currentExerciseIndex)).getClass();
                    if (!((SummaryExercise) exerciseList.get(screen.currentExerciseIndex)).getEquipment()
                            .equals(screen.getString(R.string.globalBodyweight))) {
                        ((PlaceholderHolder) screen.setRecords.get(screen.currentExerciseIndex)).getClass();
                    }
                }
                if (screen.currentExerciseIndex < exerciseList.size() - 1) {
                    SummaryExercise exercise = (SummaryExercise) exerciseList.get(screen.currentExerciseIndex);
                    if (exercise.getExerciseType() != 0) {
                        if (exercise.getStretchRestTime() > 0) {
                            PausableTimer totalTimer = screen.secondaryCountdown;
                            if (totalTimer != null) {
                                totalTimer.pause();
                            }
                            screen.startPhase(exercise.getStretchRestTime() * 1000, restPhase);
                        } else {
                            screen.advanceToNextExercise();
                        }
                    } else if (screen.restTime != 0) {
                        PausableTimer totalTimer = screen.secondaryCountdown;
                        if (totalTimer != null) {
                            totalTimer.pause();
                        }
                        screen.startPhase(screen.restTime * 1000, restPhase);
                    } else {
                        screen.advanceToNextExercise();
                    }
                } else {
                    if (screen.fromProgramWorkout) {
                        screen.saveProgramProgress();
                    }
                    screen.endWorkout();
                }
            }
        } else {
            // Program and builder sessions: a finished countdown starts the entry, a finished rest
            // skips to the next entry, and a finished active phase starts the "rt" rest or skips
            // when there is none.
            int phase = screen.phaseType;
            if (phase == 0) {
                screen.startJsonExercise();
            } else if (phase == restPhase) {
                if (!screen.isLastJsonExercise()) {
                    screen.skipToNextExercise();
                }
            } else if (phase == activePhase) {
                // On the last entry, any program mode credits progress before the session ends.
                if (screen.isLastJsonExercise()) {
                    if (screen.fromProgramWeekly || screen.fromProgramWorkout || screen.fromProgramDaily) {
                        screen.saveProgramProgress();
                    }
                    screen.endWorkout();
                } else {
                    try {
                        // "rt" is the rest in seconds after this entry. A value of 0 or less
                        // starts the next entry directly.
                        int rest = screen.exerciseJson.getJSONObject(screen.currentExerciseIndex).getInt("rt");
                        if (rest > 0) {
                            screen.startPhase(rest * 1000, restPhase);
                        } else {
                            screen.skipToNextExercise();
                        }
                    } catch (JSONException e) {
                        // A malformed entry is only logged, so no timer is running until the user
                        // acts.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Caps the image size for upload: portrait images to 1920 px high, landscape and square ones
     * to 1080 px wide, keeping the aspect ratio. Smaller images are returned unchanged.
     */
    public static Bitmap downscaleBitmap(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Double scalingRatio;
        if (height > width) {
            if (height <= 1920) {
                return source;
            }
            scalingRatio = 1920.0 / height;
        } else {
            if (width <= 1080) {
                return source;
            }
            scalingRatio = 1080.0 / width;
        }
        double widthValue = width;
        // For example, 3024x4032 scales by 1920/4032 to 1440x1920, and 4032x3024 scales by
        // 1080/4032 to 1080x810. No filtering is applied.
        return Bitmap.createScaledBitmap(source, (int) (scalingRatio * widthValue), (int) (scalingRatio * height), false);
    }

    /**
     * Parses the history edit reps field without the " Reps" suffix, so "12 Reps" gives 12. Blank,
     * null or non-integer text such as "12.5" gives 0.
     */
    public final int getEditReps() {
        if (editRepsInput.getText() != null && !editRepsInput.getText().toString().equals("")) {
            try {
                return Integer.parseInt(editRepsInput.getText().toString().replace(" Reps", ""));
            } catch (NumberFormatException e) {
            }
        }
        return 0;
    }

    /**
     * Parses the history edit weight without the space and unit, so "72.5 KG" gives 72.5. Null
     * text becomes "null", which fails parsing and also gives 0.0.
     */
    public final double getEditWeight() {
        if (!String.valueOf(editWeightInput.getText()).equals("")) {
            String weightString = editWeightInput.getText().toString().replace(" " + AppUtils.getWeightUnit(this), "");
            try {
                return Double.parseDouble(weightString);
            } catch (NumberFormatException e) {
            }
        }
        return 0.0;
    }

    /**
     * Same parsing as getEditReps, applied to the live reps field. getCurrentReps falls back to it
     * when no reps are prescribed.
     */
    public final int getLoggedReps() {
        if (repsInput.getText() != null && !repsInput.getText().toString().equals("")) {
            try {
                return Integer.parseInt(repsInput.getText().toString().replace(" Reps", ""));
            } catch (NumberFormatException e) {
            }
        }
        return 0;
    }

    /**
     * Sets the previous and next arrows for the current position and hides the done button.
     */
    public final void updateControlVisibility() {
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            doneImage.setVisibility(View.INVISIBLE);
            int index = this.currentExerciseIndex;
            ArrayList exerciseList = exercises;
            // Generated workouts show next before the last exercise and previous after the first.
            // A one-exercise workout leaves both arrows as they were.
            if (index < exerciseList.size() - 1) {
                rightLayout.setVisibility(View.VISIBLE);
                if (this.currentExerciseIndex == 0) {
                    leftLayout.setVisibility(View.INVISIBLE);
                } else {
                    leftLayout.setVisibility(View.VISIBLE);
                }
            } else if (this.currentExerciseIndex > 0) {
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.INVISIBLE);
            }
            int exerciseType = ((SummaryExercise) exerciseList.get(this.currentExerciseIndex)).getExerciseType();
            List exerciseTypes = AppConstants.EXERCISE_TYPES;
            // Sets-and-reps strength refines this at the first and last exercise, based on the set
            // position and on whether warm-up or cool-down stretches exist.
            if (exerciseType == 0 && useSetsAndReps) {
                int sets = ((SummaryExerciseSetsReps) setsReps.get(this.currentExerciseIndex)).getSets();
                int currentIndex = this.currentExerciseIndex;
                if (currentIndex == 0) {
                    if (hasWarmUp()) {
                        leftLayout.setVisibility(View.INVISIBLE);
                        rightLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (currentSetIndex >= 1) {
                            leftLayout.setVisibility(View.VISIBLE);
                        } else {
                            leftLayout.setVisibility(View.INVISIBLE);
                        }
                        if (currentSetIndex < sets) {
                            rightLayout.setVisibility(View.VISIBLE);
                        } else if (this.currentExerciseIndex == exerciseList.size() - 1) {
                            rightLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (currentIndex == exerciseList.size() - 1) {
                    if (hasCoolDown()) {
                        rightLayout.setVisibility(View.INVISIBLE);
                    } else if (currentSetIndex < sets) {
                        rightLayout.setVisibility(View.VISIBLE);
                    } else {
                        rightLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // Program and builder sessions show both arrows, then hide previous at the first entry
            // and next at the last.
            doneImage.setVisibility(View.INVISIBLE);
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            if (this.currentExerciseIndex == 0) {
                leftLayout.setVisibility(View.INVISIBLE);
            }
            if (isLastJsonExercise()) {
                rightLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns true when connected. Otherwise it shows a dialog and returns false at once without
     * waiting for it, so callers simply skip their network work.
     */
    public final boolean ensureInternet() {
        if (AppUtils.isConnected(this)) {
            return true;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Oops!");
        dialogBuilder.setMessage("Internet is required to view this page. Please check your connection and try again.");
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton("OK", new TimerDialogClickListener(this, 13));
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        return false;
    }

    /**
     * True at or past the last entry; an empty array counts as last.
     */
    public final boolean isLastJsonExercise() {
        return currentExerciseIndex >= exerciseJson.length() - 1;
    }

    /**
     * Manual skip forward in generated workouts. Nothing happens on the last exercise.
     */
    public final void goToNextExercise() {
        int index = this.currentExerciseIndex;
        ArrayList exerciseList = exercises;
        if (index < exerciseList.size() - 1) {
            this.currentExerciseIndex++;
            // Timed mode restarts the overall clock from the remaining planned time. Sets mode
            // clears the label and previews set 1 or the stretch.
            if (!useSetsAndReps) {
                startExerciseTimer(computeRemainingTime() * 1000);
            } else {
                currentSetIndex = 1;
                activeTimeText.setText("");
                int exerciseType = ((SummaryExercise) exerciseList.get(this.currentExerciseIndex)).getExerciseType();
                List exerciseTypes = AppConstants.EXERCISE_TYPES;
                if (exerciseType == 0) {
                    totalTimeText.setText("UP NEXT: SET 1");
                } else if (this.currentExerciseIndex < exerciseList.size() - 1) {
                    totalTimeText.setText("UP NEXT:");
                } else {
                    totalTimeText.setText("");
                }
            }
            // Both modes then run the 5-second pre-start countdown, since the index is now at
            // least 1, and refresh the log inputs.
            startCountdown();
            updateLogInputs();
        }
    }

    /**
     * Weight counterpart of finishRepsInput. It fetches the log document with TimerTaskListener
     * code 2 when online and signed in, then turns, for example, "80." into "80 KG".
     */
    public final void finishWeightInput() {
        if (ensureInternet()) {
            FirebaseUser user = auth.getCurrentUser();
            if (user != null) {
                String userId = user.getUid();
                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                String exerciseId = getCurrentExerciseId();
                DocumentReference logRef = firestore.collection("users").document(userId).collection("logs")
                        .document(exerciseId).collection(logDate).document(logId);
                logIndicatorLayout.setVisibility(View.VISIBLE);
                logRef.get().addOnCompleteListener(new TimerTaskListener(this, 2));
            }
        }
        if (this.weightInput.getText() != null) {
            if (this.weightInput.getText().length() > 0
                    && this.weightInput.getText().charAt(this.weightInput.getText().length() - 1) == ".".charAt(0)) {
                SpecialEditText weightInput = this.weightInput;
                weightInput.setText(weightInput.getText().subSequence(0, this.weightInput.getText().length() - 1));
            }
            String weightText = this.weightInput.getText().toString();
            if (!weightText.contains(AppUtils.getWeightUnit(this))) {
                this.weightInput.setText(new StringBuilder(weightText).append(" ").append(AppUtils.getWeightUnit(this)).toString());
            }
        }
        this.weightInput.clearFocus();
    }

    /**
     * Ends typing in a history edit input without saving: a trailing "." goes and the unit or " Reps"
     * suffix is added once. The edit is saved when the popup closes.
     */
    public final void finishEditInput(SpecialEditText input) {
        String suffix = input == editWeightInput ? " " + AppUtils.getWeightUnit(this) : " Reps";
        String text = String.valueOf(input.getText());
        if (text.endsWith(".")) {
            text = text.substring(0, text.length() - 1);
        }
        if (!text.isEmpty() && !text.endsWith(suffix)) {
            input.setText(text.concat(suffix));
        }
        input.clearFocus();
    }

    /**
     * Replaces any existing banner with a new one for non-premium users. The size depends on the
     * height of adLayout in dp.
     */
    public final void loadBannerAd() {
        BaseAdView currentAd = bannerAd;
        if (currentAd != null) {
            currentAd.destroy();
            bannerAd = null;
        }
        if (!isPremium) {
            adLoaded = false;
            (bannerAd = new AdView(this)).setVisibility(View.VISIBLE);
            adLayout = (ConstraintLayout) findViewById(R.id.adLayout);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            adLayout.getWidth();
            // Under 250 dp uses a large banner and anything taller a medium rectangle. For
            // example, 600 px at density 3 is 200 dp and gets the large banner.
            if (adLayout.getHeight() / displayMetrics.density < 250.0F) {
                bannerAd.setAdSize(AdSize.LARGE_BANNER);
            } else {
                bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
            bannerAd.setAdUnitId("YOUR_AD_UNIT_ID");
            AdRequest request = new AdRequest.Builder().build();
            bannerAd.loadAd(request);
            bannerAd.setAdListener(new AdLoadedListener(this, 0));
        }
    }

    /**
     * Loads every document in the given date's collection for the current exercise to fill the
     * history detail list. The result goes to TimerTaskListener with code 1.
     */
    public final void loadHistory(String date) {
        historyTargetId = date;
        historyDetails = new ArrayList<>();
        if (ensureInternet()) {
            FirebaseUser user = auth.getCurrentUser();
            if (user != null) {
                String userId = user.getUid();
                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                String exerciseId = getCurrentExerciseId();
                logIndicatorLayout.setVisibility(View.VISIBLE);
                firestore.collection("users").document(userId).collection("logs").document(exerciseId).collection(date).get()
                        .addOnCompleteListener(new TimerTaskListener(this, 1));
            }
        }
    }

    /**
     * Records this session against the saved workout id. For a saved workout, the placeholder row
     * from onCreate is deleted first, so the session keeps one row, now with an end time.
     */
    public final void saveWorkoutToDatabase() {
        if (fromSavedWorkout) {
            WorkoutDatabase logDatabase = WorkoutDatabase.getInstanceType8(this);
            String[] whereArgs = {workoutUuid};
            logDatabase.openWritableDatabase();
            logDatabase.db.delete("WORKOUTLOG", "SESSION_ID=?", whereArgs);
            logDatabase.releaseDatabase();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // savedWorkoutId must be numeric, or Integer.parseInt throws. Type flag 1 marks sets and
        // reps, 0 a timed workout.
        WorkoutDatabase.getInstanceType8(this).insertWorkoutLog(Integer.parseInt(savedWorkoutId), workoutUuid, useSetsAndReps ? 1 : 0, workoutStartTime, currentTimeMillis);
    }

    /**
     * Marks the current program day done in the program's progress JSON file, updates the
     * percentage file and records the program as last used, showing the spinner meanwhile.
     */
    public final void saveProgramProgress() {
        indicatorLayout.setVisibility(View.VISIBLE);
        // The file name comes from the program's image in the database and is shared by the
        // program file, the progress file and the log entry.
        String fileName = WorkoutDatabase.getInstanceType3(this).getProgramImage(programId);
        String filePath = getExternalFilesDir(AppConstants.PROGRAMS_DIR).getAbsolutePath() + "/" + fileName;
        File inputFile = new File(filePath);
        if (inputFile.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(filePath);
                byte[] buffer = new byte[(int) inputFile.length()];
                byte[] content = new byte[inputStream.available()];
                inputStream.read(content);
                inputStream.close();
                String contentData = new String(content, "UTF-8");
                // The file holds {"c": {week: [days]}}. For example, {"c":{"0":[0,1]}} becomes
                // {"c":{"0":[0,1,2]}} when day 2 of week 0 is done, and a day already listed is
                // not added again.
                JSONObject jsonObject = new JSONObject(contentData);
                jsonObject.toString();
                String weekKey = Integer.toString(weekIndex);
                if (jsonObject.getJSONObject("c").has(weekKey)) {
                    try {
                        ArrayList progressIndices = AppUtils.toIntList(jsonObject.getJSONObject("c").getJSONArray(weekKey));
                        progressIndices.toString();
                        if (!progressIndices.contains(dayIndex)) {
                            progressIndices.add(Integer.valueOf(dayIndex));
                        }
                        JSONArray progressArray = new JSONArray(progressIndices);
                        jsonObject.getJSONObject("c").put(weekKey, progressArray);
                        jsonObject.toString();
                    } catch (JSONException e) {
                        // A week entry that is not a usable array is replaced by an array holding
                        // just this day.
                        e.printStackTrace();
                        JSONArray progressArray = new JSONArray();
                        progressArray.put(dayIndex);
                        jsonObject.getJSONObject("c").put(weekKey, progressArray);
                        jsonObject.toString();
                    }
                } else {
                    JSONArray progressArray = new JSONArray();
                    progressArray.put(dayIndex);
                    jsonObject.getJSONObject("c").put(weekKey, progressArray);
                    jsonObject.toString();
                }
                writeToFile(jsonObject.toString(), filePath);
                saveProgressFile(fileName, jsonObject);
            } catch (FileNotFoundException e) {
                // Read or parse errors are only logged. A file without a "c" object ends here with
                // nothing written to it.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no file yet, a new one is created containing just this week and day.
            JSONObject contentObject = new JSONObject();
            JSONObject weeksObject = new JSONObject();
            JSONArray dayArray = new JSONArray();
            try {
                dayArray.put(dayIndex);
                weeksObject.put(Integer.toString(weekIndex), dayArray);
                contentObject.put("c", weeksObject);
                contentObject.toString();
                writeToFile(contentObject.toString(), filePath);
                saveProgressFile(fileName, contentObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The workout log file is overwritten with {"p": fileName}, pointing at the program last
        // trained.
        String workoutLogPath = new StringBuilder(getExternalFilesDir(AppConstants.WORKOUT_LOG_DIR).getAbsolutePath()).append("/")
                .append(AppConstants.WORKOUT_LOG_FILE).toString();
        JSONObject nameObject = new JSONObject();
        try {
            nameObject.put("p", fileName);
            nameObject.toString();
            writeToFile(nameObject.toString(), workoutLogPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        indicatorLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Advance step for program and builder sessions. It refreshes the views and starts the next
     * entry directly, without a countdown.
     */
    public final void skipToNextExercise() {
        if (!isLastJsonExercise()) {
            currentExerciseIndex++;
            updateExerciseViews();
            startJsonExercise();
        }
    }

    /**
     * Runs after the last set of a sets-and-reps exercise. It rests if the exercise has rest time,
     * otherwise moves straight on, and ends the session after the last exercise.
     */
    public final void finishSetAndRest() {
        int index = this.currentExerciseIndex;
        ArrayList exerciseList = exercises;
        if (index < exerciseList.size() - 1) {
            int restTimeInSeconds = ((SummaryExerciseSetsReps) setsReps.get(this.currentExerciseIndex)).getRestTimeInSeconds();
            if (restTimeInSeconds != 0) {
                totalTimeText.setText("");
                startPhase(restTimeInSeconds * 1000, restPhaseType);
                updateControlVisibility();
            } else {
                // With no rest the next exercise starts now: stretches get their timer, and
                // sets-and-reps strength shows set 1's reps and the done button.
                this.currentExerciseIndex++;
                PausableTimer totalTimer = this.secondaryCountdown;
                if (totalTimer != null) {
                    totalTimer.pause();
                }
                SummaryExercise exercise = (SummaryExercise) exerciseList.get(this.currentExerciseIndex);
                int exerciseType = exercise.getExerciseType();
                List exerciseTypes = AppConstants.EXERCISE_TYPES;
                int activePhase = this.activePhaseType;
                if (exerciseType != 0) {
                    updateExerciseViews();
                    totalTimeText.setText("UP NEXT:");
                    startPhase(exercise.getStretchRoundTime() * 1000, activePhase);
                    updateControlVisibility();
                } else if (!useSetsAndReps) {
                    startPhase(activeTime * 1000, activePhase);
                    updateControlVisibility();
                } else {
                    currentSetIndex = 1;
                    countdown.pause();
                    updateExerciseViews();
                    playerView.setVisibility(View.VISIBLE);
                    playerLayout.setVisibility(View.VISIBLE);
                    exerciseNameText.setVisibility(View.VISIBLE);
                    activeTimeText.setText(getRepsText());
                    activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
                    totalTimeText.setText(getSetText());
                    showDoneButton();
                }
            }
        } else {
            if (fromProgramWorkout) {
                saveProgramProgress();
            }
            endWorkout();
        }
    }

    /**
     * Tick handler for program and builder sessions. It works like onCountdownTick but reads type,
     * times and reps from the current JSON entry.
     */
    public final void updateJsonCountdown(long millis) {
        JSONObject exerciseObject;
        int exerciseType;
        int phase;
        try {
            exerciseObject = exerciseJson.getJSONObject(currentExerciseIndex);
            exerciseType = exerciseObject.getInt("et");
            phase = phaseType;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        int warnWindow = this.warningWindowMs;
        if (phase == 0) {
            // Types 1, 3 and 6, which startJsonExercise times by "t", count down one second
            // earlier so their last second previews the duration. The other types end on "GO!".
            switch (exerciseType) {
                case 1:
                case 3:
                case 6:
                    if (millis >= 6000L && millis < 7000L) {
                        activeTimeText.setText("5");
                    } else if (millis >= 5000L && millis < 6000L) {
                        activeTimeText.setText("4");
                    } else if (millis >= 4000L && millis < 5000L) {
                        activeTimeText.setText("3");
                        if (millis > 5000 - warnWindow) {
                            speakCue("3");
                        }
                    } else if (millis >= 3000L && millis < 4000L) {
                        activeTimeText.setText("2");
                        if (millis > 4000 - warnWindow) {
                            speakCue("2");
                        }
                    } else if (millis >= 2000L && millis < 3000L) {
                        activeTimeText.setText("1");
                        if (millis > 3000 - warnWindow) {
                            speakCue("1");
                        }
                    } else if (millis >= 1000L && millis < 2000L) {
                        activeTimeText.setText("GO!");
                        if (millis > 2000 - warnWindow) {
                            speakCue("Go!");
                        }
                    } else if (millis >= 0L && millis < 1000L) {
                        activeTimeText.setText(getDurationText());
                    }
                    return;
                case 2:
                case 4:
                case 5:
                case 7:
                    if (millis >= 5000L && millis < 6000L) {
                        activeTimeText.setText("5");
                    } else if (millis >= 4000L && millis < 5000L) {
                        activeTimeText.setText("4");
                    } else if (millis >= 3000L && millis < 4000L) {
                        activeTimeText.setText("3");
                        if (millis > 4000 - warnWindow) {
                            speakCue("3");
                        }
                    } else if (millis >= 2000L && millis < 3000L) {
                        activeTimeText.setText("2");
                        if (millis > 3000 - warnWindow) {
                            speakCue("2");
                        }
                    } else if (millis >= 1000L && millis < 2000L) {
                        activeTimeText.setText("1");
                        if (millis > 2000 - warnWindow) {
                            speakCue("1");
                        }
                    } else if (millis >= 0L && millis < 1000L) {
                        activeTimeText.setText("GO!");
                        if (millis > 1000 - warnWindow) {
                            speakCue("Go!");
                        }
                    }
                    return;
                default:
                    return;
            }
        }
        try {
            if (phase == restPhaseType) {
                // Rest reads "rt" from the current entry: the first second shows "REST", the last
                // "NEXT", and the seconds between mm:ss.
                if (millis > (exerciseObject.getInt("rt") - 1) * 1000L) {
                    activeTimeText.setText("REST");
                    return;
                }
                if (millis >= 0L && millis < 1000L) {
                    activeTimeText.setText("NEXT");
                    if (millis > 1000 - warnWindow) {
                        speakCue("Next");
                    }
                    return;
                }
                activeTimeText.setText(String.format(Locale.US, "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1L),
                        TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1L)));
                // The next-up cue depends on the next entry's type: the name only at 7 to 8
                // seconds for types 1 and 3, "SET cs of s" at 9 to 10 seconds for 2, 4, 5 and 6,
                // and "ROUND ccs of cs" for 7.
                if (!isLastJsonExercise()) {
                    JSONObject nextExerciseObject = exerciseJson.getJSONObject(currentExerciseIndex + 1);
                    switch (nextExerciseObject.getInt("et")) {
                        case 1:
                        case 3:
                            if (millis >= 7000L && millis < 8000L && millis > 8000 - warnWindow) {
                                ExerciseDatabase.getInstance(this).getNameForImage(nextExerciseObject.getString("i"));
                                speakCue("Next Up: " + ExerciseDatabase.getInstance(this).getNameForImage(nextExerciseObject.getString("i")));
                            }
                            return;
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                            if (millis >= 9000L && millis < 10000L && millis > 10000 - warnWindow) {
                                String nextText = ExerciseDatabase.getInstance(this).getNameForImage(nextExerciseObject.getString("i")) + " SET "
                                        + nextExerciseObject.getInt("cs") + " of " + nextExerciseObject.getInt("s");
                                speakCue("Next Up: " + nextText);
                            }
                            return;
                        case 7:
                            if (millis >= 9000L && millis < 10000L && millis > 10000 - warnWindow) {
                                String nextText = ExerciseDatabase.getInstance(this).getNameForImage(nextExerciseObject.getString("i")) + " ROUND "
                                        + nextExerciseObject.getInt("ccs") + " of " + nextExerciseObject.getInt("cs");
                                speakCue("Next Up: " + nextText);
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            if (phase == activePhaseType) {
                if (millis >= 0L && millis < 1000L) {
                    if (!isLastJsonExercise()) {
                        if (exerciseObject.getInt("rt") > 0) {
                            activeTimeText.setText("REST");
                            if (millis > 1000 - warnWindow) {
                                speakCue("Rest");
                            }
                            return;
                        }
                        activeTimeText.setText("NEXT");
                        if (millis > 1000 - warnWindow) {
                            speakCue("Next");
                        }
                        return;
                    }
                    activeTimeText.setText(String.format(Locale.US, "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1L),
                            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1L)));
                    return;
                }
                // Half time starts at t/2 seconds with integer division, so t = 45 covers 22000 to
                // 22999 ms. An "mr" of 1 shows "SWITCH SIDES" instead.
                long halfTimeStart = exerciseObject.getInt("t") / 2 * 1000L;
                if (millis >= halfTimeStart) {
                    long halfTimeEnd = halfTimeStart + 1000L;
                    if (millis < halfTimeEnd) {
                        if (exerciseObject.getInt("mr") == 1) {
                            activeTimeText.setText("SWITCH SIDES");
                            if (millis > halfTimeEnd - warnWindow) {
                                speakCue("Switch Sides");
                            }
                            return;
                        }
                        activeTimeText.setText("HALF TIME");
                        if (millis > halfTimeEnd - warnWindow) {
                            speakCue("Half Time");
                        }
                        return;
                    }
                }
                activeTimeText.setText(String.format(Locale.US, "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1L),
                        TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1L)));
                if (millis >= 3000L && millis < 4000L) {
                    if (millis > 4000 - warnWindow) {
                        speakCue("3");
                    }
                    return;
                }
                if (millis >= 2000L && millis < 3000L) {
                    if (millis > 3000 - warnWindow) {
                        speakCue("2");
                    }
                    return;
                }
                if (millis >= 1000L && millis < 2000L && millis > 2000 - warnWindow) {
                    speakCue("1");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the play icon and the close button, pauses both timers and the video, and sets
     * isPaused so later timers start paused.
     */
    public final void pauseWorkout() {
        playImage.setVisibility(View.VISIBLE);
        pauseImage.setVisibility(View.INVISIBLE);
        PausableTimer currentTimer = this.countdown;
        if (currentTimer != null) {
            currentTimer.pause();
        }
        PausableTimer totalTimer = this.secondaryCountdown;
        if (totalTimer != null) {
            totalTimer.pause();
        }
        closeLayout.setVisibility(View.VISIBLE);
        playerView.pause();
        isPaused = true;
    }

    /**
     * Plays the bundled raw video named "vid" plus the image name on a white (-1) background. An
     * unknown name gives resource id 0 in the URI.
     */
    public final void playExerciseVideo(String imgName) {
        playerView.setBackgroundColor(-1);
        currentVideoName = imgName;
        int resourceID = getResources()
                .getIdentifier("vid" + imgName, "raw", getPackageName());
        String videoPath = "android.resource://" + getPackageName() + "/" + resourceID;
        playerView.setVideoURI(Uri.parse(videoPath));
        playerView.setVisibility(View.VISIBLE);
        playerView.start();
        playerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the branded selfie as a full-quality JPEG. On API 29 and up it goes into Pictures via
     * MediaStore, keeping the URI in selfieUri for sharing; earlier versions overwrite the camera
     * file at currentPhotoPath.
     */
    public final void saveBitmapToGallery(Bitmap selfieBitmap, String displayName) throws IOException {
        OutputStream outputStream;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = selfieUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            outputStream = getContentResolver().openOutputStream(uri);
        } else {
            File imageFile = new File(currentPhotoPath);
            outputStream = new FileOutputStream(imageFile);
        }
        // The stream is closed even if compression throws.
        try {
            selfieBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } finally {
            outputStream.close();
        }
    }

    /**
     * Writes the bitmap to local storage on a new background thread through ImageSaveTask, code 8.
     */
    public final void saveSelfieAsync(Bitmap bitmap, String fileName) {
        new Thread(new ImageSaveTask(this, 8, fileName, bitmap)).start();
    }

    /**
     * Free users may keep 2 saved workouts, so a third save offers a subscription instead of the
     * name dialog. Subscribers always get the name dialog.
     */
    public final void promptSaveWorkout() {
        saveRequested = false;
        int maxAllowedSaves = 2;
        if (AppUtils.isSubscribed(this)) {
            showNameWorkoutDialog();
        } else if (database.countSaves() < Integer.valueOf(maxAllowedSaves)) {
            showNameWorkoutDialog();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Oops!");
            dialogBuilder.setMessage("You can save up to " + String.valueOf(maxAllowedSaves) + " workouts for free. Subscribe now to save unlimited workouts!");
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton("Subscribe", new TimerDialogClickListener(this, 8));
            dialogBuilder.setNegativeButton("Cancel", new TimerDialogClickListener(this, 9));
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Suggests "Workout N", with N one past the saved count, for example "Workout 3" after two
     * saves. OK passes the edit text to WorkoutShareClickListener code 0.
     */
    public final void showNameWorkoutDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Name Your Workout");
        View saveInputDialog = LayoutInflater.from(this).inflate(R.layout.save_name_input, (ViewGroup) findViewById(android.R.id.content), false);
        EditText editText = (EditText) saveInputDialog.findViewById(R.id.input);
        editText.setText("Workout " + (database.countSaves() + 1));
        dialogBuilder.setView(saveInputDialog);
        dialogBuilder.setPositiveButton("OK", new WorkoutShareClickListener(this, editText, 0));
        dialogBuilder.setNegativeButton("Cancel", new TimerDialogClickListener(this, 10));
        dialogBuilder.show();
    }

    /**
     * Picks the save path. Builder workouts ask for a name the first time and offer to overwrite
     * afterwards; saved generated workouts only ask to overwrite when changed, and an unchanged
     * saved workout does nothing.
     */
    public final void saveOrPrompt() {
        if (fromWorkoutBuilder) {
            if (savedFileId.equals("")) {
                promptSaveWorkout();
            } else {
                showOverwriteDialog();
            }
        } else if (fromSavedWorkout) {
            if (savedWorkoutHasChanged) {
                showOverwriteDialog();
            }
        } else {
            promptSaveWorkout();
        }
    }

    /**
     * Non-cancelable confirmation whose OK is handled by TimerDialogClickListener code 11.
     */
    public final void showSavedDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Workout Saved");
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new TimerDialogClickListener(this, 11));
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Turns the camera photo into the branded selfie, shows it, stores or uploads a downscaled
     * copy, and saves the full image to the gallery.
     */
    public final void processSelfie() {
        Bitmap originalImage = BitmapFactory.decodeFile(currentPhotoPath);
        try {
            int orientation = new ExifInterface(currentPhotoPath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // An EXIF orientation of 90, 180 or 270 is applied to the pixels so the picture shows
            // upright. Other values leave the image as it is.
            if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        originalImage = rotateBitmap(originalImage, 270.0F);
                    }
                } else {
                    originalImage = rotateBitmap(originalImage, 90.0F);
                }
            } else {
                originalImage = rotateBitmap(originalImage, 180.0F);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        double widthValue = (float) width;
        // The logo square and the text strip scale with the photo width. A 1080 px wide photo gets
        // a 130 px logo and a 635 x 130 px text strip.
        int logoDim = (int) (0.2052980132450331 * widthValue / 1.7);
        Bitmap logoBitmap = Bitmap.createBitmap(logoDim, logoDim, originalImage.getConfig());
        Canvas logoCanvas = new Canvas(logoBitmap);
        Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.ic_exerpriseicon);
        logoDrawable.setBounds(0, 0, logoCanvas.getWidth(), logoCanvas.getHeight());
        logoDrawable.draw(logoCanvas);
        int bottomTextWidth = (int) (widthValue / 1.7);
        Bitmap bottomTextBitmap = Bitmap.createBitmap(bottomTextWidth, logoDim, originalImage.getConfig());
        BrandingRenderer.drawBrandText(new Canvas(bottomTextBitmap), new RectF(0.0F, 0.0F, bottomTextWidth, logoDim), StyleKit$ResizingBehavior.AspectFill);
        Bitmap finalBitmap = Bitmap.createBitmap(width, height, originalImage.getConfig());
        Canvas currentCanvas = new Canvas(finalBitmap);
        currentCanvas.drawBitmap(originalImage, new Matrix(), null);
        // The logo goes in the top-left corner and the text strip in the bottom-right, both drawn
        // over the photo.
        currentCanvas.drawBitmap(logoBitmap, 0.0F, 0.0F, null);
        currentCanvas.drawBitmap(bottomTextBitmap, width - bottomTextWidth, height - logoDim, null);
        selfieImage.setImageBitmap(finalBitmap);
        this.uploadSelfieLayout.setVisibility(View.VISIBLE);
        // The timestamp is set once per session, so a crop and second pass write to the same names
        // again.
        if (selfieTimestamp.equals("")) {
            selfieTimestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        }
        // When signed in and online, the downscaled JPEG at quality 80 uploads to
        // users/uid/SSArchive/yyyy/MM/ts.jpg, and its listeners receive the Thumb reference, name
        // and bitmaps. Otherwise a local copy named ts.jpg is saved.
        if (auth.getCurrentUser() != null && AppUtils.isConnected(this)) {
            String fileName = selfieTimestamp;
            StorageReference storageReference = FirebaseStorage.getInstance().getReference()
                    .child("users/" + auth.getCurrentUser().getUid() + "/SSArchive");
            // The folder year and month come from the timestamp in the device's default time zone.
            Date date = new Date(Long.parseLong(fileName) * 1000L);
            DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            DateFormat monthFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
            StorageReference monthReference = storageReference.child(yearFormat.format(date) + "/" + monthFormat.format(date));
            StorageReference thumbReference = monthReference.child("Thumb");
            StorageReference selfieRef = monthReference.child(fileName + ".jpg");
            StorageReference selfieThumbRef = thumbReference.child(fileName + ".jpg");
            selfieImage.setDrawingCacheEnabled(true);
            selfieImage.buildDrawingCache();
            Bitmap bitmap = ((BitmapDrawable) selfieImage.getDrawable()).getBitmap();
            Bitmap scaledBitmap = downscaleBitmap(bitmap);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            UploadTask uploadTask = selfieRef.putBytes(outputStream.toByteArray());
            uploadTask.addOnFailureListener(new UploadSuccessListener(this, fileName, scaledBitmap));
            uploadTask.addOnSuccessListener(new SelfieUploadListener(this, bitmap, selfieThumbRef, fileName, scaledBitmap));
        } else {
            saveSelfieAsync(downscaleBitmap(((BitmapDrawable) selfieImage.getDrawable()).getBitmap()), selfieTimestamp + ".jpg");
        }
        try {
            // The gallery copy is full size and uses the photo file name prefix as its display
            // name.
            saveBitmapToGallery(finalBitmap, photoFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the next-exercise preview and the forward arrow. The previous arrow is hidden on the
     * first exercise.
     */
    public final void showNextPreview() {
        nextNameText.setVisibility(View.VISIBLE);
        nextExerciseImage.setVisibility(View.VISIBLE);
        nextLabel.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        if (currentExerciseIndex == 0) {
            leftLayout.setVisibility(View.INVISIBLE);
        } else {
            leftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overwrite and Save New are handled by TimerDialogClickListener codes 5 and 6. Tapping
     * outside cancels the dialog.
     */
    public final void showOverwriteDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Overwrite?");
        dialogBuilder.setMessage("Your saved workout has changed. Would you like to overwrite your saved workout or save this workout as a new one?");
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton("Overwrite", new TimerDialogClickListener(this, 5));
        dialogBuilder.setNegativeButton("Save New", new TimerDialogClickListener(this, 6));
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * While waiting for done, generated sessions hide both arrows so only done and close remain.
     * Program and builder sessions keep the arrows.
     */
    public final void showDoneButton() {
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            doneImage.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.INVISIBLE);
            rightLayout.setVisibility(View.INVISIBLE);
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            doneImage.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens exercise history. It resets the cached data, remembers the exercise id and reads that
     * exercise's log document, handled by TimerTaskListener code 0.
     */
    public void btnHistoryAction(View view) {
        if (ensureInternet() && auth.getCurrentUser() != null) {
            historyByDate = new HashMap<>();
            historyEntries = new ArrayList<>();
            String userId = auth.getCurrentUser().getUid();
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            String exerciseId = historyWorkoutKey = getCurrentExerciseId();
            firestore.collection("users").document(userId).collection("logs").document(exerciseId).get()
                    .addOnCompleteListener(new TimerTaskListener(this, 0));
        }
    }

    /**
     * Next arrow. For sets-and-reps strength it first steps to the next set of the same exercise
     * without rest; past the last set, or in the other modes, it goes to the next exercise.
     */
    public void btnNextAction(View view) {
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            if (useSetsAndReps) {
                int exerciseType = ((SummaryExercise) exercises.get(currentExerciseIndex)).getExerciseType();
                List exerciseTypes = AppConstants.EXERCISE_TYPES;
                if (exerciseType == 0) {
                    // The set number grows even when the exercise is then left, because
                    // goToNextExercise resets it to 1 in sets mode.
                    currentSetIndex++;
                    int sets = ((SummaryExerciseSetsReps) setsReps.get(currentExerciseIndex)).getSets();
                    if (currentSetIndex <= sets) {
                        PausableTimer currentTimer = this.countdown;
                        if (currentTimer != null) {
                            currentTimer.pause();
                        }
                        updateExerciseViews();
                        playerLayout.setVisibility(View.VISIBLE);
                        exerciseNameText.setVisibility(View.VISIBLE);
                        activeTimeText.setText(getRepsText());
                        activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
                        totalTimeText.setText(getSetText());
                        showDoneButton();
                        return;
                    }
                }
            }
            goToNextExercise();
        } else {
            // Program and builder sessions stop the phase timer and start the next entry directly.
            PausableTimer currentTimer = this.countdown;
            if (currentTimer != null) {
                currentTimer.pause();
            }
            skipToNextExercise();
        }
    }

    /**
     * Bottom next button, which always makes the plain move to the next exercise.
     */
    public void btnNextActionBottom(View view) {
        goToNextExercise();
    }

    /**
     * The notes popup opens at once. When online, its fields are reloaded from the log document
     * with the spinner shown.
     */
    public void btnNotesAction(View view) {
        if (ensureInternet()) {
            loadLogFromFirestore(false);
        }
        notesPopupLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The play button doubles as the done button. With done hidden it pauses or resumes; with done
     * shown it completes the current set or reps exercise.
     */
    public void btnPlayAction(View view) {
        if (doneImage.getVisibility() == View.INVISIBLE) {
            if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
                if (isPaused) {
                    playImage.setVisibility(View.INVISIBLE);
                    pauseImage.setVisibility(View.VISIBLE);
                    countdown.resume();
                    // The overall clock resumes only outside the pre-start countdown, during which
                    // it stays stopped.
                    if (phaseType != 0) {
                        PausableTimer totalTimer = this.secondaryCountdown;
                        if (totalTimer != null) {
                            totalTimer.resume();
                        }
                    }
                    closeLayout.setVisibility(View.INVISIBLE);
                    playerView.start();
                    isPaused = false;
                } else {
                    pauseWorkout();
                }
            } else if (doneImage.getVisibility() == View.INVISIBLE) {
                if (isPaused) {
                    playImage.setVisibility(View.INVISIBLE);
                    pauseImage.setVisibility(View.VISIBLE);
                    countdown.resume();
                    if (phaseType != 0) {
                        PausableTimer totalTimer = this.secondaryCountdown;
                        if (totalTimer != null) {
                            totalTimer.resume();
                        }
                    }
                    closeLayout.setVisibility(View.INVISIBLE);
                    playerView.start();
                    isPaused = false;
                } else {
                    pauseWorkout();
                }
            } else {
                skipToNextExercise();
            }
        } else {
            int restPhase = this.restPhaseType;
            if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
                ArrayList exerciseList = exercises;
                SummaryExercise exercise = (SummaryExercise) exerciseList.get(currentExerciseIndex);
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setPrettyPrinting();
                Gson gson = gsonBuilder.create();
                gson.toJson(exercise);
                gson.toJson(setRecordsPerExercise);
                // A set number below 1 is raised to 1, so records and labels use a valid set.
                if (currentSetIndex < 1) {
                    currentSetIndex = 1;
                }
                System.currentTimeMillis();
                ((PlaceholderHolder) ((ArrayList) setRecordsPerExercise.get(currentExerciseIndex)).get(currentSetIndex - 1)).getClass();
                if (!((SummaryExercise) exerciseList.get(currentExerciseIndex)).getEquipment()
                        .equals(getString(R.string.globalBodyweight))) {
                    ((PlaceholderHolder) ((ArrayList) setRecordsPerExercise.get(currentExerciseIndex)).get(currentSetIndex - 1)).getClass();
                }
                SummaryExercise currentExercise = (SummaryExercise) exerciseList.get(currentExerciseIndex);
                int exerciseType = currentExercise.getExerciseType();
                List exerciseTypes = AppConstants.EXERCISE_TYPES;
                // Exercise types 1 and 2 do nothing here. The other types follow their
                // compound-set flag.
                if (exerciseType != 1 && currentExercise.getExerciseType() != 2) {
                    int compoundSetFlag = currentExercise.getCompoundSetFlag();
                    ArrayList setsRepsList = this.setsReps;
                    // Plain exercise: another set follows after its rest, labelled "UP NEXT: SET
                    // n", or at once when rest is 0. After the last set, finishSetAndRest decides
                    // what comes next.
                    if (compoundSetFlag == 0) {
                        int nextSet = currentSetIndex + 1;
                        if (nextSet <= ((SummaryExerciseSetsReps) setsRepsList.get(currentExerciseIndex)).getSets()) {
                            int restTimeInSeconds = ((SummaryExerciseSetsReps) setsRepsList.get(currentExerciseIndex)).getRestTimeInSeconds();
                            if (restTimeInSeconds != 0) {
                                totalTimeText.setText("UP NEXT: SET " + String.valueOf(nextSet));
                                startPhase(restTimeInSeconds * 1000, restPhase);
                                updateControlVisibility();
                            } else {
                                currentSetIndex = nextSet;
                                activeTimeText.setText(getRepsText());
                                activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
                                totalTimeText.setText(getSetText());
                                showDoneButton();
                            }
                        } else {
                            finishSetAndRest();
                        }
                    } else if (currentExercise.getCompoundSetFlag() != 1 && currentExercise.getCompoundSetFlag() != 3) {
                        // Second exercise of a pair (a flag other than 0, 1 or 3): handled like a
                        // plain exercise, but with no rest it steps back to the pair's first
                        // exercise for the next set.
                        int nextSet = currentSetIndex + 1;
                        if (nextSet <= ((SummaryExerciseSetsReps) setsRepsList.get(currentExerciseIndex)).getSets()) {
                            int restTimeInSeconds = ((SummaryExerciseSetsReps) setsRepsList.get(currentExerciseIndex)).getRestTimeInSeconds();
                            if (restTimeInSeconds != 0) {
                                totalTimeText.setText("UP NEXT: SET " + String.valueOf(nextSet));
                                startPhase(restTimeInSeconds * 1000, restPhase);
                                updateControlVisibility();
                            } else {
                                currentSetIndex = nextSet;
                                currentExerciseIndex--;
                                activeTimeText.setText(getRepsText());
                                activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
                                totalTimeText.setText(getSetText());
                                showDoneButton();
                            }
                        } else {
                            finishSetAndRest();
                        }
                    } else {
                        // First part of a compound set: move straight to its partner exercise
                        currentExerciseIndex++;
                        PausableTimer totalTimer = this.secondaryCountdown;
                        if (totalTimer != null) {
                            totalTimer.pause();
                        }
                        // The set number is kept, so both exercises of a pair show the same set.
                        activeTimeText.setText(getRepsText());
                        activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
                        totalTimeText.setText(getSetText());
                        countdown.pause();
                        updateExerciseViews();
                        playerLayout.setVisibility(View.VISIBLE);
                        exerciseNameText.setVisibility(View.VISIBLE);
                        showDoneButton();
                    }
                }
            } else {
                try {
                    // Program and builder sessions: a positive "rt" before the last entry starts
                    // rest with a label for the next entry. The last entry ends the session;
                    // otherwise the next entry starts.
                    int rest = exerciseJson.getJSONObject(currentExerciseIndex).getInt("rt");
                    if (rest > 0 && !isLastJsonExercise()) {
                        JSONObject nextExerciseObject = exerciseJson.getJSONObject(currentExerciseIndex + 1);
                        switch (nextExerciseObject.getInt("et")) {
                            case 1:
                            case 3:
                                totalTimeText.setText("");
                                break;
                            case 2:
                            case 4:
                            case 5:
                            case 6: {
                                String nextSummaryText = "UP NEXT: SET " + nextExerciseObject.getInt("cs") + "/" + nextExerciseObject.getInt("s");
                                totalTimeText.setText(nextSummaryText);
                                break;
                            }
                            case 7:
                                totalTimeText.setText("");
                            default:
                                totalTimeText.setText("");
                                break;
                        }
                        startPhase(rest * 1000, restPhase);
                        updateControlVisibility();
                    } else if (isLastJsonExercise()) {
                        if (fromProgramWeekly || fromProgramWorkout || fromProgramDaily) {
                            saveProgramProgress();
                        }
                        endWorkout();
                    } else {
                        skipToNextExercise();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Previous arrow. For generated sets-and-reps at the first exercise without warm-up, it
     * restarts set 1 of that exercise; otherwise it moves back one with the same timer and label
     * handling as goToNextExercise.
     */
    public void btnPrevAction(View view) {
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            if (useSetsAndReps && !hasWarmUp() && this.currentExerciseIndex == 0) {
                currentSetIndex = 1;
                PausableTimer currentTimer = this.countdown;
                if (currentTimer != null) {
                    currentTimer.pause();
                }
                updateExerciseViews();
                playerLayout.setVisibility(View.VISIBLE);
                exerciseNameText.setVisibility(View.VISIBLE);
                activeTimeText.setText(getRepsText());
                activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
                totalTimeText.setText(getSetText());
                showDoneButton();
            } else {
                int index = this.currentExerciseIndex;
                if (index > 0) {
                    this.currentExerciseIndex = index - 1;
                    if (!useSetsAndReps) {
                        startExerciseTimer(computeRemainingTime() * 1000);
                    } else {
                        currentSetIndex = 1;
                        activeTimeText.setText("");
                        int exerciseType = ((SummaryExercise) exercises.get(this.currentExerciseIndex)).getExerciseType();
                        List exerciseTypes = AppConstants.EXERCISE_TYPES;
                        if (exerciseType == 0) {
                            totalTimeText.setText("UP NEXT: SET 1");
                        } else {
                            totalTimeText.setText("UP NEXT:");
                        }
                    }
                    startCountdown();
                }
                // The log inputs refresh even when already at the first exercise.
                updateLogInputs();
            }
        } else if (this.currentExerciseIndex > 0) {
            // Program and builder sessions step back and start the previous entry directly,
            // without a countdown.
            PausableTimer currentTimer = this.countdown;
            if (currentTimer != null) {
                currentTimer.pause();
            }
            int index = this.currentExerciseIndex;
            if (index > 0) {
                index--;
                this.currentExerciseIndex = index;
                updateExerciseViews();
                startJsonExercise();
            }
        }
    }

    /**
     * Shows the finished state: the end colour, a banner for non-premium users, player and
     * controls hidden, and the exit layout and close button shown.
     */
    public final void endWorkout() {
        activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
        loadBannerAd();
        exerciseNameText.setVisibility(View.INVISIBLE);
        playerLayout.setVisibility(View.INVISIBLE);
        playLayout.setVisibility(View.INVISIBLE);
        exitWorkoutLayout.setVisibility(View.VISIBLE);
        logWeightLayout.setVisibility(View.INVISIBLE);
        activeTimeText.setText("YOU DID IT!");
        closeLayout.setVisibility(View.VISIBLE);
        long endTime = System.currentTimeMillis() / 1000L;
    }

    /**
     * Confirms ending. Save & Exit is offered for unsaved or changed generated workouts and for
     * builder workouts changed since their last save, and never in program modes.
     */
    public void closeButtonClicked(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("End Workout?");
        dialogBuilder.setMessage("Are you sure you want to end this workout?");
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton("Yes", new TimerDialogClickListener(this, 1));
        dialogBuilder.setNegativeButton("Cancel", new TimerDialogClickListener(this, 2));
        if ((!fromSavedWorkout || savedWorkoutHasChanged) && !fromProgramWeekly && !fromProgramDaily) {
            if (fromWorkoutBuilder) {
                if (hasChangedSinceSave) {
                    dialogBuilder.setNeutralButton("Save & Exit", new TimerDialogClickListener(this, 3));
                }
            } else {
                dialogBuilder.setNeutralButton("Save & Exit", new TimerDialogClickListener(this, 4));
            }
        }
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Crops the camera photo in place, since source and destination are the same file.
     * onActivityResult then runs processSelfie again on the cropped file.
     */
    public void cropSelfie(View view) {
        Uri sourceUri = Uri.fromFile(new File(currentPhotoPath));
        UCrop.of(sourceUri, sourceUri).start(this);
        eventTracker.recordEvent("CropSelfie");
    }

    /**
     * QUEUE_FLUSH drops whatever is still being spoken, so each cue replaces the previous one.
     * Nothing is spoken while ttsEnabled is false.
     */
    public final void speakCue(String cue) {
        if (ttsEnabled) {
            textToSpeech.speak(cue, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Starts the pre-start countdown for the current exercise. It stops both timers, refreshes the
     * views and sets phaseType to 0, so onCountdownFinished starts the exercise afterwards.
     */
    public final void startCountdown() {
        PausableTimer totalTimer = this.secondaryCountdown;
        if (totalTimer != null) {
            totalTimer.pause();
        }
        PausableTimer currentTimer = this.countdown;
        if (currentTimer != null) {
            currentTimer.pause();
        }
        updateExerciseViews();
        playerView.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.VISIBLE);
        exerciseNameText.setVisibility(View.VISIBLE);
        int seconds;
        // The first exercise gets 7 seconds in timed mode and 6 in sets mode; later ones get 5.
        // The label starts at "5" or "3" to match.
        if (currentExerciseIndex == 0) {
            if (useSetsAndReps) {
                if (hasWarmUp()) {
                    totalTimeText.setText("UP NEXT:");
                } else {
                    totalTimeText.setText("UP NEXT: SET 1");
                }
                seconds = 6;
            } else {
                seconds = 7;
            }
        } else {
            seconds = 5;
        }
        (this.countdown = new CountdownTimer(this, seconds * 1000, warningWindowMs, 4)).start();
        // A timer created while paused is paused at once, so it stays frozen until play is
        // pressed.
        if (isPaused) {
            this.countdown.pause();
        }
        activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.countdownTimeColor));
        if (currentExerciseIndex == 0) {
            activeTimeText.setText("5");
        } else {
            activeTimeText.setText("3");
        }
        phaseType = 0;
    }

    /**
     * Starts an active or rest phase lasting duration ms. It sets colours and visibility, replaces
     * the phase timer, resumes the overall clock and records phaseType.
     */
    public final void startPhase(int duration, int phase) {
        int warnWindow = this.warningWindowMs;
        int restPhase = this.restPhaseType;
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            PausableTimer currentTimer = this.countdown;
            if (currentTimer != null) {
                currentTimer.pause();
            }
            // A rest hides the player and exercise name and loads a banner ad.
            if (phase == restPhase) {
                activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.restTimeColor));
                playerLayout.setVisibility(View.INVISIBLE);
                whiteOverlay.setVisibility(View.INVISIBLE);
                exerciseNameText.setVisibility(View.INVISIBLE);
                loadBannerAd();
            } else {
                activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.activeTimeColor));
                ((SummaryExercise) exercises.get(currentExerciseIndex)).getExerciseType();
                List exerciseTypes = AppConstants.EXERCISE_TYPES;
            }
            this.countdown = new CountdownTimer(this, duration, warnWindow, 2);
            PausableTimer totalTimer = this.secondaryCountdown;
            if (totalTimer != null) {
                totalTimer.resume();
            }
            this.countdown.start();
            if (phase == restPhase) {
                activeTimeText.setText("REST");
            }
            phaseType = phase;
            return;
        }
        PausableTimer currentTimer = this.countdown;
        if (currentTimer != null) {
            currentTimer.pause();
        }
        // In program and builder sessions, non-premium rests show an ad, while premium rests
        // preview the next entry's video labelled "NEXT".
        if (phase == restPhase) {
            activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.restTimeColor));
            if (!isPremium) {
                playerLayout.setVisibility(View.INVISIBLE);
                whiteOverlay.setVisibility(View.INVISIBLE);
                exerciseNameText.setVisibility(View.INVISIBLE);
                loadBannerAd();
            } else if ((fromProgramWeekly || fromWorkoutBuilder || fromProgramDaily) && !isLastJsonExercise()) {
                try {
                    playExerciseVideo(exerciseJson.getJSONObject(currentExerciseIndex + 1).getString("i"));
                    exerciseNameText.setVisibility(View.VISIBLE);
                    exerciseNameText.setText("NEXT");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.activeTimeColor));
        }
        this.countdown = new CountdownTimer(this, duration, warnWindow, 1);
        PausableTimer totalTimer = this.secondaryCountdown;
        if (totalTimer != null) {
            totalTimer.resume();
        }
        this.countdown.start();
        if (phase == restPhase) {
            activeTimeText.setText("REST");
        }
        phaseType = phase;
        // When an active phase starts, the secondary label previews the next entry: "UP NEXT: SET
        // cs/s" for types 2, 4, 5 and 6, "UP NEXT: ROUND ccs OF cs" for type 7, and blank
        // otherwise or after the last entry.
        if (phase == activePhaseType) {
            if (!isLastJsonExercise()) {
                try {
                    JSONObject nextExerciseObject = exerciseJson.getJSONObject(currentExerciseIndex + 1);
                    switch (nextExerciseObject.getInt("et")) {
                        case 1:
                        case 3:
                            totalTimeText.setText("");
                            break;
                        case 2:
                        case 4:
                        case 5:
                        case 6: {
                            String nextSummaryText = "UP NEXT: SET " + nextExerciseObject.getInt("cs") + "/" + nextExerciseObject.getInt("s");
                            totalTimeText.setText(nextSummaryText);
                            break;
                        }
                        case 7: {
                            String nextSummaryText = "UP NEXT: ROUND " + nextExerciseObject.getInt("ccs") + " OF "
                                    + nextExerciseObject.getInt("cs");
                            totalTimeText.setText(nextSummaryText);
                            break;
                        }
                        default:
                            totalTimeText.setText("");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                totalTimeText.setText("");
            }
        }
    }

    /**
     * Moves to the next generated exercise and starts it: stretches and timed strength get their
     * active timer, and sets-and-reps strength shows set 1. Both callers in onCountdownFinished
     * check that a next exercise exists first.
     */
    public final void advanceToNextExercise() {
        currentExerciseIndex++;
        PausableTimer totalTimer = this.secondaryCountdown;
        if (totalTimer != null) {
            totalTimer.pause();
        }
        countdown.pause();
        updateExerciseViews();
        playerView.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.VISIBLE);
        exerciseNameText.setVisibility(View.VISIBLE);
        SummaryExercise exercise = (SummaryExercise) exercises.get(currentExerciseIndex);
        int exerciseType = exercise.getExerciseType();
        List exerciseTypes = AppConstants.EXERCISE_TYPES;
        int activePhase = this.activePhaseType;
        if (exerciseType != 0) {
            startPhase(exercise.getStretchRoundTime() * 1000, activePhase);
        } else if (!useSetsAndReps) {
            startPhase(activeTime * 1000, activePhase);
            updateControlVisibility();
        } else {
            currentSetIndex = 1;
            countdown.pause();
            updateExerciseViews();
            playerView.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.VISIBLE);
            exerciseNameText.setVisibility(View.VISIBLE);
            activeTimeText.setText(getRepsText());
            activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
            totalTimeText.setText(getSetText());
            showDoneButton();
        }
    }

    /**
     * Restarts the overall clock at time ms. The format is chosen from the planned total, not from
     * time, so a 65-minute workout shows "00:40:00" when 40 minutes remain.
     */
    public final void startExerciseTimer(int time) {
        PausableTimer totalTimer = this.secondaryCountdown;
        if (totalTimer != null) {
            totalTimer.pause();
        }
        // totalTime / 60 is whole minutes, so 3599 seconds counts as 59 and stays in mm:ss.
        int totalMinutes = totalTime / 60;
        int warnWindow = this.warningWindowMs;
        // A total of 60 minutes or more switches the overall clock to hh:mm:ss.
        if (totalMinutes >= 60) {
            long duration = time;
            String text = String.format(Locale.US, "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(duration),
                    TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1L),
                    TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1L));
            totalTimeText.setText(text);
            this.secondaryCountdown = new CountdownTimer(this, duration, warnWindow, 5);
        } else {
            long duration = time;
            String text = String.format(Locale.US, "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1L),
                    TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1L));
            totalTimeText.setText(text);
            // Under an hour, 345 seconds shows "05:45".
            this.secondaryCountdown = new CountdownTimer(this, duration, warnWindow, 0);
        }
        // While paused, the timer is created but not started.
        if (!isPaused) {
            this.secondaryCountdown.start();
        }
    }

    /**
     * Cool-down stretches exist for selection types 2 and 3.
     */
    public final boolean hasCoolDown() {
        int selectionType = stretchingSelectionType;
        List exerciseTypes = AppConstants.EXERCISE_TYPES;
        return selectionType == 2 || selectionType == 3;
    }

    /**
     * Writes the progress file {"p": percent, "w": week, "d": day} for the program.
     */
    public final void saveProgressFile(String fileName, JSONObject progressFile) {
        int scheduledWorkouts;
        int numberOfWeeks;
        // Weekly programs count scheduled workouts from the loaded plan: every day in every week
        // of "p", minus days whose "w" list is empty. For example, 2 weeks of 7 days with 3 rest
        // days each gives 8.
        if (!fromProgramWorkout && !fromProgramDaily) {
            scheduledWorkouts = 0;
            numberOfWeeks = 0;
            try {
                JSONObject scheduleJson = AppUtils.loadProgressFile(fileName, programId, this);
                for (int i = 0; i < scheduleJson.getJSONArray("p").length(); i++) {
                    numberOfWeeks++;
                    int totalWorkouts = scheduleJson.getJSONArray("p").getJSONObject(i).getJSONArray("d").length() + scheduledWorkouts;
                    JSONArray days = scheduleJson.getJSONArray("p").getJSONObject(i).getJSONArray("d");
                    int emptyDays = 0;
                    for (int j = 0; j < days.length(); j++) {
                        if (days.optJSONObject(j).optJSONArray("w").length() < 1) {
                            emptyDays++;
                        }
                    }
                    scheduledWorkouts = totalWorkouts - emptyDays;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Daily and program workouts assume 30 workouts in one week.
            scheduledWorkouts = 30;
            numberOfWeeks = 1;
        }
        // Completed days are counted for weeks 0 to numberOfWeeks-1 in "c". For example, 8 of 30
        // gives round(26.67) = 27.
        int progressCount = 0;
        for (int i = 0; i < numberOfWeeks; i++) {
            String weekKey = Integer.toString(i);
            try {
                if (progressFile.getJSONObject("c").has(weekKey)) {
                    progressCount += progressFile.getJSONObject("c").getJSONArray(weekKey).length();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With zero scheduled workouts, the float division gives NaN when nothing is done, which
        // rounds to 0, or infinity otherwise, which rounds to Integer.MAX_VALUE.
        int progressPercentage = Math.round((float) progressCount / scheduledWorkouts * 100.0F);
        String filePath = getExternalFilesDir(AppConstants.PROGRESS_DIR).getAbsolutePath() + "/" + fileName;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("p", progressPercentage);
            jsonObject.put("w", weekIndex);
            jsonObject.put("d", dayIndex);
            jsonObject.toString();
            writeToFile(jsonObject.toString(), filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds left from the current exercise to the end, using the same sum onCreate uses for
     * totalTime.
     */
    public final int computeRemainingTime() {
        int selectionType = stretchingSelectionType;
        List exerciseTypes = AppConstants.EXERCISE_TYPES;
        int remainingTimeSeconds = 0;
        ArrayList exerciseList = exercises;
        int result;
        // With stretching, each exercise adds its own work and rest, then the last exercise's rest
        // is taken off because no rest follows it.
        if (selectionType != 0) {
            for (int index = this.currentExerciseIndex; index < exerciseList.size(); index++) {
                SummaryExercise exercise = (SummaryExercise) exerciseList.get(index);
                if (exercise.getExerciseType() == 0) {
                    remainingTimeSeconds = this.activeTime + this.restTime + remainingTimeSeconds;
                } else {
                    int withRound = exercise.getStretchRoundTime() + remainingTimeSeconds;
                    remainingTimeSeconds = exercise.getStretchRestTime() + withRound;
                }
            }
            SummaryExercise lastExercise = (SummaryExercise) exerciseList.get(exerciseList.size() - 1);
            int exerciseType = lastExercise.getExerciseType();
            result = remainingTimeSeconds - (exerciseType == 0 ? this.restTime : lastExercise.getStretchRestTime());
        } else {
            // Otherwise, for example, 40 s of work, 20 s of rest and 5 exercises left give 60 * 5
            // - 20 = 280 seconds.
            int remainingExercises = exerciseList.size() - this.currentExerciseIndex;
            result = (this.activeTime + this.restTime) * remainingExercises - this.restTime;
        }
        return result;
    }

    /**
     * Chooses which log inputs show for the current exercise and, when online, reloads their
     * values silently.
     */
    public final void updateLogInputs() {
        boolean hasWeight;
        boolean hasReps;
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            // Stretches get no inputs. Other exercises get weight unless their equipment is
            // "Bodyweight", and typed reps only in timed mode, because getCurrentReps takes
            // prescribed reps in sets mode.
            if (existingImages.contains(((SummaryExercise) exercises.get(currentExerciseIndex)).getImg())) {
                hasWeight = false;
                hasReps = false;
            } else {
                String equipment = ((SummaryExercise) exercises.get(currentExerciseIndex)).getEquipment();
                List exerciseTypes = AppConstants.EXERCISE_TYPES;
                hasWeight = !equipment.equals("Bodyweight");
                hasReps = !useSetsAndReps;
            }
        } else {
            try {
                JSONObject exerciseObject = exerciseJson.getJSONObject(currentExerciseIndex);
                if (existingImages.contains(exerciseObject.getString("i"))) {
                    hasWeight = false;
                    hasReps = false;
                } else {
                    String equipment = (String) exerciseEquipmentMap.get(exerciseObject.getString("i"));
                    List exerciseTypes = AppConstants.EXERCISE_TYPES;
                    hasWeight = !equipment.equals("Bodyweight");
                    // Reps are logged only where the program does not prescribe them
                    hasReps = !exerciseObject.has("r");
                }
            } catch (JSONException e) {
                // Unlike most JSON reads here, a bad entry is rethrown unchecked rather than
                // logged.
                throw new RuntimeException(e);
            }
        }
        // Two inputs get 80 dp each and a single input gets 150 dp, rounded to pixels; for
        // example, 80 dp at density 2.75 is 220 px.
        if (hasWeight && hasReps) {
            multiLogView.setVisibility(View.VISIBLE);
            weightInput.getLayoutParams().width = (int) (density * 80.0F + 0.5F);
            repsInput.getLayoutParams().width = (int) (density * 80.0F + 0.5F);
            weightInput.requestLayout();
            repsInput.requestLayout();
            logText.setVisibility(View.VISIBLE);
            weightInput.setHint("Weight");
            repsInput.setHint("Reps");
        } else if (hasWeight) {
            multiLogView.setVisibility(View.VISIBLE);
            weightInput.getLayoutParams().width = (int) (density * 150.0F + 0.5F);
            repsInput.getLayoutParams().width = 0;
            weightInput.requestLayout();
            repsInput.requestLayout();
            logText.setVisibility(View.INVISIBLE);
            weightInput.setHint("Log Weight");
        } else if (hasReps) {
            multiLogView.setVisibility(View.VISIBLE);
            weightInput.getLayoutParams().width = 0;
            repsInput.getLayoutParams().width = (int) (density * 150.0F + 0.5F);
            weightInput.requestLayout();
            repsInput.requestLayout();
            logText.setVisibility(View.INVISIBLE);
            repsInput.setHint("Log Reps");
        } else {
            multiLogView.setVisibility(View.INVISIBLE);
            logText.setVisibility(View.INVISIBLE);
        }
        if (AppUtils.isConnected(this)) {
            loadLogFromFirestore(true);
        }
    }

    /**
     * Refreshes everything that depends on the current exercise: log inputs, banner, name, video,
     * and the next preview or arrows.
     */
    public final void updateExerciseViews() {
        updateLogInputs();
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            // Any banner left from a rest is removed when the exercise changes.
            BaseAdView currentAd = bannerAd;
            if (currentAd != null) {
                currentAd.pause();
                bannerAd.destroy();
                bannerAd.setVisibility(View.GONE);
            }
            bannerAd = null;
            TextView nameView = exerciseNameText;
            ArrayList exerciseList = exercises;
            nameView.setText(((SummaryExercise) exerciseList.get(currentExerciseIndex)).getName());
            if (((SummaryExercise) exerciseList.get(currentExerciseIndex)).getEquipment()
                    .equals(getString(R.string.globalBodyweight))) {
                logWeightInput.setVisibility(View.INVISIBLE);
            } else {
                logWeightInput.setVisibility(View.VISIBLE);
            }
            playExerciseVideo(((SummaryExercise) exerciseList.get(currentExerciseIndex)).getImg());
            if (currentExerciseIndex < exerciseList.size() - 1) {
                SummaryExercise exercise = (SummaryExercise) exerciseList.get(currentExerciseIndex);
                // When the current exercise leads a pair (flag 1 or 3), the preview skips its
                // partner and shows the exercise after it, or hides when none remains.
                if (exercise.getCompoundSetFlag() != 3 && exercise.getCompoundSetFlag() != 1) {
                    nextNameText.setText(((SummaryExercise) exerciseList.get(currentExerciseIndex + 1)).getName());
                    nextExerciseImage.setImageBitmap(AppUtils.loadThumbnail(this, "Thumbs/" + ((SummaryExercise) exerciseList.get(currentExerciseIndex + 1)).getImg() + ".jpg"));
                    showNextPreview();
                } else if (currentExerciseIndex < exerciseList.size() - 2) {
                    nextNameText.setText(((SummaryExercise) exerciseList.get(currentExerciseIndex + 2)).getName());
                    nextExerciseImage.setImageBitmap(AppUtils.loadThumbnail(this, "Thumbs/" + ((SummaryExercise) exerciseList.get(currentExerciseIndex + 2)).getImg() + ".jpg"));
                    showNextPreview();
                } else {
                    hideNextPreview();
                }
            } else {
                hideNextPreview();
            }
            return;
        }
        try {
            JSONObject exerciseObject = exerciseJson.getJSONObject(currentExerciseIndex);
            exerciseNameText.setText(ExerciseDatabase.getInstance(this).getNameForImage(exerciseObject.getString("i")));
            logWeightInput.setVisibility(View.INVISIBLE);
            playExerciseVideo(exerciseObject.getString("i"));
            BaseAdView currentAd = bannerAd;
            if (currentAd != null) {
                currentAd.pause();
                bannerAd.destroy();
                bannerAd.setVisibility(View.GONE);
            }
            bannerAd = null;
            if (isLastJsonExercise()) {
                nextNameText.setVisibility(View.INVISIBLE);
                nextExerciseImage.setVisibility(View.INVISIBLE);
                nextLabel.setVisibility(View.INVISIBLE);
                if (currentExerciseIndex > 0) {
                    leftLayout.setVisibility(View.VISIBLE);
                }
                rightLayout.setVisibility(View.INVISIBLE);
            } else {
                showNextExerciseInfo();
                if (currentExerciseIndex == 0) {
                    leftLayout.setVisibility(View.INVISIBLE);
                    rightLayout.setVisibility(View.VISIBLE);
                } else {
                    leftLayout.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.VISIBLE);
                }
            }
            // Outside the countdown, the done button shows for reps-based types: always for 2 and
            // 7, for 4 and 5 only when "r" is present, and never for 1, 3 and 6.
            if (phaseType == 0) {
                doneImage.setVisibility(View.INVISIBLE);
            } else {
                switch (exerciseObject.getInt("et")) {
                    case 1:
                    case 3:
                    case 6:
                        doneImage.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                    case 7:
                        doneImage.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                    case 5:
                        if (exerciseObject.has("r")) {
                            doneImage.setVisibility(View.VISIBLE);
                            break;
                        }
                        doneImage.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * createTempFile adds random digits to the prefix, so the real file name differs from
     * photoFileName; the full path is kept for the later selfie steps.
     */
    public final File createImageFile() throws IOException {
        photoFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(photoFileName, ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Hides the preview and the forward arrow. The previous arrow shows after the first exercise.
     */
    public final void hideNextPreview() {
        nextNameText.setVisibility(View.INVISIBLE);
        nextExerciseImage.setVisibility(View.INVISIBLE);
        nextLabel.setVisibility(View.INVISIBLE);
        rightLayout.setVisibility(View.INVISIBLE);
        if (currentExerciseIndex > 0) {
            leftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the camera, which writes into a new temp file shared through the FileProvider. Request
     * code 1177 is matched in onActivityResult.
     */
    public final void launchSelfieCamera() {
        selfieLayout.setVisibility(View.VISIBLE);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
        }
        // If the file cannot be created, no camera starts and the selfie layout stays shown.
        if (photoFile != null) {
            // The URI authority is the package name plus ".fileprovider", which must match the
            // app's declared provider. The flag is set before launch so onSaveInstanceState keeps
            // the path if the activity is destroyed while the camera is open.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
            cameraIntentStarted = true;
            startActivityForResult(takePictureIntent, 1177);
            eventTracker.recordEvent(getString(R.string.takeSweatySelfie));
        }
    }

    /**
     * Fills the next-entry preview. Its only caller uses it when an entry follows, and any failure
     * is just logged.
     */
    public final void showNextExerciseInfo() {
        try {
            JSONObject nextExerciseObject = exerciseJson.getJSONObject(currentExerciseIndex + 1);
            nextNameText.setText(ExerciseDatabase.getInstance(this).getNameForImage(nextExerciseObject.getString("i")));
            nextExerciseImage.setImageBitmap(AppUtils.loadThumbnail(this, "Thumbs/" + nextExerciseObject.getString("i") + ".jpg"));
            nextNameText.setVisibility(View.VISIBLE);
            nextExerciseImage.setVisibility(View.VISIBLE);
            nextLabel.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            if (currentExerciseIndex == 0) {
                leftLayout.setVisibility(View.INVISIBLE);
            } else {
                leftLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Warm-up stretches exist for selection types 1 and 3.
     */
    public final boolean hasWarmUp() {
        int selectionType = stretchingSelectionType;
        List exerciseTypes = AppConstants.EXERCISE_TYPES;
        return selectionType == 1 || selectionType == 3;
    }

    /**
     * saveWorkout checks the result; the progress writers ignore it.
     */
    public final boolean writeToFile(String content, String filePath) {
        File file = new File(filePath);
        // Replaces the whole file. I/O errors are logged and give false.
        try (OutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(content.getBytes("UTF-8"));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Code 1177 is the camera result and REQUEST_CROP the crop result. Both rebuild the selfie
     * from currentPhotoPath, since the crop wrote back to that file; a cancel does nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1177 && resultCode == RESULT_OK) {
            processSelfie();
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            UCrop.getOutput(data);
            processSelfie();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    /**
     * Back button: closes a fragment on top, or pauses the session and asks whether to exit.
     */
    @Override
    public final void onBackPressed() {
        // When a fragment was on top, a user who subscribed meanwhile becomes premium, gets any
        // pending name dialog back, and has the banner hidden and destroyed.
        if (fragmentShown) {
            getSupportFragmentManager().popBackStack();
            if (AppUtils.isSubscribed(this)) {
                isPremium = true;
                if (saveRequested) {
                    showNameWorkoutDialog();
                }
                View currentAd = bannerAd;
                if (currentAd != null) {
                    if (currentAd.getVisibility() != View.GONE) {
                        bannerAd.setVisibility(View.GONE);
                    }
                    bannerAd.destroy();
                }
            }
            fragmentShown = false;
        } else {
            // Otherwise the session pauses and the exit dialog offers Save & Exit under the same
            // rules as closeButtonClicked, handled by dialog codes 7, 15 and 16.
            pauseWorkout();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Exit Workout?");
            dialogBuilder.setMessage("Are you sure you want to exit this workout?");
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton("Yes", new TimerDialogClickListener(this, 7));
            dialogBuilder.setNegativeButton("Cancel", new TimerDialogClickListener(this, 15));
            if ((!fromSavedWorkout || savedWorkoutHasChanged) && !fromProgramWeekly && !fromProgramDaily && (!fromWorkoutBuilder || hasChangedSinceSave)) {
                dialogBuilder.setNeutralButton("Save & Exit", new TimerDialogClickListener(this, 16));
            }
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Finds the views, wires the inputs, reads the launch extras into one of the two workout
     * models, and precomputes lookups and occurrence indices. The timers themselves start in
     * onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_screen);
        AppUtils.initLogging(this, this.tag);
        // Non-subscribers preload a Facebook interstitial with all cache flags for the
        // post-workout prompt.
        if (!(isPremium = AppUtils.isSubscribed(this))) {
            com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(this, "YOUR_PLACEMENT_ID");
            facebookInterstitial = ad;
            ad.loadAd(ad.buildLoadAdConfig().withAdListener(new TimerAdListener(this)).withCacheFlags(CacheFlag.ALL).build());
        }
        View titleView = findViewById(R.id.titleView);
        ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
        int titleHeight = titleView.getLayoutParams().height;
        // The title view's layout height grows by the status-bar height.
        titleLayoutParams.height = AppUtils.getStatusBarHeight(this) + titleHeight;
        eventTracker = new PromptHandler(this, 2);
        textToSpeech = new TextToSpeech(this, new TtsInitListener(this, 0));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        density = getResources().getDisplayMetrics().density;
        activeTimeText = (TextView) findViewById(R.id.tvActiveTime);
        totalTimeText = (TextView) findViewById(R.id.tvTotalTime);
        nextNameText = (TextView) findViewById(R.id.tvNextExerciseName);
        leftLayout = (ConstraintLayout) findViewById(R.id.leftLayout);
        nextLabel = (TextView) findViewById(R.id.tvNext);
        nextExerciseImage = (ImageView) findViewById(R.id.imgNextExercise);
        saveWorkoutLayout = (ConstraintLayout) findViewById(R.id.saveWorkoutLayout);
        exerciseNameText = (TextView) findViewById(R.id.tvExerciseName);
        playerView = (MutedVideoView) findViewById(R.id.playerView);
        whiteOverlay = (ConstraintLayout) findViewById(R.id.tempWhiteOverlay);
        gymPlayerBackground = (ConstraintLayout) findViewById(R.id.gymPlayerBackground);
        rightLayout = (ConstraintLayout) findViewById(R.id.rightLayout);
        playLayout = (ConstraintLayout) findViewById(R.id.playLayout);
        exitWorkoutLayout = (ConstraintLayout) findViewById(R.id.exitWorkoutLayout);
        playerLayout = (ConstraintLayout) findViewById(R.id.playerLayout);
        playImage = (ImageView) findViewById(R.id.imgPlay);
        pauseImage = (ImageView) findViewById(R.id.imgPause);
        logWeightInput = (SpecialEditText) findViewById(R.id.tvLogWeight);
        indicatorLayout = (ConstraintLayout) findViewById(R.id.indicatorLayout);
        exerciseNameText.setTypeface(AppUtils.getBoldTypeface(this));
        totalTimeText.setTypeface(AppUtils.getRegularTypeface(this));
        activeTimeText.setTypeface(AppUtils.getRegularTypeface(this));
        nextLabel.setTypeface(AppUtils.getRegularTypeface(this));
        nextNameText.setTypeface(AppUtils.getBoldTypeface(this));
        logWeightInput.setTypeface(AppUtils.getRegularTypeface(this));
        logWeightLayout = (ConstraintLayout) findViewById(R.id.logWeightLayout);
        doneImage = (ImageView) findViewById(R.id.imgDone);
        closeLayout = (ConstraintLayout) findViewById(R.id.closeLayout);
        saveLayout = (ConstraintLayout) findViewById(R.id.saveLayout);
        selfieLayout = (ConstraintLayout) findViewById(R.id.selfieLayout);
        selfieImage = (ImageView) findViewById(R.id.selfieImageView);
        ((ConstraintLayout) findViewById(R.id.selfieDarkBackground))
                .setOnClickListener(new TimerClickListener(this, 0));
        (weightInput = (SpecialEditText) findViewById(R.id.etWeight)).setTypeface(AppUtils.getRegularTypeface(this));
        (repsInput = (SpecialEditText) findViewById(R.id.etReps)).setTypeface(AppUtils.getRegularTypeface(this));
        multiLogView = (ConstraintLayout) findViewById(R.id.multiLogView);
        logIndicatorLayout = (ConstraintLayout) findViewById(R.id.logIndicatorLayout);
        (logText = (TextView) findViewById(R.id.tvLog)).setTypeface(AppUtils.getRegularTypeface(this));
        logIndicatorLayout.setOnClickListener(new TimerClickListener(this, 1));
        weightInput.setOnEditorActionListener(new EditorActionListener(this, 0));
        weightInput.setKeyImeChangeListener(new TimerScreenListener(this, 0));
        // Weight fields accept up to 500 when the unit is KG and 1000 otherwise; reps fields
        // accept up to 1000.
        boolean isKg = AppUtils.getWeightUnit(this).equals("KG");
        int kgLimit = 500;
        int weightLimit = isKg ? 500 : 1000;
        weightInput.setFilters(new InputFilter[]{new DecimalInputFilter(1, weightLimit)});
        weightInput.setOnFocusChangeListener(new UnitStripFocusListener(this, 0));
        repsInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        repsInput.setKeyImeChangeListener(new TimerCallbackListener(this, 0));
        double repsLimit = 1000;
        repsInput.setFilters(new InputFilter[]{new DecimalInputFilter(0, repsLimit)});
        repsInput.setOnFocusChangeListener(new UnitStripFocusListener(this, 1));
        (notesPopupLayout = (ConstraintLayout) findViewById(R.id.notesPopupLayout))
                .setOnClickListener(new TimerClickListener(this, 2));
        ((TextView) findViewById(R.id.tvNotesCaption)).setTypeface(AppUtils.getBoldTypeface(this));
        logNotesInput = (SpecialEditText) findViewById(R.id.etLogNotes);
        (historyPopupLayout = (ConstraintLayout) findViewById(R.id.historyPopupLayout))
                .setOnClickListener(new TimerClickListener(this, 3));
        (historyTitleText = (AppCompatTextView) findViewById(R.id.tvHistoryTitle))
                .setTypeface(AppUtils.getBoldTypeface(this));
        historyRecyclerView = (RecyclerView) findViewById(R.id.historyRecyclerView);
        historyDetailRecyclerView = (RecyclerView) findViewById(R.id.historyDetailRecyclerView);
        (historyEditLayout = (ConstraintLayout) findViewById(R.id.historyEditLayout))
                .setOnClickListener(new TimerClickListener(this, 4));
        editNotesInput = (SpecialEditText) findViewById(R.id.etEditNotes);
        (editWeightInput = (SpecialEditText) findViewById(R.id.etEditWeight)).setTypeface(AppUtils.getRegularTypeface(this));
        (editRepsInput = (SpecialEditText) findViewById(R.id.etEditReps)).setTypeface(AppUtils.getRegularTypeface(this));
        editWeightInput.setOnEditorActionListener(new EditorActionListener(this, 2));
        editWeightInput.setKeyImeChangeListener(new TimerScreenListener(this, 1));
        int editWeightLimit = !AppUtils.getWeightUnit(this).equals("KG") ? 1000 : kgLimit;
        editWeightInput.setFilters(new InputFilter[]{new DecimalInputFilter(1, editWeightLimit)});
        editWeightInput.setOnFocusChangeListener(new UnitStripFocusListener(this, 2));
        editRepsInput.setOnEditorActionListener(new EditorActionListener(this, 3));
        editRepsInput.setKeyImeChangeListener(new TimerCallbackListener(this, 1));
        editRepsInput.setFilters(new InputFilter[]{new DecimalInputFilter(0, repsLimit)});
        editRepsInput.setOnFocusChangeListener(new UnitStripFocusListener(this, 3));
        uploadSelfieLayout = (ConstraintLayout) findViewById(R.id.uploadSelfieLayout);
        playerView.setOnPreparedListener(new VideoPreparedListener(this, 1));

        // Images of exercises that take no weight or reps log
        ExerciseDatabase exerciseDatabase = ExerciseDatabase.getInstance(this);
        exerciseDatabase.getClass();
        ArrayList imageList = new ArrayList<>();
        ExerciseDatabase openedDatabase = ExerciseDatabase.getInstance(exerciseDatabase.context);
        openedDatabase.openDatabase();
        // Collects the images of the warm-up (type 1) and cool-down (type 2) stretches.
        // updateLogInputs hides both log inputs for these.
        StringBuilder queryBuilder = new StringBuilder("SELECT ").append(exerciseDatabase.imageColumn).append(" FROM 'EXERCISE' WHERE ");
        String filterColumn = exerciseDatabase.typeColumn;
        String query = (queryBuilder.append(filterColumn).append("='").append("1")
                .append("' OR ").append(filterColumn).append("='")).append("2").append("'").toString();
        Cursor cursor = exerciseDatabase.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                imageList.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        openedDatabase.close();
        existingImages = imageList;

        ratingPrompt = new DismissTracker(this);
        database = WorkoutDatabase.getInstanceType5(getApplicationContext());
        exerciseNameText.setText("");
        activeTimeText.setText("");
        totalTimeText.setText("");
        nextNameText.setText("");
        leftLayout.setVisibility(View.INVISIBLE);
        nextLabel.setVisibility(View.INVISIBLE);
        nextExerciseImage.setImageResource(android.R.color.transparent);
        // Each launch gets a fresh session id and start time, which key its WORKOUTLOG row.
        workoutUuid = UUID.randomUUID().toString();
        long startTime = workoutStartTime = System.currentTimeMillis();
        Bundle extras = getIntent().getExtras();
        // The mode flags are read first. programId and dayIndex fall back to 0 when absent.
        fromProgramWeekly = extras.getBoolean("fromProgramWeeklyWorkout", false);
        programId = extras.getInt("programID");
        dayIndex = extras.getInt("dayIndex");
        fromWorkoutBuilder = extras.getBoolean("fromWorkoutBuilder", false);
        fromProgramDaily = extras.getBoolean("fromProgramDailyWorkout", false);
        ArrayList exerciseList = exercises;
        // Generated workouts take everything from the extras, then build the exercise list and the
        // planned length.
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            summaryExercises = (ArrayList) extras.getSerializable("summaryExerciseDisplayArrayList");
            summaryExerciseImages = (ArrayList) extras.getSerializable("summaryExerciseDisplayArrayListImagesForSaving");
            numberOfExercises = extras.getInt("numberOfExercisesPossible");
            extras.getInt("finalWorkoutTimeInSeconds");
            activeTime = extras.getInt("activeTime");
            restTime = extras.getInt("restTime");
            muscleGroups = extras.getStringArrayList("selectedMuscleGroups");
            equipments = extras.getStringArrayList("selectedEquipments");
            extraEquipments = extras.getStringArrayList("selectedExtraEquipments");
            workoutLength = extras.getInt("workoutLength");
            fromSavedWorkout = extras.getBoolean("fromSavedWorkout");
            fromProgramWorkout = extras.getBoolean("fromProgramWorkout");
            savedWorkoutHasChanged = extras.getBoolean("savedWorkoutHasChanged");
            savedWorkoutId = extras.getString("savedWorkoutID");
            useSetsAndReps = extras.getBoolean("setsNrepsType");
            setsRepsList = (ArrayList) extras.getSerializable("setsRepsArrayList");
            workoutTypes = (ArrayList) extras.getSerializable("workoutTypes");
            exercisesPerGroup = extras.getInt("exercisePerMuscleGroupForSetsNreps");
            setsRepsForSaving = (ArrayList) extras.getSerializable("setsRepsArrayListForSaving");
            showMuscleHeaders = extras.getBoolean("showMuscleHeaders");
            compoundFlagsForSaving = (ArrayList) extras.getSerializable("compoundFlagArrayForSaving");
            stretchingValues = (ArrayList) extras.getSerializable("stretchingValsArrayForSaving");
            stretchingSelectionType = extras.getInt("stretchingSelectionType");
            dynamicWarmUpGroups = extras.getStringArrayList("selectedDynamicWarmUpStretchingMuscleGroups");
            coolDownGroups = extras.getStringArrayList("selectedStaticCoolDownStretchingMuscleGroups");
            storedWorkoutName = extras.getString("storedWorkoutName", "");
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setPrettyPrinting();
            Gson gson = gsonBuilder.create();
            if (setsRepsList != null) {
                gson.toJson(setsRepsList);
            }
            if (workoutTypes != null) {
                gson.toJson(workoutTypes);
            }
            if (setsRepsForSaving != null) {
                gson.toJson(setsRepsForSaving);
            }
            if (compoundFlagsForSaving != null) {
                compoundFlagsForSaving.toString();
            }
            if (stretchingValues != null) {
                gson.toJson(stretchingValues);
            }
            if (dynamicWarmUpGroups != null) {
                dynamicWarmUpGroups.toString();
            }
            if (coolDownGroups != null) {
                coolDownGroups.toString();
            }
            // Must run before totalTime is summed, because it fills exercises.
            buildExerciseList();
            int selectionType = stretchingSelectionType;
            List exerciseTypes = AppConstants.EXERCISE_TYPES;
            if (selectionType != 0) {
                for (int i = 0; i < exerciseList.size(); i++) {
                    SummaryExercise exercise = (SummaryExercise) exerciseList.get(i);
                    if (exercise.getExerciseType() == 0) {
                        totalTime = activeTime + restTime + totalTime;
                    } else {
                        int withRound = exercise.getStretchRoundTime() + totalTime;
                        totalTime = exercise.getStretchRestTime() + withRound;
                    }
                }
                SummaryExercise lastExercise = (SummaryExercise) exerciseList.get(exerciseList.size() - 1);
                if (lastExercise.getExerciseType() == 0) {
                    totalTime -= restTime;
                } else {
                    totalTime -= lastExercise.getStretchRestTime();
                }
            } else {
                // For example, 30 s of work, 15 s of rest and 8 exercises give 45 * 8 - 15 = 345
                // seconds.
                totalTime = (activeTime + restTime) * exerciseList.size() - restTime;
            }
            // Saved workouts insert this session's log row now with an end time of 0.
            // saveWorkoutToDatabase or endWorkoutLog completes it later.
            if (fromSavedWorkout) {
                if (!savedWorkoutHasChanged) {
                    saveWorkoutLayout.setVisibility(View.INVISIBLE);
                }
                WorkoutDatabase.getInstanceType8(this).insertWorkoutLog(Integer.parseInt(savedWorkoutId), workoutUuid, useSetsAndReps ? 1 : 0, startTime, 0L);
            }
        } else if (!fromWorkoutBuilder) {
            // Program workouts parse the day and exercise JSON and the week, and hide saving.
            try {
                dayJson = new JSONObject(extras.getString("dayJSON"));
                exerciseJson = new JSONArray(extras.getString("exerciseJSON"));
                weekIndex = extras.getInt("weekIndex");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            saveWorkoutLayout.setVisibility(View.INVISIBLE);
        } else {
            // Builder workouts also read the saved file id and show the save button only when
            // changed since the last save.
            try {
                dayJson = new JSONObject(extras.getString("dayJSON"));
                savedFileId = extras.getString("fileID");
                if (hasChangedSinceSave = extras.getBoolean("workoutHasChangedSinceLastSave")) {
                    saveLayout.setVisibility(View.VISIBLE);
                } else {
                    saveLayout.setVisibility(View.INVISIBLE);
                }
                exerciseJson = new JSONArray(extras.getString("exerciseJSON"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each distinct image is looked up once with a bound parameter. If several rows match, the
        // last equipment value wins.
        if (fromProgramWeekly || fromWorkoutBuilder || fromProgramDaily) {
            ArrayList exerciseIds = new ArrayList<>();
            try {
                for (int i = 0; i < exerciseJson.length(); i++) {
                    if (!exerciseIds.contains(exerciseJson.getJSONObject(i).getString("i"))) {
                        exerciseIds.add(exerciseJson.getJSONObject(i).getString("i"));
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            ExerciseDatabase equipmentDatabase = ExerciseDatabase.getInstance(this);
            equipmentDatabase.getClass();
            HashMap equipmentMap = new HashMap<>();
            ExerciseDatabase openedEquipmentDatabase = ExerciseDatabase.getInstance(equipmentDatabase.context);
            openedEquipmentDatabase.openDatabase();
            for (int i = 0; i < exerciseIds.size(); i++) {
                String equipmentQuery = new StringBuilder("SELECT ").append(equipmentDatabase.equipmentColumn)
                        .append(" FROM 'EXERCISE' WHERE ").append(equipmentDatabase.imageColumn).append("=?").toString();
                Cursor equipmentCursor = equipmentDatabase.database.rawQuery(equipmentQuery, new String[]{(String) exerciseIds.get(i)});
                if (equipmentCursor.moveToFirst()) {
                    do {
                        equipmentMap.put((String) exerciseIds.get(i), equipmentCursor.getString(0));
                    } while (equipmentCursor.moveToNext());
                }
                equipmentCursor.close();
            }
            openedEquipmentDatabase.close();
            exerciseEquipmentMap = equipmentMap;
        }
        auth = FirebaseAuth.getInstance();
        // Logs go to a per-day collection named yyMMdd and a per-session document named by the
        // start time in milliseconds.
        logDate = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(new Date());
        logId = String.valueOf(new Date().getTime());
        // Occurrence index of each exercise within the workout, used to place its log entry
        HashMap exerciseCounts = new HashMap<>();
        exerciseOccurrences = new ArrayList<>();
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            // For example, images A, B, A, C, A give occurrences 0, 0, 1, 0, 2.
            for (int i = 0; i < exerciseList.size(); i++) {
                String imageName = ((SummaryExercise) exerciseList.get(i)).getImg();
                int count;
                if (exerciseCounts.get(imageName) != null) {
                    count = (Integer) exerciseCounts.get(imageName);
                } else {
                    count = 0;
                }
                count++;
                exerciseCounts.put(imageName, count);
                exerciseOccurrences.add(Integer.valueOf(((Integer) exerciseCounts.get(imageName)).intValue() - 1));
            }
        } else {
            // Program and builder sessions count occurrences the same way by "i"; an unreadable
            // entry is skipped.
            for (int i = 0; i < exerciseJson.length(); i++) {
                try {
                    String imageName = exerciseJson.getJSONObject(i).getString("i");
                    int count;
                    if (exerciseCounts.get(imageName) != null) {
                        count = (Integer) exerciseCounts.get(imageName);
                    } else {
                        count = 0;
                    }
                    count++;
                    exerciseCounts.put(imageName, count);
                    exerciseOccurrences.add(Integer.valueOf(((Integer) exerciseCounts.get(imageName)).intValue() - 1));
                } catch (JSONException e) {
                }
            }
        }
        // First log-input layout for the first exercise.
        updateLogInputs();
    }

    /**
     * Also destroys the banner and the Facebook interstitial when they exist.
     */
    @Override
    public final void onDestroy() {
        // Text-to-speech is stopped and shut down whenever it was created.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        BaseAdView currentAd = bannerAd;
        if (currentAd != null) {
            currentAd.destroy();
        }
        com.facebook.ads.InterstitialAd facebookAd = this.facebookInterstitial;
        if (facebookAd != null) {
            facebookAd.destroy();
        }
        super.onDestroy();
    }

    public void onMenuClicked(View view) {
        onBackPressed();
    }

    /**
     * Leaving the screen finishes a focused weight edit, pauses the session when allowed and
     * pauses the banner.
     */
    @Override
    public final void onPause() {
        // While logWeightInput has focus, finishWeightInput runs and its Firestore fetch starts.
        if (logWeightInput.hasFocus()) {
            finishWeightInput();
        }
        // Pauses only a running session that is not waiting for done, and only while the
        // pause-in-background preference is on (default true).
        if (!isPaused && doneImage.getVisibility() == View.INVISIBLE
                && preferences.getBoolean(getString(R.string.prefPauseInBackgroundKey), true)) {
            pauseWorkout();
        }
        BaseAdView currentAd = bannerAd;
        if (currentAd != null) {
            currentAd.pause();
        }
        super.onPause();
    }

    /**
     * Request code 1176 is the camera permission asked for by takeSweatySelfieClicked. A grant
     * opens the camera, and a denial offers Settings through dialog code 14.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1176) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchSelfieCamera();
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("Camera Permission");
                dialogBuilder.setMessage("App requires camera permission to take selfie.");
                dialogBuilder.setCancelable(true);
                dialogBuilder.setPositiveButton("Settings", new TimerDialogClickListener(this, 14));
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera state saved in onSaveInstanceState, so processSelfie can find the
        // photo after the activity is recreated.
        currentPhotoPath = savedInstanceState.getString("currentPhotoPath", null);
        cameraIntentStarted = savedInstanceState.getBoolean("takePictureIntentStarted", false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back from the camera shows the finished screen and the selfie layout instead of
        // starting anything.
        if (cameraIntentStarted) {
            endWorkout();
            selfieLayout.setVisibility(View.VISIBLE);
        } else if (!resumedOnce) {
            // resumedOnce keeps later resumes, for example after an app switch, from restarting
            // the session.
            resumedOnce = true;
            if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
                // Timed generated workouts start the overall clock at the full planned length;
                // sets mode has no overall clock.
                if (!useSetsAndReps) {
                    startExerciseTimer(totalTime * 1000);
                }
            } else {
                // Program and builder sessions first create a 5-second countdown here;
                // startCountdown below then pauses it and replaces it with its own.
                PausableTimer currentTimer = this.countdown;
                if (currentTimer != null) {
                    currentTimer.pause();
                }
                updateExerciseViews();
                playerView.setVisibility(View.VISIBLE);
                playerLayout.setVisibility(View.VISIBLE);
                exerciseNameText.setVisibility(View.VISIBLE);
                (this.countdown = new CountdownTimer(this, 5000, warningWindowMs, 3)).start();
                if (isPaused) {
                    this.countdown.pause();
                }
                activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.countdownTimeColor));
                activeTimeText.setText("3");
                phaseType = 0;
            }
            startCountdown();
        }
        BaseAdView currentAd = bannerAd;
        if (currentAd != null) {
            currentAd.resume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only while the camera is open and a photo path is known.
        if (cameraIntentStarted) {
            String photoPath = currentPhotoPath;
            if (photoPath != null) {
                outState.putString("currentPhotoPath", photoPath);
                outState.putBoolean("takePictureIntentStarted", cameraIntentStarted);
            }
        }
    }

    /**
     * Opens MaiA with the showMain extra. CLEAR_TOP with SINGLE_TOP reuses an existing MaiA below
     * this screen and closes everything above it, including this screen.
     */
    public final void openMainScreen() {
        Intent intent = new Intent(this, MaiA.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(getString(R.string.showMain), true);
        startActivity(intent);
    }

    public final void loadLogFromFirestore(boolean silent) {
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            String userId = user.getUid();
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            String exerciseId = getCurrentExerciseId();
            DocumentReference logRef = firestore.collection("users").document(userId).collection("logs")
                    .document(exerciseId).collection(logDate).document(logId);
            // The three inputs are cleared before the read so values from the previous exercise do
            // not linger. Silent mode skips the spinner, and TimerTaskListener code 4 handles the
            // result.
            logNotesInput.setText("");
            repsInput.setText("");
            weightInput.setText("");
            if (!silent) {
                logIndicatorLayout.setVisibility(View.VISIBLE);
            }
            logRef.get().addOnCompleteListener(new TimerTaskListener(this, 4));
        }
    }

    /**
     * Starts the current JSON entry after its countdown. Timed types run an active phase;
     * reps-based types show reps, the set text and the done button.
     */
    public final void startJsonExercise() {
        JSONObject exerciseObject;
        int exerciseType;
        try {
            exerciseObject = exerciseJson.getJSONObject(currentExerciseIndex);
            exerciseType = exerciseObject.getInt("et");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String repsText = "AMRAP";
        int activePhase = this.activePhaseType;
        try {
            switch (exerciseType) {
                case 1:
                case 3:
                case 6:
                    startPhase(exerciseObject.getInt("t") * 1000, activePhase);
                    return;
                case 2:
                case 7: {
                    // "r" may be text or a number. Text "0" keeps "AMRAP", other text such as "10"
                    // becomes "10 REPS", and numbers give "1 REP" or "12 REPS".
                    if (exerciseObject.get("r") instanceof String) {
                        String reps = exerciseObject.getString("r");
                        if (!reps.equals("0")) {
                            repsText = reps.concat(" REPS");
                        }
                    } else {
                        int reps = exerciseObject.getInt("r");
                        repsText = reps > 1 ? reps + " REPS" : reps + " REP";
                    }
                    activeTimeText.setText(repsText);
                    activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
                    // Type 7 shows "ROUND ccs OF cs" and type 2 shows "SET cs OF s".
                    String summaryText = exerciseType == 7 ? "ROUND " + exerciseObject.getInt("ccs") + " OF " + exerciseObject.getInt("cs")
                            : "SET " + exerciseObject.getInt("cs") + " OF " + exerciseObject.getInt("s");
                    totalTimeText.setText(summaryText);
                    showDoneButton();
                    return;
                }
                case 4:
                case 5: {
                    // Types 4 and 5 are reps-based when "r" is present and timed by "t" otherwise.
                    // Their label reads "SUPER SET" for 5 and "COMPOUND SET" for 4.
                    if (exerciseObject.has("r")) {
                        if (exerciseObject.get("r") instanceof String) {
                            String reps = exerciseObject.getString("r");
                            if (!reps.equals("0")) {
                                repsText = reps.concat(" REPS");
                            }
                        } else {
                            int reps = exerciseObject.getInt("r");
                            repsText = reps > 1 ? reps + " REPS" : reps + " REP";
                        }
                        activeTimeText.setText(repsText);
                        showDoneButton();
                    } else {
                        startPhase(exerciseObject.getInt("t") * 1000, activePhase);
                    }
                    activeTimeText.setTextColor(ContextCompat.getColor(this, R.color.endLayoutColor));
                    String summaryText = (exerciseType == 5 ? "SUPER SET" : "COMPOUND SET") + " " + exerciseObject.getInt("cs") + " OF "
                            + exerciseObject.getInt("s");
                    totalTimeText.setText(summaryText);
                    return;
                }
                default:
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens summaryExercises into exercises, with setsReps alongside in sets mode, and creates
     * one placeholder record per exercise or per set.
     */
    public final void buildExerciseList() {
        int recordIndex = 0;
        ArrayList groups = groupedExercises;
        for (int groupIndex = 0; groupIndex < summaryExercises.size(); groupIndex++) {
            if (((ArrayList) summaryExercises.get(groupIndex)).size() > 0) {
                groups.add((ArrayList) summaryExercises.get(groupIndex));
            }
        }
        ArrayList setsRepsGroups = this.groupedSetsReps;
        if (useSetsAndReps) {
            for (int i = 0; i < setsRepsList.size(); i++) {
                if (((ArrayList) setsRepsList.get(i)).size() > 0) {
                    setsRepsGroups.add((ArrayList) setsRepsList.get(i));
                }
            }
        }
        ArrayList setsRepsItems = this.setsReps;
        ArrayList exerciseList = exercises;
        if (!useSetsAndReps) {
            List exercisesPerGroupCounts = new ArrayList<>();
            if (!muscleGroups.isEmpty()) {
                int groupCount = groups.size();
                // The exercise count is spread over the muscle groups only, leaving out the
                // warm-up and cool-down groups.
                if (hasWarmUp() && ((ArrayList) summaryExercises.get(0)).size() > 0) {
                    groupCount--;
                }
                if (hasCoolDown() && ((ArrayList) summaryExercises.get(summaryExercises.size() - 1)).size() > 0) {
                    groupCount--;
                }
                int exerciseCount = numberOfExercises;
                // Earlier groups take the remainder; for example, 10 exercises over 3 groups gives
                // 4, 3, 3. A warm-up group gets a leading 0 so the indices match groups.
                int perGroup = exerciseCount / groupCount;
                int remainder = exerciseCount - perGroup * groupCount;
                ArrayList counts = new ArrayList<>(Collections.nCopies(groupCount, Integer.valueOf(perGroup)));
                if (remainder > 0) {
                    for (int i = 0; i < remainder; i++) {
                        counts.set(i, ((Integer) counts.get(i)).intValue() + 1);
                    }
                }
                if (hasWarmUp() && ((ArrayList) summaryExercises.get(0)).size() > 0) {
                    counts.add(0, Integer.valueOf(0));
                }
                counts.toString();
                exercisesPerGroupCounts = counts;
            }
            for (int i = 0; i < groups.size(); i++) {
                if (i == 0 && hasWarmUp() && ((ArrayList) summaryExercises.get(0)).size() > 0) {
                    exerciseList.addAll((Collection) groups.get(0));
                } else if (i == groups.size() - 1 && hasCoolDown()
                        && ((ArrayList) summaryExercises.get(summaryExercises.size() - 1)).size() > 0) {
                    exerciseList.addAll((Collection) groups.get(groups.size() - 1));
                } else {
                    // Cycle through the group's exercises until its share is filled
                    for (int j = 1; j <= ((Integer) exercisesPerGroupCounts.get(i)).intValue(); j++) {
                        // Positions wrap within the group; for example, a group of 3 with a share
                        // of 4 picks indices 0, 1, 2, 0.
                        int position = j % ((ArrayList) groups.get(i)).size();
                        if (position == 0) {
                            position = ((ArrayList) groups.get(i)).size();
                        }
                        ArrayList group = (ArrayList) groups.get(i);
                        int pick = position - 1;
                        exerciseList.add((SummaryExercise) group.get(pick));
                        ((SummaryExercise) ((ArrayList) groups.get(i)).get(pick)).getName();
                    }
                }
            }
        } else {
            // Sets mode takes every exercise of every group and appends setsReps in step, so both
            // lists stay parallel.
            for (int i = 0; i < groups.size(); i++) {
                if (i == 0 && hasWarmUp() && ((ArrayList) summaryExercises.get(0)).size() > 0) {
                    exerciseList.addAll((Collection) groups.get(0));
                    setsRepsItems.addAll((Collection) setsRepsGroups.get(0));
                } else if (i == groups.size() - 1 && hasCoolDown()
                        && ((ArrayList) summaryExercises.get(summaryExercises.size() - 1)).size() > 0) {
                    exerciseList.addAll((Collection) groups.get(groups.size() - 1));
                    setsRepsItems.addAll((Collection) setsRepsGroups.get(setsRepsGroups.size() - 1));
                } else {
                    for (int j = 0; j < ((ArrayList) groups.get(i)).size(); j++) {
                        exerciseList.add((SummaryExercise) ((ArrayList) groups.get(i)).get(j));
                        setsRepsItems.add((SummaryExerciseSetsReps) ((ArrayList) setsRepsGroups.get(i)).get(j));
                    }
                }
            }
            String.valueOf(setsRepsItems);
        }
        for (int i = 0; i < exerciseList.size(); i++) {
            ((SummaryExercise) exerciseList.get(i)).getName();
        }
        // Creates one record per set per exercise in sets mode, or one per exercise otherwise.
        if (this.useSetsAndReps) {
            setRecordsPerExercise = new ArrayList<>();
            for (int i = 0; i < setsRepsItems.size(); i++) {
                ArrayList exerciseRecords = new ArrayList<>();
                for (int j = 0; j < ((SummaryExerciseSetsReps) setsRepsItems.get(i)).getSets(); j++) {
                    exerciseRecords.add(new PlaceholderHolder());
                }
                setRecordsPerExercise.add(exerciseRecords);
            }
            setRecordsPerExercise.toString();
        } else {
            setRecords = new ArrayList<>();
            for (; recordIndex < exerciseList.size(); recordIndex++) {
                setRecords.add(new PlaceholderHolder());
            }
            setRecords.toString();
        }
    }

    /**
     * Save button: saves while keeping the session open.
     */
    public void saveClicked(View view) {
        exitAfterSave = false;
        saveOrPrompt();
    }

    /**
     * Share dialog prefilled with "Check out this link:". OK hands the text to
     * WorkoutShareClickListener code 1.
     */
    public void shareLinkClicked(View view) {
        indicatorLayout.setVisibility(View.INVISIBLE);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Share Workout");
        dialogBuilder.setMessage("Enter the message for sharing this workout:");
        View shareInputDialog = LayoutInflater.from(this).inflate(R.layout.save_name_input, (ViewGroup) findViewById(android.R.id.content), false);
        EditText editText = (EditText) shareInputDialog.findViewById(R.id.input);
        editText.setText("Check out this link:");
        dialogBuilder.setView(shareInputDialog);
        dialogBuilder.setPositiveButton("OK", new WorkoutShareClickListener(this, editText, 1));
        dialogBuilder.setNegativeButton("Cancel", new TimerDialogClickListener(this, 12));
        dialogBuilder.show();
    }

    /**
     * Shares the branded selfie as a JPEG: the MediaStore URI on API 29 and up, otherwise a
     * FileProvider URI for the camera file, with read permission granted to the receiver.
     */
    public void shareSelfie(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.putExtra(Intent.EXTRA_STREAM, selfieUri);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(currentPhotoPath)));
        }
        intent.setType("image/jpeg");
        startActivity(Intent.createChooser(intent, "Share sweaty selfie!"));
        eventTracker.recordEvent("ShareSelfie");
    }

    /**
     * mm:ss of the active duration about to start; for example, 45 seconds gives "00:45" and 90
     * gives "01:30". JSON entries without a positive "t" give an empty string.
     */
    public final String getDurationText() {
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            int progressMillis = activeTime * 1000;
            int selectionType = stretchingSelectionType;
            List exerciseTypes = AppConstants.EXERCISE_TYPES;
            if (selectionType != 0) {
                SummaryExercise exercise = (SummaryExercise) exercises.get(currentExerciseIndex);
                if (exercise.getExerciseType() != 0) {
                    progressMillis = exercise.getStretchRoundTime() * 1000;
                }
            }
            long duration = progressMillis;
            return String.format(Locale.US, "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1L),
                    TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1L));
        }
        try {
            int seconds = exerciseJson.getJSONObject(currentExerciseIndex).getInt("t");
            if (seconds > 0) {
                long duration = seconds * 1000;
                return String.format(Locale.US, "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1L),
                        TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1L));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens the camera when permission is held; otherwise requests it at runtime on API 23 and up
     * with code 1176.
     */
    public void takeSweatySelfieClicked(View view) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            launchSelfieCamera();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1176);
        }
    }

    /**
     * Reps label such as "1 REP" or "10 REPS". An exercise leading a pair (flag 1 or 3) shows its
     * partner's reps from the next index.
     */
    public final String getRepsText() {
        SummaryExercise exercise = (SummaryExercise) exercises.get(currentExerciseIndex);
        int compoundSetFlag = exercise.getCompoundSetFlag();
        ArrayList setsRepsItems = this.setsReps;
        int reps;
        if (compoundSetFlag != 3 && exercise.getCompoundSetFlag() != 1) {
            reps = ((SummaryExerciseSetsReps) setsRepsItems.get(currentExerciseIndex)).getReps();
        } else {
            reps = ((SummaryExerciseSetsReps) setsRepsItems.get(currentExerciseIndex + 1)).getReps();
        }
        if (reps == 1) {
            return new StringBuilder().append(reps).append(" REP").toString();
        }
        return new StringBuilder().append(reps).append(" REPS").toString();
    }

    /**
     * Set label such as "SET 2 OF 4", taking the set count from the partner when the exercise
     * leads a pair.
     */
    public final String getSetText() {
        SummaryExercise exercise = (SummaryExercise) exercises.get(currentExerciseIndex);
        int compoundSetFlag = exercise.getCompoundSetFlag();
        ArrayList setsRepsItems = this.setsReps;
        int sets = compoundSetFlag != 3 && exercise.getCompoundSetFlag() != 1
                ? ((SummaryExerciseSetsReps) setsRepsItems.get(currentExerciseIndex)).getSets()
                : ((SummaryExerciseSetsReps) setsRepsItems.get(currentExerciseIndex + 1)).getSets();
        return "SET " + String.valueOf(currentSetIndex) + " OF " + String.valueOf(sets);
    }

    /**
     * The exercise image name doubles as the Firestore log document id. A bad JSON entry gives an
     * empty id.
     */
    public final String getCurrentExerciseId() {
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            return ((SummaryExercise) exercises.get(currentExerciseIndex)).getImg();
        }
        try {
            return exerciseJson.getJSONObject(currentExerciseIndex).getString("i");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Reps for the log: the prescribed reps in sets mode and in JSON entries with "r", typed reps
     * otherwise. Non-numeric "r" text such as "8-10" gives 0.
     */
    public final int getCurrentReps() {
        if (!fromProgramWeekly && !fromWorkoutBuilder && !fromProgramDaily) {
            if (useSetsAndReps) {
                return ((SummaryExerciseSetsReps) setsReps.get(currentExerciseIndex)).getReps();
            }
            return getLoggedReps();
        }
        try {
            JSONObject exerciseObject = exerciseJson.getJSONObject(currentExerciseIndex);
            if (exerciseObject.has("r")) {
                if (!(exerciseObject.get("r") instanceof String)) {
                    return exerciseObject.getInt("r");
                }
                try {
                    return Integer.parseInt(exerciseObject.getString("r"));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return getLoggedReps();
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Rest seconds for new log entries, read from "rt" in program and builder modes only.
     * Generated workouts always get 0, so their entries never receive "rt".
     */
    public final int getCurrentRestTime() {
        if (fromProgramWeekly || fromWorkoutBuilder || fromProgramDaily) {
            try {
                JSONObject exerciseObject = exerciseJson.getJSONObject(currentExerciseIndex);
                if (exerciseObject.has("rt")) {
                    if (!(exerciseObject.get("rt") instanceof String)) {
                        return exerciseObject.getInt("rt");
                    }
                    try {
                        return Integer.parseInt(exerciseObject.getString("rt"));
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
                return 0;
            } catch (JSONException e) {
                return 0;
            }
        }
        return 0;
    }
}
