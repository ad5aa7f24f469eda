/*
 * Runs a countdown whose mode decides which label of the shared ExerciseListFragment it updates on
 * each tick and which next step it starts when time runs out. On each tick, the lead-in modes
 * write the remaining whole seconds, taken modulo 60, into a round label and pass the remaining
 * time to announceCountdown. On finish, the lead-in modes refresh their round label and start the
 * work phase. The rest modes pick the next tempo step, or post a task to the UI thread, and then
 * clear the fragment's isRunning flag.
 */
package com.cytanor.exerprise;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Behaviour depends on mode. Mode 0 is the tempo lead-in and 4 the interval one, any mode above 4
 * drives the tabata lead-in label, and modes 1 to 3 (tempo rests) act only when the timer finishes.
 */
public final class IntervalCountDownTimer extends PausableTimer {

    public final int mode;
    public final ExerciseListFragment settings;

    /**
     * Any int is accepted as mode, and anything outside 0 to 4, negatives included, takes the
     * default (tabata) branch in both callbacks.
     */
    public IntervalCountDownTimer(ExerciseListFragment mealPlanSettings, long totalDurationMillis, long tickIntervalMillis, int mode) {
        super(totalDurationMillis, tickIntervalMillis);
        this.mode = mode;
        this.settings = mealPlanSettings;
    }

    @Override
    public final void onFinish() {
        int initialValue = ExerciseListFragment.INITIAL_MODE;
        switch (mode) {
            case 0: {
                initialValue = ExerciseListFragment.INITIAL_MODE;
                settings.updateTempoRoundLabel();
                settings.selectTempoFirst();
                break;
            }
            case 1: {
                initialValue = ExerciseListFragment.INITIAL_MODE;
                settings.selectTempoSecond();
                // Only modes 1 to 3 clear isRunning; the lead-in modes leave it as it was.
                settings.isRunning = Boolean.FALSE;
                break;
            }
            case 2: {
                initialValue = ExerciseListFragment.INITIAL_MODE;
                settings.selectTempoThird();
                settings.isRunning = Boolean.FALSE;
                break;
            }
            case 3: {
                initialValue = ExerciseListFragment.INITIAL_MODE;
                // The fragment must still be attached here, because the result of getActivity() is
                // dereferenced directly.
                settings.getActivity().runOnUiThread(new BackgroundTask2(settings, 5));
                settings.isRunning = Boolean.FALSE;
                break;
            }
            case 4: {
                initialValue = ExerciseListFragment.INITIAL_MODE;
                settings.updateIntervalRoundsLabel();
                settings.resumeIntervalWork();
                break;
            }
            default: {
                initialValue = ExerciseListFragment.INITIAL_MODE;
                settings.updateTabataRoundsLabel();
                settings.resumeTabataWork();
                break;
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: {
                // For example, 65,400 ms gives 65 whole seconds, and 65 % 60 gives 5, so leads of
                // a minute or longer wrap. The truncation also shows 4,999 ms as 4.
                settings.tempoRoundsText.setText(String.format(Locale.US, "%d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1L)));
                ExerciseListFragment.announceCountdown(settings, millisUntilFinished);
                break;
            }
            // Rest modes show nothing while they count down.
            case 1:
            case 2:
            case 3:
                break;
            case 4: {
                settings.intervalRoundsText.setText(String.format(Locale.US, "%d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1L)));
                ExerciseListFragment.announceCountdown(settings, millisUntilFinished);
                break;
            }
            default: {
                settings.tabataRoundsText.setText(String.format(Locale.US, "%d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1L)));
                ExerciseListFragment.announceCountdown(settings, millisUntilFinished);
                break;
            }
        }
    }
}
