/*
 * Drives the saved-workouts tab under Robolectric. Each test writes rows through the
 * WorkoutDatabase instances, opens a new SavesFragment through FragmentHost, and then acts on list
 * rows, the long-press options sheet and dialogs. It checks both what the rows show and what is
 * left in storage. A click that opens another screen is checked through the Intent that
 * Robolectric records as the next started activity. Dialog work is flushed by idling the main
 * looper before the latest dialog is read.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The saved-workouts tab, added to a plain host the way MaiA adds it (no arguments). */
@RunWith(RobolectricTestRunner.class)
public class SavedWorkoutsTest {
    /**
     * The application context, taken anew before every test and used to reach each WorkoutDatabase
     * instance and the clipboard service.
     */
    private Context context;

    /**
     * Runs before every test, so FragmentHost.freshStores is called before any row below is
     * inserted or any fragment is opened.
     */
    @Before
    public void freshStores() {
        context = RuntimeEnvironment.getApplication();
        FragmentHost.freshStores();
    }

    /**
     * Inserts one saved workout and returns the id string the database gives back. Type 1 goes
     * through insertSaveWithType and stores the workoutTypes and setsReps JSON passed in; any
     * other type uses insertSave and ignores those two arguments. Both paths store the same two
     * muscle groups and one exercise list with two entries.
     */
    private String save(String name, int type, String workoutTypes, String setsReps) {
        WorkoutDatabase saves = WorkoutDatabase.getInstanceType5(context);
        if (type == 1) {
            return saves.insertSaveWithType(name, "[\"chest\",\"back\"]", "[\"Bodyweight\"]", "[]", 30, "[[\"1\",\"2\"]]",
                    workoutTypes, 2, setsReps, true, "", 0, "", "", "");
        }
        // The 40 comes back as the finalActiveTime extra when the row is opened, and the 30 is
        // shown as the row's total time, 30:00.
        return saves.insertSave(name, "[\"chest\",\"back\"]", "[\"Bodyweight\"]", "[]", 40, 20, 30, "[[\"1\",\"2\"]]", true, 0, "", "", "");
    }

    /**
     * Each call builds a new fragment, so the list reflects the rows stored at that moment.
     */
    private SavesFragment open() {
        return FragmentHost.open(new SavesFragment());
    }

