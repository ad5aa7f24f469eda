/*
 * Runs ProgramListFragment and ProgramWorkouts on the bundled programs under Robolectric, reading
 * results from adapters, view holders and the intents they start. Lists are measured and laid out
 * by hand at 1080 by 4000 pixels so RecyclerView binds rows that tests can fetch by adapter
 * position. ProgramWorkouts is polled until its loading overlay hides. The tests cover the
 * equipment filter, deep-link arguments, the subscription gate on days, daily and weekly day taps,
 * restart deleting progress files, and sharing.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The programs list (ProgramListFragment in a host activity, as MaiA adds it) and a program's
 * screen (ProgramWorkouts, started with the extras the list puts in), on the bundled programs:
 * P1 daily (id 1), P2 daily from JSON (id 2), WP16 and P4 weekly (ids 3 and 4).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {
    /**
     * Application context, used for the key strings, intents and the external files folders.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabases() {
        // Runs before every test so each one starts from the stores FragmentHost.freshStores sets
        // up, whatever files an earlier test wrote.
        FragmentHost.freshStores();
    }

    ProgramListFragment showList(Bundle arguments) {
        // A plain FragmentActivity hosts the list, and commitNow attaches the fragment
        // synchronously so its recyclers exist before layout.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgramListFragment fragment = new ProgramListFragment();
        fragment.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        layout(fragment.programRecycler);
        return fragment;
    }

    static void layout(RecyclerView list) {
        // Unmeasured views have no size, so the RecyclerView would lay out no rows and
        // findViewHolderForAdapterPosition would return null. A 4000 px height leaves room for the
        // rows the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    ProgramWorkouts openProgram(int id, int openFlag) {
        // Uses the same two extras the list puts in when a program is tapped: the program id and
        // the open flag.
        return open(new Intent(context, ProgramWorkouts.class)
                .putExtra(context.getString(R.string.progIDKey), id)
                .putExtra(context.getString(R.string.fOpenKey), openFlag));
    }

    static ProgramWorkouts open(Intent intent) {
        ProgramWorkouts screen = Robolectric.buildActivity(ProgramWorkouts.class, intent).setup().get();
        // Waits up to 100 rounds of 20 ms, about 2 seconds, for loading to hide the overlay. If it
        // never hides, the test carries on and fails on its asserts.
        for (int i = 0; i < 100 && screen.indicatorLayout.getVisibility() == View.VISIBLE; i++) {
            sleep();
        }
        layout(screen.workoutListView);
        return screen;
    }

    static void sleep() {
        try {
            // The sleep gives background loading real time, and the idle afterward runs what it
            // posted to the main thread.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(RecyclerView list, int position) {
        // The tap goes to the row's itemView, and idling lets the click's posted work finish
        // before the caller asserts.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextStarted(android.app.Activity activity) {
        // Each call removes the intent it returns, so a second call gives the next started
        // activity or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The equipment filter narrows the list, and a tap opens the program shown in that row. */
    @Test
    public void filterNarrowsListAndTapOpensShownProgram() {
        ProgramListFragment list = showList(null);
        layout(list.selectionRecycler);
        // Row 2 of the selection list is Dumbbell, which only program 2 matches; the program list
        // is laid out again because its adapter changed.
        tapRow(list.selectionRecycler, 2); // "Dumbbell"
        layout(list.programRecycler);
        assertEquals(1, list.programAdapter.getItemCount());
        tapRow(list.programRecycler, 0);
        Intent opened = nextStarted(list.getActivity());
        assertEquals(ProgramWorkouts.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra(context.getString(R.string.progIDKey), 0));
        // An ordinary tap passes open flag 0.
        assertEquals(0, opened.getIntExtra(context.getString(R.string.fOpenKey), -1));
    }

    /** A deep link's program argument opens that program with the open flag set. */
    @Test
    public void deepLinkOpensProgramWithOpenFlag() {
        Bundle arguments = new Bundle();
        // The id arrives as a string in the arguments, but the started intent carries it as an
        // int.
        arguments.putString(context.getString(R.string.progIDKey), "3");
        arguments.putInt(context.getString(R.string.fOpenKey), 1);
        ProgramListFragment list = showList(arguments);
        // The fragment starts ProgramWorkouts as soon as it is attached, with no tap.
        Intent opened = nextStarted(list.getActivity());
        assertEquals(3, opened.getIntExtra(context.getString(R.string.progIDKey), 0));
        assertEquals(1, opened.getIntExtra(context.getString(R.string.fOpenKey), 0));
    }

    /**
     * From the main screen's Programs tab: the bundled programs are listed with the preferred P1
     * first, and the free program's first day opens its workout.
     */
    @Test
    public void fromTheMainScreenListAndFreeDay() {
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        main.bottomBarProgramsButtonAction(null);
        shadowOf(Looper.getMainLooper()).idle();
        ProgramListFragment list = (ProgramListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        layout(list.programRecycler);
        // All four bundled programs are listed, with Bodyweight Kickstart in row 0.
        assertEquals(4, list.programAdapter.getItemCount());
        ProgramViewHolder first = (ProgramViewHolder) list.programRecycler.findViewHolderForAdapterPosition(0);
        assertEquals("Bodyweight Kickstart", first.programNameView.getText().toString());
        // A daily program lists the 30 days that the player's progress count assumes.
        assertEquals("30 DAYS", first.programDurationView.getText().toString());
        // shownPrograms is in display order, and its second entry has the image WP16.
        assertEquals("WP16", list.shownPrograms.get(1).image);

        tapRow(list.programRecycler, 0);
        ProgramWorkouts screen = open(nextStarted(main));
        assertEquals("Bodyweight Kickstart", screen.nameText.getText().toString());
        assertEquals("BODYWEIGHT", screen.equipmentsText.getText().toString());
        assertEquals(30, screen.dailyAdapter.getItemCount());
        tapRow(screen.workoutListView, 0);
        Intent opened = nextStarted(screen);
        // The first day is index 0, and that intent alone is enough for WorkoutSummary to list
        // exercises.
        assertEquals(0, opened.getIntExtra("dayIndex", -1));
        WorkoutSummary summary = Robolectric.buildActivity(WorkoutSummary.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(summary.summaryListView.getAdapter().getItemCount() > 0);
    }

    /**
     * Unpaid users get the premium popup for another program's day; the dark layer closes it, and
     * Show Plans opens the plans.
     */
    @Test
    public void lockedDayShowsPremiumPopupThenPlans() {
        // Program 2 with open flag 0, seen by an unpaid user, so its days are locked.
        ProgramWorkouts screen = openProgram(2, 0);
        tapRow(screen.workoutListView, 0);
        assertEquals(View.VISIBLE, screen.premiumPopupLayout.getVisibility());
        assertEquals(null, nextStarted(screen));
        // The dark layer closes the popup. After the fade it is INVISIBLE and its alpha is back at
        // 1.
        screen.findViewById(R.id.premiumPopupDarkLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, screen.premiumPopupLayout.getVisibility());
        assertEquals(1f, screen.premiumPopupLayout.getAlpha(), 0f);
        // A second tap raises the popup again, so Show Plans can be reached from it.
        tapRow(screen.workoutListView, 0);
        screen.findViewById(R.id.btnShowPlans).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PromoCodeFragment);
        // overlayVisible stays true while the plans fragment covers the screen.
        assertTrue(screen.overlayVisible);
    }

    /** A daily JSON program lists its days with their times and opens a day in the builder. */
    @Test
    public void dailyJsonProgramDayOpensBuilder() {
        // Open flag 1 opens program 2's days, so the tap reaches the builder instead of the popup.
        ProgramWorkouts screen = openProgram(2, 1);
        assertEquals(30, screen.otherWorkoutsAdapter.getItemCount());
        // Row 1 is day index 1, sent to WorkoutBuilder with the day's generated JSON.
        tapRow(screen.workoutListView, 1);
        Intent opened = nextStarted(screen);
        assertEquals(WorkoutBuilder.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("fromProgramDailyWorkout", false));
        assertEquals(1, opened.getIntExtra("dayIndex", -1));
        assertTrue(opened.getStringExtra("generatedJSON").contains("\"w\""));
    }

    /** A weekly program switches weeks with the chips and opens a day in weekly mode; rest days do nothing; days show their pictures. */
    @Test
    public void weeklyProgramWeeksAndDays() {
        ProgramWorkouts screen = openProgram(3, 1);
        assertEquals("2 WEEKS", screen.durationText.getText().toString());
        layout(screen.weekRecyclerView);
        // Chip 1 selects week 2, whose first day is DAY 8, after week 1's seven days.
        tapRow(screen.weekRecyclerView, 1);
        assertEquals(2, screen.selectedWeek.intValue());
        layout(screen.workoutListView);
        ProgramViewHolder3 day = (ProgramViewHolder3) screen.workoutListView.findViewHolderForAdapterPosition(0);
        assertEquals("DAY 8", day.dayNumberView.getText().toString());
        for (int position : new int[] {0, 1}) {
            ImageView picture = ((ProgramViewHolder3) screen.workoutListView.findViewHolderForAdapterPosition(position)).programImageView;
            // Each of the first two rows must show a decoded bitmap, not an empty drawable.
            assertTrue(((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap() != null);
        }
        day.mainParentLayout.performClick();
        Intent opened = nextStarted(screen);
        assertEquals(WorkoutSummary.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("fromProgramWeeklyWorkout", false));
        // weekIndex counts from 0, so week 2 is sent as 1.
        assertEquals(1, opened.getIntExtra("weekIndex", -1));
        ((ProgramViewHolder3) screen.workoutListView.findViewHolderForAdapterPosition(1)).mainParentLayout.performClick();
        assertEquals(null, nextStarted(screen));
    }

    File write(String folder, String json) throws Exception {
        // Both progress files take program 1's name, P1, one in each folder.
        File file = new File(context.getExternalFilesDir(folder), "P1");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes("UTF-8"));
        }
        return file;
    }

    /** Restart deletes the program's progress, hides the restart row and clears the check marks. */
    @Test
    public void restartDeletesProgress() throws Exception {
        // With these two files in place, program 1 shows its restart row and a check mark on its
        // first day.
        File percent = write(AppConstants.PROGRESS_DIR, "{\"p\":33}");
        File progress = write(AppConstants.PROGRAMS_DIR, "{\"c\":{\"0\":[0]}}");
        ProgramWorkouts screen = openProgram(1, 0);
        assertEquals(View.VISIBLE, screen.restartLayout.getVisibility());
        ProgramWorkoutViewHolder day = (ProgramWorkoutViewHolder) screen.workoutListView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, day.checkImage.getVisibility());
        // Restart asks for confirmation first; the positive button deletes both files.
        screen.onResetClicked(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(screen.workoutListView);
        assertFalse(progress.exists() || percent.exists());
        assertEquals(View.GONE, screen.restartLayout.getVisibility());
        day = (ProgramWorkoutViewHolder) screen.workoutListView.findViewHolderForAdapterPosition(0);
        // The check mark becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, day.checkImage.getVisibility());
    }

    /**
     * Share puts the program in a link and hands it to the share sheet with the message; the sheet
     * closing hides the busy indicator.
     */
    @Test
    public void shareProgramLink() {
        ProgramWorkouts screen = openProgram(3, 0);
        screen.onShareClicked(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = nextStarted(screen);
        // The message and link travel as EXTRA_TEXT inside the chooser's wrapped intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Check out this link:"));
        assertTrue(text.contains("programShare"));
        assertEquals(View.INVISIBLE, screen.indicatorLayout.getVisibility());
    }

    /** Gates: unpaid users see only program 1's daily days open and every weekly day locked. */
    @Test
    public void premiumGates() {
        // Unpaid users see program 1's daily days without the premium flag and with no lock.
        // Program 2 and weekly program 3 lock their first rows, and open flag 1, as a deep link
        // passes, unlocks program 3.
        ProgramWorkouts free = openProgram(1, 0);
        assertFalse(free.dailyAdapter.premium);
        assertEquals(View.INVISIBLE, ((ProgramWorkoutViewHolder) free.workoutListView.findViewHolderForAdapterPosition(0)).lockLayout.getVisibility());
        ProgramWorkouts json = openProgram(2, 0);
        assertEquals(View.VISIBLE, ((ProgramWorkoutViewHolder) json.workoutListView.findViewHolderForAdapterPosition(0)).lockLayout.getVisibility());
        ProgramWorkouts weekly = openProgram(3, 0);
        assertEquals(View.VISIBLE, ((ProgramViewHolder3) weekly.workoutListView.findViewHolderForAdapterPosition(0)).lockLayout.getVisibility());
        ProgramWorkouts linked = openProgram(3, 1);
        assertEquals(View.INVISIBLE, ((ProgramViewHolder3) linked.workoutListView.findViewHolderForAdapterPosition(0)).lockLayout.getVisibility());
    }

    /** Back after buying from a daily JSON program unlocks its days instead of crashing. */
    @Test
    public void backAfterBuyingUnlocksDailyJsonDays() {
        ProgramWorkouts screen = openProgram(2, 0);
        // Opens the plans overlay before the purchase is simulated.
        screen.findViewById(R.id.btnShowPlans).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // True under the usb preference key marks the user as having bought before back is
        // pressed.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.usb), true).apply();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back closes the overlay and refreshes the daily JSON adapter as premium.
        assertTrue(screen.otherWorkoutsAdapter.isPremium);
        assertFalse(screen.overlayVisible);
    }
}
