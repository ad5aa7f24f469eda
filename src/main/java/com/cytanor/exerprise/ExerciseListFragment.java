/*
 * A single fragment hosts a saved-timer list plus four timer panels (stopwatch, tabata, interval,
 * tempo), switches between them by visibility, and tracks the active one in currentMode. Each
 * timed mode follows the same path: a setup method looks up its views once, a start method
 * rebuilds that mode's countdown timers from the current settings, and onClick moves them through
 * play, pause and stop while a phase field records which timer is live. announceCountdown takes a
 * remaining-millisecond count and, depending on currentMode and phase, updates labels and speaks
 * counts through TextToSpeech. The shared isRunning and isPaused flags must stay in step across
 * all of this: isRunning is true while idle, and isPaused tells the next play press to resume
 * rather than restart. Saved timers go through name dialogs into WorkoutDatabase, with a cap of
 * two for users without a subscription.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import layout.GlobalLayoutListener;
import util.AppUtils;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the click listener for the buttons wired in onViewCreated and the setup
 * methods, so onClick dispatches purely on view id; a new button needs both
 * setOnClickListener(this) and a case there.
 */
public class ExerciseListFragment extends Fragment implements View.OnClickListener {

    /**
     * Zero is the value currentMode starts with; announceCountdown and pauseActiveTimer do nothing
     * while currentMode holds it.
     */
    public static final int INITIAL_MODE = 0;
    /**
     * Obtained in onViewCreated and used as the source of the saved list and of countSaves, which
     * drives the empty state, the suggested timer name and the free save limit.
     */
    public WorkoutDatabase savedTimerStore;
    public RecyclerView savedTimersRecyclerView;
    public SavedItemsAdapter savedTimersAdapter;

    public View rootView;

    // 1 = stopwatch, 2 = tabata, 3 = interval, 4 = tempo
    public int currentMode = 0;

    /**
     * Read once in onViewCreated and used there only to decide whether to load the banner; the
     * save methods ask AppUtils again instead of reading this field.
     */
    public Boolean isPremium;

    /**
     * Snapshot of the saved timer being edited; startInterval and startTempo compare the current
     * settings to its workSeconds, restSeconds, rounds and tempo fields to decide whether the save
     * button is shown. It is read only when editingSavedTimer is true.
     */
    public TimerEntry savedSettings;
    // true while the active timer is stopped or paused
    public Boolean isRunning = Boolean.FALSE;
    /**
     * Gates every call in speak(); while it is false, announcements are dropped without error.
     */
    public boolean ttsEnabled = false;
    /**
     * True when a panel was opened to edit an existing saved timer: the setup methods then skip
     * the settings screen and start the timer at once, and the save buttons offer overwrite or
     * save-as-new. The add button clears it.
     */
    public boolean editingSavedTimer = false;

    /**
     * Created in onViewCreated with a TtsInitListener, and stopped and shut down in onDestroy.
     */
    public TextToSpeech tts;


    public ImageView savedTimersEmptyText;

    // Stopwatch
    public ConstraintLayout stopwatchLayout;

    /**
     * Its timeWhenStopped field holds the elapsed milliseconds at the last pause; the play handler
     * subtracts it from the current clock to rebuild the base, so counting continues where it
     * stopped.
     */
    public ElapsedTimeTextView stopwatchChronometer;

    public ImageView stopwatchPlayImage;
    public ImageView stopwatchPauseImage;

    public ConstraintLayout stopwatchStopLayout;

    // Tabata
    public ConstraintLayout tabataLayout;

    public TextView tabataWorkText;
    public TextView tabataRestText;
    public ProgressBar tabataProgressBar;
    public TextView tabataRoundsText;
    public ImageView tabataPlayImage;
    public ImageView tabataPauseImage;
    public ConstraintLayout tabataStopLayout;

    // Interval
    public ConstraintLayout intervalLayout;

    // Default Layout
    public ConstraintLayout intervalDefaultLayout;

    public SegmentedGroup intervalSegmentGroup;

    // Custom Layout
    public ConstraintLayout intervalCustomizeLayout;

    public ConstraintLayout intervalSettingsLayout;

    public ConstraintLayout intervalBottomHalfLayout;

    public NumberPicker intervalDefaultPicker;


    /**
     * Parallel to timerDisplayNames: entry i in one matches entry i in the other, and
     * intervalDefaultPicker's range of 0 to length minus one indexes both, so the two arrays must
     * keep the same length and order. Each code is work seconds, a slash, then rest seconds.
     */
    public final String[] timerValueCodes = {"20/10", "45/15", "60/0", "40/20", "30/30", "120/60", "90/30", "30/0", "50/10", "75/15"};
    public final String[] timerDisplayNames = {"20 Sec / 10 Sec", "45 Sec / 15 Sec", "60 Sec / 0 Sec", "40 Sec / 20 Sec", "30 Sec / 30 Sec", "120 Sec / 60 Sec", "90 Sec / 30 Sec", "30 Sec / 0 Sec", "50 Sec / 10 Sec", "75 Sec / 15 Sec"};

    /**
     * setupIntervalTimer and setupTempoView check and then set their flag, so the view lookups and
     * listener wiring run once and later visits to a panel only reset values and visibility.
     */
    public boolean tabataViewsInitialized = false;
    public boolean stopwatchViewsInitialized = false;
    public boolean intervalViewsInitialized = false;
    public boolean tempoViewsInitialized = false;

    /**
     * Title typeface loaded in onViewCreated and reused by the setup methods for panel labels, so
     * those methods must run after onViewCreated.
     */
    public Typeface typeface;

    public AppCompatTextView intervalActiveValueText;

    public AppCompatTextView intervalRestValueText;

    public String savedTimerName = "";

    /**
     * Identifies the live tempo timer: 0 is the lead-in countdown, 1 to 3 are the three counted
     * phases, and 4 to 6 are the rest timers used when the matching value is 0. resumeTempo and
     * the tempo play case dispatch on it.
     */
    public int tempoPhase = 0;
    public final int TEMPO_FIRST_PHASE = 1;
    public final int TEMPO_SECOND_PHASE = 2;
    public final int TEMPO_THIRD_PHASE = 3;
    public final int TEMPO_FIRST_REST_PHASE = 4;
    public final int TEMPO_SECOND_REST_PHASE = 5;
    public final int TEMPO_THIRD_REST_PHASE = 6;

    /**
     * Phase lengths in whole seconds. startTempo multiplies each one by 1000 for its timer, and a
     * value of 0 sends that step to the matching rest timer instead; the tempo pickers offer 0 to
     * 9.
     */
    public int tempoFirstValue = 0;
    public int tempoSecondValue = 0;
    public int tempoThirdValue = 0;

    public int tempoCurrentRound = 0;
    /**
     * Lead-in length in seconds: startTempo builds tempoTotalTimer from 4 * 1000 = 4000 ms, and
     * announceCountdown turns those four seconds into the labels 3, 2, 1 and GO!.
     */
    public final int tempoRoundSeconds = 4;

    /**
     * Passed as the third constructor argument of every tempo timer except tempoTotalTimer, which
     * receives countdownLeadMillis instead.
     */
    public final int tempoTickMillis = 500;
    public final int tempoFastTickMillis = 100;
    public final int tempoSlowTickMillis = 1000;

    /**
     * 0 while the lead-in is live, otherwise INTERVAL_WORK_PHASE or INTERVAL_REST_PHASE.
     * resumeInterval and the play case treat any value that is neither 0 nor work as rest.
     */
    public int intervalPhase = 0;

    public final int INTERVAL_WORK_PHASE = 1;
    public final int INTERVAL_REST_PHASE = 2;

    /**
     * Number of rounds to run, where 1000 is shown as an infinity sign by
     * updateIntervalRoundsLabel. setupIntervalTimer resets it to 8 for a new timer, which matches
     * the rounds spinner's default selection.
     */
    public int intervalRoundsTotal = 8;
    public int intervalCurrentRound = 0;
    public int intervalWorkSeconds = 20;
    public int intervalRestSeconds = 10;
    /**
     * Lead-in seconds before the first interval; startInterval builds intervalTotalTimer from 4000
     * ms.
     */
    public final int intervalTotalSeconds = 4;


    public int tabataRestSecondsDefault = 10;
    public int tabataDefaultFlag = 0;
    public int tabataWorkSecondsDefault = 20;

    public final int tabataRoundTickMillis = 1000;

    /**
     * 0 during the lead-in, then TABATA_WORK_PHASE or TABATA_REST_PHASE. resumeTabata and the play
     * case treat any non-zero value other than work as rest.
     */
    public int tabataPhase = 0;

    public final int TABATA_WORK_PHASE = 1;
    public final int TABATA_REST_PHASE = 2;


    /**
     * The tabata settings are final constants, unlike the interval fields, so updateTabataLabels
     * always shows 00:20.00 and 00:10.00 and the rounds label always counts out of 8.
     */
    public final int tabataRoundsTotal = 8;
    public int tabataCurrentRound = 0;
    public final int tabataWorkSeconds = 20;
    public final int tabataRestSeconds = 10;
    public final int tabataTotalSeconds = 4;

