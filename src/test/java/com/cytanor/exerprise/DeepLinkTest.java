/*
 * Opens shared links the way a browser does and follows them through SplashActivity to MaiA and on
 * to the screen each link targets, checking the extras passed along. openLink resolves a VIEW
 * intent, runs the splash screen, waits for the MaiA intent it starts and builds that activity.
 * nextScreen waits for MaiA to start the following screen. shared presses a screen's share button,
 * confirms the dialog and takes the link from the chooser text, so each test can open a link,
 * share the screen it opens and check that the new link opens the same content. CalorieCounterTest
 * reuses these static helpers.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * A shared link opens the app at the splash screen; the link's session parameters go to the main
 * screen, which opens the shared meal plan or workout from them (b_2 kinds 11 and 12).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** The main screen that the splash screen opens for the link with these parameters. */
    static MaiA openLink(Uri.Builder link) {
        // Only query parameters are set by callers; the scheme, host and path are added here, and
        // the resolve step fails if no manifest filter accepts the result.
        return openLink(link.scheme("https").authority("links.example").path("a").build());
    }

    /** The link is opened as a browser opens it: the activity that resolves its VIEW intent starts. */
    static MaiA openLink(Uri link) {
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager picks the handler as it would for a browser, and that handler must
        // be SplashActivity.
        android.content.pm.ActivityInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo;
        assertEquals(SplashActivity.class.getName(), resolved.name);
        // Making the intent explicit lets Robolectric build the splash screen with the exact
        // intent that was resolved.
        view.setClassName(resolved.packageName, resolved.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // The splash screen starts MaiA asynchronously; peek waits without consuming the intent,
        // and getNextStartedActivity then takes it.
        SweatySelfieArchiveTest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MaiA.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MaiA.class, main).setup().get();
    }

    static android.database.sqlite.SQLiteDatabase exercises() {
        // Opens the exercise singleton and hands back its database for direct queries.
        ExerciseDatabase exercises = ExerciseDatabase.getInstance(RuntimeEnvironment.getApplication());
        exercises.openDatabase();
        return exercises.database;
    }

    /** A shared link of a one-exercise timed workout, "Push day", with the first bundled exercise. */
    static Uri.Builder workoutLink() {
        String image;
        // The first row of the table, with no ORDER BY, supplies the exercise id; the workout test
        // reads NAME with the same query.
        try (Cursor c = exercises().rawQuery("SELECT IMAGE FROM 'EXERCISE' LIMIT 1", null)) {
            c.moveToFirst();
            image = c.getString(0);
        }
        // The parameters mirror a workout's columns; DISPLAY_ARRAY holds one group with the single
        // exercise id, and TYPE 0 with the active and rest times makes the workout timed.
        return new Uri.Builder().appendQueryParameter("deeplinked", "1").appendQueryParameter("deepto", "workout")
                .appendQueryParameter("NAME", "Push day").appendQueryParameter("MUSCLE_GROUPS", "[\"Chest\"]")
                .appendQueryParameter("EQUIPMENTS", "[]").appendQueryParameter("EXTRA_EQUIPMENTS", "[]")
                .appendQueryParameter("DISPLAY_ARRAY", "[[\"" + image + "\"]]").appendQueryParameter("TYPE", "0")
                .appendQueryParameter("ACTIVE_TIME", "40").appendQueryParameter("REST_TIME", "20")
                .appendQueryParameter("WORKOUT_LENGTH", "1").appendQueryParameter("SHOW_HEADERS", "true");
    }

    static Intent nextScreen(MaiA main) {
        // Besides waiting for the next screen, this checks that MaiA has hidden its loading
        // indicator.
        SweatySelfieArchiveTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(View.INVISIBLE, main.indicatorLayout.getVisibility());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aMealPlanLinkOpensThePlanWithItsGoalsAndItsShareGivesTheSameLink() {
        // The macros are given in thousandths of a gram: CARB 250000, PROTEIN 150000 and FAT 60000
        // become the 250 g, 150 g and 60 g goals shown on the plan.
        MaiA main = openLink(new Uri.Builder().appendQueryParameter("deeplinked", "1").appendQueryParameter("deepto", "meal")
                .appendQueryParameter("NAME", "Lean week").appendQueryParameter("MEAL_ID", "[1,2]")
                .appendQueryParameter("MULTIPLIER", "[1.0,1.5]").appendQueryParameter("CALORIES", "2000")
                .appendQueryParameter("CARB", "250000").appendQueryParameter("PROTEIN", "150000")
                .appendQueryParameter("FAT", "60000").appendQueryParameter("NUMBER_OF_MEALS", "2"));
        Intent plan = nextScreen(main);
        assertEquals(MealSummary.class.getName(), plan.getComponent().getClassName());
        assertTrue(plan.getBooleanExtra("fromMealDeepLink", false));
        assertEquals("Lean week", plan.getStringExtra("storedMealName"));
        assertEquals("[1,2]", plan.getStringExtra("mealIDsFromSave"));
        // The two ids in MEAL_ID make two unique meals.
        assertEquals(2, plan.getIntExtra("numberOfUniqueMealsForNow", 0));

        MealSummary summary = Robolectric.buildActivity(MealSummary.class, plan).setup().get();
        assertEquals("250g", summary.goalCarbGrams.getText().toString());
        assertEquals("150g", summary.goalProteinGrams.getText().toString());
        assertEquals("60g", summary.goalFatGrams.getText().toString());

        // Shared from the plan once it shows, its link opens the same plan.
        SweatySelfieArchiveTest.waitFor(() -> summary.bottomLayout.getVisibility() == View.VISIBLE);
        // Sharing is attempted only once bottomLayout shows, and the new link must carry the same
        // name, ids and carb goal, now as 250.0 grams.
        Intent again = nextScreen(openLink(shared(summary, () -> summary.shareClicked(null))));
        assertEquals("Lean week", again.getStringExtra("storedMealName"));
        assertEquals("[1,2]", again.getStringExtra("mealIDsFromSave"));
        assertEquals(250.0, again.getDoubleExtra("carbGrams", 0), 0.001);
    }

    /** The link that the screen's share button hands to the share sheet, after the sheet closes. */
    static Uri shared(android.app.Activity screen, Runnable share) {
        // Runs the share action, waits for its dialog and confirms it, then idles the main looper
        // so that the chooser starts.
        share.run();
        SweatySelfieArchiveTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        View indicator = screen.findViewById(R.id.indicatorLayout);
        SweatySelfieArchiveTest.waitFor(() -> indicator.getVisibility() == View.INVISIBLE);
        return Uri.parse(text.substring(text.indexOf("https://")));
    }

    @Test
    public void aWorkoutLinkOpensTheWorkoutWithItsExercisesAndItsShareGivesTheSameLink() {
        String name;
        try (Cursor c = exercises().rawQuery("SELECT NAME FROM 'EXERCISE' LIMIT 1", null)) {
            c.moveToFirst();
            name = c.getString(0);
        }
        // A timed workout link leads to WorkoutSummary, with the link's name and active time as
        // extras.
        Intent workout = nextScreen(openLink(workoutLink()));
        assertEquals(WorkoutSummary.class.getName(), workout.getComponent().getClassName());
        assertTrue(workout.getBooleanExtra("fromWorkoutDeepLink", false));
        assertEquals("Push day", workout.getStringExtra("storedWorkoutName"));
        assertEquals(40, workout.getIntExtra("finalActiveTime", 0));
        // The default of true means that this passes only if the extra is present and false.
        assertFalse(workout.getBooleanExtra("setsNrepsType", true));
        ArrayList groups = (ArrayList) workout.getSerializableExtra("summaryExerciseDisplayArrayList");
        // The exercise id in DISPLAY_ARRAY comes back as a SummaryExercise named after the
        // matching database row.
        assertEquals(name, ((SummaryExercise) ((ArrayList) groups.get(0)).get(0)).getName());

        // Shared again from its summary, the workout's link opens the same workout.
        WorkoutSummary summary = Robolectric.buildActivity(WorkoutSummary.class, workout).setup().get();
        Intent again = nextScreen(openLink(shared(summary, () -> summary.shareClicked(null))));
        assertEquals("Push day", again.getStringExtra("storedWorkoutName"));
        groups = (ArrayList) again.getSerializableExtra("summaryExerciseDisplayArrayList");
        assertEquals(name, ((SummaryExercise) ((ArrayList) groups.get(0)).get(0)).getName());
    }

    @Test
    public void aPlainLaunchOpensTheMainScreenWithoutLinkParameters() {
        // A launcher start carries no data, and the splash screen still starts MaiA, passes no
        // referring parameters and finishes itself.
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        SweatySelfieArchiveTest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MaiA.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra(splash.getString(R.string.referringParamsKey)));
        assertTrue(splash.isFinishing());
    }
}
