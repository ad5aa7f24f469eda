/*
 * Counts down one phase of the tempo, interval or tabata workouts run by an ExerciseListFragment.
 * phase chooses which views onTick updates and what onFinish starts next. Phases 0 to 2 count up
 * seconds in the tempo texts and, when done, start the matching tempo rest timer and record it in
 * tempoPhase. Phases 3 and 4 are interval active and rest time, while 5 and any other value are
 * tabata work and rest; these show the remaining time as mm:ss.hh with a percent progress bar. An
 * active phase that ends hands off to rest or, after the last round, finishes the workout, and a
 * rest phase that ends advances the round and resumes work.
 */
package com.cytanor.exerprise;

import android.widget.ProgressBar;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class WorkoutPhaseTimer extends PausableTimer {
    public final ExerciseListFragment screen;
    /**
     * Full length of the phase in ms. The progress-bar phases divide by it, so it must be non-zero
     * for phases 3 and above.
     */
    public final int durationMillis;
    /**
     * Values 0 to 5 each select a case; any other value behaves as tabata rest.
     */
    public final int phase;

    public WorkoutPhaseTimer(
            final ExerciseListFragment parent,
            final long millisInFuture,
            final long countDownInterval,
            final int duration,
            final int type
    ) {
        // millisInFuture and countDownInterval go to PausableTimer, while durationMillis is kept
        // separately for the display math.
        super(millisInFuture, countDownInterval);
        this.phase = type;
        this.screen = parent;
        this.durationMillis = duration;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        switch (phase) {
            case 0: {
                //noinspection DefaultLocale
                final String time = String.format(
                        Locale.US,
                        "%d",
                        TimeUnit.MILLISECONDS.toSeconds(durationMillis - millisUntilFinished + 1000L)
                                % TimeUnit.MINUTES.toSeconds(1L)
                );
                screen.tempoFirstText.setText(time);
                // Passes the remaining time on; the rest phases, 4 and the default case, do not
                // call this.
                ExerciseListFragment.announceCountdown(screen, millisUntilFinished);
            }
            break;
            case 1: {
                //noinspection DefaultLocale
                final String time = String.format(
                        Locale.US,
                        "%d",
                        TimeUnit.MILLISECONDS.toSeconds(durationMillis - millisUntilFinished + 1000L)
                                % TimeUnit.MINUTES.toSeconds(1L)
                );
                screen.tempoSecondText.setText(time);
                ExerciseListFragment.announceCountdown(screen, millisUntilFinished);
            }
            break;
            case 2: {
                //noinspection DefaultLocale
                final String time = String.format(
                        Locale.US,
                        "%d",
                        TimeUnit.MILLISECONDS.toSeconds(durationMillis - millisUntilFinished + 1000L)
                                % TimeUnit.MINUTES.toSeconds(1L)
                );
                screen.tempoThirdText.setText(time);
                ExerciseListFragment.announceCountdown(screen, millisUntilFinished);
            }
            break;
            case 3: {
                //noinspection DefaultLocale
                final String time = String.format(
                        Locale.US,
                        "%02d:%02d.%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                % TimeUnit.HOURS.toMinutes(1L),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                % TimeUnit.MINUTES.toSeconds(1L),
                        (TimeUnit.MILLISECONDS.toMillis(millisUntilFinished)
                                % TimeUnit.SECONDS.toMillis(1L))
                                / 10
                );
                screen.intervalActiveTimeText.setText(time);

                // Percent of the phase elapsed, multiplied before dividing to keep integer
                // precision: 18,000 ms elapsed out of 30,000 gives 60.
                screen.intervalProgressBar.setProgress(
                        (int) (
                                (durationMillis - millisUntilFinished) * 100 /
                                        durationMillis
                        )
                );
                ExerciseListFragment.announceCountdown(screen, millisUntilFinished);
            }
            break;
            case 4: {
                //noinspection DefaultLocale
                final String time = String.format(
                        Locale.US,
                        "%02d:%02d.%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                % TimeUnit.HOURS.toMinutes(1L),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                % TimeUnit.MINUTES.toSeconds(1L),
                        (TimeUnit.MILLISECONDS.toMillis(millisUntilFinished)
                                % TimeUnit.SECONDS.toMillis(1L))
                                / 10
                );
                screen.intervalRestTimeText.setText(time);

                // The rest bar uses the same percentage, so after being zeroed it fills again from
                // 0.
                screen.intervalProgressBar.setProgress(
                        (int) (
                                (durationMillis - millisUntilFinished) * 100 /
                                        durationMillis
                        )
                );
            }
            break;
            case 5: {
                //noinspection DefaultLocale
                final String time = String.format(
                        Locale.US,
                        "%02d:%02d.%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                % TimeUnit.HOURS.toMinutes(1L),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                % TimeUnit.MINUTES.toSeconds(1L),
                        (TimeUnit.MILLISECONDS.toMillis(millisUntilFinished)
                                % TimeUnit.SECONDS.toMillis(1L))
                                / 10
                );
                screen.tabataWorkText.setText(time);

                final ProgressBar bar = screen.tabataProgressBar;
                // The tabata work and rest phases share one bar, each filling it from 0 over its
                // own duration.
                bar.setProgress(
                        (int) (
                                (durationMillis - millisUntilFinished) * 100 /
                                        durationMillis
                        )
                );
                ExerciseListFragment.announceCountdown(screen, millisUntilFinished);
            }
            break;
            default: {
                //noinspection DefaultLocale
                final String time = String.format(
                        Locale.US,
                        "%02d:%02d.%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                % TimeUnit.HOURS.toMinutes(1L),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                % TimeUnit.MINUTES.toSeconds(1L),
                        (TimeUnit.MILLISECONDS.toMillis(millisUntilFinished)
                                % TimeUnit.SECONDS.toMillis(1L))
                                / 10
                );
                screen.tabataRestText.setText(time);

                final ProgressBar bar = screen.tabataProgressBar;
                bar.setProgress(
                        (int) (
                                (durationMillis - millisUntilFinished) * 100 /
                                        durationMillis
                        )
                );
            }
            break;
        }
    }

    @Override
    public void onFinish() {
        switch (phase) {
            case 0: {
                screen.tempoFirstRestTimer.start();
                screen.tempoPhase = screen.TEMPO_FIRST_REST_PHASE;
            }
            break;
            case 1: {
                screen.tempoSecondRestTimer.start();
                screen.tempoPhase = screen.TEMPO_SECOND_REST_PHASE;
            }
            break;
            case 2: {
                // The spoken number is tempoCurrentRound + 1; the counter itself is not changed
                // here.
                screen.speak("Round " + (screen.tempoCurrentRound + 1));
                screen.tempoThirdRestTimer.start();
                screen.tempoPhase = screen.TEMPO_THIRD_REST_PHASE;
            }
            break;
            case 3: {
                // The bar and text are reset to zero whether or not the last tick showed zero.
                screen.intervalProgressBar.setProgress(0);
                screen.intervalActiveTimeText.setText("00:00.00");
                // With intervalRoundsTotal 3, finishing the active phase of rounds 1 and 2 starts
                // rest, while finishing round 3 ends the workout.
                if (screen.intervalCurrentRound < screen.intervalRoundsTotal) {
                    screen.speak("Rest");
                    screen.resumeIntervalRest();
                    screen.isRunning = false;
                }
                else {
                    screen.speak("Workout finished!");
                    ExerciseListFragment.showFinishedDialog(screen);
                    screen.startInterval();
                }
            }
            break;
            case 4: {
                screen.intervalProgressBar.setProgress(0);
                screen.intervalRestTimeText.setText("00:00.00");
                // Both interval timers are paused before the round changes.
                screen.intervalRestTimer.pause();
                screen.intervalWorkTimer.pause();
                screen.updateIntervalLabels();
                // The counter rises before it is spoken, so after the rest of round 1 the app says
                // "Round 2".
                screen.intervalCurrentRound++;
                screen.speak("Round " + screen.intervalCurrentRound);
                screen.updateIntervalRoundsLabel();
                screen.resumeIntervalWork();
                screen.isRunning = false;
            }
            break;
            case 5: {
                screen.tabataProgressBar.setProgress(0);
                screen.tabataWorkText.setText("00:00.00");
                // Same round check as the interval case, this time against tabataRoundsTotal.
                if (screen.tabataCurrentRound < screen.tabataRoundsTotal) {
                    screen.speak("Rest");
                    screen.resumeTabataRest();
                    screen.isRunning = false;
                }
                else {
                    screen.speak("Workout finished!");
                    ExerciseListFragment.showFinishedDialog(screen);
                    screen.startTabata();
                }
            }
            break;
            default: {
                screen.tabataProgressBar.setProgress(0);
                screen.tabataRestText.setText("00:00.00");
                screen.tabataRestTimer.pause();
                screen.tabataWorkTimer.pause();
                screen.updateTabataLabels();
                // As in the interval rest case, the round advances before it is spoken.
                screen.tabataCurrentRound++;
                screen.speak("Round " + screen.tabataCurrentRound);
                screen.updateTabataRoundsLabel();
                screen.resumeTabataWork();
                screen.isRunning = false;
            }
            break;
        }
    }
}
