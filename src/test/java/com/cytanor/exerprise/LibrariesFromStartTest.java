/*
 * Drives the main screen the way a user would, by clicking views found by their visible text, and
 * then reads the fragments' fields to check the result. The fragments for the timers tab load into
 * R.id.fragment_frame, and the drawer's libraries and the plans screen replace each other in
 * R.id.content_frame. Each click goes through FragmentHost.click, which idles the main looper so
 * that posted work runs before the next step. With no paid plan, the premium screens are expected
 * to lead to PromoCodeFragment.
 */
package com.cytanor.exerprise;

import static com.cytanor.exerprise.FragmentHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The libraries and the timers reached from the main screen, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesFromStartTest {

    /**
     * Searches the tree depth-first and returns the first TextView whose text equals the string,
     * or null if there is none. contentEquals compares the characters, so styled or spanned text
     * still matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuOpensTheLibrariesAndTheBarTheTimers() {
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = main.getWindow().getDecorView();
        // The click goes to the view that holds the TIMERS label, not to the label itself.
        click((View) withText(root, "TIMERS").getParent());
        ExerciseListFragment timers = (ExerciseListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        click(timers.rootView.findViewById(R.id.btnAddTimer));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(timers.intervalSettingsLayout);
        click(timers.rootView.findViewById(R.id.btnIntervalPlay));
        // Advances 24.1 seconds of looper time so that the timer's posted ticks run; by then the
        // interval is expected to be in its rest phase.
        ShadowLooper.idleMainLooper(24100, TimeUnit.MILLISECONDS);
        assertEquals(timers.INTERVAL_REST_PHASE, timers.intervalPhase);
        click(timers.rootView.findViewById(R.id.btnIntervalPlay));
        click(timers.rootView.findViewById(R.id.btnIntervalSave));
        // The save is confirmed with the dialog's positive button. press idles afterwards, so the
        // save has finished before Back is clicked.
        FragmentHost.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        click(timers.rootView.findViewById(R.id.btnIntervalBack));
        // row lays the list out first so that a view holder exists for position 0, the first saved
        // timer.
        View saved = FragmentHost.row(timers.savedTimersRecyclerView, 0);
        assertEquals("Timer 1", ((TextView) saved.findViewById(R.id.tvTimerName)).getText().toString());
        click(saved);
        assertEquals(View.VISIBLE, timers.intervalLayout.getVisibility());

        // Drawer entries are clicked straight by their text; the looper is then idled so the
        // library fragment is in content_frame before it is looked up.
        withText(root, "Exercise Library").performClick();
        ShadowLooper.idleMainLooper();
        LibraryFragment2 exercises = (LibraryFragment2) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The unfiltered exercise list has 187 entries; a query submitted with false only filters
        // the list, and the count must then drop.
        assertEquals(187, exercises.selectionListAdapter.getCount());
        exercises.searchView.setQuery("squat", false);
        assertTrue(exercises.selectionListAdapter.getCount() < 187);

        withText(root, "Food Library").performClick();
        ShadowLooper.idleMainLooper();
        LibraryFragment foods = (LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(22, foods.categoryAdapter.getCount());
        // Checking the Custom segment and pressing add opens the options sheet, and from there the
        // manual form.
        foods.rootView.<RadioGroup>findViewById(R.id.segmentGroup).check(R.id.btnCustom);
        click(foods.rootView.findViewById(R.id.btnCustomAdd));
        click(foods.optionsSheet.findViewById(R.id.addManuallyLayout));
        foods.nameEditText.setText("Oat Bar");
        foods.caloriesEditText.setText("180");
        click(foods.rootView.findViewById(R.id.btnAddCustomMealDone));
        assertEquals("Oat Bar", ((TextView) FragmentHost.row(foods.customRecyclerView, 0).findViewById(R.id.tvMealName)).getText().toString());

        // An account is created before the online food search is used; the looper is only idled
        // after the query has been submitted.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("eater@example.com", "secret1");
        click(foods.rootView.findViewById(R.id.btnCustomAdd));
        click(foods.optionsSheet.findViewById(R.id.searchDatabaseLayout));
        // Passing true submits the query, so the search runs; the first result is expected to be
        // White Rice.
        foods.apiSearchBar.setQuery("rice", true);
        ShadowLooper.idleMainLooper();
        assertEquals("White Rice", ((TextView) FragmentHost.row(foods.apiRecyclerView, 0).findViewById(R.id.tvMealName)).getText().toString());
    }

    /** An unpaid user's premium popup in either library: Show Plans opens the plans. */
    @Test
    public void libraryPremiumPopupOpensThePlans() {
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = main.getWindow().getDecorView();
        withText(root, "Food Library").performClick();
        ShadowLooper.idleMainLooper();
        LibraryFragment foods = (LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // For a user who has not paid, position 1 of the food library is expected to show the
        // premium popup with its Show Plans button.
        foods.libraryListView.performItemClick(null, 1, 1);
        click(foods.rootView.findViewById(R.id.btnShowPlans));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PromoCodeFragment);

        withText(root, "Exercise Library").performClick();
        ShadowLooper.idleMainLooper();
        LibraryFragment2 exercises = (LibraryFragment2) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The same check in the exercise library, at position 27.
        exercises.libraryListView.performItemClick(null, 27, 27);
        click(exercises.getView().findViewById(R.id.btnShowPlans));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PromoCodeFragment);
    }

    /** An unpaid user's custom interval settings: Subscribe opens the plans over the timers. */
    @Test
    public void customIntervalSubscribeOpensThePlans() {
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        ShadowLooper.idleMainLooper();
        click((View) withText(main.getWindow().getDecorView(), "TIMERS").getParent());
        ExerciseListFragment timers = (ExerciseListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        click(timers.rootView.findViewById(R.id.btnAddTimer));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Customize is selected before the interval settings are opened, so the settings dialog
        // offers Subscribe as its positive button.
        timers.intervalSegmentGroup.check(R.id.btnIntervalSettingsCustomize);
        click(timers.intervalSettingsLayout);
        FragmentHost.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PromoCodeFragment);
    }
}
