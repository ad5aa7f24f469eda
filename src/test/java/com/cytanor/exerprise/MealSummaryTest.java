/*
 * Drives the meal-plan screen under Robolectric. Each test builds a MealSummary from an intent
 * carrying the calorie goal and macro grams. settle() then waits until the plan's worker has
 * filled mealPlan and hidden the busy overlay, after which planIds() and the rendered rows are
 * read back. The tests cover the subscription gate on generating plans and opening recipes,
 * swapping one meal, saving and reopening through MealSavesFragment with its free-save limit, and
 * sharing a link that DeepLinkRunnable turns back into the same plan.
 */
package com.cytanor.exerprise;

import static com.cytanor.exerprise.FragmentHost.click;
import static com.cytanor.exerprise.FragmentHost.dialog;
import static com.cytanor.exerprise.FragmentHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Meal plans: generated behind the subscription, swapped, saved, shared and opened again. */
@RunWith(RobolectricTestRunner.class)
public class MealSummaryTest {
    /**
     * Application context, used to build intents and to reach MealDatabase and WorkoutDatabase.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open() and read by settle(), row() and planIds(), so those helpers only work once a
     * screen has been opened.
     */
    private MealSummary summary;

    @Before
    public void freshStores() {
        // Runs before every test so each one starts from the stores FragmentHost.freshStores sets
        // up; the save counts asserted later depend on that.
        FragmentHost.freshStores();
    }

