/*
 * Tests how the workout player logs weight, reps, rest and notes, and how it shows them again, by
 * reading back what it writes through FirebaseFirestore.getInstance(). setUp reuses
 * TimerScreenTest's reset, creates a user and starts a generated workout. It then steps to
 * Dumbbell Floor Press, so every write lands under users/{uid}/logs/5. The helpers read two
 * places: the per-session document, found by the screen's logDate and logId, and the day summary
 * field on the exercise log document. Each input is committed with IME_ACTION_DONE, and the main
 * looper is drained before any read.
 */
package com.cytanor.exerprise;

import static android.os.Looper.getMainLooper;
import static com.cytanor.exerprise.TimerScreenTest.generated;
import static com.cytanor.exerprise.TimerScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Set logs of the workout player: weight, reps and notes kept per session, per exercise and day. */
@RunWith(RobolectricTestRunner.class)
public class TimerLogTest {
    TimerScreen screen;

    @Before
    public void setUp() {
        // Clears the cached database singletons and registers the speech language, so each test
        // starts from the same empty state as TimerScreenTest.
        new TimerScreenTest().setUp();
        // The screen and exerciseLog both read auth.getCurrentUser().getUid(), so a signed-in user
        // must exist before the activity starts.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("runner@example.com", "secret1");
        screen = start(generated(false));
        // Moves to the second exercise, whose image id "5" names the log document that exerciseLog
        // and its helpers read.
        screen.btnNextAction(null);
        idle();
    }

    static void idle() {
        // Completion listeners and posted callbacks only run when the main looper is drained, so
        // every write must be followed by this call before it can be read back.
        shadowOf(getMainLooper()).idle();
    }

    DocumentReference exerciseLog() {
        return FirebaseFirestore.getInstance().collection("users").document(screen.auth.getCurrentUser().getUid())
                .collection("logs").document("5");
    }

    Map<String, Object> session() {
        // getResult() assumes the task has already finished, which is why callers idle first; sets
        // are stored as a list under "sets", one map per set.
        return exerciseLog().collection(screen.logDate).document(screen.logId).get().getResult().getData();
    }

    Map<String, Object> daySummary() {
        // The day summary is a map field keyed by logDate on the exercise log document, holding
        // the lists "w" and "r" and the notes flag "n".
        return (Map<String, Object>) exerciseLog().get().getResult().get(screen.logDate);
    }