    /**
     * Passed as the third constructor argument of the interval and tabata work and rest timers.
     */
    public final int countDownTickMillis = 1;
    /**
     * Width of the speech window in announceCountdown and announceTempoCount: a number is spoken
     * only in the top 500 ms of its one-second slot, for example between 3500 and 4000 ms for the
     * count 3. It is also the third argument of the three lead-in timers.
     */
    public final int countdownLeadMillis = 500;


    /**
     * Replaced on every startTabata or startInterval call. The start method pauses the previous
     * instances first, because once the field is overwritten nothing here can reach them.
     */
    public WorkoutPhaseTimer tabataWorkTimer;
    public WorkoutPhaseTimer tabataRestTimer;
    public IntervalCountDownTimer tabataTotalTimer;
    public WorkoutPhaseTimer intervalWorkTimer;
    public WorkoutPhaseTimer intervalRestTimer;
    public IntervalCountDownTimer intervalTotalTimer;

    public WorkoutPhaseTimer tempoFirstTimer;
    public WorkoutPhaseTimer tempoSecondTimer;
    public WorkoutPhaseTimer tempoThirdTimer;
    public IntervalCountDownTimer tempoTotalTimer;

    /**
     * Used when a tempo value is 0: the select methods switch to these in place of the counted
     * timer and set tempoPhase to the matching rest phase.
     */
    public IntervalCountDownTimer tempoFirstRestTimer;
    public IntervalCountDownTimer tempoSecondRestTimer;
    public IntervalCountDownTimer tempoThirdRestTimer;

    /**
     * Set by the pause paths, including onPause through pauseActiveTimer. The next play press or
     * phase switch reads it to call resume() rather than start() and then clears it. The stop
     * buttons also clear it, so the next play starts the lead-in timer with start().
     */
    public boolean isPaused = false;

    public LinearLayout adContainer;
    public AdView bannerAdView;

    public AppCompatSpinner intervalRoundsSpinner;

    public AppCompatSeekBar intervalActiveSeekBar;
    public AppCompatSeekBar intervalRestSeekBar;

    public com.facebook.ads.AdView facebookAdView;
    // UI elements for Interval Timer
    public TextView intervalActiveTimeText;
    public TextView intervalRestTimeText;
    public TextView intervalRoundsText;
    public ConstraintLayout intervalStopLayout;
    public ConstraintLayout intervalSaveLayout;
    public ImageView intervalPauseImage;
    public ImageView intervalPlayImage;
    public ProgressBar intervalProgressBar;
    // UI elements for Tempo Timer
    public ConstraintLayout tempoLayout;
    public TextView tempoFirstText;
    public TextView tempoSecondText;
    public TextView tempoThirdText;
    public ImageView tempoPauseImage;
    public ImageView tempoPlayImage;
    public ConstraintLayout tempoStopLayout;
    public ConstraintLayout tempoSaveLayout;
    public AppCompatTextView tempoRoundsText;
    public ConstraintLayout tempoSettingsLayout;
    public ConstraintLayout tempoBottomHalfLayout;
    public NumberPicker tempoFirstPicker;
    public NumberPicker tempoSecondPicker;
    public NumberPicker tempoThirdPicker;


    /**
     * Takes the milliseconds left on the live timer. currentMode picks the panel, and that mode's
     * phase field chooses between the half-time call during work and the 3, 2, 1, GO! lead-in
     * while the phase is 0. The label changes on any value inside a one-second slot, but speech
     * fires only in the slot's top countdownLeadMillis, so a value of 3200 ms shows 3 without
     * speaking it.
     */
    public static void announceCountdown(ExerciseListFragment fragment, long remainingMillis) {
        int leadMillis = fragment.countdownLeadMillis;
        if (fragment.currentMode == 2) {
            if (fragment.tabataPhase == fragment.TABATA_WORK_PHASE) {
                int halfSeconds = fragment.tabataWorkSeconds / 2;
                // Half time fires for any remaining time in the second above the midpoint: with 20
                // work seconds, halfSeconds is 10 and the window is 10000 to 10999 ms. Odd lengths
                // round down, so 25 seconds announces at 12 seconds left.
                if (remainingMillis >= halfSeconds * 1000 && remainingMillis < (halfSeconds + 1) * 1000) {
                    fragment.speak("Half Time");
                }
            } else if (fragment.tabataPhase == 0) {
                if (remainingMillis >= 3000L && remainingMillis < 3000L + 1000L) {
                    fragment.tabataRoundsText.setText("3");
                    // 4000 - 500 = 3500, so 3 is spoken only when the remaining time is above 3500
                    // and below 4000 ms.
                    if (remainingMillis > 4000 - leadMillis) {
                        fragment.speak("3");
                    }
                } else if (remainingMillis >= 2000L && remainingMillis < 2000L + 1000L) {
                    fragment.tabataRoundsText.setText("2");
                    if (remainingMillis > 3000 - leadMillis) {
                        fragment.speak("2");
                    }
                } else if (remainingMillis >= 1000L && remainingMillis < 1000L + 1000L) {
                    fragment.tabataRoundsText.setText("1");
                    if (remainingMillis > 2000 - leadMillis) {
                        fragment.speak("1");
                    }
                } else if (remainingMillis >= 0L && remainingMillis < 0L + 1000L) {
                    fragment.tabataRoundsText.setText("GO!");
                    if (remainingMillis > 1000 - leadMillis) {
                        fragment.speak("Go!");
                    }
                }
            }
        } else if (fragment.currentMode == 3) {
            // Same logic as tabata, but it uses the user-set intervalWorkSeconds, so the midpoint
            // follows the settings; a 1-second work phase gives halfSeconds 0 and a window of 0 to
            // 999 ms.
            if (fragment.intervalPhase == fragment.INTERVAL_WORK_PHASE) {
                int halfSeconds = fragment.intervalWorkSeconds / 2;
                if (remainingMillis >= halfSeconds * 1000 && remainingMillis < (halfSeconds + 1) * 1000) {
                    fragment.speak("Half Time");
                }
            } else if (fragment.intervalPhase == 0) {
                if (remainingMillis >= 3000L && remainingMillis < 3000L + 1000L) {
                    fragment.intervalRoundsText.setText("3");
                    if (remainingMillis > 4000 - leadMillis) {
                        fragment.speak("3");
                    }
                } else if (remainingMillis >= 2000L && remainingMillis < 2000L + 1000L) {
                    fragment.intervalRoundsText.setText("2");
                    if (remainingMillis > 3000 - leadMillis) {
                        fragment.speak("2");
                    }
                } else if (remainingMillis >= 1000L && remainingMillis < 1000L + 1000L) {
                    fragment.intervalRoundsText.setText("1");
                    if (remainingMillis > 2000 - leadMillis) {
                        fragment.speak("1");
                    }
                } else if (remainingMillis >= 0L && remainingMillis < 0L + 1000L) {
                    fragment.intervalRoundsText.setText("GO!");
                    if (remainingMillis > 1000 - leadMillis) {
                        fragment.speak("Go!");
                    }
                }
            }
        } else if (fragment.currentMode == 4) {
            // Tempo has no half-time call. Phase 0 runs the lead-in, phases 1 to 3 count seconds
            // through announceTempoCount with that phase's length, and the rest phases say
            // nothing.
            int phase = fragment.tempoPhase;
            if (phase == 0) {
                if (remainingMillis >= 3000L && remainingMillis < 3000L + 1000L) {
                    fragment.tempoRoundsText.setText("3");
                    if (remainingMillis > 4000 - leadMillis) {
                        fragment.speak("3");
                    }
                } else if (remainingMillis >= 2000L && remainingMillis < 2000L + 1000L) {
                    fragment.tempoRoundsText.setText("2");
                    if (remainingMillis > 3000 - leadMillis) {
                        fragment.speak("2");
                    }
                } else if (remainingMillis >= 1000L && remainingMillis < 1000L + 1000L) {
                    fragment.tempoRoundsText.setText("1");
                    if (remainingMillis > 2000 - leadMillis) {
                        fragment.speak("1");
                    }
                } else if (remainingMillis >= 0L && remainingMillis < 0L + 1000L) {
                    fragment.tempoRoundsText.setText("GO!");
                    if (remainingMillis > 1000 - leadMillis) {
                        fragment.speak("Go!");
                    }
                }
            } else if (phase == fragment.TEMPO_FIRST_PHASE) {
                fragment.announceTempoCount(fragment.tempoFirstValue, remainingMillis);
            } else if (phase == fragment.TEMPO_SECOND_PHASE) {
                fragment.announceTempoCount(fragment.tempoSecondValue, remainingMillis);
            } else if (phase == fragment.TEMPO_THIRD_PHASE) {
                fragment.announceTempoCount(fragment.tempoThirdValue, remainingMillis);
            }
        }
    }