    /** Waits for the plan's worker thread: the overlay goes once the plan is on screen. */
    private void settle() throws InterruptedException {
        // Polls up to 3000 times at 10 ms, about 30 seconds in all. The plan is built on a real
        // thread, so only sleeping gives it time, and idling the main looper runs the UI updates
        // it posts.
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper();
            // After a swap, mealPlan is already non-null from the first plan, so the overlay no
            // longer being VISIBLE is what shows the new plan has landed.
            if (summary.mealPlan != null && summary.indicatorLayout.getVisibility() != View.VISIBLE) return;
            Thread.sleep(10);
        }
        // Fails the test instead of hanging when no plan appears within the polling limit.
        throw new AssertionError("no plan");
    }

    private MealSummary open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, which is where plan
        // generation begins; settle() then waits for it.
        summary = Robolectric.buildActivity(MealSummary.class, intent).setup().get();
        settle();
        return summary;
    }

    /** The plan MaiA asks for: 2000 kcal at 40/30/30 in three meals. */
    private static Intent generate(Context context) {
        // At 4 kcal per gram, 200 g carbs is 800 kcal (40 %) and 150 g protein is 600 kcal (30 %).
        // At 9 kcal per gram, 66.67 g fat is about 600 kcal (30 %). Together they make the 2000
        // kcal goal, and fromSavedMeal false asks for a new plan rather than a saved one.
        return new Intent(context, MealSummary.class).putExtra("fromSavedMeal", false).putExtra("goalCaloriesForNow", 2000.0)
                .putExtra("carbGrams", 200.0).putExtra("proteinGrams", 150.0).putExtra("fatGrams", 66.67)
                .putExtra("numberOfUniqueMealsForNow", 3);
    }

    private View row(int position) {
        return FragmentHost.row(summary.mealSummaryList, position);
    }

    private ArrayList<Integer> planIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        // Flattens the groups in order, so two plans can be compared position by position and
        // index 0 is the first meal.
        for (ArrayList<FoodItem> group : summary.mealPlan.mealGroups) for (FoodItem item : group) ids.add(item.id);
        return ids;
    }

    @Test
    public void unpaidUserGetsThePremiumPopupAndAPaidOneAPlan() throws InterruptedException {
        MaiA main = FragmentHost.mealWizardFilled();
        // three meals a day
        main.uniqueMealsPicker.setValue(3);
        main.uniqueMealsCount = 3;
        // Unsubscribed, the tap only raises the premium popup and starts no activity.
        main.generateMealsTapped(null);
        assertEquals(View.VISIBLE, main.premiumPopupLayout.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
        TimersTest.subscribe();
        // After subscribing, the same tap starts MealSummary, and that intent is opened and waited
        // on like any generated plan.
        main.generateMealsTapped(null);
        Intent plan = shadowOf(main).getNextStartedActivity();
        assertEquals(MealSummary.class.getName(), plan.getComponent().getClassName());
        open(plan);
        assertEquals(View.VISIBLE, summary.bottomLayout.getVisibility());
        assertTrue(summary.mealPlan.getItemCount() > 1);
    }

    @Test
    public void planListsItsMealsNearTheGoal() throws InterruptedException {
        open(generate(context));
        // Meal-type headers and meal rows alternate in the list: row 0 is the BREAKFAST header,
        // row 1 the first meal and row 5 the third.
        assertEquals("BREAKFAST", text(row(0), R.id.textView));
        assertEquals(3, planIds().size());
        // The calorie total is shown as a plain integer string, so it parses directly.
        int calories = Integer.parseInt(summary.caloriesGrams.getText().toString());
        // The meal pools are drawn at random, so the best plan found lands within 15 % of the goal.
        assertTrue("total " + calories, Math.abs(calories - 2000) <= 300);
        assertEquals("2000", summary.goalCaloriesGrams.getText().toString());
    }

    @Test
    public void swappedMealKeepsTheOthers() throws InterruptedException {
        open(generate(context));
        ArrayList<Integer> before = planIds();
        // Row 5 holds the third meal; its alternate button replaces only that meal, and settle()
        // waits for the replacement plan.
        click(row(5).findViewById(R.id.altButton));
        settle();
        ArrayList<Integer> after = planIds();
        // The first two meals are unchanged, and the third is a lunch that was not in the old
        // plan.
        assertEquals(before.subList(0, 2), after.subList(0, 2));
        assertFalse(before.contains(after.get(2)));
        assertTrue(MealDatabase.getInstance(context).getMealIdsByType(AppConstants.lunchType).contains(after.get(2)));
        assertEquals(View.VISIBLE, summary.bottomLayout.getVisibility());
    }

    @Test
    public void recipeOpensForSubscribersOnly() throws InterruptedException {
        open(generate(context));
        click(row(1));
        assertEquals(View.VISIBLE, summary.premiumPopupLayout.getVisibility());
        assertNull(shadowOf(summary).getNextStartedActivity());
        click(summary.findViewById(R.id.btnShowPlans));
        // Show Plans puts PromoCodeFragment in content_frame; popping the back stack returns to
        // the plan.
        assertTrue(summary.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PromoCodeFragment);
        summary.getSupportFragmentManager().popBackStackImmediate();
        // Faded out, the popup no longer covers the plan.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, summary.premiumPopupLayout.getVisibility());
        TimersTest.subscribe();
        click(row(1));
        Intent recipe = shadowOf(summary).getNextStartedActivity();
        // Defaults to 0 if the extra is missing, which the id comparison would then reject.
        int mealId = recipe.getIntExtra("mealID", 0);
        assertEquals(planIds().get(0).intValue(), mealId);
        // Building RecipeDetails from the same intent checks that the id alone is enough to load
        // the meal.
        RecipeDetails details = Robolectric.buildActivity(RecipeDetails.class, recipe).setup().get();
        MealDetail meal = MealDatabase.getInstance(context).getMealById(String.valueOf(mealId));
        assertEquals(meal.name, text(details.getWindow().getDecorView(), R.id.tvMealTitle));
        // One direction row is expected per line of the stored directions text.
        assertEquals(meal.directions.split("\n").length, details.directionsAdapter.getItemCount());
    }

    private void save() throws InterruptedException {
        // A plan that has never been saved asks for a name; a reopened one asks Overwrite?
        // instead.
        save("Name Your Meal");
    }

    /** Saves the plan, answering the dialog that asks the question with its first button. */
    private void save(String question) throws InterruptedException {
        // Saving runs off the main thread, so each wait polls up to 300 times at 10 ms for the
        // expected dialog title. If no title matches, the loop just ends and the later asserts
        // fail.
        summary.saveClicked(null);
        for (int i = 0; i < 300 && !question.equals(title()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 300 && !"Meal Plan Saved".equals(title()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String title() {
        // Null when no dialog is showing, so the polling loops compare against null safely.
        return dialog() == null ? null : TimersTest.title(dialog());
    }

    @Test
    public void savedPlansReopenAndTwoAreFree() throws InterruptedException {
        open(generate(context));
        ArrayList<Integer> ids = planIds();
        // Three saves of the same plan give three entries, one more than the two free ones checked
        // below.
        for (int i = 0; i < 3; i++) save();
        assertEquals("Meal Plan saved successfully.", FragmentHost.message(dialog()));
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        main.savedMealsAction(null);
        ShadowLooper.idleMainLooper();
        MealSavesFragment saves = (MealSavesFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(3, saves.adapter.getItemCount());
        View third = FragmentHost.row(saves.recyclerView, 2);
        // The third save sits past the free limit, so its row shows the lock.
        assertEquals(View.VISIBLE, third.findViewById(R.id.lockLayout).getVisibility());
        click(third);
        assertTrue(FragmentHost.message(dialog()).startsWith("You can save up to 2 meal plans for free."));
        // The positive button on the limit message leads to PromoCodeFragment, which is popped
        // before reopening the first save.
        FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PromoCodeFragment);
        main.getSupportFragmentManager().popBackStackImmediate();
        View first = FragmentHost.row(saves.recyclerView, 0);
        // A save named through the default answer is listed as Meal Plan followed by its number.
        assertEquals("Meal Plan 1", text(first, R.id.tvWorkoutName));
        click(first);
        Intent reopened = shadowOf(saves.getActivity()).getNextStartedActivity();
        assertTrue(reopened.getBooleanExtra("fromSavedMeal", false));
        open(reopened);
        // The reopened plan has the same ids, in the same order, as when it was saved.
        assertEquals(ids, planIds());
        // Changed, the plan is saved over its save.
        click(row(5).findViewById(R.id.altButton));
        settle();
        // The save reopened from the list is updated in place, not added again.
        save("Overwrite?");
        assertEquals("Meal Plan updated successfully.", FragmentHost.message(dialog()));
        click(first);
        // The save now holds the swapped plan, passed to the next opening as the Gson JSON array
        // of its ids.
        assertEquals(new com.google.gson.Gson().toJson(planIds()), shadowOf(saves.getActivity()).getNextStartedActivity().getStringExtra("mealIDsFromSave"));
        // Swiping the first row left asks Confirm Delete; confirming leaves 2 of the 3 saves.
        saves.adapter.swipeCallback.onSwiped(saves.recyclerView.findViewHolderForAdapterPosition(0), androidx.recyclerview.widget.ItemTouchHelper.LEFT);
        ShadowLooper.idleMainLooper();
        assertEquals("Confirm Delete", TimersTest.title(dialog()));
        FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, WorkoutDatabase.getInstanceType2(context).getMealSaves().size());
    }

    @Test
    public void sharedPlanLinkOpensThePlan() throws Exception {
        open(generate(context));
        ArrayList<Integer> ids = planIds();
        summary.shareClicked(null);
        for (int i = 0; i < 300 && !"Share Meal Plan".equals(title()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(summary).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text has a message before the link, so the URL is cut from the first http
        // onward.
        Uri link = Uri.parse(text.substring(text.indexOf("http")));
        // deepto=meal is the parameter that routes the link to a meal plan.
        assertEquals("meal", link.getQueryParameter("deepto"));
        JSONObject params = new JSONObject();
        // Copies every query parameter into the JSONObject that DeepLinkRunnable takes as its link
        // data.
        for (String key : link.getQueryParameterNames()) params.put(key, link.getQueryParameter(key));
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        // run() is called directly on the test thread; it starts MealSummary from main, and that
        // intent is then opened and waited on.
        new DeepLinkRunnable(main, params, 0).run();
        ShadowLooper.idleMainLooper();
        open(shadowOf(main).getNextStartedActivity());
        assertEquals(ids, planIds());
        // The calorie goal travels in the link along with the meal ids.
        assertEquals("2000", summary.goalCaloriesGrams.getText().toString());
    }
}
