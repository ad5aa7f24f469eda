/*
 * Drives the CalorieCounter activity under Robolectric and checks its views, dialogs, preferences
 * and stored log. Each test calls FragmentHost.freshStores first, may seed a day's log straight
 * into CalorieDatabase's CALORIE table with store, and then opens the activity from an intent.
 * open keeps the activity in the counter field that row() and the assertions read, so seeding must
 * come before open. Clicks, swipes and dialog presses go through FragmentHost and TimersTest
 * helpers, and the tests that use dialogs depend on the order in which the dialogs appear. Each
 * food in a log is a KeyedValue of servings, a meal-type constant and an id.
 */
package com.cytanor.exerprise;

import static com.cytanor.exerprise.FragmentHost.click;
import static com.cytanor.exerprise.FragmentHost.dialog;
import static com.cytanor.exerprise.FragmentHost.signIn;
import static com.cytanor.exerprise.FragmentHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** The calorie counter, started as MaiA's calorie button starts it: the goals come as extras. */
@RunWith(RobolectricTestRunner.class)
public class CalorieCounterTest {
    /**
     * The Robolectric application context, used both to build intents and to reach the databases
     * and preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open; row() and most assertions read it, so they work only after a screen has been
     * opened.
     */
    private CalorieCounter counter;

