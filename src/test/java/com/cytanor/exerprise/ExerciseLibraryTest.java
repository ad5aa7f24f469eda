/*
 * Robolectric tests that open the exercise library fragment in a host activity and drive its
 * grouped list, group spinner, search field, equipment chips, video and premium popups, history
 * and stats views, and builder mode. Each test starts from FragmentHost.freshStores and seeds
 * Firestore or the local workout database before calling open, because the fragment reads those
 * stores while it builds its views. The helpers name, row and tap read or click positions in the
 * fragment's list adapter. The tests depend on fixed positions, such as the chest header at 13 and
 * Push Up at 26.
 */
package com.cytanor.exerprise;

import static com.cytanor.exerprise.FragmentHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The exercise library, added to a plain host the way MaiA's menu adds it (no arguments). */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLibraryTest {
    /**
     * Application context used to reach the same local workout database that the fragment reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open, or by a test that configures the fragment itself before opening it; every
     * helper reads through it, so open must run first.
     */
    private LibraryFragment2 library;

    @Before
    public void freshStores() {
        // Resets the stores before each test so data seeded by one test cannot change the row
        // counts or history seen by another.
        FragmentHost.freshStores();
    }

    private LibraryFragment2 open() {
        library = FragmentHost.open(new LibraryFragment2());
        return library;
    }

    private String name(int position) {
        // Reads the name from the adapter item; header positions hold no ExerciseInfo and would
        // fail the cast, so call this only for exercise rows.
        return ((ExerciseInfo) library.selectionListAdapter.getItem(position)).name;
    }

    private View row(int position) {
        // Builds a fresh row view from the adapter, so the tests can read header text and per-row
        // buttons without scrolling the list.
        return library.selectionListAdapter.getView(position, null, library.libraryListView);
    }

    private void tap(int position) {
        // Clicks through the list's item listener, with the position also used as the id, then
        // drains the main looper so work the fragment posts has run before the assertions.
        library.libraryListView.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsWarmUpThenMuscleGroupsThenCoolDown() {
        open();
        ExerciseListAdapter list = library.selectionListAdapter;
        // The total is written as 17 + 170, matching the 17 groups the spinner offers plus the
        // exercise rows beneath them.
        assertEquals(17 + 170, list.getCount());
        assertEquals("DYNAMIC WARM UP STRETCHING", ((TextView) row(0).findViewById(R.id.textView)).getText().toString());
        assertEquals("Arm Swings", name(1));
        // Row 13 is the second header, so the warm-up group fills rows 1 to 12.
        assertEquals("CHEST", ((TextView) row(13).findViewById(R.id.textView)).getText().toString());
        assertEquals("Band Chest Press", name(14));
        // The last header sits nine rows from the end, which leaves eight cool-down stretches.
        assertEquals("STATIC COOL DOWN STRETCHING", ((TextView) row(list.getCount() - 9).findViewById(R.id.textView)).getText().toString());
        assertEquals(17, library.spinner.getAdapter().getCount());
    }

    /** A later group collapses the search field; back at the top of the list it opens again. */
    @Test
    public void spinnerJumpsToItsGroupAndTheTopOpensTheSearchAgain() {
        open();
        int height = library.searchView.getLayoutParams().height;
        // Spinner entry 2 is BACK; its header at 29 comes after the 15 rows of the chest group
        // that starts at 13.
        library.spinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(29, library.libraryListView.getFirstVisiblePosition());
        assertEquals("BACK", library.headerText.getText().toString());
        // Advancing the looper one second lets the collapse run; a height of 1 is how the search
        // field reads when collapsed.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, library.searchView.getLayoutParams().height);
        library.libraryListView.setSelection(0);
        // Scrolling back to the first row and waiting another second restores the height saved
        // before the jump.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(height, library.searchView.getLayoutParams().height);
    }

    @Test
    public void searchNarrowsTheListAndClearingRestoresIt() {
        open();
        // Passing false filters the list as typing would, without submitting the query.
        library.searchView.setQuery("push", false);
        ExerciseListAdapter list = library.selectionListAdapter;
        // Four group headers survive the filter, with eleven matching exercises between them, and
        // the spinner hides while a query is active.
        assertEquals(4 + 11, list.getCount());
        assertEquals("Decline Push Up", name(1));
        assertEquals(View.INVISIBLE, library.spinner.getVisibility());
        library.searchView.setQuery("", false);
        // An empty query brings back all 187 rows and shows the spinner again.
        assertEquals(187, list.getCount());
        assertEquals(View.VISIBLE, library.spinner.getVisibility());
    }

    @Test
    public void equipmentChipKeepsItsExercises() {
        open();
        // Chip 2 in the selection recycler is the dumbbell filter.
        View dumbbell = FragmentHost.row(library.selectionRecycler, 2);
        dumbbell.performClick();
        // Thirteen headers remain with thirty dumbbell exercises, and the chip's index is recorded
        // in selectedIndices.
        assertEquals(13 + 30, library.selectionListAdapter.getCount());
        assertEquals("Dumbbell Bench Press", name(1));
        assertTrue(library.selectedIndices.contains(2));
    }

    @Test
    public void freeExercisePlaysItsVideoAndPremiumOneAsksToSubscribe() {
        open();
        // Row 26 is Push Up, a free exercise: its id becomes selectedExercise and the player
        // opens, and tapping the player hides it.
        tap(26);
        assertEquals("Push Up", name(26));
        assertEquals("1", library.selectedExercise);
        assertEquals(View.VISIBLE, library.playerLayout.getVisibility());
        library.playerLayout.performClick();
        assertEquals(View.INVISIBLE, library.playerLayout.getVisibility());

        // Row 27 is premium, so the subscribe popup opens and selectedExercise keeps the id from
        // the earlier tap.
        tap(27);
        assertEquals(View.VISIBLE, library.premiumPopupLayout.getVisibility());
        assertEquals("1", library.selectedExercise);
        library.getView().findViewById(R.id.premiumPopupDarkLayout).performClick();
        // The dismissal started by the dark backdrop finishes only after the looper advances 600
        // ms.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, library.premiumPopupLayout.getVisibility());
    }

    @Test
    public void historyListsLoggedDatesThenTheirSets() {
        // Signs in first, because the history reads logs stored under the signed-in user.
        String uid = signIn();
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        // Seeds the summary document for exercise 1: one day key whose w and r lists hold that
        // day's weights and reps.
        store.collection("users").document(uid).collection("logs").document("1")
                .set(Map.of("210315", Map.of("w", List.of(20.0, 22.5), "r", List.of(10L, 8L))));
        // Seeds that day's set details in a subcollection named after the same day key.
        store.collection("users").document(uid).collection("logs").document("1").collection("210315").document("s1")
                .set(Map.of("sets", List.of(Map.of("w", 20.0, "kg", true, "r", 10L, "rt", 75L, "n", "easy"))));
        // Lets the writes complete before the fragment opens and runs its queries.
        ShadowLooper.idleMainLooper();
        open();
        tap(26);
        library.getView().findViewById(R.id.btnHistory).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, library.historyPopupLayout.getVisibility());
        View date = FragmentHost.row(library.historyRecycler, 0);
        // The day key is shown as a day and month, and the w list is joined with commas, with the
        // .0 dropped from 20.0.
        assertEquals("15 Mar", ((TextView) date.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("20, 22.5", ((TextView) date.findViewById(R.id.tvWeight)).getText().toString());

        date.performClick();
        ShadowLooper.idleMainLooper();
        View set = FragmentHost.row(library.historyDetailRecycler, 0);
        assertEquals("SET 1", ((TextView) set.findViewById(R.id.tvSet)).getText().toString());
        assertEquals("20", ((TextView) set.findViewById(R.id.tvWeight)).getText().toString());
        // A rest of 75 seconds is shown as minutes and seconds: 01:15.
        assertEquals("01:15", ((TextView) set.findViewById(R.id.tvRest)).getText().toString());
        assertEquals("easy", ((TextView) set.findViewById(R.id.tvNotes)).getText().toString());
    }

    @Test
    public void editedLoggedSetIsWrittenBack() {
        String uid = signIn();
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        store.collection("users").document(uid).collection("logs").document("1")
                .set(Map.of("210315", Map.of("w", List.of(20.0))));
        store.collection("users").document(uid).collection("logs").document("1").collection("210315").document("s1")
                .set(Map.of("sets", List.of(Map.of("w", 20.0, "kg", true, "r", 10L, "n", ""))));
        ShadowLooper.idleMainLooper();
        open();
        tap(26);
        library.getView().findViewById(R.id.btnHistory).performClick();
        ShadowLooper.idleMainLooper();
        FragmentHost.row(library.historyRecycler, 0).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping a set opens the edit form, which adds unit words to the stored weight and reps.
        FragmentHost.row(library.historyDetailRecycler, 0).performClick();
        assertEquals(View.VISIBLE, library.historyEditLayout.getVisibility());
        assertEquals("20 KG", library.weightEditText.getText().toString());
        assertEquals("10 Reps", library.repsEditText.getText().toString());

        // The new values carry the same suffixes, which the save must strip to store 25 and 12.
        library.weightEditText.setText("25 KG");
        library.repsEditText.setText("12 Reps");
        library.notesEditText.setText("heavier");
        // Tapping the edit layout writes the set back to the same document and hides the progress
        // indicator.
        library.historyEditLayout.performClick();
        ShadowLooper.idleMainLooper();
        // Reads the set document back from Firestore, apart from the fragment, to check what was
        // stored.
        Task<DocumentSnapshot> read = store.collection("users").document(uid).collection("logs").document("1")
                .collection("210315").document("s1").get();
        ShadowLooper.idleMainLooper();
        DocumentSnapshot doc = read.getResult();
        Map set = (Map) ((List) doc.get("sets")).get(0);
        assertEquals(25.0, ((Number) set.get("w")).doubleValue(), 0.0);
        assertEquals(12, ((Number) set.get("r")).intValue());
        assertEquals("heavier", set.get("n"));
        assertEquals(View.INVISIBLE, library.logIndicatorLayout.getVisibility());
    }

    @Test
    public void statsShowTheSessionsThatLoggedTheExercise() throws Exception {
        // Seeds two sets of exercise 1 from one session into the local EXERCISELOG table before
        // opening, since the graph icon depends on those rows.
        WorkoutDatabase logs = WorkoutDatabase.getInstanceType1(context);
        logs.openWritableDatabase();
        for (int set = 1; set <= 2; set++) {
            ContentValues row = new ContentValues();
            row.put("EXERCISE_ID", "1");
            row.put("SET_NUMBER", set);
            row.put("WEIGHT", 20.0);
            row.put("SESSION_ID", "session-a");
            row.put("TYPE", 1);
            row.put("REPS", 10);
            row.put("REST_TIME", 60);
            row.put("END_TIME", 1000L * set);
            logs.db.insert("EXERCISELOG", null, row);
        }
        // Releases the test's hold on the database before the fragment opens it.
        logs.releaseDatabase();
        open();
        View pushUp = row(26);
        // Push Up at 26 has logged sets and shows the graph icon; Band Chest Press at 14 has none
        // and does not.
        assertEquals(View.VISIBLE, pushUp.findViewById(R.id.graphIconLayout).getVisibility());
        assertEquals(View.INVISIBLE, row(14).findViewById(R.id.graphIconLayout).getVisibility());
        pushUp.findViewById(R.id.graphButton).performClick();
        // The session details load off the main looper, so the test polls for up to about two
        // seconds and drains the looper on each pass.
        for (int wait = 0; wait < 200 && library.workoutDetailsLayout.getVisibility() != View.VISIBLE; wait++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, library.workoutDetailsLayout.getVisibility());
        assertEquals(View.INVISIBLE, library.graphActivityIndicatorLayout.getVisibility());
        assertEquals(3, library.exerciseSessionsList.getAdapter().getCount());
    }

    @Test
    public void builderSelectionTogglesPendingExercises() {
        library = new LibraryFragment2();
        // Compact mode 0 with a pending list makes the library a picker for the builder; the
        // fields are set before open so they apply when the view is built.
        library.isCompactMode = true;
        library.mode = 0;
        library.pendingSelections = new ArrayList();
        FragmentHost.open(library);
        // This mode lists fewer rows: 15 groups and 150 exercises.
        assertEquals(15 + 150, library.selectionListAdapter.getCount());
        assertEquals(View.VISIBLE, library.getView().findViewById(R.id.libraryBottomView).getVisibility());
        // The add button on row 1 appends that exercise's id "9", and a second press removes it
        // again.
        row(1).findViewById(R.id.addButton).performClick();
        assertEquals(List.of("9"), library.pendingSelections);
        row(1).findViewById(R.id.addButton).performClick();
        assertTrue(library.pendingSelections.isEmpty());
    }
}
