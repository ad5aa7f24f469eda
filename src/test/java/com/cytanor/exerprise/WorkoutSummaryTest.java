/*
 * Exercises WorkoutSummary in its three modes (a workout from MaiA's generator, a saved workout
 * and a program's weekly day) through static helpers that build each mode's intent, launch the
 * activity, drain the main looper and reach its rows, dialogs and walkthrough. Tests click views
 * or call the adapters' touch callbacks directly, then assert on the activity's package-visible
 * fields, the text of the rows, the count of stored saves and the intents the activity starts.
 * Saving, sharing, playing and the weekly timing run on worker threads and post back to the UI, so
 * those tests poll with await. WorkoutSummaryRulesTest reuses generated, weekly, launch, await and
 * holder.
 */
package com.cytanor.exerprise;

import static com.cytanor.exerprise.FragmentHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The workout summary, started with the extras each of its callers passes: MaiA's generator, a
 * saved workout, a program's weekly day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class WorkoutSummaryTest {

    @Before
    public void freshStores() {
        // Runs FragmentHost.freshStores before every test, which matters most for the tests that
        // count stored saves.
        FragmentHost.freshStores();
    }

    /**
     * Copies into a new ArrayList, so each extra is a growable ArrayList and not the fixed-size
     * view from Arrays.asList.
     */
    static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** MaiA.generateWorkout's extras: 10 minutes of 40/20 (or sets and reps), bodyweight, headers on. */
    static Intent generated(boolean sets, String... groups) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutSummary.class);
        intent.putExtra("finalMuscleGroups", list(groups));
        intent.putExtra("finalEquipments", list("Bodyweight"));
        intent.putExtra("finalExtraEquipments", list());
        // Sets mode sends 0 for activity and rest, and timed mode sends 40 and 20 s, which make
        // the 60 s rounds the time assertions rely on.
        intent.putExtra("finalActiveTime", sets ? 0 : 40);
        intent.putExtra("finalRestTime", sets ? 0 : 20);
        intent.putExtra("finalWorkoutLength", 10);
        intent.putExtra("fromSavedWorkout", false);
        intent.putExtra("setsNrepsType", sets);
        ArrayList<WorkoutType> types = new ArrayList<>();
        if (sets) {
            // The only workout type: 3 sets, 60 s rest and rep choices from 6 to 12, which are the
            // bands WorkoutSummaryRulesTest checks.
            types.add(new WorkoutType(AppConstants.HYPERTROPHY, 3, 60, new ArrayList<>(Arrays.asList(6, 7, 8, 9, 10, 11, 12))));
        }
        intent.putExtra("workoutTypes", types);
        // Sets mode takes two exercises per group, and timed mode leaves the count to the
        // workout's length.
        intent.putExtra("exercisePerMuscleGroupForSetsNreps", sets ? 2 : 0);
        intent.putExtra("setsRepsArrayList", new ArrayList<>());
        intent.putExtra("setsRepsArrayListSaved", new ArrayList<>());
        intent.putExtra("showMuscleHeaders", true);
        intent.putExtra("stretchingSelectionType", 0);
        intent.putExtra("selectedDynamicWarmUpStretchingMuscleGroups", list());
        intent.putExtra("selectedStaticCoolDownStretchingMuscleGroups", list());
        return intent;
    }

    /** A saved timed workout as SavesAdapter opens it: Push Up, Wide Push Up under Chest; Superman under Back. */
    static Intent saved() {
        // Starts from the generated extras so every key the screen reads is present, then switches
        // the intent to the saved mode.
        Intent intent = generated(false, "Chest", "Back");
        ArrayList<ArrayList<String>> ids = new ArrayList<>();
        ids.add(list("1", "2"));
        ids.add(list("13"));
        // The inner lists mirror the groups: ids 1 and 2 under the first group and 13 under the
        // second, loaded from the exercise database.
        ArrayList exercises = ExerciseDatabase.getInstance(RuntimeEnvironment.getApplication()).loadExercisesByNames(ids);
        intent.putExtra("fromSavedWorkout", true);
        intent.putExtra("savedWorkoutID", "1");
        intent.putExtra("summaryExerciseDisplayArrayList", exercises);
        // The same list goes in as both the current and the original list of the saved workout.
        intent.putExtra("originalSummaryExerciseDisplayArrayList", exercises);
        return intent;
    }

    static Intent weekly(String dayJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutSummary.class);
        intent.putExtra("fromProgramWeeklyWorkout", true);
        intent.putExtra("originalDayJSON", dayJson);
        // A fixed program, week and day, so every weekly test points at the same place in the
        // program.
        intent.putExtra("programID", 3);
        intent.putExtra("weekIndex", 0);
        intent.putExtra("dayIndex", 0);
        return intent;
    }

    /**
     * One tp 1 block of three exercises, each with 2 sets and 45 s rest, and reps of 10, 15 and
     * 12.
     */
    static final String FULL_BODY_DAY = "{\"n\":\"Full Body A\",\"w\":[{\"tp\":1,\"n\":\"Strength\",\"e\":["
            + "{\"i\":1,\"s\":2,\"r\":10,\"rt\":45},{\"i\":64,\"s\":2,\"r\":15,\"rt\":45},{\"i\":13,\"s\":2,\"r\":12,\"rt\":45}]}]}";

    static WorkoutSummary launch(Intent intent) {
        // setup takes the activity through create, start and resume, and the idle then runs what
        // those steps posted.
        WorkoutSummary summary = Robolectric.buildActivity(WorkoutSummary.class, intent).setup().get();
        idle();
        return summary;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's worker threads finish and their UI posts run. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks, idles and then sleeps, up to 500 times at 10 ms, so about five seconds at most
        // before giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // A last idle runs anything posted during the final sleep, and the assertion makes a
        // timeout fail the test.
        idle();
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView.ViewHolder holder(WorkoutSummary summary, int position) {
        // Idles first so pending layout passes run, because findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        idle();
        return summary.summaryListView.findViewHolderForAdapterPosition(position);
    }

    static String name(WorkoutSummary summary, int position) {
        return text(holder(summary, position).itemView, R.id.tvExerciseName);
    }

    static AlertDialog dialog() {
        idle();
        // Returns the latest dialog shown, or null if there is none; the cast assumes it is an
        // androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(AlertDialog dialog) {
        // The title is read from appcompat's alertTitle view, because AlertDialog has no getter
        // for it.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static void press(int button) {
        // Idles after the click so the work the button's handler posts runs before the caller
        // asserts.
        dialog().getButton(button).performClick();
        idle();
    }

    /** Taps the walkthrough callout's Next button and lets the fades run. */
    static void nextStep(WorkoutSummary summary) {
        // The callout is the overlay's first child, and every Button inside it is clicked.
        ViewGroup callout = (ViewGroup) summary.walkthroughOverlayLayout.getChildAt(0);
        for (int i = 0; i < callout.getChildCount(); i++) {
            if (callout.getChildAt(i) instanceof Button) {
                callout.getChildAt(i).performClick();
            }
        }
        // Advances the main looper 300 ms so the step's fade animations finish before the caller
        // reads helpStepIndex.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    static int saves() {
        // Counts the stored saves through the same WorkoutDatabase instance the screen saves to.
        return WorkoutDatabase.getInstanceType5(RuntimeEnvironment.getApplication()).countSaves();
    }

    @Test
    public void generatedWorkoutListsExercisesFromTheDatabaseUnderGroupHeaders() {
        WorkoutSummary summary = launch(generated(false, "Chest", "Back"));
        // 10 minutes of 40 + 20 s: 10 exercises, 5 a group; the database has 4 bodyweight chest and
        // 3 bodyweight back exercises that need nothing extra.
        assertEquals(9, summary.summaryListView.getAdapter().getItemCount());
        String header = text(holder(summary, 0).itemView, R.id.textView);
        // The group order is not fixed here, so either header may come first.
        assertTrue(header.equals("CHEST") || header.equals("BACK"));
        assertFalse(name(summary, 1).isEmpty());
        assertEquals("TOTAL WORKOUT TIME : 10 MINUTES", summary.totalTimeText.getText().toString());
    }

    @Test
    public void savedWorkoutShowsItsExercisesInOrder() {
        WorkoutSummary summary = launch(saved());
        // Two headers and three exercise rows: Push Up and Wide Push Up at 1 and 2, and Superman
        // at 4 under the second header.
        assertEquals(5, summary.summaryAdapter.getItemCount());
        assertEquals("Push Up", name(summary, 1));
        assertEquals("Wide Push Up", name(summary, 2));
        assertEquals("Superman", name(summary, 4));
        // The shuffle control shows for a saved workout.
        assertEquals(View.VISIBLE, summary.shuffleLayout.getVisibility());
    }

    @Test
    public void weeklyDayShowsThePlanAndItsExpectedTime() throws Exception {
        WorkoutSummary summary = launch(weekly(FULL_BODY_DAY));
        // Row 0 is the block's name in upper case, and row 1 its first exercise with the block's
        // reps.
        assertEquals("STRENGTH", text(holder(summary, 0).itemView, R.id.textView));
        assertEquals("Push Up", name(summary, 1));
        assertEquals("10 REPS", text(holder(summary, 1).itemView, R.id.tvReps));
        // 3 exercises x 2 sets x (45 s rest + 30 s) = 450 s
        await(() -> summary.totalTimeText.getText().length() > 0);
        assertEquals("EXPECTED WORKOUT TIME : 7 MINUTES 30 SECONDS", summary.totalTimeText.getText().toString());
    }

    @Test
    public void tappingARowPlaysItsVideoAndTappingThePlayerClosesIt() {
        WorkoutSummary summary = launch(saved());
        // Tapping an exercise row opens the video player and records the row's exercise id in
        // pendingWorkoutName.
        holder(summary, 1).itemView.performClick();
        assertEquals(View.VISIBLE, summary.playerLayout.getVisibility());
        assertEquals("1", summary.pendingWorkoutName);
        summary.playerLayout.performClick();
        // Tapping the player hides it with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, summary.playerLayout.getVisibility());
    }

    @Test
    public void premiumExerciseShowsThePremiumPopupWhosePlansOpenTheSubscriptionScreen() {
        // Replaces the saved list so the first group holds only exercise 12 and the second holds
        // 13.
        Intent intent = saved();
        ArrayList<ArrayList<String>> ids = new ArrayList<>();
        ids.add(list("12"));
        ids.add(list("13"));
        ArrayList exercises = ExerciseDatabase.getInstance(RuntimeEnvironment.getApplication()).loadExercisesByNames(ids);
        intent.putExtra("summaryExerciseDisplayArrayList", exercises);
        WorkoutSummary summary = launch(intent);
        // Tapping row 1 shows the premium popup in place of the video, and the player stays
        // hidden.
        holder(summary, 1).itemView.performClick();
        assertEquals(View.VISIBLE, summary.premiumPopupLayout.getVisibility());
        assertEquals(View.INVISIBLE, summary.playerLayout.getVisibility());

        // The plans button puts a PromoCodeFragment into content_frame.
        summary.findViewById(R.id.btnShowPlans).performClick();
        idle();
        assertTrue(summary.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PromoCodeFragment);
        // Back pops that fragment first, so the activity stays open and the frame is empty again.
        summary.onBackPressed();
        idle();
        assertFalse(summary.isFinishing());
        assertEquals(null, summary.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    @Test
    public void alternateSwapsTheRowForTheHeadOfItsGroupsPool() {
        WorkoutSummary summary = launch(saved());
        SummaryAdapter adapter = summary.summaryAdapter;
        // groupedExercises holds a pool of alternatives for each group, and its head is the one
        // the alternate button takes.
        SummaryExercise head = adapter.groupedExercises.get(0).get(0);
        holder(summary, 1).itemView.findViewById(R.id.altButton).performClick();
        assertEquals(head.getName(), name(summary, 1));
        // The replaced exercise goes to the end of the pool, so repeated alternates cycle through
        // it like a queue.
        assertEquals("Push Up", adapter.groupedExercises.get(0).get(adapter.groupedExercises.get(0).size() - 1).getName());
        assertEquals(View.VISIBLE, summary.undoLayout.getVisibility());
    }

    @Test
    public void swipeDeletesARowButNeverTheLastExercise() {
        WorkoutSummary summary = launch(saved());
        ItemTouchHelper.Callback swipe = summary.summaryAdapter.touchCallback;
        // The callback is called directly, so no real swipe gesture is needed; row 2 is Wide Push
        // Up.
        swipe.onSwiped(holder(summary, 2), ItemTouchHelper.LEFT);
        idle();
        assertEquals(4, summary.summaryAdapter.getItemCount());
        assertEquals("Superman", name(summary, 3));
        // Deleting Push Up leaves 3 rows, and the third swipe on row 2 then tries to remove the
        // one exercise left.
        swipe.onSwiped(holder(summary, 1), ItemTouchHelper.LEFT);
        assertEquals(3, summary.summaryAdapter.getItemCount());
        swipe.onSwiped(holder(summary, 2), ItemTouchHelper.LEFT);
        assertEquals(3, summary.summaryAdapter.getItemCount());
        // The failed deletion keeps the count at 3 and shows the Deletion Failed dialog.
        assertEquals("Deletion Failed", title(dialog()));
    }

    @Test
    public void dragSwapsRowsWithinTheList() {
        WorkoutSummary summary = launch(saved());
        ItemTouchHelper.Callback drag = summary.summaryAdapter.touchCallback;
        // onMove swaps the rows in the adapter and returns true, and clearView then ends the drag.
        assertTrue(drag.onMove(summary.summaryListView, holder(summary, 1), holder(summary, 2)));
        drag.clearView(summary.summaryListView, holder(summary, 2));
        idle();
        assertEquals("Wide Push Up", name(summary, 1));
        assertEquals("Push Up", name(summary, 2));
        // A finished drag records one history entry, which the undo bar restores from.
        assertEquals(1, summary.summaryAdapter.historyExercises.size());
    }

    @Test
    public void editModeTogglesTheEditControls() {
        WorkoutSummary summary = launch(saved());
        summary.reorderIcon.performClick();
        // The reorder icon turns edit mode on, and the done icon shows in its place.
        assertTrue(summary.editModeEnabled);
        assertEquals(View.VISIBLE, summary.doneIcon.getVisibility());
        summary.doneIcon.performClick();
        assertFalse(summary.editModeEnabled);
        assertEquals(View.VISIBLE, summary.reorderIcon.getVisibility());
    }

    @Test
    public void headerTapInEditModeOpensTheGroupReorderPanelWhereDraggingSwapsGroups() {
        WorkoutSummary summary = launch(saved());
        summary.reorderIcon.performClick();
        // In edit mode, tapping the header in row 0 opens the panel that reorders the groups.
        holder(summary, 0).itemView.performClick();
        assertEquals(View.VISIBLE, summary.muscleReorderLayout.getVisibility());
        RecyclerView groups = summary.muscleReorderRecyclerView;
        idle();
        ItemTouchHelper.Callback reorder = ((MuscleGroupReorderAdapter) groups.getAdapter()).swipeActionCallback;
        // Moving group 0 onto group 1 in the panel reorders muscleGroups, and the main list
        // follows, so Superman's group comes first.
        reorder.onMove(groups, groups.findViewHolderForAdapterPosition(0), groups.findViewHolderForAdapterPosition(1));
        idle();
        assertEquals(Arrays.asList("Back", "Chest"), summary.muscleGroups);
        assertEquals("Superman", name(summary, 1));
        // Tapping the panel's own layout closes it.
        summary.muscleReorderLayout.performClick();
        assertEquals(View.INVISIBLE, summary.muscleReorderLayout.getVisibility());
    }

    @Test
    public void repsAndSetsPickersWriteTheChosenValues() {
        WorkoutSummary summary = launch(generated(true, "Chest", "Back"));
        summary.reorderIcon.performClick();
        View row = holder(summary, 1).itemView;
        // The reps picker opens from the tvReps text of a row while edit mode is on.
        row.findViewById(R.id.tvReps).performClick();
        assertEquals(View.VISIBLE, summary.changeRepsLayout.getVisibility());
        summary.repsPicker.setValue(42);
        // Tapping the dark background closes the picker and writes its value to the first exercise
        // of the first group.
        summary.findViewById(R.id.repsDarkBackgroundLayout).performClick();
        assertEquals(42, summary.setsRepsLists.get(0).get(0).getReps());
        assertEquals(View.INVISIBLE, summary.changeRepsLayout.getVisibility());

        // The holder is looked up again after the reps change, because the list rebinds and the
        // old view may be stale.
        holder(summary, 1).itemView.findViewById(R.id.tvSets).performClick();
        summary.setsPicker.setValue(7);
        summary.findViewById(R.id.setsDarkBackgroundLayout).performClick();
        assertEquals(7, summary.setsRepsLists.get(0).get(0).getSets());
        assertEquals("42 REPS", text(holder(summary, 1).itemView, R.id.tvReps));
    }

    @Test
    public void restPickerSetsTheRestAndTheExpectedTime() {
        WorkoutSummary summary = launch(generated(true, "Chest"));
        summary.reorderIcon.performClick();
        // The rest picker opens from the row's tvRest text and writes minutes and seconds
        // together.
        holder(summary, 1).itemView.findViewById(R.id.tvRest).performClick();
        assertEquals(View.VISIBLE, summary.changeRestTimeLayout.getVisibility());
        summary.restMinPicker.setValue(1);
        summary.restSecPicker.setValue(30);
        summary.findViewById(R.id.restTimeDarkBackgroundLayout).performClick();
        // 1 min 30 s is stored as 90 s.
        assertEquals(90, summary.setsRepsLists.get(0).get(0).getRestTimeInSeconds());
        // 3 sets x (90 + 30) + 3 sets x (60 + 30)
        assertEquals("EXPECTED WORKOUT TIME : 10 MINUTES 30 SECONDS", summary.totalTimeText.getText().toString());
    }

    @Test
    public void stretchRoundPickerSetsTheRoundTime() {
        Intent intent = generated(false, "Chest");
        // Selection type 1 with the Lower Body warm-up group adds stretch rows, and row 1 then has
        // a round-time control.
        intent.putExtra("stretchingSelectionType", 1);
        intent.putExtra("selectedDynamicWarmUpStretchingMuscleGroups", list("Lower Body"));
        WorkoutSummary summary = launch(intent);
        summary.reorderIcon.performClick();
        holder(summary, 1).itemView.findViewById(R.id.tvStretchRoundTime).performClick();
        assertEquals(View.VISIBLE, summary.changeStretchRoundTimeLayout.getVisibility());
        summary.roundTimeMinPicker.setValue(1);
        summary.roundTimeSecPicker.setValue(15);
        summary.findViewById(R.id.changeStretchRoundTimeDarkBackgroundLayout).performClick();
        // 1 min 15 s comes back as a round time of 75 s on row 1's exercise.
        assertEquals(75, summary.summaryAdapter.exercises.get(1).getStretchRoundTime());
    }

    @Test
    public void coolDownOnlyStretchingListsTheGroupsExercisesBeforeTheCoolDown() {
        Intent intent = generated(false, "Chest");
        intent.putExtra("showMuscleHeaders", false);
        // Type 2 with a Lower Body cool-down and no headers puts a Chest exercise at row 1, ahead
        // of the cool-down.
        intent.putExtra("stretchingSelectionType", 2);
        intent.putExtra("selectedStaticCoolDownStretchingMuscleGroups", list("Lower Body"));
        assertEquals("Chest", launch(intent).summaryAdapter.exercises.get(1).getMuscleGroup());
    }

    @Test
    public void groupsWithoutExercisesForTheEquipmentGoLastAndNoneAtAllWarnsOnce() {
        // No medicine ball exercise for Back or Biceps; Obliques has one.
        Intent intent = generated(false, "Back", "Biceps", "Obliques");
        intent.putExtra("finalEquipments", list("Medicine Ball"));
        // Obliques, the only group with an exercise for a medicine ball, comes first.
        assertEquals("Obliques", launch(intent).muscleGroups.get(0));
        intent.putExtra("finalMuscleGroups", list("Back", "Biceps"));
        launch(intent);
        // getShownDialogs counts every dialog shown in the test, so 1 means the first launch
        // showed none and the launch with no exercise at all showed exactly one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void checkingExercisesOfTwoGroupsMakesASupersetAndDropsTheHeaders() {
        WorkoutSummary summary = launch(generated(true, "Chest", "Back"));
        summary.reorderIcon.performClick();
        ((CheckBox) holder(summary, 1).itemView.findViewById(R.id.checkBox)).performClick();
        ((CheckBox) holder(summary, 4).itemView.findViewById(R.id.checkBox)).performClick();
        assertEquals("Superset", summary.compoundSetButton.getText().toString());
        summary.compoundSetButton.performClick();
        idle();
        SummaryAdapter adapter = summary.summaryAdapter;
        assertFalse(summary.showMuscleHeaders);
        // After the superset the headers are gone and four exercise rows remain; the flags 3 and 4
        // mark the pair's two rows.
        assertEquals(4, adapter.getItemCount());
        assertEquals(3, adapter.exercises.get(0).getCompoundSetFlag());
        assertEquals(4, adapter.exercises.get(1).getCompoundSetFlag());
    }

    @Test
    public void undoRestoresTheRowsBeforeTheLastChange() throws Exception {
        WorkoutSummary summary = launch(saved());
        holder(summary, 1).itemView.findViewById(R.id.altButton).performClick();
        summary.findViewById(R.id.imgUndo).performClick();
        // Undo restores the rows off the main thread, so the test waits until the history is
        // empty.
        await(() -> summary.summaryAdapter.historyExercises.isEmpty());
        assertEquals("Push Up", name(summary, 1));
        assertEquals(View.INVISIBLE, summary.undoLayout.getVisibility());
    }

    @Test
    public void saveStoresTheWorkoutUnderItsNameUntilTheFreeLimit() throws Exception {
        // Each pass launches a fresh screen; the first two saves succeed, and the third hits the
        // free limit.
        for (int i = 0; i < 3; i++) {
            WorkoutSummary summary = launch(generated(false, "Chest", "Back"));
            summary.findViewById(R.id.imgSave).performClick();
            // The screen checks before it asks for a name and shows indicatorLayout while it
            // checks, so each step waits for the indicator to hide.
            await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
            if (i < 2) {
                press(DialogInterface.BUTTON_POSITIVE);
                await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
                assertEquals("Workout Saved", title(dialog()));
                assertEquals(i + 1, saves());
                // Saving again with no changes gets a message dialog in place of a new row.
                summary.findViewById(R.id.imgSave).performClick();
                await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
                assertEquals("No changes made since last save.", FragmentHost.message(dialog()));
            } else {
                assertEquals("Oops!", title(dialog()));
                assertEquals("You can save up to 2 workouts for free. Subscribe now to save unlimited workouts!",
                        FragmentHost.message(dialog()));
                // The third attempt stores nothing, so the count stays at 2.
                assertEquals(2, saves());
            }
        }
    }

    @Test
    public void shareOpensTheShareSheetWithALink() throws Exception {
        WorkoutSummary summary = launch(saved());
        summary.findViewById(R.id.imgShare).performClick();
        // The share dialog shows after background work, so the test waits until a dialog with that
        // title is showing.
        await(() -> dialog() != null && "Share Workout".equals(title(dialog())));
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming starts a system chooser, which shows that a share intent was built.
        await(() -> shadowOf(summary).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(summary).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void shuffleReplacesEveryExerciseOfASavedWorkout() {
        WorkoutSummary summary = launch(saved());
        // The head of the first group's pool is read before shuffling, because the shuffle takes
        // it and moves Push Up to the pool's end.
        SummaryExercise chestHead = summary.summaryAdapter.groupedExercises.get(0).get(0);
        ((ViewGroup) summary.shuffleLayout).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(chestHead.getName(), name(summary, 1));
        // The second group's exercise is replaced as well.
        assertNotEquals("Superman", name(summary, 4));
    }

    @Test
    public void playStartsTheTimerScreenWithTheWorkout() throws Exception {
        WorkoutSummary summary = launch(saved());
        summary.findViewById(R.id.gradientCardView).performClick();
        // Play prepares the workout on a worker, so the test waits for an activity start before
        // taking it.
        await(() -> shadowOf(summary).peekNextStartedActivity() != null);
        Intent started = shadowOf(summary).getNextStartedActivity();
        assertEquals(TimerScreen.class.getName(), started.getComponent().getClassName());
        ArrayList groups = (ArrayList) started.getSerializableExtra("summaryExerciseDisplayArrayListImagesForSaving");
        // The ids go to the timer screen grouped as they were saved.
        assertEquals(Arrays.asList(list("1", "2"), list("13")), groups);
    }

    @Test
    public void weeklyAlternatePutsTheHeadOfTheGroupsQueueIntoThePlan() throws Exception {
        WorkoutSummary summary = launch(weekly(FULL_BODY_DAY));
        // The queue stored under key 0 of exerciseIdMap supplies the first row's alternate.
        ArrayList chestQueue = (ArrayList) summary.exerciseIdMap.get(0);
        String head = (String) chestQueue.get(0);
        holder(summary, 1).itemView.findViewById(R.id.altButton).performClick();
        idle();
        // In the weekly mode the alternate rewrites the plan's JSON, so the first block's first
        // "i" becomes the queue's head.
        assertEquals(head, summary.programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(0).getJSONArray("e").getJSONObject(0).getString("i"));
        assertEquals("1", chestQueue.get(chestQueue.size() - 1));
        // The row's name comes from exerciseTypeMap, looked up by the new id.
        assertEquals(summary.exerciseTypeMap.get(head), name(summary, 1));
        assertEquals(View.VISIBLE, summary.undoLayout.getVisibility());
    }

    @Test
    public void cardioOfChoiceFillsTheBlockWithTheChosenExercises() throws Exception {
        // A tp 3 block with "tc" 5, "t" 10 and no exercises, which the user fills.
        WorkoutSummary summary = launch(weekly("{\"w\":[{\"tp\":3,\"tc\":5,\"t\":10}]}"));
        assertEquals("CARDIO OF CHOICE: 10 MINS", text(holder(summary, 0).itemView, R.id.textView));
        holder(summary, 1).itemView.performClick();
        idle();
        assertEquals(View.VISIBLE, summary.chooseCardioLayout.getVisibility());
        assertEquals("CARDIO", text(summary.chooseCardioLayout, R.id.headerTextView2));
        // t / 5 exercises may be chosen
        assertEquals(2, summary.lastSummaryIndex);
        summary.cardioListView.getChildAt(1).performClick();
        summary.cardioListView.getChildAt(2).performClick();
        // The third click goes past the limit of 2, and the selection stays at two.
        summary.cardioListView.getChildAt(3).performClick();
        assertEquals(2, summary.selectedCardioExercises.size());
        summary.findViewById(R.id.tvDoneTitle).performClick();
        JSONObject block = summary.programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(0);
        assertEquals(2, block.getJSONArray("e").length());
        // Done writes the choices into the block, each with a "t" of 5, so the two together fill
        // the block's 10 minutes.
        assertEquals(5, block.getJSONArray("e").getJSONObject(0).getInt("t"));
        await(() -> summary.totalTimeText.getText().length() > 0);
        assertEquals("EXPECTED WORKOUT TIME : 10 MINUTES", summary.totalTimeText.getText().toString());
    }

    @Test
    public void helpWalksThroughTheStepsAndIsMarkedSeen() {
        WorkoutSummary summary = launch(saved());
        summary.findViewById(R.id.helpIcon).performClick();
        // The walkthrough opens with a 300 ms fade, which the looper runs before the visibility
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.VISIBLE, summary.walkthroughLayout.getVisibility());
        assertEquals(11, summary.helpStepCount);
        // Opening help sets the preference that marks the basic summary walkthrough as seen.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(summary)
                .getBoolean(summary.getString(R.string.keyHelpWorkoutSummaryBasic), false));
        nextStep(summary);
        assertEquals(2, summary.helpStepIndex);
        ViewGroup overlay = summary.walkthroughOverlayLayout;
        // The overlay's last child closes the walkthrough, and 600 ms lets its fade-out finish.
        overlay.getChildAt(overlay.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(View.INVISIBLE, summary.walkthroughLayout.getVisibility());
    }

    @Test
    public void setsModeWalkthroughSkipsTheHeadersStepWhenThereAreNoHeaders() {
        Intent intent = generated(true, "Chest");
        intent.putExtra("showMuscleHeaders", false);
        WorkoutSummary summary = launch(intent);
        summary.findViewById(R.id.helpIcon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Sets mode without headers has 13 steps, against 11 for a saved timed workout.
        assertEquals(13, summary.helpStepCount);
        // Four taps take the walkthrough from step 1 to step 5.
        for (int step = 1; step < 5; step++) {
            nextStep(summary);
        }
        // Step 5 turns edit mode on and, with no header in row 0, goes on to step 6.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(summary.editModeEnabled);
        assertEquals(6, summary.helpStepIndex);
    }

    @Test
    public void pinnedHeaderFollowsTheFirstVisibleRow() {
        WorkoutSummary summary = launch(generated(false, "Chest", "Back"));
        TextView pinned = summary.findViewById(R.id.headerTextView);
        // The pinned header above the list shows the same text as the header in row 0.
        assertEquals(text(holder(summary, 0).itemView, R.id.textView), pinned.getText().toString());
    }

    @Test
    public void playCardCyclesItsColours() {
        WorkoutSummary summary = launch(saved());
        // The play card's background is a TransitionDrawable, which lets it cross-fade between
        // colours.
        assertTrue(summary.findViewById(R.id.gradientCardView).getBackground() instanceof android.graphics.drawable.TransitionDrawable);
    }

    @Test
    public void proceedingWithoutPremiumStartsTheWorkoutWithoutThePremiumExercises() throws Exception {
        // Runs once with group headers and once without, because a workout without headers keeps
        // every exercise in one group.
        for (boolean headers : new boolean[] {true, false}) {
            Intent intent = saved();
            ArrayList<ArrayList<String>> ids = new ArrayList<>();
            ids.add(list("1", "12"));
            ids.add(list("13"));
            ArrayList exercises = ExerciseDatabase.getInstance(RuntimeEnvironment.getApplication()).loadExercisesByNames(ids);
            if (!headers) {
                ((ArrayList) exercises.get(0)).addAll((ArrayList) exercises.remove(1));
            }
            intent.putExtra("summaryExerciseDisplayArrayList", exercises);
            intent.putExtra("showMuscleHeaders", headers);
            WorkoutSummary summary = launch(intent);
            summary.findViewById(R.id.gradientCardView).performClick();
            await(() -> dialog() != null && dialog().isShowing() && "Oops!".equals(title(dialog())));
            // The Oops dialog's neutral button starts the workout without the premium exercise.
            press(DialogInterface.BUTTON_NEUTRAL);
            Intent started = shadowOf(summary).getNextStartedActivity();
            ArrayList<ArrayList<SummaryExercise>> played = (ArrayList) started.getSerializableExtra("summaryExerciseDisplayArrayList");
            for (ArrayList<SummaryExercise> group : played) {
                for (SummaryExercise exercise : group) {
                    assertFalse(exercise.getPremium());
                }
            }
            // The premium exercise is dropped but the groups remain: two with headers, one
            // without.
            assertEquals(headers ? 2 : 1, played.size());
        }
    }

    @Test
    public void onlyPremiumExercisesCannotStart() throws Exception {
        Intent intent = saved();
        ArrayList<ArrayList<String>> ids = new ArrayList<>();
        ids.add(list("12"));
        // Only exercise 12 is in the workout, so nothing would be left to play without it.
        intent.putExtra("summaryExerciseDisplayArrayList", ExerciseDatabase.getInstance(RuntimeEnvironment.getApplication()).loadExercisesByNames(ids));
        intent.putExtra("finalMuscleGroups", list("Chest"));
        WorkoutSummary summary = launch(intent);
        summary.findViewById(R.id.gradientCardView).performClick();
        await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
        assertEquals("Oops!", title(dialog()));
        // The Oops dialog shows and no activity starts.
        assertEquals(null, shadowOf(summary).getNextStartedActivity());
    }

    @Test
    public void savingAChangedSavedWorkoutOverwritesItsRow() throws Exception {
        WorkoutSummary summary = launch(generated(true, "Chest", "Back"));
        summary.findViewById(R.id.imgSave).performClick();
        await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
        // The first exercise's image is kept so the test can show that the alternate changed it.
        String firstImage = summary.summaryAdapter.exercises.get(1).getImg();
        holder(summary, 1).itemView.findViewById(R.id.altButton).performClick();
        String newImage = summary.summaryAdapter.exercises.get(1).getImg();
        assertNotEquals(firstImage, newImage);
        summary.findViewById(R.id.imgSave).performClick();
        await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
        // Saving a saved workout after a change asks to overwrite instead of asking for a name.
        assertEquals("Overwrite?", title(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
        // The overwrite keeps a single save row.
        assertEquals(1, saves());
        String stored = WorkoutDatabase.getInstanceType5(summary).getSaveSettings(summary.savedWorkoutId).exercisesJson;
        // The stored JSON begins with the first group's first entry, which is now the new image.
        assertTrue(stored.startsWith("[[\"" + newImage + "\""));
    }

    @Test
    public void subscribersSaveBeyondTheFreeLimit() throws Exception {
        // Sets the R.string.usb preference to true, which this test treats as a subscription.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.usb), true).apply();
        for (int i = 0; i < 3; i++) {
            WorkoutSummary summary = launch(generated(false, "Chest"));
            summary.findViewById(R.id.imgSave).performClick();
            await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
            // Each of the three saves reaches the name dialog, so the free limit of 2 does not
            // apply.
            assertEquals("Name Your Workout", title(dialog()));
            press(DialogInterface.BUTTON_POSITIVE);
            await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
        }
        assertEquals(3, saves());
    }

    @Test
    public void deletingHalfOfASupersetUnlinksTheOtherHalf() {
        WorkoutSummary summary = launch(generated(true, "Chest", "Back"));
        summary.reorderIcon.performClick();
        ((CheckBox) holder(summary, 1).itemView.findViewById(R.id.checkBox)).performClick();
        ((CheckBox) holder(summary, 4).itemView.findViewById(R.id.checkBox)).performClick();
        // The superset turns the headers off, so row 0 is the superset's first exercise.
        summary.compoundSetButton.performClick();
        idle();
        summary.summaryAdapter.touchCallback.onSwiped(holder(summary, 0), ItemTouchHelper.LEFT);
        assertEquals(3, summary.summaryAdapter.getItemCount());
        // Deleting one half leaves its partner with a compound-set flag of 0.
        assertEquals(0, summary.summaryAdapter.exercises.get(0).getCompoundSetFlag());
    }

    @Test
    public void weeklyRowPlaysItsVideoAndShuffleRemapsThePlan() throws Exception {
        WorkoutSummary summary = launch(weekly(FULL_BODY_DAY));
        holder(summary, 2).itemView.performClick();
        assertEquals(View.VISIBLE, summary.playerLayout.getVisibility());
        // Row 2 is the plan's second exercise, id 64, which becomes pendingWorkoutName.
        assertEquals("64", summary.pendingWorkoutName);
        String head = (String) ((ArrayList) summary.exerciseIdMap.get(0)).get(0);
        ((ViewGroup) summary.shuffleLayout).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The weekly shuffle runs in the background, so the test waits for the indicator to hide.
        await(() -> summary.indicatorLayout.getVisibility() != View.VISIBLE);
        assertEquals(head, summary.programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(0).getJSONArray("e").getJSONObject(0).getString("i"));
        summary.findViewById(R.id.imgUndo).performClick();
        // Undo puts the plan's original id "1" back straight away, with no wait.
        assertEquals("1", summary.programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(0).getJSONArray("e").getJSONObject(0).getString("i"));
    }

    /** Drags a row of the list by a finger's long press and move onto another row. */
    static void drag(RecyclerView list, int from, int to) {
        // Gives the list a fixed 320 x 1500 px size and lays it out, so every row has a position
        // that touch events can hit.
        int width = View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 320, 1500);
        // The touch goes 10 px into the source row and ends 20 px into the target row.
        float y = list.findViewHolderForAdapterPosition(from).itemView.getY() + 10;
        float toY = list.findViewHolderForAdapterPosition(to).itemView.getY() + 20;
        long time = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 100, y, 0));
        // Holding the finger still for 700 ms is longer than the platform's long-press timeout, so
        // ItemTouchHelper starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        // Twenty moves each cover a twentieth of the distance, and the list is laid out again
        // before each one so moved rows have their new positions.
        for (int i = 1; i <= 20; i++) {
            list.measure(width, height);
            list.layout(0, 0, 320, 1500);
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, y + (toY - y) * i / 20, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 210, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
        // After the finger lifts, 500 ms lets the settle animation finish and the drop be applied.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void shufflingADeepLinkedWorkoutGeneratesANewOneWhoseGroupsStillReorder() {
        Intent intent = saved();
        // A deep-linked workout is not a saved one, so its shuffle follows the generator's path.
        intent.putExtra("fromSavedWorkout", false);
        intent.putExtra("fromWorkoutDeepLink", true);
        WorkoutSummary summary = launch(intent);
        ((ViewGroup) summary.shuffleLayout).getChildAt(0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Generated as from the main screen: 7 exercises under 2 headers in place of the link's 3
        assertEquals(9, summary.summaryAdapter.getItemCount());
        String first = text(holder(summary, 0).itemView, R.id.textView);
        summary.reorderIcon.performClick();
        holder(summary, 0).itemView.performClick();
        // The panel is dragged by real touch events, so the path runs through the touch helper's
        // gesture handling as well as onMove.
        drag(summary.muscleReorderRecyclerView, 0, 1);
        assertNotEquals(first, text(holder(summary, 0).itemView, R.id.textView));
        // Row 0's header is the new first group in upper case.
        assertEquals(((String) summary.muscleGroups.get(0)).toUpperCase(), text(holder(summary, 0).itemView, R.id.textView));
    }

    @Test
    public void backLeavesTheScreen() {
        WorkoutSummary summary = launch(saved());
        // Back with no overlay open finishes the activity.
        summary.onBackPressed();
        assertTrue(summary.isFinishing());
    }
}
