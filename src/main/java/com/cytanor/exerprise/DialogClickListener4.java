/*
 * Handles taps in the timer fragment's dialogs. n picks which dialog's logic runs, and for case 0
 * the tapped index i picks what starts: item 0 starts the stopwatch, 1 the interval timer, 2
 * Tabata and 3 tempo, and each start is counted through incrementWorkoutCount. The other cases do
 * one of these things: pause the active timer, write edited interval or tempo values back to the
 * TIMER table, save a new timer, open the premium screen, or just cancel the dialog. All state
 * read or changed lives on the ExerciseListFragment passed to the constructor.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.tracking.AnalyticsHelper;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    /**
     * Fragment whose views, timer fields and store this listener reads and updates; it also
     * becomes the click listener of every button wired below.
     */
    public final ExerciseListFragment owner;
    /**
     * Selects the branch in onClick; values with no case, such as 3, 4 and 9 to 11, fall to
     * default and do nothing.
     */
    public final int n;

    public DialogClickListener4(ExerciseListFragment exerciseListFragment, int i) {
        this.n = i;
        this.owner = exerciseListFragment;
    }

    /**
     * i is the index of the tapped item or button; only case 0 reads it, every other case acts on
     * n alone.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Button btn;
        int type = this.n;
        ExerciseListFragment exerciseListFragment = this.owner;
        switch (type) {
            case 0:
                // Index 0 is handled last, after the nested checks for 1, 2 and 3; any index above
                // 3 returns without action.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            // Tempo setup is left entirely to the fragment, then the start is
                            // counted.
                            if (i == 3) {
                                exerciseListFragment.setupTempoView();
                                ExerciseListFragment.incrementWorkoutCount(exerciseListFragment);
                                return;
                            }
                            return;
                        }
                        // The Tabata views are looked up only on the first pick; the flag keeps
                        // later picks from repeating the findViewById calls and listener wiring.
                        if (!exerciseListFragment.tabataViewsInitialized) {
                            // Back, play and stop all report to the fragment itself, so the
                            // fragment must implement View.OnClickListener.
                            btn = (Button) exerciseListFragment.rootView.findViewById(R.id.btnTabataBack);
                            btn.setOnClickListener(exerciseListFragment);
                            Button btn2 = (Button) exerciseListFragment.rootView.findViewById(R.id.btnTabataPlay);
                            btn2.setOnClickListener(exerciseListFragment);
                            btn2 = (Button) exerciseListFragment.rootView.findViewById(R.id.btnTabataStop);
                            btn2.setOnClickListener(exerciseListFragment);
                            exerciseListFragment.tabataWorkText = (TextView) exerciseListFragment.rootView.findViewById(R.id.tvTabataActiveTime);
                            exerciseListFragment.tabataRestText = (TextView) exerciseListFragment.rootView.findViewById(R.id.tvTabataRestTime);
                            exerciseListFragment.tabataProgressBar = (ProgressBar) exerciseListFragment.rootView.findViewById(R.id.tabataProgressBar);
                            exerciseListFragment.tabataRoundsText = (TextView) exerciseListFragment.rootView.findViewById(R.id.tvTabataRounds);
                            exerciseListFragment.tabataRoundsText.setTypeface(exerciseListFragment.typeface);
                            exerciseListFragment.tabataPlayImage = (ImageView) exerciseListFragment.rootView.findViewById(R.id.imgTabataPlay);
                            exerciseListFragment.tabataPauseImage = (ImageView) exerciseListFragment.rootView.findViewById(R.id.imgTabataPause);
                            exerciseListFragment.tabataStopLayout = (ConstraintLayout) exerciseListFragment.rootView.findViewById(R.id.tabataStopLayout);
                            exerciseListFragment.tabataViewsInitialized = true;
                        }
                        // Saved timers are reloaded and the texts and progress cleared before the
                        // layout is shown, so values from a previous run are gone when startTabata
                        // begins.
                        exerciseListFragment.reloadSavedTimers();
                        exerciseListFragment.tabataWorkText.setText("");
                        exerciseListFragment.tabataRestText.setText("");
                        exerciseListFragment.tabataRoundsText.setText("");
                        exerciseListFragment.tabataProgressBar.setProgress(0);
                        exerciseListFragment.tabataLayout.setVisibility(View.VISIBLE);
                        exerciseListFragment.startTabata();
                        ExerciseListFragment.incrementWorkoutCount(exerciseListFragment);
                        return;
                    }
                    // All interval setup lives in setupIntervalTimer; only the count is added
                    // here.
                    exerciseListFragment.setupIntervalTimer();
                    ExerciseListFragment.incrementWorkoutCount(exerciseListFragment);
                    return;
                }
                // Same one-time lookup as for Tabata, guarded by the stopwatch's own flag.
                if (!exerciseListFragment.stopwatchViewsInitialized) {
                    btn = (Button) exerciseListFragment.rootView.findViewById(R.id.btnStopwatchBack);
                    btn.setOnClickListener(exerciseListFragment);
                    Button btn3 = (Button) exerciseListFragment.rootView.findViewById(R.id.btnStopwatchPlay);
                    btn3.setOnClickListener(exerciseListFragment);
                    btn3 = (Button) exerciseListFragment.rootView.findViewById(R.id.btnStopStopwatch);
                    btn3.setOnClickListener(exerciseListFragment);
                    exerciseListFragment.stopwatchChronometer = (ElapsedTimeTextView) exerciseListFragment.rootView.findViewById(R.id.cmStopwatchTime);
                    exerciseListFragment.stopwatchPlayImage = (ImageView) exerciseListFragment.rootView.findViewById(R.id.imgStopwatchPlay);
                    exerciseListFragment.stopwatchPauseImage = (ImageView) exerciseListFragment.rootView.findViewById(R.id.imgStopwatchPause);
                    exerciseListFragment.stopwatchStopLayout = (ConstraintLayout) exerciseListFragment.rootView.findViewById(R.id.stopwatchStopLayout);
                    exerciseListFragment.stopwatchViewsInitialized = true;
                }
                // The stopwatch opens showing the play control, with the pause icon hidden.
                exerciseListFragment.reloadSavedTimers();
                exerciseListFragment.stopwatchLayout.setVisibility(View.VISIBLE);
                exerciseListFragment.stopwatchPauseImage.setVisibility(View.INVISIBLE);
                exerciseListFragment.stopwatchPlayImage.setVisibility(View.VISIBLE);
                // The chronometer ends paused with its base at now and timeWhenStopped 0, so play
                // starts it from zero with the play icon showing.
                ElapsedTimeTextView chronometer = exerciseListFragment.stopwatchChronometer;
                chronometer.setStarted(false);
                chronometer.timeWhenStopped = SystemClock.elapsedRealtime() - chronometer.getBase();
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.timeWhenStopped = 0;
                // Stores 1 in currentMode for the stopwatch and sets isRunning before the start is
                // counted.
                exerciseListFragment.currentMode = 1;
                exerciseListFragment.isRunning = true;
                ExerciseListFragment.incrementWorkoutCount(exerciseListFragment);
                return;
            case 1:
                // Either value of INITIAL_MODE leads to the same two calls: pause whatever timer
                // is active, then reload the saved timers.
                if (ExerciseListFragment.INITIAL_MODE == 0) {
                    exerciseListFragment.pauseActiveTimer();
                    exerciseListFragment.reloadSavedTimers();
                    return;
                }
                exerciseListFragment.pauseActiveTimer();
                exerciseListFragment.reloadSavedTimers();
                return;
            // Cases 2, 5, 12 and 16 only dismiss the dialog.
            case 2:
                dialogInterface.cancel();
                return;
            case 5:
                dialogInterface.cancel();
                return;
            // Writes the three tempo values into the TIMER row whose ID equals savedTimerName. The
            // values are read from the fragment before the database is opened, and savedSettings
            // is loaded again from the store after release so it is read after the write.
            case 6:
                WorkoutDatabase databaseHelper = exerciseListFragment.savedTimerStore;
                String[] timerIdArgs = new String[]{exerciseListFragment.savedTimerName};
                int tempoFirst = exerciseListFragment.tempoFirstValue;
                int tempoSecond = exerciseListFragment.tempoSecondValue;
                int tempoThird = exerciseListFragment.tempoThirdValue;
                // db is used only between openWritableDatabase and releaseDatabase.
                databaseHelper.openWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("TEMPO_FIRST", Integer.valueOf(tempoFirst));
                contentValues.put("TEMPO_SECOND", Integer.valueOf(tempoSecond));
                contentValues.put("TEMPO_THIRD", Integer.valueOf(tempoThird));
                // Only the three tempo columns of the matching row change; other columns of the
                // row keep their values.
                databaseHelper.db.update("TIMER", contentValues, "ID=?", timerIdArgs);
                databaseHelper.releaseDatabase();
                exerciseListFragment.savedSettings = exerciseListFragment.savedTimerStore.getTimer(exerciseListFragment.savedTimerName);
                // Marks the fragment as editing a saved timer and hides tempoSaveLayout before the
                // confirmation appears and this dialog closes.
                exerciseListFragment.editingSavedTimer = true;
                exerciseListFragment.tempoSaveLayout.setVisibility(View.INVISIBLE);
                exerciseListFragment.showTimerSavedDialog("Timer saved successfully.");
                dialogInterface.cancel();
                return;
            case 7:
                // saveTempoTimer runs for either value of INITIAL_MODE, and the dialog is
                // cancelled after it.
                if (ExerciseListFragment.INITIAL_MODE == 0) {
                    exerciseListFragment.saveTempoTimer();
                    dialogInterface.cancel();
                    return;
                }
                exerciseListFragment.saveTempoTimer();
                dialogInterface.cancel();
                return;
            case 8:
                // getActivity() is null once the fragment is detached; instanceof is then false
                // and nothing opens.
                if (exerciseListFragment.getActivity() instanceof MaiA) {
                    ((MaiA) exerciseListFragment.getActivity()).openPremiumFragment();
                    return;
                }
                return;
            case 12:
                dialogInterface.cancel();
                return;
            // Same flow as case 6 but for the interval timer: ACTIVE_TIME, REST_TIME and ROUNDS of
            // the row keyed by savedTimerName are overwritten, savedSettings is reloaded, and
            // intervalSaveLayout is hidden.
            case 13:
                databaseHelper = exerciseListFragment.savedTimerStore;
                timerIdArgs = new String[]{exerciseListFragment.savedTimerName};
                int activeTime = exerciseListFragment.intervalWorkSeconds;
                int restTime = exerciseListFragment.intervalRestSeconds;
                int rounds = exerciseListFragment.intervalRoundsTotal;
                databaseHelper.openWritableDatabase();
                contentValues = new ContentValues();
                contentValues.put("ACTIVE_TIME", Integer.valueOf(activeTime));
                contentValues.put("REST_TIME", Integer.valueOf(restTime));
                contentValues.put("ROUNDS", Integer.valueOf(rounds));
                databaseHelper.db.update("TIMER", contentValues, "ID=?", timerIdArgs);
                databaseHelper.releaseDatabase();
                exerciseListFragment.savedSettings = exerciseListFragment.savedTimerStore.getTimer(exerciseListFragment.savedTimerName);
                exerciseListFragment.editingSavedTimer = true;
                exerciseListFragment.intervalSaveLayout.setVisibility(View.INVISIBLE);
                exerciseListFragment.showTimerSavedDialog("Timer saved successfully.");
                dialogInterface.cancel();
                return;
            case 14:
                // saveIntervalTimer runs for either value of INITIAL_MODE before the dialog is
                // cancelled.
                if (ExerciseListFragment.INITIAL_MODE != 0) {
                    exerciseListFragment.saveIntervalTimer();
                    dialogInterface.cancel();
                    return;
                } else {
                    exerciseListFragment.saveIntervalTimer();
                    dialogInterface.cancel();
                    return;
                }
            case 15:
                FragmentActivity activity = exerciseListFragment.getActivity();
                // The premium event is tracked before the activity check, so it is logged even
                // when no premium screen opens.
                AnalyticsHelper.trackEvent(Constants.premiumEvent);
                if (activity instanceof MaiA) {
                    ((MaiA) activity).openPremiumFragment();
                    return;
                }
                return;
            case 16:
                dialogInterface.cancel();
                return;
            // Any other n leaves the click unhandled here.
            default:
                return;
        }
    }
}
