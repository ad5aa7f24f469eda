package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Saving a workout from its summary: named first, saved, then unchanged on a second save. The free
 * limit is WorkoutSummaryTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSaveTest {

    static WorkoutSummary summary() {
        MaiA main = DeepLinkTest.openLink(DeepLinkTest.workoutLink());
        return Robolectric.buildActivity(WorkoutSummary.class, DeepLinkTest.nextScreen(main)).setup().get();
    }

    /** The dialog that the save button ends on. */
    static Dialog save(WorkoutSummary summary) {
        Dialog before = ShadowDialog.getLatestDialog();
        summary.saveClicked(null);
        SweatySelfieArchiveTest.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    static void saveAs(WorkoutSummary summary, String name) {
        AlertDialog naming = (AlertDialog) save(summary);
        ((EditText) naming.findViewById(R.id.input)).setText(name);
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SweatySelfieArchiveTest.waitFor(() -> ShadowDialog.getLatestDialog() != naming);
        assertEquals("Workout saved successfully.", SweatySelfieArchiveTest.message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void savedOnceThenUnchangedOnASecondSave() {
        WorkoutSummary first = summary();
        saveAs(first, "Push day");
        assertEquals(1, first.savedWorkoutStore.countSaves());
        assertEquals("No changes made since last save.", SweatySelfieArchiveTest.message(save(first)));
        assertEquals(1, first.savedWorkoutStore.countSaves());
    }
}
