package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The workout builder as MaiA, SavesAdapter and a deep link start it, on the bundled exercises
 * (1-3 chest push ups, 64-66 legs, 95-97 middle abs, 122 and on warm-up stretches).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutBuilderTest {
    static final String TWO_GROUPS = "{\"w\":[{\"tp\":1,\"e\":[{\"s\":2,\"i\":1,\"r\":10,\"rt\":30},{\"s\":1,\"i\":64,\"t\":40,\"rt\":20}]},"
            + "{\"tp\":2,\"cs\":2,\"crt\":60,\"rd\":1,\"e\":[{\"i\":95,\"t\":30,\"rt\":10},{\"i\":96,\"r\":12,\"rt\":10}]}]}";

    @Before
    public void freshDatabases() {
        FragmentHost.freshStores();
    }

    static WorkoutBuilder start(Intent intent) {
        WorkoutBuilder builder = Robolectric.buildActivity(WorkoutBuilder.class, intent).setup().get();
        settle(builder);
        return builder;
    }

    static WorkoutBuilder fromLink(String json) {
        return start(new Intent().putExtra("fromDeepLink", true).putExtra("generatedJSON", json));
    }

    /** Lets the background total finish and lays the list out. */
    static void settle(WorkoutBuilder builder) {
        waitFor(() -> builder.indicatorLayout.getVisibility() != View.VISIBLE);
        RecyclerView list = builder.summaryListView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView.ViewHolder holder(WorkoutBuilder builder, int position) {
        return builder.summaryListView.findViewHolderForAdapterPosition(position);
    }

    static JSONArray groups(WorkoutBuilder builder) throws Exception {
        return builder.workoutJson.getJSONArray("w");
    }

    /** Taps the add row, picks the group type, ticks the exercises in the compact list and confirms. */
    static void addGroup(WorkoutBuilder builder, int type, String... exercises) {
        holder(builder, builder.adapter.getItemCount() - 1).itemView.performClick();
        dialog().getListView().performItemClick(null, type, type);
        shadowOf(Looper.getMainLooper()).idle();
        if (type == 3) {
            dialog().getListView().performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LibraryFragment2 list = (LibraryFragment2) builder.getSupportFragmentManager().findFragmentByTag("TAG_fEL_FRAGMENT");
        for (String exercise : exercises) {
            pick(list, exercise);
        }
        ((ViewGroup) list.getView().findViewById(R.id.libraryBottomView)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        builder.findViewById(R.id.btnDone).performClick();
        settle(builder);
    }

    static void pick(LibraryFragment2 list, String exercise) {
        ExerciseListAdapter adapter = list.selectionListAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == 0 && exercise.equals(((ExerciseInfo) adapter.getItem(i)).duration)) {
                adapter.getView(i, null, list.libraryListView).findViewById(R.id.addButton).performClick();
                return;
            }
        }
        fail("exercise " + exercise + " is not in the list");
    }

    /**
     * From the main screen's menu: two groups are built and saved under a name, the save is opened
     * again from Saved Workouts with the same exercises, and it plays in the timer screen.
     */
    @Test
    public void fromTheMainScreenTwoGroupsSaveReopenAndPlay() throws Exception {
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        main.workoutBuilderAction(null);
        WorkoutBuilder builder = start(shadowOf(main).getNextStartedActivity());
        addGroup(builder, 0, "1", "64");
        addGroup(builder, 2, "95", "96");
        assertEquals(2, groups(builder).length());
        assertEquals(2, groups(builder).getJSONObject(1).getInt("tp"));
        builder.findViewById(R.id.saveLayout).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(builder.getExternalFilesDir(AppConstants.WORKOUTS_DIR), builder.fileId).exists());

        main.savedWorkoutsAction(null);
        shadowOf(Looper.getMainLooper()).idle();
        SavesFragment saves = (SavesFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        FragmentHost.row(saves.saveRecyclerView, 0).performClick();
        WorkoutBuilder reopened = start(shadowOf(main).getNextStartedActivity());
        assertEquals(groups(builder).toString(), groups(reopened).toString());
        assertEquals("WORKOUT SUMMARY", reopened.titleText.getText().toString());

        reopened.findViewById(R.id.btnPlay).performClick();
        waitFor(() -> shadowOf(reopened).peekNextStartedActivity() != null);
        Intent play = shadowOf(reopened).getNextStartedActivity();
        assertEquals(builder.fileId, play.getStringExtra("fileID"));
        // two single exercises of one set, then a circuit of two exercises and one round
        assertEquals(4, new JSONArray(play.getStringExtra("exerciseJSON")).length());
        TimerScreen timer = Robolectric.buildActivity(TimerScreen.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Push Up", timer.exerciseNameText.getText().toString());
    }

    /** Edit mode: a row's reps open the picker, and confirming writes the new value and undo restores it. */
    @Test
    public void editRepsThenUndo() throws Exception {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        ((View) builder.reorderIcon.getParent()).performClick();
        settle(builder);
        ExerciseRowHolder row = (ExerciseRowHolder) holder(builder, 0);
        row.repsText.performClick();
        assertEquals(View.VISIBLE, builder.repsPickerLayout.getVisibility());
        builder.repsPicker.setValue(15);
        builder.setRepsValue(15);
        builder.darkBackgroundLayout.performClick();
        settle(builder);
        assertEquals(15, groups(builder).getJSONObject(0).getJSONArray("e").getJSONObject(0).getInt("r"));
        assertEquals(View.VISIBLE, builder.undoLayout.getVisibility());

        builder.findViewById(R.id.undoLayout).performClick();
        settle(builder);
        assertEquals(10, groups(builder).getJSONObject(0).getJSONArray("e").getJSONObject(0).getInt("r"));
    }

    /** Edit mode: the circuit's bottom line offers Edit Rounds, and the picker sets the rounds. */
    @Test
    public void editCircuitRounds() throws Exception {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        builder.reorderButtonAction(null);
        settle(builder);
        ((ExerciseRowHolder) holder(builder, 3)).circuitBottomText.performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        assertEquals(2, builder.repsPicker.getValue());
        builder.setRepsValue(3);
        builder.darkBackgroundLayout.performClick();
        settle(builder);
        assertEquals(3, groups(builder).getJSONObject(1).getInt("cs"));
        assertEquals("CIRCUIT: 3 ROUNDS 1:00 REST", ((ExerciseRowHolder) holder(builder, 3)).circuitBottomText.getText().toString());
    }

    /** Outside edit mode a row plays its exercise's video; a tap on the player closes it. */
    @Test
    public void rowPlaysVideo() {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        holder(builder, 0).itemView.performClick();
        assertEquals(View.VISIBLE, builder.playerLayout.getVisibility());
        assertEquals("1", builder.workoutName);
        builder.playerLayout.performClick();
        assertEquals(View.INVISIBLE, builder.playerLayout.getVisibility());
    }

    /** The alternative button swaps the exercise for another of its group and equipment. */
    @Test
    public void swapAlternative() throws Exception {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        ((ExerciseRowHolder) holder(builder, 0)).altButton.performClick();
        String swapped = groups(builder).getJSONObject(0).getJSONArray("e").getJSONObject(0).getString("i");
        assertNotEquals("1", swapped);
        assertEquals(builder.exerciseDatabase.getGroupIndexForImage("1"), builder.exerciseDatabase.getGroupIndexForImage(swapped));
    }

    /**
     * Dragging a row over the next one of its group swaps them; a drag back to the start leaves no
     * undo; in the summary, a circuit dragged into a group of single exercises splits that group.
     */
    @Test
    public void dragReordersAndNetZeroDragLeavesNoUndo() throws Exception {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        ItemTouchHelper.Callback drag = builder.adapter.rowRefresher;
        drag.onMove(builder.summaryListView, holder(builder, 0), holder(builder, 1));
        drag.clearView(builder.summaryListView, holder(builder, 0));
        assertEquals(64, groups(builder).getJSONObject(0).getJSONArray("e").getJSONObject(0).getInt("i"));
        assertEquals(1, builder.undoStack.size());

        drag.onMove(builder.summaryListView, holder(builder, 0), holder(builder, 0));
        drag.clearView(builder.summaryListView, holder(builder, 0));
        assertEquals(1, builder.undoStack.size());

        // the circuit dropped inside the group of single exercises splits it; nothing is lost
        drag.onMove(builder.summaryListView, holder(builder, 2), holder(builder, 1));
        assertEquals(3, groups(builder).length());
        assertEquals(2, groups(builder).getJSONObject(1).getInt("tp"));
        assertEquals(1, groups(builder).getJSONObject(2).getJSONArray("e").getJSONObject(0).getInt("i"));
    }

    /** The only exercise of a group dragged into a new group, down or up, leaves no empty group behind. */
    @Test
    public void dragOnlyExerciseOutRemovesEmptiedGroup() throws Exception {
        String circuit = "{\"tp\":2,\"cs\":2,\"crt\":60,\"rd\":1,\"e\":[{\"i\":95,\"t\":30,\"rt\":10},{\"i\":96,\"r\":12,\"rt\":10}]}";
        String single = "{\"tp\":1,\"e\":[{\"s\":2,\"i\":1,\"r\":10,\"rt\":30}]}";
        WorkoutBuilder down = fromLink("{\"w\":[" + single + "," + circuit + "]}");
        down.adapter.rowRefresher.onMove(down.summaryListView, holder(down, 0), holder(down, 1));
        assertEquals(2, groups(down).length());
        assertEquals(2, groups(down).getJSONObject(0).getInt("tp"));

        WorkoutBuilder up = fromLink("{\"w\":[" + circuit + "," + single + "]}");
        up.adapter.rowRefresher.onMove(up.summaryListView, holder(up, 2), holder(up, 1));
        assertEquals(2, groups(up).length());
        assertEquals(1, groups(up).getJSONObject(0).getJSONArray("e").getJSONObject(0).getInt("i"));
        assertEquals(2, groups(up).getJSONObject(1).getInt("tp"));
    }

    /** A circuit dragged down into a later group of single exercises lands between its two halves. */
    @Test
    public void dragCircuitDownSplitsGroupAroundIt() throws Exception {
        WorkoutBuilder builder = fromLink("{\"w\":[{\"tp\":2,\"cs\":2,\"crt\":60,\"rd\":1,\"e\":[{\"i\":95,\"t\":30,\"rt\":10},"
                + "{\"i\":96,\"r\":12,\"rt\":10}]},{\"tp\":1,\"e\":[{\"s\":2,\"i\":1,\"r\":10,\"rt\":30},{\"s\":1,\"i\":64,\"t\":40,\"rt\":20}]}]}");
        builder.adapter.rowRefresher.onMove(builder.summaryListView, holder(builder, 1), holder(builder, 3));
        assertEquals(1, groups(builder).getJSONObject(0).getJSONArray("e").getJSONObject(0).getInt("i"));
        assertEquals(2, groups(builder).getJSONObject(1).getInt("tp"));
        assertEquals(64, groups(builder).getJSONObject(2).getJSONArray("e").getJSONObject(0).getInt("i"));
    }

    /** A swipe asks first: No puts the row back, Yes deletes the exercise. */
    @Test
    public void swipeDeleteAsksFirst() throws Exception {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        ItemTouchHelper.Callback swipe = builder.adapter.rowRefresher;
        swipe.onSwiped(holder(builder, 0), ItemTouchHelper.LEFT);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, groups(builder).getJSONObject(0).getJSONArray("e").length());

        swipe.onSwiped(holder(builder, 0), ItemTouchHelper.LEFT);
        press(DialogInterface.BUTTON_POSITIVE);
        settle(builder);
        assertEquals(1, groups(builder).getJSONObject(0).getJSONArray("e").length());
        assertEquals(64, groups(builder).getJSONObject(0).getJSONArray("e").getJSONObject(0).getInt("i"));
    }

    /** The expected time adds each entry's time and rest, or 30 s and rest for a reps entry. */
    @Test
    public void totalExpectedTime() {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        // 2 x (30 + 30), 40 + 20, then twice 30 + 10 and 30 + 60 (the circuit's rest on its last exercise)
        assertEquals("EXPECTED WORKOUT TIME : 7 MINUTES 20 SECONDS", builder.totalTimeText.getText().toString());
    }

    /** A changed saved workout asks to overwrite or save new; Overwrite keeps its file and row count. */
    @Test
    public void overwriteSavedWorkout() throws Exception {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        builder.findViewById(R.id.saveLayout).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        String fileId = builder.fileId;
        builder.backPressed(null);
        settle(builder);
        ((ExerciseRowHolder) holder(builder, 0)).altButton.performClick();
        builder.findViewById(R.id.saveLayout).performClick();
        assertEquals("Overwrite", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(fileId, builder.fileId);
        assertEquals(1, WorkoutDatabase.getInstanceType6(builder).countSaves());
        assertEquals(View.INVISIBLE, builder.saveLayout.getVisibility());
    }

    /** Share builds a link carrying the workout and hands it to the share sheet with the message. */
    @Test
    public void shareAsLink() {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        builder.findViewById(R.id.shareLayout).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(builder).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Check out this link:"));
        assertTrue(text.contains("workoutBuilder"));
        assertEquals(View.INVISIBLE, builder.indicatorLayout.getVisibility());
    }

    /** A shared link opens as a summary of its workout, shown over the colour card, which can be saved. */
    @Test
    public void deepLinkOpensSummary() throws Exception {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        assertEquals(new JSONObject(TWO_GROUPS).toString(), builder.workoutJson.toString());
        assertEquals(View.VISIBLE, builder.playButton.getVisibility());
        assertEquals(View.VISIBLE, builder.saveLayout.getVisibility());
        assertEquals("Push Up", ((ExerciseRowHolder) holder(builder, 0)).exerciseNameText.getText().toString());
        // the colour card behind the list must not be raised over it
        assertTrue(builder.gradientCardView.getZ() <= builder.summaryListView.getZ());
    }

    /** Warm-up stretching goes in before the first group instead of replacing it. */
    @Test
    public void warmUpGoesBeforeFirstGroup() throws Exception {
        WorkoutBuilder builder = fromLink(TWO_GROUPS);
        builder.backPressed(null);
        settle(builder);
        addGroup(builder, 3, "122");
        assertEquals(3, groups(builder).length());
        assertEquals(7, groups(builder).getJSONObject(0).getInt("tp"));
        assertEquals(1, groups(builder).getJSONObject(1).getInt("tp"));
    }

    /** The settings popup previews the chosen exercises by name, and the seconds picker pads to two digits. */
    @Test
    public void previewAndSecondsPicker() {
        WorkoutBuilder builder = start(new Intent());
        builder.selectedExercises.add("1");
        builder.btnPreviewExercisesAction(null);
        ListView preview = builder.findViewById(R.id.previewExercisesListView);
        assertEquals("Push Up", preview.getAdapter().getItem(0));
        builder.minutePicker.setValue(5);
        for (int i = 0; i < builder.minutePicker.getChildCount(); i++) {
            if (builder.minutePicker.getChildAt(i) instanceof EditText) {
                assertEquals("05", ((EditText) builder.minutePicker.getChildAt(i)).getText().toString());
            }
        }
    }
}
