/*
 * Checks the rating prompt that TimerScreen.showPostWorkoutPrompt raises, using a real player
 * reached from a shared workout link through WorkoutSummary. The prompt's counters live in default
 * shared preferences: numOfWorkoutsDone is preset so the call asks, while didRate and dismissCount
 * record the answers. answer() checks each dialog's message before pressing its button, so the
 * test follows the question chain in order.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * After the third finished workout the player asks "Like Exerprise?": a yes leads to the store
 * page and remembers the rating, a no and a no to feedback count as a dismissal, and either keeps
 * the question from coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    static TimerScreen player() {
        // The player is reached the way a user would get there: deep link, workout summary, then
        // play.
        MaiA main = DeepLinkTest.openLink(DeepLinkTest.workoutLink());
        WorkoutSummary summary = Robolectric.buildActivity(WorkoutSummary.class, DeepLinkTest.nextScreen(main)).setup().get();
        summary.playClicked(null);
        // Play starts the timer screen through the activity queue, so the test waits until that
        // intent shows up.
        SweatySelfieArchiveTest.waitFor(() -> shadowOf(summary).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TimerScreen.class, shadowOf(summary).getNextStartedActivity()).setup().get();
    }

    static void answer(String question, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the message first means an answer pressed on the wrong question fails the test.
        assertEquals(question, SweatySelfieArchiveTest.message(dialog));
        dialog.getButton(button).performClick();
        // Idling after the click lets the next question's dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesOpensTheStoreAndNoFeedbackCountsAsADismissal() {
        TimerScreen screen = player();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // With two workouts done, this call counts as the third and asks the question.
        prefs.edit().putInt("numOfWorkoutsDone", 2).apply();
        TimerScreen.showPostWorkoutPrompt(screen);
        answer("Like Exerprise?", DialogInterface.BUTTON_POSITIVE);
        answer("Want to motivate us by rating it?", DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(screen).getNextStartedActivity();
        // A yes to both questions opens the app's store page by its package id and sets didRate.
        assertEquals("https://play.google.com/store/apps/details?id=com.cytanor.exerprise", store.getDataString());
        assertTrue(prefs.getBoolean("didRate", false));

        // didRate is reset so the prompt can ask again for the dismissal path.
        prefs.edit().putBoolean("didRate", false).apply();
        TimerScreen.showPostWorkoutPrompt(screen);
        answer("Like Exerprise?", DialogInterface.BUTTON_NEGATIVE);
        answer("Can you tell us what to improve?", DialogInterface.BUTTON_NEGATIVE);
        // No to liking and no to feedback adds one dismissal.
        assertEquals(1, prefs.getInt("dismissCount", 0));
        // Clearing the recorded dialogs means any dialog seen next comes from the call below.
        ShadowDialog.reset();
        TimerScreen.showPostWorkoutPrompt(screen);
        // After that dismissal, the call shows no dialog or a different one, never the question
        // again.
        assertTrue(ShadowDialog.getLatestDialog() == null || !"Like Exerprise?".equals(SweatySelfieArchiveTest.message(ShadowDialog.getLatestDialog())));
    }
}