    private static View row(SavesFragment fragment, int position) {
        return FragmentHost.row(fragment.saveRecyclerView, position);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvWorkoutName)).getText().toString();
    }

    /**
     * Two insertSave rows plus one insertSaveV2 row give three items. The checks expect Arms at
     * position 0 ahead of Legs, and the builder row Built after both at position 2. The
     * muscle-group JSON ["chest","back"] is shown upper-cased and joined by a space.
     */
    @Test
    public void listsGeneratedThenBuilderWorkouts() {
        save("Legs", 0, null, null);
        save("Arms", 0, null, null);
        WorkoutDatabase.getInstanceType6(context).insertSaveV2("Built", "file-1", 5L);
        SavesFragment fragment = open();
        assertEquals(3, fragment.saveRecyclerView.getAdapter().getItemCount());
        assertEquals("Arms", name(row(fragment, 0)));
        assertEquals("30:00", ((TextView) row(fragment, 0).findViewById(R.id.tvTotalTime)).getText().toString());
        assertEquals("CHEST BACK", ((TextView) row(fragment, 0).findViewById(R.id.tvMuscleGroups)).getText().toString());
        assertEquals("Built", name(row(fragment, 2)));
    }

    /**
     * A tap on the row starts WorkoutSummary with the save's own id. The first inner list of the
     * display extra holds 2 items, one per entry in the stored exercise list [["1","2"]].
     */
    @Test
    public void openingASaveStartsItsSummary() {
        String id = save("Legs", 0, null, null);
        SavesFragment fragment = open();
        row(fragment, 0).performClick();
        Intent summary = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WorkoutSummary.class.getName(), summary.getComponent().getClassName());
        assertEquals(id, summary.getStringExtra("savedWorkoutID"));
        assertEquals(40, summary.getIntExtra("finalActiveTime", 0));
        assertEquals(2, ((ArrayList) ((ArrayList) summary.getSerializableExtra("summaryExerciseDisplayArrayList")).get(0)).size());
    }

    /**
     * A long press shows optionsSheet. Idling the looper after the rename tap lets the name dialog
     * show before it is read as the latest dialog. The stored id stays the same after renaming, so
     * the name is changed in the existing row rather than saved as a new one.
     */
    @Test
    public void renameThroughLongPressSheet() {
        String id = save("Legs", 0, null, null);
        SavesFragment fragment = open();
        row(fragment, 0).performLongClick();
        fragment.optionsSheet.findViewById(R.id.renameLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.input)).setText("Leg Day");
        FragmentHost.press(nameDialog, Dialog.BUTTON_POSITIVE);
        assertEquals("Leg Day", name(row(fragment, 0)));
        assertEquals("Leg Day", ((SavedWorkout) WorkoutDatabase.getInstanceType5(context).getSaves().get(0)).name);
        assertEquals(id, ((SavedWorkout) WorkoutDatabase.getInstanceType5(context).getSaves().get(0)).id);
    }

    /**
     * The builder row sits at position 1, after the generated one. Deleting it leaves one list
     * item and empties the Type6 store. Deleting the remaining row then empties the Type5 store,
     * so each row is removed from the store it came from.
     */
    @Test
    public void deleteThroughLongPressSheetRemovesRowAndSave() {
        save("Legs", 0, null, null);
        WorkoutDatabase.getInstanceType6(context).insertSaveV2("Built", "file-1", 5L);
        SavesFragment fragment = open();
        row(fragment, 1).performLongClick();
        fragment.optionsSheet.findViewById(R.id.deleteLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentHost.press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertEquals(1, fragment.saveRecyclerView.getAdapter().getItemCount());
        assertEquals(0, WorkoutDatabase.getInstanceType6(context).countSaves());
        row(fragment, 0).performLongClick();
        fragment.optionsSheet.findViewById(R.id.deleteLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentHost.press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertEquals(0, WorkoutDatabase.getInstanceType5(context).countSaves());
    }

    /**
     * The log is keyed by the save id parsed to an int, which makes the graph icon visible on that
     * row. The details appear only some time after the click, so the loop sleeps and idles the
     * looper up to 100 times, about 2 s in all, before the assertions.
     */
    @Test
    public void sessionLogOpensForLoggedWorkout() throws Exception {
        String id = save("Legs", 0, null, null);
        WorkoutDatabase.getInstanceType8(context).insertWorkoutLog(Integer.parseInt(id), "s1", 0, 1000L, 2000L);
        SavesFragment fragment = open();
        View logButton = row(fragment, 0).findViewById(R.id.graphButton);
        assertEquals(View.VISIBLE, row(fragment, 0).findViewById(R.id.graphIconLayout).getVisibility());
        logButton.performClick();
        for (int i = 0; i < 100 && fragment.workoutDetailsLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.workoutDetailsLayout.getVisibility());
        assertEquals(1, fragment.sessionsAdapter.getCount());
        View header = fragment.sessionsAdapter.getView(0, null, fragment.workoutSessionsList);
        assertEquals("SESSION 1", ((TextView) header.findViewById(R.id.tvWorkoutTitle)).getText().toString());
    }

    /**
     * The copy button puts a link carrying channel=Saves on the clipboard. The share button starts
     * a chooser intent.
     */
    @Test
    public void copyAndShareReferralLink() {
        SavesFragment fragment = open();
        fragment.rootView.findViewById(R.id.btnCopyLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("channel=Saves"));
        fragment.rootView.findViewById(R.id.btnShareLink).performClick();
        Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    /** Without a subscription only the first two rows open; the third shows a lock and a prompt. */
    @Test
    public void onlyTwoSavesOpenWithoutSubscription() {
        save("A", 0, null, null);
        save("B", 0, null, null);
        save("C", 0, null, null);
        SavesFragment fragment = open();
        // getNextStartedActivity also removes the intent it returns. The null after the locked tap
        // therefore means that tap started nothing, and the later assertNotNull sees only the tap
        // on row 1.
        assertEquals(View.INVISIBLE, row(fragment, 1).findViewById(R.id.lockLayout).getVisibility());
        assertEquals(View.VISIBLE, row(fragment, 2).findViewById(R.id.lockLayout).getVisibility());
        row(fragment, 2).performClick();
        assertEquals(null, shadowOf(fragment.getActivity()).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("You can save up to 2 workouts for free."));
        row(fragment, 1).performClick();
        assertNotNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
    }

    /** Rows saved by older versions carry single-letter JSON keys; both layouts read back. */
    @Test
    public void oldRowKeysAreReadBack() {
        // The expected values trace the key mapping. In row C's type, a gives 3 sets and b gives
        // 45 s rest; in its set, b gives 10 reps and c gives 45 s rest. In row D every key is
        // shifted one letter: type b gives 4 sets and c gives 30 s, and set c gives 12 reps. The
        // checks expect C at position 0.
        save("C", 1, "[{\"a\":3,\"b\":45,\"c\":[10,8]}]", "[[{\"a\":3,\"b\":10,\"c\":45,\"d\":1}]]");
        save("D", 1, "[{\"b\":4,\"c\":30,\"d\":[12]}]", "[[{\"b\":4,\"c\":12,\"d\":30,\"e\":0}]]");
        SavesFragment fragment = open();
        row(fragment, 0).performClick();
        Intent first = shadowOf(fragment.getActivity()).getNextStartedActivity();
        WorkoutType type = (WorkoutType) ((ArrayList) first.getSerializableExtra("workoutTypes")).get(0);
        assertEquals(3, type.getSets());
        assertEquals(45, type.getRestTimeInSeconds());
        SummaryExerciseSetsReps setsReps = (SummaryExerciseSetsReps) ((ArrayList) ((ArrayList) first.getSerializableExtra("setsRepsArrayList")).get(0)).get(0);
        assertEquals(10, setsReps.getReps());
        assertEquals(45, setsReps.getRestTimeInSeconds());
        row(fragment, 1).performClick();
        Intent second = shadowOf(fragment.getActivity()).getNextStartedActivity();
        type = (WorkoutType) ((ArrayList) second.getSerializableExtra("workoutTypes")).get(0);
        assertEquals(4, type.getSets());
        assertEquals(30, type.getRestTimeInSeconds());
        setsReps = (SummaryExerciseSetsReps) ((ArrayList) ((ArrayList) second.getSerializableExtra("setsRepsArrayList")).get(0)).get(0);
        assertEquals(12, setsReps.getReps());
        // The setsNrepsType extra reads true for a save written through insertSaveWithType.
        assertTrue(first.getBooleanExtra("setsNrepsType", false));
    }

    /** A workout of exactly one hour shows the hours field. */
    @Test
    public void oneHourSaveShowsHours() {
        // The 60 sits in the same slot that gave 30:00 above; here the time is shown with an hours
        // field as 01:00:00.
        WorkoutDatabase.getInstanceType5(context).insertSave("Hour", "[\"chest\"]", "[\"Bodyweight\"]", "[]", 40, 20, 60, "[[\"1\"]]", true, 0, "", "", "");
        SavesFragment fragment = open();
        assertEquals("01:00:00", ((TextView) row(fragment, 0).findViewById(R.id.tvTotalTime)).getText().toString());
    }
}
