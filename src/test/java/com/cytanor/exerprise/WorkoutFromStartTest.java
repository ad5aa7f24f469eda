/*
 * Drives one workout end to end under Robolectric: the main screen MaiA generates it through its
 * dialog, the WorkoutSummary built from the intent MaiA starts shows it, and the TimerScreen built
 * from the intent the summary starts plays it. Each screen hands over through an activity start
 * that comes from background work, so started polls the main looper until that intent appears. The
 * test skips to the last exercise, then advances the timer until the finish text shows.
 */
package com.cytanor.exerprise;

import static android.os.Looper.getMainLooper;
import static com.cytanor.exerprise.TimerScreenTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A workout generated on the main screen, started from its summary, played to its end. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutFromStartTest {

    /**
     * The activity that the screen starts, once its background work has asked for it; a warning
     * that some exercises are premium is answered with "I'll Proceed".
     */
    static Intent started(android.app.Activity screen) throws InterruptedException {
        // Polls up to 200 times with a 10 ms sleep each, so about two seconds of real time, and
        // stops as soon as an activity has been started.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            // The sleep gives the screen's worker threads time to run, and the idle that follows
            // runs whatever they posted to the main thread.
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
            // The latest dialog may be an older one that is already closed, so it is pressed only
            // while it shows, while no activity has started yet, and while its neutral button is
            // visible.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (next == null && dialog != null && dialog.isShowing()
                    && ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility() == View.VISIBLE) {
                FragmentHost.press(dialog, DialogInterface.BUTTON_NEUTRAL);
            }
        }
        // Fails the test if nothing was started within the polling budget, so callers can pass the
        // result straight to Robolectric.buildActivity.
        assertNotNull(next);
        return next;
    }

    @Test
    public void aGeneratedWorkoutPlaysFromTheSummaryToItsEnd() throws Exception {
        // Runs TimerScreenTest's own setup on a throwaway instance, so this test starts from the
        // same preparation as that class.
        new TimerScreenTest().setUp();
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.generateCardView).performClick();
        // The generate card opens a dialog, and its positive button asks MaiA to build the workout
        // and start the summary.
        FragmentHost.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        WorkoutSummary summary = Robolectric.buildActivity(WorkoutSummary.class, started(main)).setup().get();
        // The gradient card is the summary's play control, and the intent it starts is taken to
        // build the timer screen.
        summary.findViewById(R.id.gradientCardView).performClick();
        TimerScreen screen = Robolectric.buildActivity(TimerScreen.class, started(summary)).setup().get();
        // Fires the text-to-speech init listener with SUCCESS by hand, so the timer screen
        // continues as if speech were ready.
        shadowOf(screen.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // Keeps the first exercise's name so the last assertion can check that the screen moved on
        // from it.
        String first = screen.exerciseNameText.getText().toString();
        while (screen.rightLayout.getVisibility() == View.VISIBLE) {
            screen.btnNextAction(null);
        }
        assertEquals(screen.exercises.size() - 1, screen.currentExerciseIndex);
        // Allows at most 600 single steps of TimerScreenTest.run, so a timer that stalls fails the
        // assertion below rather than looping for ever.
        for (int i = 0; i < 600 && !"YOU DID IT!".equals(TimerScreenTest.text(screen)); i++) {
            // When doneImage shows, the screen is waiting for the user, so play is pressed to let
            // it go on to the next phase.
            if (screen.doneImage.getVisibility() == View.VISIBLE) {
                screen.btnPlayAction(null);
            }
            run(1);
        }
        assertEquals("YOU DID IT!", TimerScreenTest.text(screen));
        assertEquals(false, first.equals(screen.exerciseNameText.getText().toString()));
    }
}