    void log(String weight, String reps) {
        screen.weightInput.setText(weight);
        // Committing weight before entering reps stores each value separately; after a commit the
        // input shows the value with its unit, for example "60 KG".
        screen.weightInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        screen.repsInput.setText(reps);
        screen.repsInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aLoggedWeightAndRepsComeBackInTheExerciseHistory() {
        log("60", "12");
        assertEquals("60 KG", screen.weightInput.getText().toString());
        assertEquals("12 Reps", screen.repsInput.getText().toString());
        // Whole numbers come back from Firestore as Long, so reps read as 12L while the weight
        // keeps its double form 60.0.
        Map<String, Object> set = (Map<String, Object>) ((List) session().get("sets")).get(0);
        assertEquals(60.0, set.get("w"));
        assertEquals(12L, set.get("r"));
        // A generated workout has no per-exercise rest, so none is stored with the set.
        assertEquals(null, set.get("rt"));
        assertEquals(List.of(60.0), daySummary().get("w"));
        assertEquals(List.of(12L), daySummary().get("r"));

        screen.btnHistoryAction(null);
        idle();
        assertEquals(View.VISIBLE, screen.historyPopupLayout.getVisibility());
        // Row 0 of the history list is the logged day; clicking it fills the detail list with one
        // row per set.
        View date = FragmentHost.row(screen.historyRecyclerView, 0);
        assertEquals("60", text(date, R.id.tvWeight));
        assertEquals("12", text(date, R.id.tvReps));
        date.performClick();
        idle();
        View detail = FragmentHost.row(screen.historyDetailRecyclerView, 0);
        assertEquals("SET 1", text(detail, R.id.tvSet));
        assertEquals("60", text(detail, R.id.tvWeight));
        assertEquals("12", text(detail, R.id.tvReps));
        // Tapping the popup background closes it.
        screen.historyPopupLayout.performClick();
        assertEquals(View.INVISIBLE, screen.historyPopupLayout.getVisibility());
    }

    @Test
    public void aLoggedSetFillsTheInputsWhenItsExerciseComesBack() {
        log("60", "12");
        // Going back to Push Up shows empty inputs, because nothing was logged for it; going
        // forward again reloads the 60 and 12 stored for this exercise.
        screen.btnPrevAction(null);
        idle();
        assertEquals("", screen.weightInput.getText().toString());
        screen.btnNextAction(null);
        idle();
        assertEquals("60 KG", screen.weightInput.getText().toString());
        assertEquals("12 Reps", screen.repsInput.getText().toString());
    }

    @Test
    public void editingALoggedSetRewritesIt() {
        log("60", "12");
        screen.btnHistoryAction(null);
        idle();
        FragmentHost.row(screen.historyRecyclerView, 0).performClick();
        idle();
        FragmentHost.row(screen.historyDetailRecyclerView, 0).performClick();
        assertEquals("60 KG", screen.editWeightInput.getText().toString());
        screen.editWeightInput.setText("65");
        screen.editWeightInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("65 KG", screen.editWeightInput.getText().toString());
        // The edit popup has its own input, so changing a past set leaves the live weight input at
        // "60 KG".
        assertEquals("60 KG", screen.weightInput.getText().toString());
        // Tapping the edit layout commits the edit: set 0 is rewritten to 65.0 and the detail row
        // is refreshed.
        screen.historyEditLayout.performClick();
        idle();
        Map<String, Object> set = (Map<String, Object>) ((List) session().get("sets")).get(0);
        assertEquals(65.0, set.get("w"));
        assertEquals("65", text(FragmentHost.row(screen.historyDetailRecyclerView, 0), R.id.tvWeight));
    }

    @Test
    public void notesAreKeptWithTheSetAndMarkTheDay() {
        screen.btnNotesAction(null);
        idle();
        screen.logNotesInput.setText("slow on the way down");
        // Tapping the popup layout saves the note into set 0 as "n" and sets the day's "n" flag to
        // true.
        screen.notesPopupLayout.performClick();
        idle();
        Map<String, Object> set = (Map<String, Object>) ((List) session().get("sets")).get(0);
        assertEquals("slow on the way down", set.get("n"));
        assertEquals(true, daySummary().get("n"));
        assertEquals(View.INVISIBLE, screen.logIndicatorLayout.getVisibility());
    }

    @Test
    public void theHistoryShowsAPoundWeightInKilograms() {
        // Writes a pound entry directly: 100 lb is about 45.36 kg, shown with one decimal as
        // "45.4", and a rest of 90 s is shown as "01:30".
        exerciseLog().collection(screen.logDate).document("1").set(Map.of("sets", List.of(Map.of("w", 100.0, "kg", false, "r", 5, "rt", 90))));
        // Calls loadHistory directly for today's date, so the detail list is filled without
        // opening the popup.
        screen.loadHistory(screen.logDate);
        idle();
        View detail = FragmentHost.row(screen.historyDetailRecyclerView, 0);
        assertEquals("45.4", text(detail, R.id.tvWeight));
        assertEquals("01:30", text(detail, R.id.tvRest));
    }

    @Test
    public void repsLoggedTwiceStayOnceInTheDaySummary() {
        log("60", "12");
        log("70", "12");
        // The newest weight is listed first (70.0, then 60.0), and the repeated 12 reps appear
        // only once.
        assertEquals(List.of(70.0, 60.0), daySummary().get("w"));
        assertEquals(List.of(12L), daySummary().get("r"));
        assertTrue(screen.logIndicatorLayout.getVisibility() != View.VISIBLE);
    }

    @Test
    public void theLogInputsRefuseValuesPastTheirLimits() {
        screen.weightInput.setText("50");
        // Appending a digit that would push the value past the input's limit is refused, so the
        // text stays as it was; the reps input behaves the same way.
        screen.weightInput.append("1");
        assertEquals("50", screen.weightInput.getText().toString());
        screen.repsInput.setText("100");
        screen.repsInput.append("1");
        assertEquals("100", screen.repsInput.getText().toString());
    }

    @Test
    public void aLoggedWeightDropsItsUnitWhileBeingEdited() {
        log("60", "12");
        // Focusing a committed input strips the unit, so "60 KG" becomes the editable "60".
        screen.weightInput.requestFocus();
        assertEquals("60", screen.weightInput.getText().toString());
    }

    @Test
    public void aRepeatedExerciseLogsIntoItsOwnSlotOfTheSession() {
        android.content.Intent intent = generated(false);
        // Three exercise slots with two exercises makes the third slot Push Up again, as the name
        // assertion confirms.
        intent.putExtra("numberOfExercisesPossible", 3);
        screen = start(intent);
        screen.btnNextAction(null);
        screen.btnNextAction(null);
        idle();
        assertEquals("Push Up", screen.exerciseNameText.getText().toString());
        screen.repsInput.setText("20");
        screen.repsInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        List sets = (List) FirebaseFirestore.getInstance().collection("users").document(screen.auth.getCurrentUser().getUid())
                .collection("logs").document("1").collection(screen.logDate).document(screen.logId).get().getResult().get("sets");
        // Push Up's log document "1" holds one entry per slot: slot 0, never logged, is an empty
        // map, and the repeat's 20 reps go into slot 1.
        assertEquals(Map.of(), sets.get(0));
        assertEquals(20L, ((Map) sets.get(1)).get("r"));
    }
}