    /**
     * Builds the cancelable completion dialog on the fragment's activity, so it is only usable
     * while the fragment is attached.
     */
    public static void showFinishedDialog(ExerciseListFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Congratulations!");
        builder.setMessage("Workout finished!");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogClickListener4(fragment, 18));
        builder.create().show();
    }

    /**
     * Reads the stored count under Constants.WORKOUT_COUNT_KEY, with 0 when the key is absent, and
     * writes back one more; apply() persists asynchronously, so the call returns without waiting
     * for disk.
     */
    public static void incrementWorkoutCount(ExerciseListFragment fragmentExercise) {

        long t = System.currentTimeMillis() / 1000;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragmentExercise.getContext());
        String countKey = Constants.WORKOUT_COUNT_KEY;
        int n = sharedPreferences.getInt(countKey, 0) + 1;
        sharedPreferences.edit().putInt(countKey, n).apply();
    }

    // Speaks the seconds left in a tempo phase of the given length
    public final void announceTempoCount(int value, long remainingMillis) {
        // Counts upward as time runs down: the window just under k seconds speaks value - k + 1.
        // For value 3 the timer runs 3000 ms and speaks 1 between 2500 and 3000, 2 between 1500
        // and 2000, and 3 between 500 and 1000. Windows above the phase length give zero or
        // negative numbers, which speakNumber drops, and no window exists above 10 seconds.
        if (remainingMillis > 10000 - countdownLeadMillis && remainingMillis < 10000){
            speakNumber(value - 9);
        } else if (remainingMillis > 9000 - countdownLeadMillis && remainingMillis < 9000){
            speakNumber(value - 8);
        } else if (remainingMillis > 8000 - countdownLeadMillis && remainingMillis < 8000){
            speakNumber(value - 7);
        } else if (remainingMillis > 7000 - countdownLeadMillis && remainingMillis < 7000){
            speakNumber(value - 6);
        } else if (remainingMillis > 6000 - countdownLeadMillis && remainingMillis < 6000){
            speakNumber(value - 5);
        } else if (remainingMillis > 5000 - countdownLeadMillis && remainingMillis < 5000){
            speakNumber(value - 4);
        } else if (remainingMillis > 4000 - countdownLeadMillis && remainingMillis < 4000){
            speakNumber(value - 3);
        } else if (remainingMillis > 3000 - countdownLeadMillis && remainingMillis < 3000){
            speakNumber(value - 2);
        } else if (remainingMillis > 2000 - countdownLeadMillis && remainingMillis < 2000){
            speakNumber(value - 1);
        } else if (remainingMillis > 1000 - countdownLeadMillis && remainingMillis < 1000){
            speakNumber(value);
        }
    }

    /**
     * Moves the interval panel into work: it colors the progress layer black on a light gray
     * background, then resumes the paused work timer or starts it fresh, depending on isPaused,
     * and records the work phase.
     */
    public final void resumeIntervalWork(){

        final LayerDrawable layers = (LayerDrawable) intervalProgressBar.getProgressDrawable();
        // Layer index 2 of the progress drawable is recolored, so the bar's drawable must be a
        // LayerDrawable with at least three layers, or the cast fails.
        final Drawable secondDrawable = layers.getDrawable(2);
        secondDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        intervalProgressBar.setBackgroundColor(Color.LTGRAY);
        // isPaused is cleared as soon as it is used, so a later phase change starts its timer
        // fresh instead of resuming it.
        if (isPaused){
            intervalWorkTimer.resume();
            isPaused = false;
        }
        else {
            intervalWorkTimer.start();
        }
        intervalPhase = INTERVAL_WORK_PHASE;
    }

    /**
     * Rest counterpart of resumeIntervalWork with the colors swapped, a light gray fill on black,
     * so work and rest can be told apart on the bar.
     */
    public final void resumeIntervalRest(){

        final LayerDrawable layers = (LayerDrawable) intervalProgressBar.getProgressDrawable();
        final Drawable secondDrawable = layers.getDrawable(2);
        secondDrawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
        intervalProgressBar.setBackgroundColor(Color.BLACK);

        if (isPaused){
            intervalRestTimer.resume();
            isPaused = false;
        }
        else {
            intervalRestTimer.start();
        }


        intervalPhase = INTERVAL_REST_PHASE;
    }

    /**
     * Rebuilds all three interval timers from the current work and rest seconds and leaves the
     * panel ready without starting anything: currentMode 3, phase 0, round 1, play icon showing
     * and isRunning true, so the first play press starts the lead-in. The save button is hidden
     * only when editing a saved timer whose three settings are all unchanged.
     */
    public final void startInterval() {

        if (editingSavedTimer) {

            if (intervalWorkSeconds == savedSettings.workSeconds && intervalRestSeconds == savedSettings.restSeconds && intervalRoundsTotal == savedSettings.rounds) {
                intervalSaveLayout.setVisibility(View.INVISIBLE);
            }

            else {
                intervalSaveLayout.setVisibility(View.VISIBLE);
            }

        }

        else {
            intervalSaveLayout.setVisibility(View.VISIBLE);

        }


        // The old timers are paused before being replaced; after the fields are reassigned they
        // are unreachable and could no longer be stopped.
        if (intervalWorkTimer != null) {
            intervalWorkTimer.pause();
        }

        if (intervalRestTimer != null) {
            intervalRestTimer.pause();
        }

        if (intervalTotalTimer != null) {
            intervalTotalTimer.pause();
        }

        updateIntervalLabels();


        // With the defaults of 20 and 10 seconds, this builds a 20000 ms work timer and a 10000 ms
        // rest timer, passing the same millisecond value in two argument positions of each.
        int activeWorkMillis = intervalWorkSeconds * 1000;
        intervalWorkTimer = new WorkoutPhaseTimer(ExerciseListFragment.this, activeWorkMillis, countDownTickMillis, activeWorkMillis, 3);

        int restRestMillis = intervalRestSeconds * 1000;
        intervalRestTimer = new WorkoutPhaseTimer(ExerciseListFragment.this, restRestMillis, countDownTickMillis, restRestMillis, 4);

        long totalMillis = intervalTotalSeconds * 1000;
        intervalRoundsText.setText(String.format(Locale.US, "%d", TimeUnit.MILLISECONDS.toSeconds(totalMillis) % TimeUnit.MINUTES.toSeconds(1L)));
        intervalTotalTimer = new IntervalCountDownTimer(ExerciseListFragment.this, totalMillis, countdownLeadMillis, 4);


        // announceCountdown dispatches on currentMode and the phase, so these values decide which
        // branch it takes and which label it writes.
        currentMode = 3;
        intervalPhase = 0;
        intervalCurrentRound = 1;

        updateIntervalRoundsLabel();
        intervalPlayImage.setVisibility(View.VISIBLE);
        intervalPauseImage.setVisibility(View.INVISIBLE);
        intervalProgressBar.setVisibility(View.VISIBLE);
        intervalBottomHalfLayout.setVisibility(View.VISIBLE);
        // true here means idle, which matches the play case in onClick: it starts the timer only
        // when isRunning is true.
        isRunning = true;
    }

    /**
     * Tabata version of resumeIntervalWork: black fill on light gray, resume if paused or start
     * otherwise, then record the work phase.
     */
    public final void resumeTabataWork(){

        final LayerDrawable layers = (LayerDrawable) tabataProgressBar.getProgressDrawable();
        final Drawable secondDrawable = layers.getDrawable(2);
        secondDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        tabataProgressBar.setBackgroundColor(Color.LTGRAY);
        if (isPaused){
            tabataWorkTimer.resume();
            isPaused = false;
        }
        else {
            tabataWorkTimer.start();
        }

        tabataPhase = TABATA_WORK_PHASE;
    }

    /**
     * Swaps the bar colors for rest and resumes or starts the rest timer, clearing isPaused once
     * it has been used.
     */
    public final void resumeTabataRest(){
        final LayerDrawable layers = (LayerDrawable) tabataProgressBar.getProgressDrawable();
        final Drawable secondDrawable = layers.getDrawable(2);
        secondDrawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
        tabataProgressBar.setBackgroundColor(Color.BLACK);
        if (isPaused){
            tabataRestTimer.resume();
            isPaused = false;
        }
        else {
            tabataRestTimer.start();
        }
        tabataPhase = TABATA_REST_PHASE;
    }

    /**
     * Same reset as startInterval, but built from the fixed tabata constants and with no
     * save-button check. It leaves the panel idle with currentMode 2 and the lead-in queued as
     * phase 0.
     */
    public final void startTabata() {

        if (tabataWorkTimer != null) {
            tabataWorkTimer.pause();
        }

        if (tabataRestTimer != null) {
            tabataRestTimer.pause();
        }

        if (tabataTotalTimer != null) {
            tabataTotalTimer.pause();
        }

        updateTabataLabels();

        int workMillis = tabataWorkSeconds * 1000;
        tabataWorkTimer = new WorkoutPhaseTimer(ExerciseListFragment.this, workMillis, countDownTickMillis, workMillis, 5);

        int restMillis = tabataRestSeconds * 1000;
        tabataRestTimer = new WorkoutPhaseTimer(ExerciseListFragment.this, restMillis, countDownTickMillis, restMillis, 6);

        long totalMillis = tabataTotalSeconds * 1000;
        tabataRoundsText.setText(String.format(Locale.US, "%d", TimeUnit.MILLISECONDS.toSeconds(totalMillis) % TimeUnit.MINUTES.toSeconds(1L)));
        tabataTotalTimer = new IntervalCountDownTimer(ExerciseListFragment.this, totalMillis, countdownLeadMillis, 5);


        currentMode = 2;
        tabataPhase = 0;
        tabataCurrentRound = 1;

        updateTabataRoundsLabel();
        tabataPlayImage.setVisibility(View.VISIBLE);
        tabataPauseImage.setVisibility(View.INVISIBLE);
        isRunning = true;
    }

    /**
     * Highlights the first value in black, then starts or resumes the first counted timer when
     * tempoFirstValue is positive. With 0 it switches to tempoFirstRestTimer and overrides
     * tempoPhase to TEMPO_FIRST_REST_PHASE; tempoPhase is set before the branch, so the counted
     * case keeps TEMPO_FIRST_PHASE.
     */
    public final void selectTempoFirst(){
        tempoPhase = TEMPO_FIRST_PHASE;
        tempoFirstText.setTextColor(Color.BLACK);
        tempoSecondText.setTextColor(Color.LTGRAY);
        tempoThirdText.setTextColor(Color.LTGRAY);

        if (tempoFirstValue > 0) {

            if (isPaused){
                isPaused = false;
                tempoFirstTimer.resume();
            }
            else {
                tempoFirstTimer.start();
            }


        } else {

            if (isPaused){
                isPaused = false;
                tempoFirstRestTimer.pause();
            }
            else {
                tempoFirstRestTimer.start();
            }

            tempoPhase = TEMPO_FIRST_REST_PHASE;
        }


    }

    /**
     * Highlights the second value and starts or resumes the second counted timer, or its rest
     * timer when tempoSecondValue is 0. Unlike selectTempoFirst, the phase is written after the
     * timer call in both branches.
     */
    public final void selectTempoSecond(){

        tempoFirstText.setTextColor(Color.LTGRAY);
        tempoSecondText.setTextColor(Color.BLACK);
        tempoThirdText.setTextColor(Color.LTGRAY);

        if (tempoSecondValue > 0) {

            if (isPaused){
                tempoSecondTimer.resume();
                isPaused = false;
            }
            else {
                tempoSecondTimer.start();
            }
            tempoPhase = TEMPO_SECOND_PHASE;

        } else {

            if (isPaused){
                tempoSecondRestTimer.resume();
                isPaused = false;
            }
            else {
                tempoSecondRestTimer.start();
            }
            tempoPhase = TEMPO_SECOND_REST_PHASE;
        }


    }

    /**
     * Third-phase version of selectTempoSecond; a zero tempoThirdValue sends it to
     * tempoThirdRestTimer and TEMPO_THIRD_REST_PHASE.
     */
    public final void selectTempoThird(){

        tempoFirstText.setTextColor(Color.LTGRAY);
        tempoSecondText.setTextColor(Color.LTGRAY);
        tempoThirdText.setTextColor(Color.BLACK);

        if (tempoThirdValue > 0) {

            if (isPaused){
                isPaused = false;
                tempoThirdTimer.resume();
            }
            else {
                tempoThirdTimer.start();
            }
            tempoPhase = TEMPO_THIRD_PHASE;

        } else {

            if (isPaused){
                isPaused = false;
                tempoThirdRestTimer.resume();
            }
            else {
                tempoThirdRestTimer.start();
            }

            tempoPhase = TEMPO_THIRD_REST_PHASE;
        }


    }

    /**
     * Pauses and replaces all seven tempo timers, resets the three value labels to 0, and leaves
     * the panel idle at phase 0 and round 1 with currentMode 4, so the first play press starts the
     * four-second lead-in. The save button follows the same unchanged-settings rule as
     * startInterval, here comparing the three tempo values.
     */
    public final void startTempo() {

        if (editingSavedTimer) {

            if (tempoFirstValue == savedSettings.tempoFirst && tempoSecondValue == savedSettings.tempoSecond && tempoThirdValue == savedSettings.tempoThird) {
                tempoSaveLayout.setVisibility(View.INVISIBLE);
            }

            else {
                tempoSaveLayout.setVisibility(View.VISIBLE);
            }

        }

        else {
            tempoSaveLayout.setVisibility(View.VISIBLE);

        }


        // Each existing timer is paused before its field is replaced, and the value labels reset
        // to 0, which is the panel's idle display.
        if (tempoFirstTimer != null) {
            tempoFirstTimer.pause();
            tempoFirstText.setText("0");
        }

        if (tempoSecondTimer != null) {
            tempoSecondTimer.pause();
            tempoSecondText.setText("0");
        }

        if (tempoThirdTimer != null) {
            tempoThirdTimer.pause();
            tempoThirdText.setText("0");
        }

        if (tempoTotalTimer != null) {
            tempoTotalTimer.pause();
        }

        if (tempoFirstRestTimer != null) {
            tempoFirstRestTimer.pause();
        }

        if (tempoSecondRestTimer != null) {
            tempoSecondRestTimer.pause();
        }

        if (tempoThirdRestTimer != null) {
            tempoThirdRestTimer.pause();
        }


        // Each of the three locals holds milliseconds: a tempo value of 3 gives 3000, and a value
        // of 0 gives a zero-length timer.
        int workMillis = tempoFirstValue * 1000;
        tempoFirstText.setText("0");
        tempoFirstTimer = new WorkoutPhaseTimer(ExerciseListFragment.this, workMillis, tempoTickMillis, workMillis, 0);

        int workSeconds = tempoSecondValue * 1000;
        tempoSecondText.setText("0");
        tempoSecondTimer = new WorkoutPhaseTimer(ExerciseListFragment.this, workSeconds, tempoTickMillis, workSeconds, 1);

        int workMinutes = tempoThirdValue * 1000;
        tempoThirdText.setText("0");
        tempoThirdTimer = new WorkoutPhaseTimer(ExerciseListFragment.this, workMinutes, tempoTickMillis, workMinutes, 2);

        long totalMillis = tempoRoundSeconds * 1000;
        tempoRoundsText.setText(String.format(Locale.US, "%d", TimeUnit.MILLISECONDS.toSeconds(totalMillis) % TimeUnit.MINUTES.toSeconds(1L)));
        tempoTotalTimer = new IntervalCountDownTimer(ExerciseListFragment.this, totalMillis, countdownLeadMillis, 0);

        // The rest timers do not depend on the tempo values; only their second argument differs,
        // tempoSlowTickMillis for the third and tempoFastTickMillis for the other two.
        tempoFirstRestTimer = new IntervalCountDownTimer(ExerciseListFragment.this, tempoFastTickMillis, tempoTickMillis, 1);

        tempoSecondRestTimer = new IntervalCountDownTimer(ExerciseListFragment.this, tempoFastTickMillis, tempoTickMillis, 2);

        tempoThirdRestTimer = new IntervalCountDownTimer(ExerciseListFragment.this, tempoSlowTickMillis, tempoTickMillis, 3);

        // announceCountdown reads currentMode and tempoPhase, so these values route its calls to
        // the tempo lead-in branch.
        currentMode = 4;
        tempoPhase = 0;
        tempoCurrentRound = 1;

        updateTempoRoundLabel();
        tempoPlayImage.setVisibility(View.VISIBLE);
        tempoPauseImage.setVisibility(View.INVISIBLE);
        tempoBottomHalfLayout.setVisibility(View.VISIBLE);
        isRunning = true;


    }


    /**
     * An intervalRoundsTotal of 1000 is printed as an infinity sign; any other value prints as it
     * is, for example ROUND 3 / 8.
     */
    public final void updateIntervalRoundsLabel() {
        if (intervalRoundsTotal == 1000) {

            intervalRoundsText.setText("ROUND " + intervalCurrentRound + " / " + "\u221E");
        } else {
            intervalRoundsText.setText("ROUND " + intervalCurrentRound + " / " + intervalRoundsTotal);
        }
    }


    public final void updateTabataRoundsLabel() {

        tabataRoundsText.setText("ROUND " + tabataCurrentRound + " / " + tabataRoundsTotal);

    }


    public final void updateTempoRoundLabel() {

        tempoRoundsText.setText("ROUND " + tempoCurrentRound);

    }

    /**
     * Returns to the saved-timer list: reloads the adapter's items from the store, refreshes the
     * empty-state image, then hides all four mode panels. The setup methods call it first and show
     * their own panel afterwards, so that order matters.
     */
    public final void reloadSavedTimers() {
        savedTimersAdapter.items = savedTimerStore.getTimers();
        savedTimersAdapter.notifyDataSetChanged();
        updateSavedVisibility();

        stopwatchLayout.setVisibility(View.INVISIBLE);
        tabataLayout.setVisibility(View.INVISIBLE);
        intervalLayout.setVisibility(View.INVISIBLE);
        tempoLayout.setVisibility(View.INVISIBLE);


    }


    /**
     * Pauses the interval panel: the timer the phase points at is paused, isPaused is set so the
     * next play resumes it, the play icon and stop button appear, and isRunning returns to true.
     */
    public final void resumeInterval(){

        isPaused = true;
        intervalPlayImage.setVisibility(View.VISIBLE);
        intervalPauseImage.setVisibility(View.INVISIBLE);

        if (intervalPhase == 0) {
            intervalTotalTimer.pause();
        } else if (intervalPhase == INTERVAL_WORK_PHASE) {
            intervalWorkTimer.pause();
        } else {
            intervalRestTimer.pause();
        }

        intervalStopLayout.setVisibility(View.VISIBLE);
        isRunning = true;


    }

    /**
     * Tabata version of resumeInterval: it pauses the lead-in, work or rest timer according to
     * tabataPhase and marks the panel idle and paused.
     */
    public final void resumeTabata() {

        isPaused = true;
        tabataPlayImage.setVisibility(View.VISIBLE);
        tabataPauseImage.setVisibility(View.INVISIBLE);

        if (tabataPhase == 0) {
            tabataTotalTimer.pause();
        } else if (tabataPhase == TABATA_WORK_PHASE) {
            tabataWorkTimer.pause();
        } else {
            tabataRestTimer.pause();
        }

        tabataStopLayout.setVisibility(View.VISIBLE);
        isRunning = true;

    }

    /**
     * Pauses the tempo timer that tempoPhase names, covering the lead-in, the three counted phases
     * and the three rest phases, then marks the panel idle and paused.
     */
    public final void resumeTempo(){

        isPaused = true;
        tempoPlayImage.setVisibility(View.VISIBLE);
        tempoPauseImage.setVisibility(View.INVISIBLE);

        if (tempoPhase == 0) {
            tempoTotalTimer.pause();
        } else if (tempoPhase == TEMPO_FIRST_PHASE) {
            tempoFirstTimer.pause();
        } else if (tempoPhase == TEMPO_SECOND_PHASE){
            tempoSecondTimer.pause();
        }  else if (tempoPhase == TEMPO_THIRD_PHASE){
            tempoThirdTimer.pause();
        }  else if (tempoPhase == TEMPO_FIRST_REST_PHASE) {
            tempoFirstRestTimer.pause();
        } else if (tempoPhase == TEMPO_SECOND_REST_PHASE) {
            tempoSecondRestTimer.pause();
        } else if (tempoPhase == TEMPO_THIRD_REST_PHASE) {
            tempoThirdRestTimer.pause();
        }

        tempoStopLayout.setVisibility(View.VISIBLE);
        isRunning = true;


    }

    /**
     * Pauses whichever mode currentMode names; onPause calls it when a timer is in progress. For
     * the stopwatch it records the elapsed time in timeWhenStopped, so the next play continues
     * from there. With currentMode 0 it does nothing.
     */
    public final void pauseActiveTimer() {

        if (currentMode == 2) {
            resumeTabata();
        } else if (currentMode == 1) {
            stopwatchPlayImage.setVisibility(View.VISIBLE);
            stopwatchPauseImage.setVisibility(View.INVISIBLE);
            stopwatchChronometer.setStarted(false);
            stopwatchChronometer.timeWhenStopped = SystemClock.elapsedRealtime() - stopwatchChronometer.getBase();
            stopwatchStopLayout.setVisibility(View.VISIBLE);
            isRunning = true;
        } else if (currentMode == 3) {
            resumeInterval();
        } else if (currentMode == 4) {
            resumeTempo();
        }
    }


    /**
     * Shows the list when the store reports at least one save and the empty-state image otherwise,
     * so after this call the two views are always in opposite states.
     */
    public final void updateSavedVisibility() {
        boolean anySaved = savedTimerStore.countSaves() > 0;

        if (anySaved) {
            savedTimersRecyclerView.setVisibility(View.VISIBLE);
            savedTimersEmptyText.setVisibility(View.INVISIBLE);
        } else {
            savedTimersRecyclerView.setVisibility(View.INVISIBLE);
            savedTimersEmptyText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Formats work and rest as minutes, seconds and a millisecond remainder: 20 seconds is 20000
     * ms, which gives 0 minutes, 20 seconds and 20000 % 1000 = 0, printed as 00:20.00. Because the
     * inputs are whole seconds the last field is always 00, and minutes wrap at 60.
     */
    public final void updateIntervalLabels() {

        long workMillis = intervalWorkSeconds * 1000;
        intervalActiveTimeText.setText(String.format(Locale.US, "%02d:%02d.%02d",
                TimeUnit.MILLISECONDS.toMinutes(workMillis) % TimeUnit.HOURS.toMinutes(1L),
                TimeUnit.MILLISECONDS.toSeconds(workMillis) % TimeUnit.MINUTES.toSeconds(1L),
                TimeUnit.MILLISECONDS.toMillis(workMillis) % TimeUnit.SECONDS.toMillis(1L)));

        long restMinutes = intervalRestSeconds * 1000;
        intervalRestTimeText.setText(String.format(Locale.US, "%02d:%02d.%02d",
                TimeUnit.MILLISECONDS.toMinutes(restMinutes) % TimeUnit.HOURS.toMinutes(1L),
                TimeUnit.MILLISECONDS.toSeconds(restMinutes) % TimeUnit.MINUTES.toSeconds(1L),
                (TimeUnit.MILLISECONDS.toMillis(restMinutes) % TimeUnit.SECONDS.toMillis(1L))));

    }

    /**
     * Same formatting applied to the fixed tabata values, which gives 00:20.00 and 00:10.00.
     */
    public final void updateTabataLabels() {

        long workMillis = tabataWorkSeconds * 1000;
        tabataWorkText.setText(String.format(Locale.US, "%02d:%02d.%02d",
                TimeUnit.MILLISECONDS.toMinutes(workMillis) % TimeUnit.HOURS.toMinutes(1L),
                TimeUnit.MILLISECONDS.toSeconds(workMillis) % TimeUnit.MINUTES.toSeconds(1L),
                TimeUnit.MILLISECONDS.toMillis(workMillis) % TimeUnit.SECONDS.toMillis(1L)));

        long restMinutes = tabataRestSeconds * 1000;
        tabataRestText.setText(String.format(Locale.US, "%02d:%02d.%02d",
                TimeUnit.MILLISECONDS.toMinutes(restMinutes) % TimeUnit.HOURS.toMinutes(1L),
                TimeUnit.MILLISECONDS.toSeconds(restMinutes) % TimeUnit.MINUTES.toSeconds(1L),
                (TimeUnit.MILLISECONDS.toMillis(restMinutes) % TimeUnit.SECONDS.toMillis(1L))));

    }

    /**
     * Dispatches each wired button by view id. The play cases read isRunning as idle: true starts
     * or resumes the timer for the current phase and flips the flag to false, while false pauses
     * through the mode's pause method. Save and Settings refuse with a dialog while a timer is in
     * progress.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // editingSavedTimer is cleared so that whichever panel the type dialog opens starts
            // from default settings.
            case R.id.btnAddTimer: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                editingSavedTimer = false;
                builder.setTitle("Select Timer Type");
                builder.setCancelable(true);
                builder.setItems(new String[]{"Stopwatch", "Interval", "Tabata", "Tempo"}, new DialogClickListener4(this, 0));
                builder.create().show();
                editingSavedTimer = false;
                break;
            }
            // Stop pauses all three timers and resets the labels, bar, round and phase; clearing
            // isPaused makes the next play call start() on the lead-in timer rather than resume().
            // isRunning is left as it was.
            case R.id.btnIntervalStop:
                intervalTotalTimer.pause();
                intervalWorkTimer.pause();
                intervalRestTimer.pause();
                updateIntervalLabels();
                intervalProgressBar.setProgress(0);
                intervalProgressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                intervalProgressBar.setBackgroundColor(Color.LTGRAY);
                intervalCurrentRound = 1;
                updateIntervalRoundsLabel();
                intervalPhase = 0;
                isPaused = false;
                break;
            // Back asks for confirmation while a timer is in progress and otherwise returns
            // straight to the saved list.
            case R.id.btnIntervalBack:
            case R.id.btnStopwatchBack:
            case R.id.btnTabataBack:
            case R.id.btnTempoBack:
                if (!isRunning) {
                    confirmExit();
                } else {
                    reloadSavedTimers();
                }
                break;
            // In phase 0 the lead-in timer is started or resumed directly; work and rest go
            // through resumeIntervalWork and resumeIntervalRest, which also recolor the bar.
            case R.id.btnIntervalPlay:
                if (isRunning) {
                    intervalPlayImage.setVisibility(View.INVISIBLE);
                    intervalPauseImage.setVisibility(View.VISIBLE);
                    if (intervalPhase == 0) {
                        if (isPaused) {
                            intervalTotalTimer.resume();
                            isPaused = false;
                        } else {
                            intervalTotalTimer.start();
                        }
                        intervalPhase = 0;
                    } else if (intervalPhase == INTERVAL_WORK_PHASE) {
                        resumeIntervalWork();
                    } else {
                        resumeIntervalRest();
                    }
                    intervalStopLayout.setVisibility(View.INVISIBLE);
                    isRunning = false;
                } else {
                    resumeInterval();
                }
                break;
            // Saving needs an idle timer. When editing, the user chooses between overwriting and
            // saving as new; otherwise saveIntervalTimer applies the free-tier limit before asking
            // for a name.
            case R.id.btnIntervalSave:
                if (!isRunning) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Oops!");
                    builder.setMessage("Please stop timer to save.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogClickListener4(this, 11));
                    builder.create().show();
                } else if (editingSavedTimer) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Overwrite?");
                    builder.setMessage("Your saved timer has changed. Would you like to overwrite your saved timer or save this timer as a new one?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Overwrite", new DialogClickListener4(this, 13));
                    builder.setNegativeButton("Save New", new DialogClickListener4(this, 14));
                    builder.create().show();
                } else {
                    saveIntervalTimer();
                }
                break;
            // Opening settings blanks the running display and hides the bar and the bottom half,
            // so only the settings layout remains visible.
            case R.id.btnIntervalSettings:
                if (!isRunning) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Oops!");
                    builder.setMessage("Please stop timer to access Settings.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogClickListener4(this, 10));
                    builder.create().show();
                } else {
                    intervalActiveTimeText.setText("");
                    intervalRestTimeText.setText("");
                    intervalRoundsText.setText("");
                    intervalProgressBar.setProgress(0);
                    intervalProgressBar.setVisibility(View.INVISIBLE);
                    intervalBottomHalfLayout.setVisibility(View.INVISIBLE);
                    intervalSettingsLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Stop halts the chronometer and moves its base to now with timeWhenStopped set to 0,
            // so the next play computes base = now - 0 and counts from zero.
            case R.id.btnStopStopwatch:
                stopwatchChronometer.setStarted(false);
                stopwatchChronometer.timeWhenStopped = SystemClock.elapsedRealtime() - stopwatchChronometer.getBase();
                stopwatchChronometer.setBase(SystemClock.elapsedRealtime());
                stopwatchChronometer.timeWhenStopped = 0L;
                break;
            // Toggles the stopwatch. Starting sets base = now - timeWhenStopped: if it was paused
            // at 12000 ms, the base lands 12000 ms in the past and the display resumes at 12
            // seconds. Pausing stores now - base back into timeWhenStopped.
            case R.id.btnStopwatchPlay:
                if (isRunning) {
                    stopwatchPlayImage.setVisibility(View.INVISIBLE);
                    stopwatchPauseImage.setVisibility(View.VISIBLE);
                    stopwatchChronometer.setBase(SystemClock.elapsedRealtime() - stopwatchChronometer.timeWhenStopped);
                    stopwatchChronometer.setStarted(true);
                    stopwatchStopLayout.setVisibility(View.INVISIBLE);
                    isRunning = false;
                } else {
                    stopwatchPlayImage.setVisibility(View.VISIBLE);
                    stopwatchPauseImage.setVisibility(View.INVISIBLE);
                    stopwatchChronometer.setStarted(false);
                    stopwatchChronometer.timeWhenStopped = SystemClock.elapsedRealtime() - stopwatchChronometer.getBase();
                    stopwatchStopLayout.setVisibility(View.VISIBLE);
                    isRunning = true;
                }
                break;
            // Tabata play mirrors the interval case: phase 0 drives the lead-in timer, and other
            // phases go through resumeTabataWork or resumeTabataRest.
            case R.id.btnTabataPlay:
                if (isRunning) {
                    tabataPlayImage.setVisibility(View.INVISIBLE);
                    tabataPauseImage.setVisibility(View.VISIBLE);
                    if (tabataPhase == 0) {
                        if (isPaused) {
                            tabataTotalTimer.resume();
                            isPaused = false;
                        } else {
                            tabataTotalTimer.start();
                        }
                        tabataPhase = 0;
                    } else if (tabataPhase == TABATA_WORK_PHASE) {
                        resumeTabataWork();
                    } else {
                        resumeTabataRest();
                    }
                    tabataStopLayout.setVisibility(View.INVISIBLE);
                    isRunning = false;
                } else {
                    resumeTabata();
                }
                break;
            // Same reset as the interval stop, applied to the tabata timers, bar and round label.
            case R.id.btnTabataStop:
                tabataTotalTimer.pause();
                tabataWorkTimer.pause();
                tabataRestTimer.pause();
                updateTabataLabels();
                tabataProgressBar.setProgress(0);
                tabataProgressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                tabataProgressBar.setBackgroundColor(Color.LTGRAY);
                tabataCurrentRound = 1;
                updateTabataRoundsLabel();
                tabataPhase = 0;
                isPaused = false;
                break;
            // Tempo play: phases 1 to 3 go through the select methods, which also re-highlight the
            // active value, while the rest phases start or resume their rest timer directly.
            case R.id.btnTempoPlay:
                if (isRunning) {
                    tempoPlayImage.setVisibility(View.INVISIBLE);
                    tempoPauseImage.setVisibility(View.VISIBLE);
                    if (tempoPhase == 0) {
                        if (isPaused) {
                            tempoTotalTimer.resume();
                            isPaused = false;
                        } else {
                            tempoTotalTimer.start();
                        }
                        tempoPhase = 0;
                    } else if (tempoPhase == TEMPO_FIRST_PHASE) {
                        selectTempoFirst();
                    } else if (tempoPhase == TEMPO_SECOND_PHASE) {
                        selectTempoSecond();
                    } else if (tempoPhase == TEMPO_THIRD_PHASE) {
                        selectTempoThird();
                    } else if (tempoPhase == TEMPO_FIRST_REST_PHASE) {
                        if (isPaused) {
                            isPaused = false;
                            tempoFirstRestTimer.resume();
                        } else {
                            tempoFirstRestTimer.start();
                        }
                    } else if (tempoPhase == TEMPO_SECOND_REST_PHASE) {
                        if (isPaused) {
                            isPaused = false;
                            tempoSecondRestTimer.resume();
                        } else {
                            tempoSecondRestTimer.start();
                        }
                    } else if (tempoPhase == TEMPO_THIRD_REST_PHASE) {
                        if (isPaused) {
                            isPaused = false;
                            tempoThirdRestTimer.resume();
                        } else {
                            tempoThirdRestTimer.start();
                        }
                    }
                    tempoStopLayout.setVisibility(View.INVISIBLE);
                    isRunning = false;
                } else {
                    resumeTempo();
                }
                break;
            // Same idle check and overwrite-or-save-new choice as the interval save, but ending in
            // saveTempoTimer.
            case R.id.btnTempoSave:
                if (!isRunning) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Oops!");
                    builder.setMessage("Please stop timer to save.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogClickListener4(this, 4));
                    builder.create().show();
                } else if (editingSavedTimer) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Overwrite?");
                    builder.setMessage("Your saved timer has changed. Would you like to overwrite your saved timer or save this timer as a new one?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Overwrite", new DialogClickListener4(this, 6));
                    builder.setNegativeButton("Save New", new DialogClickListener4(this, 7));
                    builder.create().show();
                } else {
                    saveTempoTimer();
                }
                break;
            // Tempo settings blank the value and round labels, turn the values gray and show the
            // settings layout.
            case R.id.btnTempoSettings:
                if (!isRunning) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Oops!");
                    builder.setMessage("Please stop timer to access Settings.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogClickListener4(this, 3));
                    builder.create().show();
                } else {
                    tempoFirstText.setText("");
                    tempoSecondText.setText("");
                    tempoThirdText.setText("");
                    tempoRoundsText.setText("");
                    tempoBottomHalfLayout.setVisibility(View.INVISIBLE);
                    tempoFirstText.setTextColor(Color.LTGRAY);
                    tempoSecondText.setTextColor(Color.LTGRAY);
                    tempoThirdText.setTextColor(Color.LTGRAY);
                    tempoSettingsLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Stop pauses all seven tempo timers, so startTempo must already have created each of
            // them. It then resets the labels, colors, round and phase and clears isPaused.
            case R.id.btnTempoStop:
                tempoTotalTimer.pause();
                tempoFirstTimer.pause();
                tempoSecondTimer.pause();
                tempoThirdTimer.pause();
                tempoFirstText.setText("0");
                tempoSecondText.setText("0");
                tempoThirdText.setText("0");
                tempoFirstRestTimer.pause();
                tempoSecondRestTimer.pause();
                tempoThirdRestTimer.pause();
                tempoFirstText.setTextColor(Color.LTGRAY);
                tempoSecondText.setTextColor(Color.LTGRAY);
                tempoThirdText.setTextColor(Color.LTGRAY);
                tempoCurrentRound = 1;
                updateTempoRoundLabel();
                tempoPhase = 0;
                isPaused = false;
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the single layout that holds the list and all four panels and keeps it in rootView,
     * which the setup methods search for their views.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_stop, group, false);
        return rootView;
    }

    /**
     * Also destroys whichever ad views exist before the superclass tears the fragment down.
     */
    @Override
    public final void onDestroy() {
        // TTS is stopped and shut down whenever it was created.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A timer in progress, meaning isRunning is false, is paused through pauseActiveTimer while
     * the fragment is not in the foreground; the banner is paused as well.
     */
    @Override
    public final void onPause() {
        if (!isRunning) {
            pauseActiveTimer();
        }
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    /**
     * Reloads the saved timers on every resume so that changes made while away show up.
     * savedTimersAdapter and savedTimerStore must already exist, which onViewCreated ensures
     * because it runs before onResume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
        savedTimersAdapter.items = savedTimerStore.getTimers();
        savedTimersAdapter.notifyDataSetChanged();
        updateSavedVisibility();
    }

    /**
     * Wires the shared parts of the screen: the optional ad banner, the add button, title fonts,
     * panel references, the preset picker, the speech engine, the database and the saved-timer
     * list. Per-mode views are looked up later by the setup methods.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AppUtils.logScreen(getActivity(), "fSTPW");
        isPremium = AppUtils.isSubscribed(getContext());
        // Only non-subscribers load an ad; any ad view left from an earlier view creation is
        // destroyed before a new one replaces it.
        if (!isPremium) {
            adContainer = view.findViewById(R.id.adContainer);
            if (facebookAdView != null) {
                facebookAdView.destroy();
            }
            facebookAdView = new com.facebook.ads.AdView(getContext(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            com.facebook.ads.AdView.AdViewLoadConfig loadConfig = facebookAdView.buildLoadAdConfig().withAdListener(new AdLoadListener(this, 2)).build();
            facebookAdView.loadAd(loadConfig);
        }
        ((Button) view.findViewById(R.id.btnAddTimer)).setOnClickListener(this);
        typeface = AppUtils.getTitleTypeface(getActivity());
        ((AppCompatTextView) view.findViewById(R.id.tvTitle)).setTypeface(typeface);
        ((AppCompatTextView) view.findViewById(R.id.tvTitle2)).setTypeface(typeface);
        ((AppCompatTextView) view.findViewById(R.id.tvTitle3)).setTypeface(typeface);
        ((AppCompatTextView) view.findViewById(R.id.tvTitle4)).setTypeface(typeface);
        ((AppCompatTextView) view.findViewById(R.id.tvTitle5)).setTypeface(typeface);
        stopwatchLayout = view.findViewById(R.id.stopwatchLayout);
        tabataLayout = view.findViewById(R.id.tabataLayout);
        intervalLayout = view.findViewById(R.id.intervalLayout);
        tempoLayout = view.findViewById(R.id.tempoLayout);
        // The picker spans indices 0 to 9, one per preset; setDisplayedValues needs at least that
        // many names, so the two preset arrays must grow together.
        intervalDefaultPicker = view.findViewById(R.id.intervalDefaultPicker);
        intervalDefaultPicker.setMinValue(0);
        intervalDefaultPicker.setMaxValue(timerValueCodes.length - 1);
        intervalDefaultPicker.setDisplayedValues(timerDisplayNames);
        savedTimersEmptyText = view.findViewById(R.id.imgAddNewTimerBubble);
        savedTimersRecyclerView = view.findViewById(R.id.savedTimersRecyclerView);
        // TextToSpeech initialises asynchronously, and TtsInitListener receives the result of that
        // setup.
        tts = new TextToSpeech(getContext(), new TtsInitListener(this, 1));
        savedTimerStore = WorkoutDatabase.getInstanceType7(getActivity().getApplicationContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        savedTimersAdapter = new SavedItemsAdapter(getActivity(), this);
        savedTimersRecyclerView.setHasFixedSize(true);
        savedTimersRecyclerView.setLayoutManager(layoutManager);
        savedTimersRecyclerView.setAdapter(savedTimersAdapter);
        // Swipe gestures on the list are handled by the adapter's own callback, which is attached
        // to the RecyclerView here.
        new ItemTouchHelper(savedTimersAdapter.swipeCallback).attachToRecyclerView(savedTimersRecyclerView);
        updateSavedVisibility();
    }

    /**
     * Asks for a name before saving an interval timer; the OK listener receives the EditText and
     * code 1, while the tempo version uses code 0.
     */
    public final void showSaveIntervalNameDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Name Your Timer");

        // The content view is passed as the parent only so the inflated layout's params resolve;
        // with attachToRoot false the view stays detached and is handed to the dialog.
        View inputView = LayoutInflater.from(getActivity()).inflate(R.layout.save_name_input, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        final EditText editText = inputView.findViewById(R.id.input);
        // Suggests the number after the current save count: with two saves, the field starts as
        // Timer 3.
        String newTimerName = "Timer " + (savedTimerStore.countSaves() + 1);
        editText.setText(newTimerName);
        builder.setView(inputView);
        builder.setPositiveButton("OK", new TimerSaveDialogListener(this, editText, 1));
        builder.setNegativeButton("Cancel", new DialogClickListener4(this,12));
        builder.show();
    }

    public final void showSaveTempoNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Name Your Timer");

        View inputView = LayoutInflater.from(getActivity()).inflate(R.layout.save_name_input, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        final EditText editText = inputView.findViewById(R.id.input);


        String newTimerName = "Timer " + (savedTimerStore.countSaves() + 1);
        editText.setText(newTimerName);

        builder.setView(inputView);
        builder.setPositiveButton("OK", new TimerSaveDialogListener(this, editText, 0));
        builder.setNegativeButton("Cancel", new DialogClickListener4(this,5));
        builder.show();
    }

    /**
     * Reads the subscription state at call time rather than from isPremium. Free users may save
     * while fewer than two timers exist: counts 0 and 1 open the name dialog, while 2 or more show
     * the limit dialog.
     */
    public final void saveIntervalTimer() {

        boolean isFreeUser = !AppUtils.isSubscribed(getActivity());

        if (isFreeUser) {

            final int maxTimer = 2;

            int timersSize = savedTimerStore.countSaves();

            if (timersSize < maxTimer) {

                showSaveIntervalNameDialog();


            } else {

                showSaveLimitDialog();
            }
        } else {

            showSaveIntervalNameDialog();
        }
    }


    /**
     * Tempo counterpart with the same two-save free limit; maxTimer here, in saveIntervalTimer and
     * in showSaveLimitDialog's message must stay equal.
     */
    public final void saveTempoTimer() {

        boolean isFreeUser = !AppUtils.isSubscribed(getActivity());

        if (isFreeUser) {

            final int maxTimer = 2;

            int timersSize = savedTimerStore.countSaves();

            if (timersSize < maxTimer) {

                showSaveTempoNameDialog();

            } else {

                showSaveLimitDialog();
            }
        } else {

            showSaveTempoNameDialog();
        }
    }

    /**
     * Not cancelable, so the dialog can only be closed with its OK button.
     */
    public final void showTimerSavedDialog(String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Timer Saved");
        builder.setMessage("Timer saved successfully.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogClickListener4(this, 17));
        builder.create().show();
    }

    /**
     * Opens the interval panel. On the first call it wires buttons, settings widgets and fonts;
     * every call then returns to the list state, clears the display and shows the panel. A new
     * timer resets to 8 rounds with 20 and 10 seconds and shows settings, while an edited one
     * hides settings and goes straight to startInterval with the fields it already holds.
     */
    public final void setupIntervalTimer() {

        if (!intervalViewsInitialized) {

            ((Button) rootView.findViewById(R.id.btnIntervalBack)).setOnClickListener(this);
            ((Button) rootView.findViewById(R.id.btnIntervalPlay)).setOnClickListener(this);
            ((Button) rootView.findViewById(R.id.btnIntervalStop)).setOnClickListener(this);
            ((Button) rootView.findViewById(R.id.btnIntervalSettings)).setOnClickListener(this);
            ((Button) rootView.findViewById(R.id.btnIntervalSave)).setOnClickListener(this);

            intervalBottomHalfLayout = rootView.findViewById(R.id.intervalBottomHalfLayout);
            // interval UI elements
            intervalActiveTimeText = rootView.findViewById(R.id.tvIntervalActiveTime);
            intervalRestTimeText = rootView.findViewById(R.id.tvIntervalRestTime);
            intervalProgressBar = rootView.findViewById(R.id.intervalProgressBar);
            intervalRoundsText = rootView.findViewById(R.id.tvIntervalRounds);
            intervalRoundsText.setTypeface(typeface);
            intervalPlayImage = rootView.findViewById(R.id.imgIntervalPlay);
            intervalPauseImage = rootView.findViewById(R.id.imgIntervalPause);
            intervalStopLayout = rootView.findViewById(R.id.intervalStopLayout);
            intervalSaveLayout = rootView.findViewById(R.id.intervalSaveLayout);
            intervalDefaultLayout = rootView.findViewById(R.id.intervalDefaultLayout);
            intervalCustomizeLayout = rootView.findViewById(R.id.intervalCustomizeLayout);
            intervalSettingsLayout = rootView.findViewById(R.id.intervalSettingsLayout);
            intervalSettingsLayout.setOnClickListener(new IntervalClickListener(this,1));

            intervalSegmentGroup = rootView.findViewById(R.id.intervalSegmentGroup);
            intervalSegmentGroup.setOnCheckedChangeListener(new RadioCheckedListener(this,2));


            AppCompatTextView intervalTapSettings = rootView.findViewById(R.id.tvIntervalSettingsCaption);
            intervalTapSettings.setTypeface(AppUtils.getCaptionTypeface(getActivity()));


            AppCompatTextView tvIntervalSettingsTapHere = rootView.findViewById(R.id.tvIntervalSettingsTapHere);
            tvIntervalSettingsTapHere.setTypeface(typeface);


            intervalActiveSeekBar = rootView.findViewById(R.id.intervalActiveSeekBar);
            intervalActiveValueText = rootView.findViewById(R.id.tvIntervalActiveTimeValue);
            intervalActiveValueText.setTypeface(typeface);
            // Both seek bars offer steps 0 to 24, starting at 2 for work and 0 for rest.
            intervalActiveSeekBar.setMax(24);
            intervalActiveSeekBar.setProgress(2);
            intervalActiveSeekBar.setOnSeekBarChangeListener(new DurationSeekBarListener(this, 0));


            intervalRestSeekBar = rootView.findViewById(R.id.intervalRestSeekBar);
            intervalRestValueText = rootView.findViewById(R.id.tvIntervalRestTimeValue);
            intervalRestValueText.setTypeface(typeface);
            intervalRestSeekBar.setMax(24);
            intervalRestSeekBar.setProgress(0);
            intervalRestSeekBar.setOnSeekBarChangeListener(new DurationSeekBarListener(this, 1));
            intervalRoundsSpinner = rootView.findViewById(R.id.spinnerIntervalRounds);
            // Round choices run from 1 to 50, with item i holding i + 1, so selection index 7
            // shows 8, which matches the default intervalRoundsTotal.
            Integer[] items = new Integer[50];
            for (int i = 0; i < 50; i++) {
                items[i] = i + 1;
            }

            ArrayAdapter<Integer> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items);
            intervalRoundsSpinner.setAdapter(adapter);
            intervalRoundsSpinner.setSelection(7);
            intervalRoundsSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, 7));


            AppCompatTextView intervalSettingsActiveTimeLabel = rootView.findViewById(R.id.tvIntervalActiveTimeHeading);

            intervalSettingsActiveTimeLabel.setTypeface(typeface);

            AppCompatTextView tvTimeIntervalsLeftLimit = rootView.findViewById(R.id.tvTimeIntervalsLeftLimit);

            tvTimeIntervalsLeftLimit.setTypeface(typeface);
            AppCompatTextView tvTimeIntervalsRightLimit = rootView.findViewById(R.id.tvTimeIntervalsRightLimit);

            tvTimeIntervalsRightLimit.setTypeface(typeface);

            AppCompatTextView tvRestTimeHeading = rootView.findViewById(R.id.tvRestTimeHeading);

            tvRestTimeHeading.setTypeface(typeface);
            AppCompatTextView tvRestLeftLimit = rootView.findViewById(R.id.tvRestLeftLimit);

            tvRestLeftLimit.setTypeface(typeface);
            AppCompatTextView tvRestRightLimit = rootView.findViewById(R.id.tvRestRightLimit);

            tvRestRightLimit.setTypeface(typeface);

            AppCompatTextView tvIntervalRoundsTitle = rootView.findViewById(R.id.tvIntervalRoundsTextSettings);

            tvIntervalRoundsTitle.setTypeface(typeface);

            AppCompatTextView tvIntervalWorkoutTypeHeading = rootView.findViewById(R.id.tvWorkoutTypeHeading);

            tvIntervalWorkoutTypeHeading.setTypeface(typeface);

            intervalViewsInitialized = true;
        }


        // reloadSavedTimers hides every panel, so it must run before intervalLayout is made
        // visible below.
        reloadSavedTimers();

        intervalActiveTimeText.setText("");
        intervalRestTimeText.setText("");
        intervalRoundsText.setText("");
        intervalProgressBar.setProgress(0);

        // Default mode to this page
        intervalLayout.setVisibility(View.VISIBLE);
        intervalProgressBar.setVisibility(View.INVISIBLE);
        intervalBottomHalfLayout.setVisibility(View.INVISIBLE);

        // Editing relies on the interval fields already holding the saved timer's values, since
        // startInterval builds its timers from them.
        if (!editingSavedTimer) {
            intervalRoundsTotal = 8;
            intervalWorkSeconds = 20;
            intervalRestSeconds = 10;
            intervalSettingsLayout.setVisibility(View.VISIBLE);


        }

        else {
            intervalSettingsLayout.setVisibility(View.INVISIBLE);
            startInterval();
        }


    }

    /**
     * The 2 in the message must match maxTimer in the save methods. The dialog is not cancelable,
     * so one of its two buttons, handled by DialogClickListener4 with codes 15 and 16, must be
     * pressed to close it.
     */
    public final void showSaveLimitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Oops!");
        int maxTimers = 2;
        builder.setMessage("You can save up to " + maxTimers + " timers for free. Subscribe now to save unlimited timers!");
        builder.setCancelable(false);
        builder.setPositiveButton("Subscribe", new DialogClickListener4(this, 15));
        builder.setNegativeButton("OK", new DialogClickListener4(this, 16));
        builder.create().show();
    }

    /**
     * Opens the tempo panel the same way setupIntervalTimer opens its panel: one-time wiring
     * guarded by tempoViewsInitialized, then a reset of the labels and colors on every call.
     */
    public final void setupTempoView() {

        if (!tempoViewsInitialized) {

            ((Button) rootView.findViewById(R.id.btnTempoBack)).setOnClickListener(this);
            ((Button) rootView.findViewById(R.id.btnTempoPlay)).setOnClickListener(this);
            ((Button) rootView.findViewById(R.id.btnTempoSave)).setOnClickListener(this);
            ((Button) rootView.findViewById(R.id.btnTempoStop)).setOnClickListener(this);
            ((Button) rootView.findViewById(R.id.btnTempoSettings)).setOnClickListener(this);

            AppCompatTextView tempoTapSettings = rootView.findViewById(R.id.tvTempoSettingsCaption);
            tempoTapSettings.setTypeface(AppUtils.getCaptionTypeface(getActivity()));

            AppCompatTextView tempoTapHere = rootView.findViewById(R.id.tvTempoSettingsTapHere);
            tempoTapHere.setTypeface(typeface);


            // tempo UI elements
            tempoFirstText = rootView.findViewById(R.id.tvTempoFirst);
            tempoSecondText = rootView.findViewById(R.id.tvTempoSecond);
            tempoThirdText = rootView.findViewById(R.id.tvTempoThird);
            tempoRoundsText = rootView.findViewById(R.id.tvTempoRounds);
            tempoRoundsText.setTypeface(typeface);
            tempoSettingsLayout = rootView.findViewById(R.id.tempoSettingsLayout);
            tempoSettingsLayout.setOnClickListener(new IntervalClickListener(this,0));

            // The 0 to 9 range stays within announceTempoCount, whose windows cover phase lengths
            // up to 10 seconds.
            tempoFirstPicker = rootView.findViewById(R.id.tempoFirstPicker);
            tempoFirstPicker.setMinValue(0);
            tempoFirstPicker.setMaxValue(9);

            tempoSecondPicker = rootView.findViewById(R.id.tempoSecondPicker);
            tempoSecondPicker.setMinValue(0);
            tempoSecondPicker.setMaxValue(9);

            tempoThirdPicker = rootView.findViewById(R.id.tempoThirdPicker);
            tempoThirdPicker.setMinValue(0);
            tempoThirdPicker.setMaxValue(9);

            tempoBottomHalfLayout = rootView.findViewById(R.id.tempoBottomHalfLayout);

            tempoPauseImage = rootView.findViewById(R.id.imgTempoPause);
            tempoPlayImage = rootView.findViewById(R.id.imgTempoPlay);

            tempoSaveLayout = rootView.findViewById(R.id.tempoSaveLayout);

            tempoStopLayout = rootView.findViewById(R.id.tempoStopLayout);


            tempoViewsInitialized = true;
        }

        // As in setupIntervalTimer, the list reset hides all panels before tempoLayout is shown.
        reloadSavedTimers();

        tempoFirstText.setText("");
        tempoSecondText.setText("");
        tempoThirdText.setText("");
        tempoRoundsText.setText("");

        tempoBottomHalfLayout.setVisibility(View.INVISIBLE);

        tempoLayout.setVisibility(View.VISIBLE);

        tempoFirstText.setTextColor(Color.LTGRAY);
        tempoSecondText.setTextColor(Color.LTGRAY);
        tempoThirdText.setTextColor(Color.LTGRAY);


        // A new tempo timer starts from 0, 0, 0 with settings open; an edited one uses the values
        // already held and starts at once.
        if (!editingSavedTimer) {
            tempoFirstValue = 0;
            tempoSecondValue = 0;
            tempoThirdValue = 0;
            tempoSettingsLayout.setVisibility(View.VISIBLE);


        }

        else {

            tempoSettingsLayout.setVisibility(View.INVISIBLE);
            startTempo();
        }


    }

    /**
     * Shown by Back while a timer is in progress; Yes and Cancel are handled by
     * DialogClickListener4 with codes 1 and 2.
     */
    public final void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Timer is Active!");
        builder.setMessage("Are you sure you want to stop active timer and exit?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogClickListener4(this, 1));
        builder.setNegativeButton("Cancel", new DialogClickListener4(this, 2));
        builder.create().show();
    }

    /**
     * QUEUE_FLUSH drops any utterance that is still queued or playing, so each new count cuts off
     * the previous one instead of lagging behind it.
     */
    public final void speak(String text) {
        if (ttsEnabled) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Zero and negative numbers are skipped, which is how announceTempoCount stays silent in the
     * windows above the phase length.
     */
    public final void speakNumber(int number) {
        if (number > 0) {
            speak("" + number);
        }
    }
}
