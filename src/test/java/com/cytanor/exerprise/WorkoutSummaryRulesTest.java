package com.cytanor.exerprise;

import static com.cytanor.exerprise.WorkoutSummaryTest.await;
import static com.cytanor.exerprise.WorkoutSummaryTest.generated;
import static com.cytanor.exerprise.WorkoutSummaryTest.launch;
import static com.cytanor.exerprise.WorkoutSummaryTest.weekly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the summary's jobs rest on: counts, order, reps, times and the weekly plan's entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class WorkoutSummaryRulesTest {

    @Before
    public void freshStores() {
        new WorkoutSummaryTest().freshStores();
    }

    @Test
    public void timedLengthHoldsTheRoundsThatFitPlusAHalfRound() {
        Intent intent = generated(false, "Chest");
        intent.putExtra("finalWorkoutLength", 5);
        intent.putExtra("finalRestTime", 30);
        WorkoutSummary summary = launch(intent);
        // 300 s / 70 s = 4 rounds, and the 20 s left is at least half of 40 s: 5 exercises, 320 s.
        assertEquals(5, summary.numberOfExercisesPossible);
        assertEquals(320, summary.finalWorkoutTimeInSeconds);
        assertEquals("TOTAL WORKOUT TIME : 5 MINUTES", summary.totalTimeText.getText().toString());
    }

    @Test
    public void groupsAreOrderedStrengthArmsMinorCoreThenCardio() {
        WorkoutSummary summary = launch(generated(false, "Cardio", "Obliques", "Calves", "Biceps", "Chest"));
        assertEquals(Arrays.asList("Chest", "Biceps", "Calves", "Obliques", "Cardio"), summary.muscleGroups);
    }

    @Test
    public void setsAndRepsRiseWithinAGroupAndSmallGroupsAndCardioUseTheirOwnBands() {
        WorkoutSummary summary = launch(generated(true, "Chest", "Calves", "Cardio"));
        SummaryExerciseSetsReps chest1 = summary.setsRepsLists.get(0).get(0);
        SummaryExerciseSetsReps chest2 = summary.setsRepsLists.get(0).get(1);
        assertTrue(chest1.getReps() >= 6 && chest1.getReps() <= chest2.getReps() && chest2.getReps() <= 12);
        assertEquals(3, chest1.getSets());
        assertEquals(60, chest1.getRestTimeInSeconds());
        for (SummaryExerciseSetsReps calves : summary.setsRepsLists.get(1)) {
            assertEquals(1, calves.getType());
            assertTrue(calves.getReps() >= 13 && calves.getReps() <= 20);
        }
        for (SummaryExerciseSetsReps cardio : summary.setsRepsLists.get(2)) {
            assertEquals(2, cardio.getType());
            assertTrue(cardio.getReps() >= 16 && cardio.getReps() <= 22);
        }
        // 6 exercises x 3 sets x (60 + 30) s
        assertEquals("EXPECTED WORKOUT TIME : 27 MINUTES", summary.totalTimeText.getText().toString());
    }

    @Test
    public void weeklyBlocksExpandIntoOneEntryPerPlay() throws Exception {
        String day = "{\"w\":["
                + "{\"tp\":1,\"n\":\"A\",\"e\":[{\"i\":1,\"s\":2,\"r\":10,\"rt\":45},{\"i\":64,\"s\":2,\"t\":30,\"rt\":15}]},"
                + "{\"tp\":2,\"n\":\"B\",\"t\":40,\"rt\":20,\"crt\":60,\"rd\":1,\"cs\":2,\"e\":[{\"i\":95},{\"i\":89}]},"
                + "{\"tp\":3,\"tc\":4,\"t\":5,\"e\":[{\"i\":114,\"t\":5}]},"
                + "{\"tp\":4,\"n\":\"C\",\"s\":2,\"r\":\"0\",\"rt\":30,\"e\":[{\"i\":39},{\"i\":74}]},"
                + "{\"tp\":6,\"n\":\"D\",\"t\":2,\"at\":40,\"rt\":20,\"e\":[{\"i\":65},{\"i\":30},{\"i\":80}]}]}";
        WorkoutSummary summary = launch(weekly(day));
        await(() -> summary.totalTimeText.getText().length() > 0);
        JSONArray entries = summary.exerciseJsonArray;
        // 2 + 2 sets, 2 circuits of 2, 1 timed, 2 sets of a pair, 120 / 60 = 2 rounds
        assertEquals(15, entries.length());
        JSONObject lastOfCircuit = entries.getJSONObject(7);
        assertEquals(3, lastOfCircuit.getInt("et"));
        assertEquals(60, lastOfCircuit.getInt("rt"));
        assertEquals(2, lastOfCircuit.getInt("ccs"));
        JSONObject cardio = entries.getJSONObject(8);
        assertEquals(300, cardio.getInt("t"));
        assertEquals(5, summary.programWorkoutAdapter.plan.getJSONArray("w").getJSONObject(2).getJSONArray("e").getJSONObject(0).getInt("t"));
        assertEquals(0, entries.getJSONObject(9).getInt("rt"));
        assertEquals(30, entries.getJSONObject(10).getInt("rt"));
        assertEquals(4, entries.getJSONObject(10).getInt("et"));
        assertEquals(65, entries.getJSONObject(13).getInt("i"));
        assertEquals(30, entries.getJSONObject(14).getInt("i"));
        assertEquals(1, entries.getJSONObject(14).getInt("et"));
        assertEquals(6, entries.getJSONObject(2).getInt("et"));
        // Only mirrored exercises are marked: Push Up is not, Lying Leg Raise is not, and so on.
        assertEquals(0, entries.getJSONObject(0).getInt("mr"));
        // Reps sets 2 x 75, timed sets 0, circuits 2 x (60 + 100), cardio 300, pairs 2 x 90, rounds 2 x 60
        assertEquals("EXPECTED WORKOUT TIME : 17 MINUTES 50 SECONDS", summary.totalTimeText.getText().toString());
    }

    @Test
    public void circuitLabelsDescribeTheirIntervals() {
        String day = "{\"w\":[{\"tp\":2,\"n\":\"B\",\"t\":40,\"rt\":20,\"crt\":60,\"rd\":2,\"cs\":3,\"e\":[{\"i\":95},{\"i\":89}]},"
                + "{\"tp\":6,\"n\":\"D\",\"t\":2,\"at\":40,\"rt\":20}]}";
        WorkoutSummary summary = launch(weekly(day));
        assertEquals("40:20 INTERVALS FOR 4 MINS SET,\n3 SETS 1 MIN REST",
                WorkoutSummaryTest.text(WorkoutSummaryTest.holder(summary, 1).itemView, R.id.tvTopLabel));
        assertEquals("40:20 INTERVALS FOR EACH EXERCISE",
                WorkoutSummaryTest.text(WorkoutSummaryTest.holder(summary, 4).itemView, R.id.tvTopLabel));
    }

    @Test
    public void pickersKeepRestUpToFourMinutesAndRoundsFromFiveSeconds() {
        WorkoutSummary summary = launch(generated(true, "Chest"));
        summary.restMinPicker.setValue(4);
        summary.restMinChangeListener.onValueChange(summary.restMinPicker, 3, 4);
        assertEquals(0, summary.restSecPicker.getMaxValue());
        assertEquals("4 MINUTES", summary.restTimeText.getText().toString());
        summary.roundTimeMinPicker.setValue(0);
        summary.roundMinChangeListener.onValueChange(summary.roundTimeMinPicker, 1, 0);
        assertEquals(5, summary.roundTimeSecPicker.getMinValue());
    }

    @Test
    public void durationsAreSpelledOutOrClocked() {
        WorkoutSummary summary = launch(generated(false, "Chest"));
        assertEquals("1 HOUR 1 MINUTE", summary.formatDurationText(3660));
        assertEquals("1 MINUTE 30 SECONDS", summary.formatDurationText(90));
        assertEquals("02:05", WorkoutSummary.formatMinutesSeconds(3725));
        assertEquals("2 MINS 5 SECS", WorkoutSummaryAdapter2.formatDuration(125));
    }
}
