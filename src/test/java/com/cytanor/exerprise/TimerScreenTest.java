/*
 * Runs the workout player activity under Robolectric and checks its timer phases, speech cues,
 * sets-and-reps flow, pause, video, navigation, saving, program progress and end banner. Static
 * helpers build the launch intents, one for a generated workout and one for a builder workout.
 * Another helper starts the activity and fires its speech engine's init callback; others advance
 * the clock in 501 ms steps while draining the main looper. Dialogs are answered through
 * FragmentHost, and results are read from WorkoutDatabase tables and from files in the app's
 * external directories. setUp clears the static database singletons; TimerLogTest reuses setUp,
 * generated and start.
 */
package com.cytanor.exerprise;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The workout player, started with the extras the workout summary and the builder pass. */
@RunWith(RobolectricTestRunner.class)
public class TimerScreenTest {

    @Before
    public void setUp() {
        // Makes the shadow speech engine report US English as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // Static singleton fields live across tests in one JVM; nulling them drops any instance,
        // and its saves, left by an earlier test.
        WorkoutDatabase.instance5 = WorkoutDatabase.instance6 = WorkoutDatabase.instance8 = null;
        WorkoutDatabase.instance3 = null;
        ExerciseDatabase.instance = null;
    }

    static ArrayList<String> list(String... items) {
        // ArrayList is Serializable, so putExtra stores it whole, and the list stays mutable for
        // tests that add to it.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A generated chest workout of Push Up and Dumbbell Floor Press, as WorkoutSummary starts it. */
    static Intent generated(boolean setsAndReps) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimerScreen.class);
        ArrayList<SummaryExercise> chest = new ArrayList<>();
        // The image ids "1" and "5" are the keys TimerLogTest later finds as log documents, and
        // generated() also passes them in the images list.
        chest.add(new SummaryExercise("Push Up", "1", "Bodyweight", "Chest", false, false, 0, 0, 0, 0, 0));
        chest.add(new SummaryExercise("Dumbbell Floor Press", "5", "Dumbbell", "Chest", false, false, 0, 0, 0, 0, 0));
        // The display list is a list of groups; here it is a single chest group, and a test can
        // add more groups such as a cool-down.
        intent.putExtra("summaryExerciseDisplayArrayList", new ArrayList<>(List.of(chest)));
        intent.putExtra("summaryExerciseDisplayArrayListImagesForSaving", list("1", "5"));
        // With two slots and two exercises, each exercise appears once; a higher count repeats
        // exercises from the start.
        intent.putExtra("numberOfExercisesPossible", 2);
        intent.putExtra("activeTime", 10);
        intent.putExtra("restTime", 5);
        intent.putExtra("selectedMuscleGroups", list("Chest"));
        intent.putExtra("selectedEquipments", list("Bodyweight", "Dumbbell"));
        intent.putExtra("selectedExtraEquipments", list());
        intent.putExtra("workoutLength", 1);
        intent.putExtra("savedWorkoutID", "");
        // true switches the player to sets and reps; false keeps the timed 10 s active and 5 s
        // rest phases.
        intent.putExtra("setsNrepsType", setsAndReps);
        ArrayList<SummaryExerciseSetsReps> setsReps = new ArrayList<>();
        // As the tests show, the first entry gives Push Up two sets of 12 reps and the second
        // gives Dumbbell Floor Press one set of 8 reps.
        setsReps.add(new SummaryExerciseSetsReps(2, 12, 5, 0));
        setsReps.add(new SummaryExerciseSetsReps(1, 8, 0, 0));
        intent.putExtra("setsRepsArrayList", new ArrayList<>(List.of(setsReps)));
        intent.putExtra("workoutTypes", list("Strength"));
        intent.putExtra("setsRepsArrayListForSaving", new ArrayList<>(List.of(setsReps)));
        intent.putExtra("showMuscleHeaders", true);
        intent.putExtra("compoundFlagArrayForSaving", new ArrayList<>(List.of(0, 0)));
        intent.putExtra("stretchingValsArrayForSaving", new ArrayList<>());
        intent.putExtra("selectedDynamicWarmUpStretchingMuscleGroups", list());
        intent.putExtra("selectedStaticCoolDownStretchingMuscleGroups", list());
        intent.putExtra("storedWorkoutName", "");
        return intent;
    }

    /** A builder workout: 10 s of Push Up with 5 s rest, then 8 reps of Dumbbell Floor Press. */
    static Intent builder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimerScreen.class);
        intent.putExtra("fromWorkoutBuilder", true);
        // The saving test expects this day JSON to be written to the saved file unchanged.
        intent.putExtra("dayJSON", "{\"w\":[]}");
        intent.putExtra("fileID", "");
        intent.putExtra("workoutHasChangedSinceLastSave", true);
        // Each object carries an image id "i" and a type "et": type 1 uses the time "t" and rest
        // "rt", and type 2 uses the reps "r".
        intent.putExtra("exerciseJSON", "[{\"i\":\"1\",\"et\":1,\"t\":10,\"rt\":5,\"mr\":0},"
                + "{\"i\":\"5\",\"et\":2,\"r\":8,\"rt\":0,\"cs\":1,\"s\":1,\"mr\":0}]");
        return intent;
    }

    /** Starts the screen; its speech engine then reports that it is ready. */
    static TimerScreen start(Intent intent) {
        TimerScreen screen = Robolectric.buildActivity(TimerScreen.class, intent).setup().get();
        // Calls the stored init listener with SUCCESS, so the screen treats its engine as ready
        // and spoken() can later read its speech.
        shadowOf(screen.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return screen;
    }

    /**
     * Lets the timers run. Steps of 501 ms make each tick a little late, as on a device, so the
     * ticks do not land on the edges of the one-second bands.
     */
    static void run(int seconds) {
        // Two steps per second: run(40) takes 80 steps, or 40.08 s of clock time.
        for (int i = 0; i < seconds * 2; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(501));
            shadowOf(getMainLooper()).idle();
        }
    }

    static String text(TimerScreen screen) {
        return screen.activeTimeText.getText().toString();
    }

    /** Runs step by step and keeps each new big label. */
    static List<String> labels(TimerScreen screen, int seconds) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < seconds * 2; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(501));
            shadowOf(getMainLooper()).idle();
            // Adds a label only when it differs from the last one kept, so each phase is recorded
            // once per run of equal labels; a label that comes back after another one is added
            // again.
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(text(screen))) {
                seen.add(text(screen));
            }
        }
        return seen;
    }

    static List<String> spoken(TimerScreen screen) {
        return shadowOf(screen.textToSpeech).getSpokenTextList();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(AlertDialog dialog) {
        // The title is read through the appcompat alertTitle view, because AlertDialog has no
        // public getter for it.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void timedWorkoutRunsToItsEndWithPhaseTextsAndCues() {
        TimerScreen screen = start(generated(false));
        assertEquals("Push Up", screen.exerciseNameText.getText().toString());
        List<String> seen = labels(screen, 40);
        // The 40 seconds cover the 5-to-1 countdown and both 10 s exercises with the rest between
        // them, so the last label is "YOU DID IT!".
        assertTrue(seen.toString(), seen.containsAll(List.of("5", "4", "3", "2", "1", "GO!", "00:10", "HALF TIME", "REST", "NEXT")));
        assertTrue(spoken(screen).containsAll(List.of("3", "2", "1", "Go!", "Half Time", "Rest", "Next")));
        assertEquals("Dumbbell Floor Press", screen.exerciseNameText.getText().toString());
        assertEquals("YOU DID IT!", text(screen));
        assertEquals(View.VISIBLE, screen.exitWorkoutLayout.getVisibility());
    }

    @Test
    public void setsAndRepsWaitForDoneThenRestBeforeTheNextSet() {
        TimerScreen screen = start(generated(true));
        // Seven seconds pass the countdown, and the player then waits at the first set's reps with
        // no timer.
        run(7);
        assertEquals("12 REPS", text(screen));
        assertEquals("SET 1 OF 2", screen.totalTimeText.getText().toString());
        // In this mode play marks the set done and starts the rest, during which the next set is
        // announced; six seconds outlast the 5 s rest.
        screen.btnPlayAction(null);
        assertEquals("UP NEXT: SET 2", screen.totalTimeText.getText().toString());
        run(6);
        assertEquals("SET 2 OF 2", screen.totalTimeText.getText().toString());
        screen.btnPlayAction(null);
        run(6);
        assertEquals("Dumbbell Floor Press", screen.exerciseNameText.getText().toString());
        assertEquals("8 REPS", text(screen));
        // Marking the last set of the last exercise done ends the workout at once.
        screen.btnPlayAction(null);
        assertEquals("YOU DID IT!", text(screen));
    }

    @Test
    public void builderWorkoutRunsItsJsonExercises() {
        TimerScreen screen = start(builder());
        List<String> seen = labels(screen, 24);
        assertTrue(seen.toString(), seen.containsAll(List.of("GO!", "HALF TIME", "REST", "8 REPS")));
        assertEquals("Dumbbell Floor Press", screen.exerciseNameText.getText().toString());
        assertEquals("SET 1 OF 1", screen.totalTimeText.getText().toString());
        screen.btnPlayAction(null);
        assertEquals("YOU DID IT!", text(screen));
    }

    @Test
    public void pauseHoldsTheClockAndLeavingTheAppPausesIt() {
        // Built through a controller so the test can call pause() later; the speech init is not
        // fired here, yet the clock still runs.
        ActivityController<TimerScreen> controller = Robolectric.buildActivity(TimerScreen.class, generated(false)).setup();
        TimerScreen screen = controller.get();
        run(9);
        String clock = screen.totalTimeText.getText().toString();
        // Play while running pauses the workout and shows the play image, and the total clock then
        // stays fixed for the next five seconds.
        screen.btnPlayAction(null);
        assertEquals(View.VISIBLE, screen.playImage.getVisibility());
        run(5);
        assertEquals(clock, screen.totalTimeText.getText().toString());
        screen.btnPlayAction(null);
        run(2);
        assertFalse(clock.equals(screen.totalTimeText.getText().toString()));

        // Pausing the activity through its lifecycle must set isPaused just as the button does.
        controller.pause();
        assertTrue(screen.isPaused);
    }

    @Test
    public void theExerciseVideoLoopsMutedInA16To9Box() {
        TimerScreen screen = start(generated(false));
        MutedVideoView video = screen.playerView;
        // The shadow media player can only prepare a source it has media info for, so the video's
        // uri is registered as 3000 ms long before the surface triggers playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, video.uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        video.surfaceCreated(video.getHolder());
        shadowOf(getMainLooper()).idle();
        assertTrue(video.isPlaying());
        assertTrue(video.mMediaPlayer.isLooping());
        assertEquals(0.0F, shadowOf(video.mMediaPlayer).getLeftVolume(), 0.0F);
        // 540/960 is 9/16, so the height is width × 9/16 in integer arithmetic; a width of 960
        // gives 540.
        assertEquals(screen.playerLayout.getWidth() * 540 / 960, video.getLayoutParams().height);
    }

    @Test
    public void nextAndPreviousMoveBetweenExercises() {
        TimerScreen screen = start(generated(false));
        screen.btnNextAction(null);
        assertEquals("Dumbbell Floor Press", screen.exerciseNameText.getText().toString());
        // The total clock shows the new exercise's 10 s active time.
        assertEquals("00:10", screen.totalTimeText.getText().toString());
        screen.btnPrevAction(null);
        assertEquals("Push Up", screen.exerciseNameText.getText().toString());
    }

    @Test
    public void previousAnnouncesTheSetsOfTheExerciseItGoesBackTo() {
        Intent intent = generated(true);
        // Reuses the chest group and adds a cool-down group with Child Pose;
        // stretchingSelectionType 2 and the Back group select the static cool-down.
        ArrayList chest = (ArrayList) ((ArrayList) intent.getSerializableExtra("summaryExerciseDisplayArrayList")).get(0);
        ArrayList<SummaryExercise> coolDown = new ArrayList<>();
        coolDown.add(new SummaryExercise("Child Pose", "2", "Bodyweight", "Back", false, false, 0, 0, 2, 30, 0));
        intent.putExtra("summaryExerciseDisplayArrayList", new ArrayList<>(List.of(chest, coolDown)));
        ArrayList setsReps = (ArrayList) ((ArrayList) intent.getSerializableExtra("setsRepsArrayList")).get(0);
        ArrayList<SummaryExerciseSetsReps> coolDownSetsReps = new ArrayList<>();
        coolDownSetsReps.add(new SummaryExerciseSetsReps(0, 0, 0, 0));
        intent.putExtra("setsRepsArrayList", new ArrayList<>(List.of(setsReps, coolDownSetsReps)));
        intent.putExtra("stretchingSelectionType", 2);
        intent.putExtra("selectedStaticCoolDownStretchingMuscleGroups", list("Back"));
        TimerScreen screen = start(intent);
        // Two bottom-next presses pass Dumbbell Floor Press and reach Child Pose, the last
        // exercise.
        screen.btnNextActionBottom(null);
        screen.btnNextActionBottom(null);
        assertEquals("Child Pose", screen.exerciseNameText.getText().toString());
        screen.btnPrevAction(null);
        assertEquals("Dumbbell Floor Press", screen.exerciseNameText.getText().toString());
        // Going back to a sets-and-reps exercise shows its first set as coming next.
        assertEquals("UP NEXT: SET 1", screen.totalTimeText.getText().toString());
    }

    @Test
    public void endingTheWorkoutOpensTheMainScreen() {
        TimerScreen screen = start(generated(false));
        screen.closeButtonClicked(null);
        // The positive button ends the workout; the next activity started is MaiA, with the
        // showMain extra set to true.
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaiA.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(screen.getString(R.string.showMain), false));
    }

    @Test
    public void savingAGeneratedWorkoutAddsASaveAndTheThirdNeedsASubscription() {
        TimerScreen screen = start(generated(false));
        // Two saves succeed in a row, each confirmed with a message dialog.
        for (int i = 0; i < 2; i++) {
            screen.saveClicked(null);
            FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
            assertEquals("Workout saved successfully.", FragmentHost.message(dialog()));
        }
        WorkoutDatabase saves = WorkoutDatabase.getInstanceType5(screen);
        assertEquals(2, saves.countSaves());
        // The third save is refused with "Oops!"; its positive button opens PromoCodeFragment in
        // content_frame, and the back icon removes it once the looper is idled.
        screen.saveClicked(null);
        assertEquals("Oops!", title(dialog()));
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PromoCodeFragment);
        screen.findViewById(R.id.backIconSecond).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(null, screen.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    @Test
    public void aChangedSavedWorkoutIsOverwritten() {
        TimerScreen first = start(generated(false));
        first.saveClicked(null);
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent intent = generated(false);
        // Reopening the first save by its id and marking it changed makes save offer an overwrite
        // instead of adding a row.
        intent.putExtra("fromSavedWorkout", true);
        intent.putExtra("savedWorkoutHasChanged", true);
        intent.putExtra("savedWorkoutID", first.savedWorkoutId);
        intent.putExtra("activeTime", 40);
        TimerScreen screen = start(intent);
        screen.saveClicked(null);
        assertEquals("Overwrite?", title(dialog()));
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Workout updated successfully.", FragmentHost.message(dialog()));
        WorkoutDatabase saves = WorkoutDatabase.getInstanceType5(screen);
        assertEquals(1, saves.countSaves());
        // The raw query needs the db field, which this call opens.
        saves.openWritableDatabase();
        try (Cursor cursor = saves.db.rawQuery("SELECT ACTIVE_TIME FROM SAVES", null)) {
            cursor.moveToFirst();
            // The overwritten row holds the new 40 s active time, and the count above shows no
            // second row was added.
            assertEquals(40, cursor.getInt(0));
        }
    }

    @Test
    public void saveAndExitSavesThenLeaves() {
        TimerScreen screen = start(generated(false));
        // A Save & Exit given up at the name leaves a later plain save on the screen.
        screen.closeButtonClicked(null);
        // The neutral button starts Save & Exit; the negative button at the next dialog gives it
        // up, and the screen stays open.
        FragmentHost.press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        FragmentHost.press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // A plain save is confirmed and its success message dismissed, and no activity is started.
        screen.saveClicked(null);
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        screen.closeButtonClicked(null);
        FragmentHost.press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        // This time the Save & Exit is confirmed: the workout is saved, and dismissing the success
        // message opens MaiA, which makes two saves in all.
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Workout saved successfully.", FragmentHost.message(dialog()));
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, WorkoutDatabase.getInstanceType5(screen).countSaves());
        assertEquals(MaiA.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingABuilderWorkoutWritesItsFileAndOverwritingKeepsOneSave() throws Exception {
        TimerScreen screen = start(builder());
        screen.saveClicked(null);
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The file is named by savedFileId inside SAVED_WORKOUTS_DIR and holds dayJSON exactly as
        // it was passed in.
        File saved = new File(screen.getExternalFilesDir(AppConstants.SAVED_WORKOUTS_DIR), screen.savedFileId);
        assertEquals("{\"w\":[]}", new String(Files.readAllBytes(saved.toPath())));
        // A second save from the same screen offers to overwrite; the file is rewritten with the
        // changed day, and SAVESV2 keeps a single row.
        screen.dayJson.put("n", "changed");
        screen.saveClicked(null);
        assertEquals("Overwrite?", title(dialog()));
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("changed", new JSONObject(new String(Files.readAllBytes(saved.toPath()))).getString("n"));
        WorkoutDatabase saves = WorkoutDatabase.getInstanceType6(screen);
        saves.openWritableDatabase();
        try (Cursor cursor = saves.db.rawQuery("SELECT COUNT(*) FROM SAVESV2", null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
    }

    @Test
    public void finishingAProgramDayRecordsItsProgress() throws Exception {
        Intent intent = builder();
        intent.putExtra("fromProgramDailyWorkout", true);
        intent.putExtra("programID", 1);
        intent.putExtra("dayIndex", 2);
        TimerScreen screen = start(intent);
        // Skips the timed exercise, then marks the single set of 8 reps done, which finishes the
        // day.
        screen.btnNextAction(null);
        screen.btnPlayAction(null);
        assertEquals("YOU DID IT!", text(screen));
        String image = WorkoutDatabase.getInstanceType3(screen).getProgramImage(1);
        File done = new File(screen.getExternalFilesDir(AppConstants.PROGRAMS_DIR), image);
        // Both progress files are named by the program's image: one holds, under "c" and key "0",
        // the list of finished day indexes, here [2], and the other holds the percentage "p".
        assertEquals("[2]", new JSONObject(new String(Files.readAllBytes(done.toPath()))).getJSONObject("c").getJSONArray("0").toString());
        File percent = new File(screen.getExternalFilesDir(AppConstants.PROGRESS_DIR), image);
        assertEquals(3, new JSONObject(new String(Files.readAllBytes(percent.toPath()))).getInt("p"));
    }

    @Test
    public void unpaidUsersSeeABannerAtTheEnd() {
        TimerScreen screen = start(generated(false));
        screen.btnNextAction(null);
        // After skipping to the second exercise, 16 seconds are enough to reach the end, and the
        // end screen creates bannerAd.
        run(16);
        assertEquals("YOU DID IT!", text(screen));
        assertNotNull(screen.bannerAd);
    }
}