    @Before
    public void freshStores() {
        // Called before every test so that data seeded by one test is not read by the next.
        FragmentHost.freshStores();
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper runs the
     * work it posted during startup before any assertion reads its views.
     */
    private CalorieCounter open(Intent intent) {
        ActivityController<CalorieCounter> controller = Robolectric.buildActivity(CalorieCounter.class, intent).setup();
        counter = controller.get();
        ShadowLooper.idleMainLooper();
        return counter;
    }

    /** Goals of 2000 kcal at 40/30/30: 200 g carbs, 150 g protein, 66.7 g fat. */
    private CalorieCounter openWithGoals() {
        // Fat is passed as 66.66 g, so the goal labels must round it for display.
        return open(new Intent(context, CalorieCounter.class).putExtra("goalCalories", 2000)
                .putExtra("carbGrams", 200.0).putExtra("proteinGrams", 150.0).putExtra("fatGrams", 66.66));
    }

    private View row(int position) {
        // In the log list, position 0 is the first section's header and its foods follow, so
        // row(1) is the first food.
        return FragmentHost.row(counter.calorieCounterList, position);
    }

    /** A day's log stored the way the food library stores it: one section of meals. */
    private void store(String date, String section, KeyedValue... foods) {
        // The log holds one section with the given foods in order; section names and meals are
        // serialized with Gson into SECTION_NAMES and MEAL_ARRAY, the layout that CalorieDatabase
        // reads back.
        ArrayList<ArrayList<KeyedValue>> meals = new ArrayList<>();
        meals.add(new ArrayList<>(Arrays.asList(foods)));
        CalorieDatabase db = CalorieDatabase.getInstance(context);
        // The singleton's own helper is used so that the row goes into the same database file the
        // activity later reads.
        db.database = db.openHelper.getWritableDatabase();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("DATE", date);
        values.put("SECTION_NAMES", new com.google.gson.Gson().toJson(new ArrayList<>(Arrays.asList(section))));
        values.put("MEAL_ARRAY", new com.google.gson.Gson().toJson(meals));
        db.database.insert("CALORIE", null, values);
        db.database.close();
    }

    @Test
    public void opensFromTheMainScreenWithItsGoals() {
        // The main screen, once the meal wizard is filled, starts the counter with its goals as
        // intent extras; no food is logged yet, so the total is 0.
        MaiA main = FragmentHost.mealWizardFilled();
        main.bottomBarCalorieButtonAction(null);
        open(shadowOf(main).getNextStartedActivity());
        assertEquals("2000", counter.tvGoalCaloriesGrams.getText().toString());
        assertEquals("200g", counter.tvGoalCarbGrams.getText().toString());
        assertEquals("66.7g", counter.tvGoalFatGrams.getText().toString());
        assertEquals("CALORIE COUNTER", text(counter.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("0", counter.tvTotalCaloriesGrams.getText().toString());
    }

    @Test
    public void mealOfTwoFoodsIsLoggedForTodayWithItsCalories() {
        openWithGoals();
        // Tapping the first row opens a bottom sheet of sections, and choosing Breakfast opens
        // LibraryFragment for that section.
        click(row(0));
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.breakfastLayout));
        LibraryFragment library = (LibraryFragment) counter.getSupportFragmentManager().findFragmentByTag("TAG_fFL_FRAGMENT");
        assertEquals("Breakfast", library.sectionName);
        // Greek Yogurt Parfait (302 kcal) and Overnight Oats (361 kcal) from the built-in list
        click(library.categoryAdapter.getView(1, null, library.libraryListView).findViewById(R.id.addButton));
        click(library.categoryAdapter.getView(2, null, library.libraryListView).findViewById(R.id.addButton));
        // Back pops the library; the Breakfast header then sums its two foods, 302 + 361 = 663,
        // and one section is saved for the day.
        counter.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, counter.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("BREAKFAST", text(row(0), R.id.textView));
        assertEquals("663", text(row(0), R.id.tvCalories));
        assertEquals("Greek Yogurt Parfait", text(row(1), R.id.tvMealName));
        assertEquals("302", text(row(1), R.id.tvCalories));
        assertEquals("663", counter.tvTotalCaloriesGrams.getText().toString());
        assertEquals(1, CalorieDatabase.getInstance(context).loadMeals(counter.currentDate).size());
    }

    @Test
    public void sectionsPlusAddsToThatSection() {
        // The date key is formatted with the same DATE_FORMAT that the activity uses for
        // currentDate.
        String today = org.threeten.bp.LocalDate.now().format(CalorieCounter.DATE_FORMAT);
        store(today, "Lunch", new KeyedValue(1.0, Constants.builtInMealType, "3"));
        openWithGoals();
        // The plus on the Lunch header opens the library already holding that section's one food.
        click(row(0).findViewById(R.id.addButton));
        LibraryFragment library = (LibraryFragment) counter.getSupportFragmentManager().findFragmentByTag("TAG_fFL_FRAGMENT");
        assertEquals(1, library.currentMeal.size());
        // Overnight Oats (361 kcal) joins the lunch's Greek Yogurt Parfait (302 kcal)
        click(library.categoryAdapter.getView(2, null, library.libraryListView).findViewById(R.id.addButton));
        counter.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("LUNCH", text(row(0), R.id.textView));
        assertEquals("663", text(row(0), R.id.tvCalories));
        assertEquals(1, CalorieDatabase.getInstance(context).loadSectionNames(today).size());
        // A swipe now works on the list as it is shown, the added food in it
        FragmentHost.swipe(counter.calorieCounterList, 1);
        assertEquals("361", counter.tvTotalCaloriesGrams.getText().toString());
    }

    /** The calendar's cell of a day of this month, as the calendar draws it. */
    private View dayCell(View view, String day) {
        // Searches the view tree depth first for an enabled view whose class is named DayView and
        // whose text is the day number; disabled cells that show the same number are passed over,
        // and null means no match.
        if (view.getClass().getSimpleName().equals("DayView") && view.isEnabled() && ((TextView) view).getText().toString().equals(day)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((android.view.ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void changedServingUpdatesTheTotals() {
        String today = org.threeten.bp.LocalDate.now().format(CalorieCounter.DATE_FORMAT);
        store(today, "Lunch", new KeyedValue(1.0, Constants.builtInMealType, "3"));
        openWithGoals();
        // One serving of food 3 is 302 kcal.
        assertEquals("302", counter.tvTotalCaloriesGrams.getText().toString());
        click(row(1).findViewById(R.id.quantityButton));
        assertEquals(View.VISIBLE, counter.changeQuantityLayout.getVisibility());
        // Quantity 2 with fraction value 5 gives 2.5 servings: 302 × 2.5 = 755, shown as x2½ and
        // saved as 2.5.
        counter.quantityPicker.setValue(2);
        counter.fractionPicker.setValue(5);
        // Tapping the dark background commits the pickers and closes the quantity layout.
        click(counter.findViewById(R.id.quantityDarkBackgroundLayout));
        assertEquals("755", counter.tvTotalCaloriesGrams.getText().toString());
        assertEquals("x2½", ((TextView) row(1).findViewById(R.id.quantityButton)).getText().toString());
        assertEquals(2.5, ((ArrayList<KeyedValue>) CalorieDatabase.getInstance(context).loadMeals(today).get(0)).get(0).value, 0);
    }

    @Test
    public void anotherDayShowsItsOwnLog() {
        org.threeten.bp.LocalDate now = org.threeten.bp.LocalDate.now();
        // Day 1 of this month, or day 2 when today is the 1st, so the day is never today and
        // always lies in the month the calendar shows.
        org.threeten.bp.LocalDate other = now.withDayOfMonth(now.getDayOfMonth() == 1 ? 2 : 1);
        // Two servings of food 7 come to 936 kcal, which appears only after that day is picked,
        // since today's log is empty.
        store(other.format(CalorieCounter.DATE_FORMAT), "Dinner", new KeyedValue(2.0, Constants.builtInMealType, "7"));
        openWithGoals();
        assertEquals("0", counter.tvTotalCaloriesGrams.getText().toString());
        click(dayCell(counter.calendarView, String.valueOf(other.getDayOfMonth())));
        assertEquals(other.format(CalorieCounter.DATE_FORMAT), counter.currentDate);
        assertEquals("DINNER", text(row(0), R.id.textView));
        assertEquals("936", counter.tvTotalCaloriesGrams.getText().toString());
        // CalendarDay.from takes a zero-based month, hence getMonthValue() - 1. The decorator
        // leaves the selected day undecorated but marks it once currentDate moves back to today.
        CalorieDayDecorator dots = new CalorieDayDecorator(counter);
        assertFalse(dots.shouldDecorate(com.prolificinteractive.materialcalendarview.CalendarDay.from(other.getYear(), other.getMonthValue() - 1, other.getDayOfMonth())));
        counter.currentDate = now.format(CalorieCounter.DATE_FORMAT);
        assertTrue(dots.shouldDecorate(com.prolificinteractive.materialcalendarview.CalendarDay.from(other.getYear(), other.getMonthValue() - 1, other.getDayOfMonth())));
    }

    @Test
    public void swipedFoodIsDeletedAndAnEmptyDayIsDropped() {
        String today = org.threeten.bp.LocalDate.now().format(CalorieCounter.DATE_FORMAT);
        // Food 3 (302 kcal) comes first and food 1 (361 kcal) second, so the first swipe leaves
        // 361.
        store(today, "Snack", new KeyedValue(1.0, Constants.builtInMealType, "3"), new KeyedValue(1.0, Constants.builtInMealType, "1"));
        openWithGoals();
        FragmentHost.swipe(counter.calorieCounterList, 1);
        assertEquals("361", counter.tvTotalCaloriesGrams.getText().toString());
        // Removing the last food empties the day, and loadMeals then returns no sections at all.
        FragmentHost.swipe(counter.calorieCounterList, 1);
        assertEquals(0, CalorieDatabase.getInstance(context).loadMeals(today).size());
    }

    /**
     * Fills the input field of whichever dialog is showing now.
     */
    private static void type(String text) {
        ((EditText) dialog().findViewById(R.id.input)).setText(text);
    }

    @Test
    public void goalIsAskedForFirstAndAnEmptyEntryIsRefused() {
        // With no goal extras the first row asks for the goal before anything else; the first
        // positive press leads to an entry dialog prefilled with 2500.
        open(new Intent(context, CalorieCounter.class));
        click(row(0));
        assertEquals("Goal Calories", TimersTest.title(dialog()));
        FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("2500", ((EditText) dialog().findViewById(R.id.input)).getText().toString());
        // An empty entry brings up an error message; dismissing it returns to the entry dialog,
        // where 1800 is accepted, saved under GOAL_CALORIES, and followed by the macros picker.
        type("");
        FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter a valid calorie value less than 5000.", FragmentHost.message(dialog()));
        FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        type("1800");
        FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1800, PreferenceManager.getDefaultSharedPreferences(context).getInt(AppConstants.GOAL_CALORIES, 0));
        assertEquals("1800", counter.tvGoalCaloriesGrams.getText().toString());
        assertEquals(View.VISIBLE, counter.macrosPickerPopUpsLayout.getVisibility());
    }

    @Test
    public void calculatorPathLeavesForTheMealTab() {
        open(new Intent(context, CalorieCounter.class));
        click(row(0));
        // The neutral button sets CALORIE_PROMPT_KEY and finishes the counter instead of asking
        // for a number.
        FragmentHost.press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Constants.CALORIE_PROMPT_KEY, false));
        assertTrue(counter.isFinishing());
    }

    @Test
    public void macrosMustAddUpToAHundredPercent() {
        open(new Intent(context, CalorieCounter.class).putExtra("goalCalories", 1800));
        click(row(0));
        assertEquals(View.VISIBLE, counter.macrosPickerPopUpsLayout.getVisibility());
        counter.carbPicker.setValue(40);
        counter.proteinPicker.setValue(30);
        // 40 + 30 + 20 = 90 is refused; after fat goes to 30 the split is saved as "40/30/30", and
        // the gram goals come out as 1800 × 0.40 / 4 = 180 g of carbs and 1800 × 0.30 / 9 = 60 g
        // of fat.
        counter.fatPicker.setValue(20);
        click(counter.findViewById(R.id.mealDarkBackgroundLayout));
        assertEquals("Macronutrients must add up to 100%", FragmentHost.message(dialog()));
        counter.fatPicker.setValue(30);
        click(counter.findViewById(R.id.mealDarkBackgroundLayout));
        assertEquals(View.INVISIBLE, counter.macrosPickerPopUpsLayout.getVisibility());
        assertEquals("40/30/30", PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.MACRO_RATIO_KEY, ""));
        assertEquals("180g", counter.tvGoalCarbGrams.getText().toString());
        assertEquals("60g", counter.tvGoalFatGrams.getText().toString());
        // The random box picks one of its splits and locks the pickers on it
        click(counter.randomMacrosCheckBox);
        assertFalse(counter.carbPicker.isEnabled());
        assertEquals(100, counter.carbPicker.getValue() + counter.proteinPicker.getValue() + counter.fatPicker.getValue());
    }

    /** The link the share sheet sends: the day's meals, sections, date and goals ride on it. */
    private android.net.Uri shareToday() {
        String today = org.threeten.bp.LocalDate.now().format(CalorieCounter.DATE_FORMAT);
        // Food 1 is 361 kcal, so 1.5 servings make 541.5, which is shown as 541 on the shared log.
        store(today, "Breakfast", new KeyedValue(1.5, Constants.builtInMealType, "1"));
        openWithGoals();
        click(counter.findViewById(R.id.shareLayout));
        assertEquals("Share Food log", TimersTest.title(dialog()));
        FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(counter).getNextStartedActivity();
        // The share goes out as a chooser whose wrapped intent's EXTRA_TEXT ends with the link;
        // the link is cut from its first "http".
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        return android.net.Uri.parse(text.substring(text.indexOf("http")));
    }

    @Test
    public void dayIsSharedAsALink() {
        android.net.Uri link = shareToday();
        // The link names its target screen, the log's date and the section names as JSON, and the
        // loading indicator is hidden once sharing is done.
        assertEquals("calorieCounter", link.getQueryParameter("deepto"));
        assertEquals(counter.currentDate, link.getQueryParameter("calorieDate"));
        assertEquals("[\"Breakfast\"]", link.getQueryParameter("sectionNames"));
        assertEquals(View.INVISIBLE, counter.indicatorLayout.getVisibility());
    }

    @Test
    public void sharedFoodLogOpensReadOnly() throws Exception {
        android.net.Uri link = shareToday();
        CalorieDatabase.getInstance(context).loadMeals(counter.currentDate).clear();
        // The link goes through the splash screen and the main screen to a new counter, which
        // shows the goals and total carried by the link, hides the calendar and does not open the
        // quantity changer when a food is tapped.
        open(DeepLinkTest.nextScreen(DeepLinkTest.openLink(link)));
        assertTrue(text(counter.getWindow().getDecorView(), R.id.tvTitle).startsWith("FOOD LOG "));
        assertEquals(View.GONE, counter.calendarView.getVisibility());
        assertEquals("2000", counter.tvGoalCaloriesGrams.getText().toString());
        assertEquals("541", counter.tvTotalCaloriesGrams.getText().toString());
        click(row(1).findViewById(R.id.quantityButton));
        assertEquals(View.INVISIBLE, counter.changeQuantityLayout.getVisibility());
    }

    /** Goals of 1 to 5000 kcal are taken; 0, 5001 and text are refused with "Oops!". */
    @Test
    public void goalRangeIsOneToFiveThousand() {
        open(new Intent(context, CalorieCounter.class));
        // Each entry reopens the goal dialog; 0, 5001 and abc must bring up an "Oops!" dialog,
        // while 5000 must be shown as the goal.
        for (String entry : new String[] {"0", "5001", "abc", "5000"}) {
            CalorieCounter.showGoalCaloriesDialog(counter);
            ShadowLooper.idleMainLooper();
            type(entry);
            FragmentHost.press(dialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(entry, entry.equals("5000") ? "5000" : "Oops!", entry.equals("5000") ? counter.tvGoalCaloriesGrams.getText().toString() : TimersTest.title(dialog()));
        }
        // 5000 was the only entry accepted, so it is the goal that remains.
        assertEquals(5000, counter.goalCalories);
    }

    /** Servings show as a whole number and a fraction sign; thirds are kept as 0.33 and 0.67. */
    @Test
    public void servingsReadAsWholeAndFraction() {
        openWithGoals();
        assertEquals("2", counter.formatServings(2.0));
        assertEquals("1½", counter.formatServings(1.5));
        assertEquals("⅓", counter.formatServings(0.33));
        // Fractions in eighths get signs too: 0.875 becomes ⅞ after the whole 3.
        assertEquals("3⅞", counter.formatServings(3.875));
    }

    /** Foods from the user's cloud list and custom foods show with their own values; a deleted one says so. */
    @Test
    public void cloudFoodsShowInTheLog() {
        // signIn returns the user id under which the cloud food "f1" is written; idling the looper
        // runs the main-thread callbacks that follow the write.
        String uid = signIn();
        java.util.Map<String, Object> food = new java.util.HashMap<>();
        food.put("name", "Apple");
        food.put("img", "");
        food.put("carb", 13.8);
        food.put("protein", 0.3);
        food.put("fat", 0.2);
        food.put("calories", 52.0);
        food.put("unit", "g");
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("foods").document("f1").set(food);
        ShadowLooper.idleMainLooper();
        WorkoutDatabase custom = WorkoutDatabase.getDefaultInstance(context);
        custom.openWritableDatabase();
        android.content.ContentValues bar = new android.content.ContentValues();
        bar.put("NAME", "Granola Bar");
        bar.put("IMAGE", "");
        // Custom meal macros use the same divide-by-1000 units as the bundled meals: 20000 is 20 g
        // of carbs.
        bar.put("CARB", 20000);
        bar.put("PROTEIN", 4000);
        bar.put("FAT", 6000);
        bar.put("CALORIES", 150);
        // insert returns the new row id, which becomes the custom food's id in the log.
        long barId = custom.db.insert("CUSTOM_MEALS", null, bar);
        custom.releaseDatabase();
        // Two servings of the 52 kcal Apple make 104, plus 150 for the bar, for 254; id 999 has no
        // custom row, so it shows "Removed by user" and adds nothing.
        store(org.threeten.bp.LocalDate.now().format(CalorieCounter.DATE_FORMAT), "Snack", new KeyedValue(2.0, Constants.remoteMealType, "f1"),
                new KeyedValue(1.0, Constants.customMealType, String.valueOf(barId)), new KeyedValue(1.0, Constants.customMealType, "999"));
        openWithGoals();
        assertEquals("Apple", text(row(1), R.id.tvMealName));
        assertEquals("Granola Bar", text(row(2), R.id.tvMealName));
        // The bar's image is empty, and its row shows the first letter of its name instead.
        assertEquals("G", text(row(2), R.id.tvCustomMealLetter));
        assertEquals("Removed by user", text(row(3), R.id.tvMealName));
        assertEquals("254", counter.tvTotalCaloriesGrams.getText().toString());
        assertEquals(View.INVISIBLE, counter.indicatorLayout.getVisibility());
    }
}
