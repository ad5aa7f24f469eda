/*
 * Robolectric tests drive ExerciseListFragment, hosted with no arguments, through its stopwatch,
 * interval, tabata and tempo timers, saved timers, free-user limits and pausing. open() resets the
 * stores, marks US English as available to the shadow speech engine and opens the fragment. It
 * then fires the engine's init success and a window-visible event by hand. The helpers click views
 * and idle the main looper, and run advances the looper's clock so countdowns tick with no real
 * waiting. presetInterval and saveAs bring many tests to a known 20/10 interval timer and a saved
 * entry.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;

/** The timers screen, added to a plain host the way MaiA's timer button adds it (no arguments). */
@RunWith(RobolectricTestRunner.class)
public class TimersTest {
    /**
     * Replaced in open() before each test.
     */
    private ExerciseListFragment timers;

    @Before
    public void open() {
        FragmentHost.freshStores();
        // Without this entry the shadow engine would report US English as unavailable to the
        // fragment's speech setup.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        timers = FragmentHost.open(new ExerciseListFragment());
        // The speech engine and the window manager report in, as the platform does on a device.
        shadowOf(timers.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        timers.getActivity().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    private void click(int id) {
        // Idling afterwards runs whatever the click posted, such as a dialog or a screen change,
        // before the test reads the views.
        timers.rootView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) timers.rootView.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return timers.rootView.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void run(long millis) {
        // The paused main looper's clock moves forward by millis and every task due in that span
        // runs, which is how the timers' countdowns advance.
        ShadowLooper.idleMainLooper(millis, MILLISECONDS);
    }

    /** Picks a type in the "Select Timer Type" list: 0 stopwatch, 1 interval, 2 tabata, 3 tempo. */
    private void newTimer(int type) {
        click(R.id.btnAddTimer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // type is passed as both position and id, so the dialog's list order (0 stopwatch, 1
        // interval, 2 tabata, 3 tempo) decides which timer opens.
        dialog.getListView().performItemClick(null, type, type);
        ShadowLooper.idleMainLooper();
    }

    private List<String> spoken() {
        return shadowOf(timers.tts).getSpokenTextList();
    }

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        // AlertDialog keeps its title in appcompat's alertTitle view, not in a view of this app.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Only tests make the user a subscriber. */
    static void subscribe() {
        Context context = RuntimeEnvironment.getApplication();
        // apply() updates the in-memory preferences at once, so the fragment's next read in the
        // same test already sees the flag.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.usb), true).apply();
    }

    /** An interval timer on the first preset (20 s work, 10 s rest, endless rounds). */
    private void presetInterval() {
        newTimer(1);
        // Picker value 0 picks the first preset, and clicking the settings layout applies it and
        // closes it, as the next test checks.
        timers.intervalDefaultPicker.setValue(0);
        timers.intervalSettingsLayout.performClick();
    }

    private void saveAs(String name) {
        click(R.id.btnIntervalSave);
        Dialog dialog = latest();
        ((EditText) dialog.findViewById(R.id.input)).setText(name);
        FragmentHost.press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void eachNewTimerOpensItsScreenAndCountsAWorkout() {
        // With nothing saved, the add-timer bubble is shown.
        assertTrue(shown(R.id.imgAddNewTimerBubble));
        int[] screens = {R.id.stopwatchLayout, R.id.intervalLayout, R.id.tabataLayout, R.id.tempoLayout};
        for (int type = 0; type < 4; type++) {
            newTimer(type);
            for (int screen : screens) {
                // After each pick, exactly one of the four layouts is visible: the one for that
                // type.
                assertEquals(screen == screens[type], shown(screen));
            }
        }
        // Each of the four new timers adds one to the stored workout count, starting from 0.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt(Constants.WORKOUT_COUNT_KEY, 0));
    }

    @Test
    public void stopwatchRunsPausesAndResets() {
        newTimer(0);
        click(R.id.btnStopwatchPlay);
        run(5000);
        String paused = text(R.id.cmStopwatchTime);
        // startsWith compares whole seconds only, since the hundredths after them can vary.
        assertTrue(paused.startsWith("00:00:05"));
        click(R.id.btnStopwatchPlay);
        // The second click paused the stopwatch, so 3 more seconds leave the display unchanged.
        // The third click resumes it, and 1 second later it reads 00:00:06.
        run(3000);
        assertEquals(paused, text(R.id.cmStopwatchTime));
        click(R.id.btnStopwatchPlay);
        run(1000);
        assertTrue(text(R.id.cmStopwatchTime).startsWith("00:00:06"));
        click(R.id.btnStopwatchPlay);
        click(R.id.btnStopStopwatch);
        // Stop is clicked after a pause and resets the display to zero, hundredths included.
        assertEquals("00:00:00.00", text(R.id.cmStopwatchTime));
    }

    @Test
    public void tabataCountsInThenWorksAndRests() {
        newTimer(2);
        assertEquals("ROUND 1 / 8", text(R.id.tvTabataRounds));
        click(R.id.btnTabataPlay);
        // A count-in of about 4 seconds comes before the first work phase, and the extra 100 ms
        // lands safely past it.
        run(4100);
        assertEquals(timers.TABATA_WORK_PHASE, timers.tabataPhase);
        assertEquals("ROUND 1 / 8", text(R.id.tvTabataRounds));
        run(20000);
        assertEquals(timers.TABATA_REST_PHASE, timers.tabataPhase);
        // 20 s of work switches to the 10 s rest, which is announced. 10 s later round 2 begins
        // and "Round 2" is the last thing spoken.
        assertEquals("Rest", spoken().get(spoken().size() - 1));
        run(10000);
        assertEquals("ROUND 2 / 8", text(R.id.tvTabataRounds));
        assertEquals("Round 2", spoken().get(spoken().size() - 1));
    }

    @Test
    public void intervalPresetCountsDownItsPhases() {
        presetInterval();
        assertFalse(shown(R.id.intervalSettingsLayout));
        assertEquals("ROUND 1 / \u221E", text(R.id.tvIntervalRounds));
        assertEquals("00:20.00", text(R.id.tvIntervalActiveTime));
        click(R.id.btnIntervalPlay);
        run(4100);
        assertEquals(timers.INTERVAL_WORK_PHASE, timers.intervalPhase);
        run(10000);
        // Ten seconds into the 20-second work phase is its midpoint, where "Half Time" is spoken.
        assertTrue(spoken().contains("Half Time"));
        run(10000);
        assertEquals(timers.INTERVAL_REST_PHASE, timers.intervalPhase);
        assertEquals("Rest", spoken().get(spoken().size() - 1));
        run(10000);
        assertEquals("ROUND 2 / \u221E", text(R.id.tvIntervalRounds));
        assertEquals("Round 2", spoken().get(spoken().size() - 1));
    }

    @Test
    public void tempoCountsItsThreePhasesEachRound() {
        newTimer(3);
        // These picker values set the three phase lengths. The looper steps below are chosen to
        // land inside each phase in turn, and after them round 2 has begun.
        timers.tempoFirstPicker.setValue(2);
        timers.tempoSecondPicker.setValue(0);
        timers.tempoThirdPicker.setValue(1);
        timers.tempoSettingsLayout.performClick();
        assertEquals("ROUND 1", text(R.id.tvTempoRounds));
        click(R.id.btnTempoPlay);
        run(4100);
        assertEquals(timers.TEMPO_FIRST_PHASE, timers.tempoPhase);
        run(2000);
        run(200);
        assertEquals("2", text(R.id.tvTempoFirst));
        run(1500);
        assertEquals("1", text(R.id.tvTempoThird));
        run(2000);
        assertEquals("ROUND 2", text(R.id.tvTempoRounds));
        assertTrue(spoken().contains("Round 2"));
    }

    @Test
    public void customIntervalsNeedASubscription() {
        newTimer(1);
        // Custom values need a subscription: while unsubscribed, closing the settings shows the
        // premium message and the settings stay open.
        timers.intervalSegmentGroup.check(R.id.btnIntervalSettingsCustomize);
        assertTrue(shown(R.id.intervalCustomizeLayout));
        timers.intervalSettingsLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.intervalTimerPremiumText), FragmentHost.message(latest()));
        assertTrue(shown(R.id.intervalSettingsLayout));

        subscribe();
        // The asserts below match 5 seconds per seek-bar step: 6 gives 00:30 of work and 3 gives
        // 00:15 of rest. Spinner entry 2 gives 3 rounds.
        timers.intervalActiveSeekBar.setProgress(6);
        timers.intervalRestSeekBar.setProgress(3);
        timers.intervalRoundsSpinner.setSelection(2);
        timers.intervalSettingsLayout.performClick();
        assertEquals("00:30.00", text(R.id.tvIntervalActiveTime));
        assertEquals("00:15.00", text(R.id.tvIntervalRestTime));
        assertEquals("ROUND 1 / 3", text(R.id.tvIntervalRounds));
    }

    @Test
    public void savedTimerIsListedAndReopens() {
        presetInterval();
        click(R.id.btnIntervalPlay);
        run(6000);
        click(R.id.btnIntervalSave);
        // Saving is refused while the timer runs; the next play click pauses it so the save can go
        // through.
        assertEquals("Please stop timer to save.", FragmentHost.message(latest()));
        click(R.id.btnIntervalPlay);
        saveAs("Sprints");
        assertEquals("Timer Saved", title(latest()));
        click(R.id.btnIntervalBack);
        assertTrue(shown(R.id.savedTimersRecyclerView));
        View row = FragmentHost.row(timers.savedTimersRecyclerView, 0);
        assertEquals("Sprints", ((TextView) row.findViewById(R.id.tvTimerName)).getText().toString());
        // The list row shows work/rest seconds, here 20/10 from the preset.
        assertEquals("20/10", ((TextView) row.findViewById(R.id.tvTimerIntervals)).getText().toString());

        // Tapping the row reopens the interval screen with its settings closed and the saved times
        // loaded.
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(R.id.intervalLayout));
        assertFalse(shown(R.id.intervalSettingsLayout));
        assertEquals("00:20.00", text(R.id.tvIntervalActiveTime));
        assertEquals("00:10.00", text(R.id.tvIntervalRestTime));
    }

    @Test
    public void changedSavedTimerIsOverwrittenOrSavedNew() {
        presetInterval();
        saveAs("Sprints");
        click(R.id.btnIntervalSettings);
        timers.intervalDefaultPicker.setValue(1);
        timers.intervalSettingsLayout.performClick();
        click(R.id.btnIntervalSave);
        // The second preset gives 45 s of work. Positive overwrites the saved timer in place, so
        // the store still holds one save.
        FragmentHost.press(latest(), DialogInterface.BUTTON_POSITIVE);
        TimerEntry saved = timers.savedTimerStore.getTimer(timers.savedTimerName);
        assertEquals(45, saved.workSeconds);
        assertEquals(1, timers.savedTimerStore.countSaves());

        click(R.id.btnIntervalSettings);
        timers.intervalDefaultPicker.setValue(2);
        timers.intervalSettingsLayout.performClick();
        click(R.id.btnIntervalSave);
        // Negative declines the overwrite and opens a second dialog, whose positive saves a new
        // timer, giving two saves.
        FragmentHost.press(latest(), DialogInterface.BUTTON_NEGATIVE);
        FragmentHost.press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, timers.savedTimerStore.countSaves());
    }

    @Test
    public void freeUsersSaveTwoTimers() {
        presetInterval();
        saveAs("One");
        click(R.id.btnIntervalBack);
        presetInterval();
        saveAs("Two");
        click(R.id.btnIntervalBack);
        presetInterval();
        click(R.id.btnIntervalSave);
        // A third save by a free user is refused with this message, and the store still holds two.
        assertEquals("You can save up to 2 timers for free. Subscribe now to save unlimited timers!", FragmentHost.message(latest()));
        assertEquals(2, timers.savedTimerStore.countSaves());
    }

    @Test
    public void swipedTimerIsDeletedAfterConfirming() {
        presetInterval();
        saveAs("Sprints");
        click(R.id.btnIntervalBack);
        // Laying out row 0 creates its view holder, which findViewHolderForAdapterPosition needs
        // below; the returned view is not used.
        FragmentHost.row(timers.savedTimersRecyclerView, 0);
        // The swipe callback is called directly in place of a touch gesture. Confirming deletes
        // the timer, and the emptied list shows the add bubble again.
        timers.savedTimersAdapter.swipeCallback.onSwiped(timers.savedTimersRecyclerView.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        FragmentHost.press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, timers.savedTimerStore.countSaves());
        assertTrue(shown(R.id.imgAddNewTimerBubble));
    }

    @Test
    public void leavingARunningTimerAsksThenPauses() {
        presetInterval();
        click(R.id.btnIntervalPlay);
        run(6000);
        click(R.id.btnIntervalBack);
        // Leaving a running timer asks first. Confirming leaves the screen and pauses, so 5 more
        // seconds change nothing.
        assertEquals("Timer is Active!", title(latest()));
        FragmentHost.press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(shown(R.id.intervalLayout));
        String left = text(R.id.tvIntervalActiveTime);
        run(5000);
        assertEquals(left, text(R.id.tvIntervalActiveTime));
    }

    @Test
    public void timerPausesWhenTheScreenIsLeft() {
        newTimer(2);
        click(R.id.btnTabataPlay);
        run(6000);
        // onPause is called directly, as when the screen is left. The time then stays frozen and
        // the play image comes back.
        timers.onPause();
        String left = text(R.id.tvTabataActiveTime);
        run(5000);
        assertEquals(left, text(R.id.tvTabataActiveTime));
        assertTrue(shown(R.id.imgTabataPlay));
    }
}
