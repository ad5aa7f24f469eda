/*
 * Runs the calorie counter screen: it shows a day's logged foods grouped into meal sections, sums
 * their calories and macros against a daily goal, and lets the user set that goal and a
 * carb/protein/fat split. onCreate wires the views and pickers and reads the goal and any
 * shared-log data from the intent extras. It then either fetches the user's foods from Firestore
 * or calls loadMeals directly. loadMeals builds a CalorieMealAdapter from CalorieDatabase for
 * currentDate, or from the deep link JSON when showing a shared log, and updateTotals then reads
 * that adapter. Adding food goes through startAddFood, which requires a goal and macros before
 * opening LibraryFragment; while that fragment is on the back stack, back navigation is handed to
 * it.
 */
package com.cytanor.exerprise;

import com.google.firebase.auth.FirebaseUser;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import androidx.appcompat.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Objects;
import util.AppUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CalorieCounter extends base.BaseActivity {

    /**
     * Same day-month-year pattern that onCreate uses with SimpleDateFormat to build currentDate.
     */
    public static final org.threeten.bp.format.DateTimeFormatter DATE_FORMAT = org.threeten.bp.format.DateTimeFormatter.ofPattern("ddMMyyyy");
    public final String screenTag = "CALC";
    public MaterialCalendarView calendarView;
    public RecyclerView calorieCounterList;
    public CalorieMealAdapter mealAdapter;
    public androidx.recyclerview.widget.ItemTouchHelper swipeHelper;
    /**
     * Day key in ddMMyyyy form, set to today in onCreate; loadMeals passes it to CalorieDatabase
     * and openMealFragment hands it to LibraryFragment.
     */
    public String currentDate = "";
    /**
     * Daily calorie target; a value below 1 makes startAddFood ask for a goal instead of going on
     * to food entry.
     */
    public int goalCalories = 0;
    /**
     * Daily macro targets in grams, recomputed from the percentage pickers by
     * updateMacroPercentages; when all three are zero, startAddFood shows the macro picker instead
     * of adding food.
     */
    public double carbGrams = 0;
    public double proteinGrams = 0;
    public double fatGrams = 0;
    public AppCompatTextView tvTotalFatGrams;
    public AppCompatTextView tvTotalProteinGrams;
    public AppCompatTextView tvTotalCarbGrams;
    public AppCompatTextView tvTotalCaloriesGrams;
    public AppCompatTextView tvGoalFatGrams;
    public AppCompatTextView tvGoalProteinGrams;
    public AppCompatTextView tvGoalCarbGrams;
    public AppCompatTextView tvGoalCaloriesGrams;
    public LinearLayoutManager layoutManager;
    public ConstraintLayout indicatorLayout;
    /**
     * Shuffled once in onCreate; Arrays.asList returns a fixed-size list that still allows
     * elements to be swapped, so Collections.shuffle works on it, and final only fixes the
     * reference, not the order.
     */
    public final List<String> cardColors = Arrays.asList(
            "#007AFF",
            "#43CEA2",
            "#3A7BD5",
            "#00D2FF",
            "#3023AE",
            "#C86DD7",
            "#9C27B0",
            "#E34545",
            "#3023AE",
            "#0097A7",
            "#ff4e50",
            "#FBC02D",
            "#3A7BD5",
            "#00D2FF"
    );
    /**
     * Prints at most one decimal and drops a trailing zero, so 12.0 shows as "12" and 7.5 as
     * "7.5".
     */
    public final DecimalFormat servingFormat = new DecimalFormat("0.#");
    /**
     * Created in onCreate and stopped in onDestroy.
     */
    public com.android.volley.RequestQueue foodRepository;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    public ConstraintLayout macrosPickerPopUpsLayout;
    public ConstraintLayout changeQuantityLayout;
    public NumberPicker fractionPicker;
    public NumberPicker quantityPicker;
    /**
     * True when the screen shows a food log opened from a share link; data then comes from
     * deepLinkParams, swipe editing is not attached, the calendar is hidden and goal texts are
     * shown as received.
     */
    public boolean fromFoodLogShare = false;
    /**
     * Keys read from it: calorieMeals, sectionNames, calorieDate, goalCalories, carbGrams,
     * proteinGrams and fatGrams. It is replaced only when the extra parses as JSON; otherwise it
     * stays empty and every optString call falls back to "".
     */
    public JSONObject deepLinkParams = new JSONObject();
    public HashMap<String, MealDetail> foodsByMeal = new HashMap<>();
    /**
     * True makes startAddFood show the meal bottom sheet first and openMealFragment use
     * mealDefaultDate as the section; false opens LibraryFragment at once with mealDate and
     * mealGoalCalories.
     */
    public boolean useMealPicker = true;
    public int slotA;
    public int slotB;
    public int slotC;
    public String mealDate = "";
    public String mealDefaultDate = "";
    public int mealGoalCalories = 0;
    /**
     * The food row whose servings are being edited: its section, its index in the section and its
     * list position.
     */
    public int selectedSection;
    public int selectedItem;
    public int selectedPosition;
    /**
     * Labels for quantityPicker indices 0 to 10, so the picked index equals the whole number of
     * servings.
     */
    public final String[] quantityLabels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Parallel to fractionLabels: fractionPicker index i stands for fractionValues[i] of a
     * serving, and index 0 means no fraction with an empty label. formatServings matches fractions
     * here by exact equality, so a third must arrive as exactly 0.33 to get its label.
     */
    public final Double[] fractionValues = {0.0, 0.125, 0.25, 0.33, 0.375, 0.5, 0.625, 0.67, 0.75, 0.875};
    public final String[] fractionLabels = {"", "⅛", "¼", "⅓", "⅜", "½", "⅝", "⅔", "¾", "⅞"};
    /**
     * Each entry is carb/protein/fat percent in the order onRandomMacrosClicked reads them, and
     * every entry sums to 100.
     */
    public final String[] macroSplits = new String[]{"30/40/30", "30/45/25", "35/35/30", "35/40/25", "40/35/25", "40/40/20", "40/30/30", "45/35/20", "45/30/25", "33/34/33"};

    public NumberPicker proteinPicker;
    public NumberPicker carbPicker;
    public NumberPicker fatPicker;
    public AppCompatTextView tvProteinGramsView;
    public AppCompatTextView tvCarbGramsView;
    public AppCompatTextView tvFatGramsView;
    public AppCompatTextView tvMacroPercentView;
    public CheckBox randomMacrosCheckBox;


    /**
     * Prompts for a daily calorie goal in a numeric field prefilled with 2500. It is static, so
     * the caller passes the hosting activity; OK gives CalorieDialogClickListener the counter, the
     * input field and code 0, and Cancel uses CalorieDialogClickListener2 with code 0.
     */
    public static void showGoalCaloriesDialog(CalorieCounter counter) {
        AlertDialog.Builder alert = new AlertDialog.Builder(counter);
        alert.setTitle("Goal Calories");
        alert.setMessage("Enter your daily caloric goal:");
        View view = LayoutInflater.from(counter).inflate(R.layout.save_name_input, (ViewGroup) counter.findViewById(android.R.id.content), false);
        EditText input = (EditText) view.findViewById(R.id.input);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText("2500");
        alert.setView(view);
        alert.setPositiveButton("OK", new CalorieDialogClickListener(counter, input, 0));
        alert.setNegativeButton("Cancel", new CalorieDialogClickListener2(counter, 0));
        alert.show();
    }

    /**
     * Takes exactly one of three branches. With no goal, a dialog offers manual entry (code 5) or
     * the calculator (code 6). With a goal but all macros at zero, the macro picker overlay
     * appears. Otherwise the goal texts are refreshed and food entry continues. Only the last
     * branch sets goalsReady, so the first two end the method without opening any food screen.
     */
    public final void startAddFood() {
        boolean goalsReady = false;
        if (goalCalories < 1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Goal Calories");
            alert.setMessage("What's your daily caloric goal?");
            alert.setPositiveButton("Enter Manually", new CalorieDialogClickListener2(this, 5));
            alert.setNeutralButton("Use Calculator", new CalorieDialogClickListener2(this, 6));
            alert.show();
        } else if (carbGrams == 0.0 && proteinGrams == 0.0 && fatGrams == 0.0) {
            macrosPickerPopUpsLayout.setVisibility(View.VISIBLE);
        } else {
            updateGoalTexts();
            goalsReady = true;
        }
        // With the meal picker on, a bottom sheet offers breakfast, lunch, dinner, snack and
        // cancel rows wired to click codes 2 to 6; with it off, the fragment opens straight away.
        if (goalsReady) {
            if (useMealPicker) {
                try {
                    View sheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_notification_action, null);
                    bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
                    bottomSheetDialog.setContentView(sheetView);
                    bottomSheetDialog.show();
                    FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                    // Clears the default sheet container background so only the inflated layout's
                    // own background shows.
                    bottomSheet.setBackground(null);
                    LinearLayout breakfastLayout = (LinearLayout) bottomSheet.findViewById(R.id.breakfastLayout);
                    LinearLayout lunchLayout = (LinearLayout) bottomSheet.findViewById(R.id.lunchLayout);
                    LinearLayout dinnerLayout = (LinearLayout) bottomSheet.findViewById(R.id.dinnerLayout);
                    LinearLayout snackLayout = (LinearLayout) bottomSheet.findViewById(R.id.snackLayout);
                    LinearLayout cancelLayout = (LinearLayout) bottomSheet.findViewById(R.id.cancelLayout);
                    breakfastLayout.setOnClickListener(new CalorieCounterClickListener(this, 2));
                    lunchLayout.setOnClickListener(new CalorieCounterClickListener(this, 3));
                    dinnerLayout.setOnClickListener(new CalorieCounterClickListener(this, 4));
                    snackLayout.setOnClickListener(new CalorieCounterClickListener(this, 5));
                    cancelLayout.setOnClickListener(new CalorieCounterClickListener(this, 6));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                openMealFragment();
            }
        }
    }

    /**
     * Rebuilds the list from scratch for the current source; onMenuClicked calls it again after
     * leaving LibraryFragment. Each call makes a new adapter, reuses the single layoutManager and
     * recomputes totals. updateTotals must run after the adapter is assigned because it reads
     * mealAdapter's lists.
     */
    public final void loadMeals() {
        ArrayList<ArrayList<KeyedValue>> meals = new ArrayList<>();
        ArrayList<String> sectionNames = new ArrayList<>();
        if (!fromFoodLogShare) {
            meals = CalorieDatabase.getInstance(this).loadMeals(currentDate);
            sectionNames = CalorieDatabase.getInstance(this).loadSectionNames(currentDate);
        } else {
            // Shared food log: meals and section names are parsed from the deep link JSON
            CalorieDatabase.getInstance(this);
            // The type objects passed to Gson carry the generic element types to build; the raw
            // casts then narrow the results to the local list variables.
            meals = (ArrayList) new Gson().fromJson(deepLinkParams.optString("calorieMeals", ""), new MealArrayListType().getType());
            CalorieDatabase.getInstance(this);
            sectionNames = (ArrayList) new Gson().fromJson(deepLinkParams.optString("sectionNames", ""), new StringListTypeToken3().getType());
        }

        mealAdapter = new CalorieMealAdapter(meals, sectionNames, this, (TextView) findViewById(R.id.headerTextView));
        if (!fromFoodLogShare) {
            // The helper of the list shown before is taken off, or its swipes would edit that list.
            if (swipeHelper != null) swipeHelper.attachToRecyclerView(null);
            (swipeHelper = new androidx.recyclerview.widget.ItemTouchHelper(mealAdapter.emptyMeal)).attachToRecyclerView(calorieCounterList);
        }
        calorieCounterList.setLayoutManager(layoutManager);
        calorieCounterList.setAdapter(mealAdapter);
        calorieCounterList.invalidate();
        updateTotals();
        if (!fromFoodLogShare) {
            // Asks the calendar to re-run its decorators, including the CalorieDayDecorator added
            // in onCreate, after the log reload; shared mode skips this because the calendar is
            // hidden there.
            calendarView.invalidateDecorators();
        }

    }

    /**
     * View-taking handler that sends a header tap through the same path as the system back key.
     */
    public void backPressed(View v) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatchers before the activity goes away; the null check covers
        // destruction before onCreate reached the queue.
        if (foodRepository != null) {
            foodRepository.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // With nothing on the fragment back stack, the activity closes and
        // overridePendingTransition, called after the finish, sets the exit animations. Otherwise
        // the LibraryFragment that openMealFragment added under TAG_fFL_FRAGMENT handles back
        // itself.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            super.onBackPressed();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        } else {
            ((LibraryFragment) getSupportFragmentManager().findFragmentByTag("TAG_fFL_FRAGMENT")).handleBackPressed();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie_counter);
        AppUtils.setupScreen(this, screenTag);

        View mainScreenHeaderView = findViewById(R.id.mainScreenHeader);
        ViewGroup.LayoutParams mainScreenHeaderLayoutParams = mainScreenHeaderView.getLayoutParams();
        // Grows the header by the status bar height; the layout params object is changed in place
        // before the first layout pass.
        mainScreenHeaderLayoutParams.height = mainScreenHeaderView.getLayoutParams().height + AppUtils.getStatusBarHeight(this);

        calorieCounterList = findViewById(R.id.calorieCounterList);
        indicatorLayout = findViewById(R.id.indicatorLayout);

        CardView totalsLayout = (CardView) findViewById(R.id.totalsLayout);
        tvTotalFatGrams = (AppCompatTextView) findViewById(R.id.tvTotalFatGrams);
        tvTotalProteinGrams = (AppCompatTextView) findViewById(R.id.tvTotalProteinGrams);
        tvTotalCarbGrams = (AppCompatTextView) findViewById(R.id.tvTotalCarbGrams);
        tvTotalCaloriesGrams = (AppCompatTextView) findViewById(R.id.tvTotalCaloriesGrams);
        tvGoalFatGrams = (AppCompatTextView) findViewById(R.id.tvGoalFatGrams);
        tvGoalProteinGrams = (AppCompatTextView) findViewById(R.id.tvGoalProteinGrams);
        tvGoalCarbGrams = (AppCompatTextView) findViewById(R.id.tvGoalCarbGrams);
        tvGoalCaloriesGrams = (AppCompatTextView) findViewById(R.id.tvGoalCaloriesGrams);

        changeQuantityLayout = (ConstraintLayout) findViewById(R.id.changeQuantityLayout);

        quantityPicker = (NumberPicker) findViewById(R.id.quantityPicker);
        fractionPicker = (NumberPicker) findViewById(R.id.fractionPicker);
        // Each picker's value is an array index: quantityPicker indexes quantityLabels (0 to 10)
        // and fractionPicker indexes fractionLabels (0 to 9).
        quantityPicker.setMinValue(0);
        quantityPicker.setMaxValue(quantityLabels.length - 1);
        quantityPicker.setDisplayedValues(quantityLabels);
        fractionPicker.setMinValue(0);
        fractionPicker.setMaxValue(fractionLabels.length - 1);
        fractionPicker.setDisplayedValues(fractionLabels);

        macrosPickerPopUpsLayout = (ConstraintLayout) findViewById(R.id.macrosPickerPopUpsLayout);
        ((ConstraintLayout) findViewById(R.id.quantityDarkBackgroundLayout))
                .setOnClickListener(new CalorieCounterClickListener(this, 0));
        ((ConstraintLayout) findViewById(R.id.mealDarkBackgroundLayout))
                .setOnClickListener(new CalorieCounterClickListener(this, 1));


        tvProteinGramsView = (AppCompatTextView) findViewById(R.id.tvProteinGrams);
        tvCarbGramsView = (AppCompatTextView) findViewById(R.id.tvCarbGrams);
        tvFatGramsView = (AppCompatTextView) findViewById(R.id.tvFatGrams);
        tvMacroPercentView = (AppCompatTextView) findViewById(R.id.tvMacroPercent);

        // The three macro pickers hold percentages from 0 to 100 and share one formatter and
        // macroChangeListener. That listener field is set by its initializer when the object is
        // constructed, so it is non-null here even though it is declared at the end of the class.
        proteinPicker = (NumberPicker) findViewById(R.id.proteinPicker);
        proteinPicker.setMinValue(0);
        proteinPicker.setMaxValue(100);
        NumberFormatter formatter = new NumberFormatter(0);
        proteinPicker.setFormatter(formatter);
        proteinPicker.setOnValueChangedListener(macroChangeListener);
        carbPicker = (NumberPicker) findViewById(R.id.carbPicker);
        carbPicker.setMinValue(0);
        carbPicker.setMaxValue(100);
        carbPicker.setFormatter(formatter);
        carbPicker.setOnValueChangedListener(macroChangeListener);
        fatPicker = (NumberPicker) findViewById(R.id.fatPicker);
        fatPicker.setMinValue(0);
        fatPicker.setMaxValue(100);
        fatPicker.setFormatter(formatter);
        fatPicker.setOnValueChangedListener(macroChangeListener);

        randomMacrosCheckBox = (CheckBox) findViewById(R.id.randomMacrosCheckBox);

        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 4);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        // Limit the calendar to four months ahead
        MaterialCalendarView.StateBuilder stateBuilder = calendarView.state().edit();
        stateBuilder.setMaximumDate(com.prolificinteractive.materialcalendarview.CalendarDay.from(maxDate));
        stateBuilder.commit();
        com.prolificinteractive.materialcalendarview.CalendarDay today = com.prolificinteractive.materialcalendarview.CalendarDay.today();
        if (today != null) {
            calendarView.setDateSelected(today, true);
        }
        // Date taps are routed through TaggedDelegate with tag 11.
        calendarView.setOnDateChangedListener(new app.dispatch.TaggedDelegate(this, 11));
        calendarView.addDecorator(new CalorieDayDecorator(this));

        Typeface esTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.esfont));
        Typeface cabinTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.cabinfont));
        ((AppCompatTextView) findViewById(R.id.tvChangeQuantityCaption)).setTypeface(cabinTypeface);
        ((AppCompatTextView) findViewById(R.id.tvChangeQuantityTapHere)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvTitle)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvFat)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvProtein)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvCarb)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvCalories)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvTotalFatGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvTotalProteinGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvTotalCarbGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvTotalCaloriesGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvTotal)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvGoalFatGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvGoalProteinGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvGoalCarbGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvGoalCaloriesGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvGoal)).setTypeface(esTypeface);

        ((AppCompatTextView) findViewById(R.id.tvMacrosCaption)).setTypeface(cabinTypeface);
        ((AppCompatTextView) findViewById(R.id.tvMacrosTitle)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvProtein)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvProteinGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvCarb)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvCarbGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvFat)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvFatGrams)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvMacroTotal)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvMacroPercent)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvRandomMacro)).setTypeface(esTypeface);
        ((AppCompatTextView) findViewById(R.id.tvMacrosTapHere)).setTypeface(esTypeface);

        // Shuffled once per activity creation, so the colour order can differ between visits but
        // stays fixed while the screen is open.
        Collections.shuffle(cardColors);

        layoutManager = new LinearLayoutManager(this);

        foodRepository = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());

        // Missing doubles read as 0.0, which startAddFood treats as macros not yet set; without
        // extras, shared mode stays off.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            goalCalories = extras.getInt("goalCalories", 0);
            carbGrams = extras.getDouble("carbGrams");
            proteinGrams = extras.getDouble("proteinGrams");
            fatGrams = extras.getDouble("fatGrams");
            fromFoodLogShare = extras.getBoolean("fromFoodLogShareDeeplink", false);
            String deepLinkParamsStored = extras.getString("deepLinkParams", "");
            try {
                // An empty or malformed string throws JSONException here; it is printed and
                // deepLinkParams stays the empty object.
                deepLinkParams = new JSONObject(deepLinkParamsStored);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after the extras are read so the goal row shows the received values.
        updateGoalTexts();

        Calendar cal = Calendar.getInstance();
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        // Formats today's date with the default locale and the ddMMyyyy pattern; this string is
        // the key loadMeals uses.
        currentDate = date.format(currentLocalTime);
        if (!fromFoodLogShare) {
            ((AppCompatTextView) findViewById(R.id.tvTitle)).setText("CALORIE COUNTER");
        } else {
            String dateString = "";
            try {
                // Converts calorieDate from ddMMyyyy to MM/dd/yyyy for the title. If it is missing
                // or malformed, the parse throws and the title reads just "FOOD LOG ".
                Date dateObj = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).parse(deepLinkParams.optString("calorieDate", ""));
                dateString = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(dateObj);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ((AppCompatTextView) findViewById(R.id.tvTitle)).setText("FOOD LOG " + dateString);
            ((ConstraintLayout) findViewById(R.id.shareLayout)).setVisibility(View.INVISIBLE);
            calendarView.setVisibility(View.GONE);
        }
        // The indicator stays visible while the Firestore query for the user's foods runs, and
        // TaskCompletionHandler with code 0 takes over when it completes. Without a signed-in user
        // the log loads at once and the indicator hides.
        indicatorLayout.setVisibility(View.VISIBLE);
        // Emptied before the fetch, so foods from an earlier load are not mixed in.
        foodsByMeal = new HashMap<>();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            String uid = currentUser.getUid();
            db.collection("users").document(uid).collection("foods").get().addOnCompleteListener(new TaskCompletionHandler(this, 0));
        } else {
            loadMeals();
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Adds up each row's calories and macros multiplied by its servings. rowItems and flatItems
     * are read at the same index, so the two adapter lists must stay aligned. For example, a 120
     * kcal food with 20 g carbs at 1.5 servings adds 180 kcal and 30 g. Calories are truncated to
     * int; macros are rounded with AppUtils.roundValue and then formatted.
     */
    public final void updateTotals() {
        double totalCal = 0;
        double totalCarb = 0;
        double totalProtein = 0;
        double totalFat = 0;
        for (int i = 0; i < mealAdapter.rowItems.size(); i++) {
            KeyedValue entrySet = (KeyedValue) mealAdapter.flatItems.get(i);

            MealDetail food = (MealDetail) mealAdapter.rowItems.get(i);
            totalCal += food.getCalories() * (double) entrySet.value;
            totalCarb += (double) food.carbs * (double) entrySet.value;
            totalProtein += (double) food.protein * (double) entrySet.value;
            totalFat += (double) food.fat * (double) entrySet.value;
        }
        tvTotalCaloriesGrams.setText(String.valueOf((int) totalCal));
        tvTotalCarbGrams.setText(servingFormat.format(AppUtils.roundValue(totalCarb)) + "g");
        tvTotalProteinGrams.setText(servingFormat.format(AppUtils.roundValue(totalProtein)) + "g");
        tvTotalFatGrams.setText(servingFormat.format(AppUtils.roundValue(totalFat)) + "g");
    }

    /**
     * After LibraryFragment handles back, the back stack is popped and meals are reloaded only
     * when fragmentOpen reads false.
     */
    public void onMenuClicked(View view) {
        ((LibraryFragment) getSupportFragmentManager().findFragmentByTag("TAG_fFL_FRAGMENT")).handleBackPressed();
        if (!fragmentOpen) {
            getSupportFragmentManager().popBackStack();
            fragmentOpen = false;
            loadMeals();
        }

    }

    /**
     * When checked, picks one macroSplits entry at random, puts it into the pickers and locks
     * them; when unchecked, unlocks the pickers and keeps their values. For example, "40/35/25"
     * sets carbs 40, protein 35 and fat 25. updateMacroPercentages is called directly because
     * values set from code are not reported to the change listener.
     */
    public void onRandomMacrosClicked(View view) {
        if (randomMacrosCheckBox.isChecked()) {
            Random rand = new Random();
            // nextInt(length) gives an index from 0 to 9.
            String[] macros = macroSplits[rand.nextInt((macroSplits.length - 0) + 0)].split("/");
            carbPicker.setValue(Integer.parseInt(macros[0]));
            proteinPicker.setValue(Integer.parseInt(macros[1]));
            fatPicker.setValue(Integer.parseInt(macros[2]));
            carbPicker.setEnabled(false);
            proteinPicker.setEnabled(false);
            fatPicker.setEnabled(false);
        } else {
            carbPicker.setEnabled(true);
            proteinPicker.setEnabled(true);
            fatPicker.setEnabled(true);
        }
        updateMacroPercentages();
    }

    /**
     * Converts each percentage of goalCalories to grams at 4 kcal/g for carbs and protein and 9
     * kcal/g for fat, and stores the results in the fields that updateGoalTexts and startAddFood
     * read. For a 2500 goal, 40% carbs is 1000 kcal, or 250 g; 25% fat is 625 kcal, about 69.4 g,
     * shown as "69g". The total turns green only at exactly 100%.
     */
    public final void updateMacroPercentages() {
        int carbP = carbPicker.getValue();
        String carbP2 = String.valueOf(goalCalories);
        String carbP3 = String.valueOf((double) carbPicker.getValue() / 100);
        String carbP4 = String.valueOf((double) carbPicker.getValue() / 100 * goalCalories);
        carbGrams = (double) ((double) carbPicker.getValue() / 100 * goalCalories) / 4.0;
        tvCarbGramsView.setText((int) carbGrams + "g");

        proteinGrams = (double) ((double) proteinPicker.getValue() / 100 * goalCalories) / 4.0;
        tvProteinGramsView.setText((int) proteinGrams + "g");

        fatGrams = (double) ((double) fatPicker.getValue() / 100 * goalCalories) / 9.0;
        tvFatGramsView.setText((int) fatGrams + "g");

        int totalPercent = carbPicker.getValue() + proteinPicker.getValue() + fatPicker.getValue();
        tvMacroPercentView.setText((totalPercent) + "%");
        if (totalPercent == 100) {
            tvMacroPercentView.setTextColor(0xFF00FF00);
        } else {
            tvMacroPercentView.setTextColor(0xFFFF0000);
        }
    }

    /**
     * Splits servings into a whole part and a fraction label: 2.5 gives "2½", 0.25 gives "¼" (no
     * leading 0), and 3.0 gives "3" (index 0, empty label).
     */
    public final String formatServings(double s) {
        // A BigDecimal built from the decimal string keeps 1.33 exact, so subtracting 1 yields
        // exactly 0.33 and matches the table; subtracting on doubles could miss by a tiny amount.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(s));
        int whole = bigDecimal.intValue();
        double fraction = bigDecimal.subtract(new BigDecimal(whole)).doubleValue();
        StringBuilder serving = new StringBuilder((whole > 0) ? Integer.toString(whole) : "");
        // indexOf compares with Double.equals, so only fractional parts equal to a fractionValues
        // entry have a label.
        int digit = Arrays.asList(fractionValues).indexOf(fraction);
        serving.append(fractionLabels[digit]);
        return serving.toString();
    }

    /**
     * Asks for a share message in a field prefilled with a default text; OK gives
     * CalorieDialogClickListener the input with code 1, and Cancel uses code 3.
     */
    public void shareClicked(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Share Food log");
        alert.setMessage("Enter the message for sharing this food log:");
        LayoutInflater factory = LayoutInflater.from(this);
        View inputView = factory.inflate(R.layout.save_name_input, (ViewGroup) findViewById(android.R.id.content), false);
        final EditText input = (EditText) inputView.findViewById(R.id.input);
        input.setText("Check out this link:");
        alert.setView(inputView);
        alert.setPositiveButton("OK", new CalorieDialogClickListener(this, input, 1));
        alert.setNegativeButton("Cancel", new CalorieDialogClickListener2(this, 3));
        alert.show();
    }



    /**
     * Sets up LibraryFragment for the current day and puts it in content_frame under
     * TAG_fFL_FRAGMENT, where onBackPressed and onMenuClicked look it up. It is added to the back
     * stack so back can pop it, and fragmentOpen is set to true.
     */
    public final void openMealFragment() {
        LibraryFragment frag = new LibraryFragment();

        frag.isPhotoTaken = true;
        frag.currentDate = currentDate;
        frag.newMeal = useMealPicker;
        if (useMealPicker) {
            frag.sectionName = mealDefaultDate;
        } else {
            frag.sectionName = mealDate;
            frag.mealIndex = mealGoalCalories;
        }
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, frag, "TAG_fFL_FRAGMENT");
        transaction.addToBackStack(null);
        transaction.commit();
        fragmentOpen = true;
    }

    /**
     * A shared log shows the goal values as raw strings from the link, with no rounding and no "g"
     * suffix; the user's own log formats the fields.
     */
    public final void updateGoalTexts() {
        if (fromFoodLogShare) {
            tvGoalCaloriesGrams.setText(deepLinkParams.optString("goalCalories", ""));
            tvGoalCarbGrams.setText(deepLinkParams.optString("carbGrams", ""));
            tvGoalProteinGrams.setText(deepLinkParams.optString("proteinGrams", ""));
            tvGoalFatGrams.setText(deepLinkParams.optString("fatGrams", ""));
        } else {
            tvGoalCaloriesGrams.setText(servingFormat.format(goalCalories));
            tvGoalCarbGrams.setText(servingFormat.format(AppUtils.roundValue(carbGrams)) + "g");
            tvGoalProteinGrams.setText(servingFormat.format(AppUtils.roundValue(proteinGrams)) + "g");
            tvGoalFatGrams.setText(servingFormat.format(AppUtils.roundValue(fatGrams)) + "g");
        }
    }

    /**
     * Set to true by openMealFragment and read by onMenuClicked.
     */
    public boolean fragmentOpen = false;
    public final int requestCode = 143;
    public final String versionName = "12.11";

    /**
     * One instance shared by the protein, carb and fat pickers, created with code 0.
     */
    public final CalorieCounterValueListener macroChangeListener = new CalorieCounterValueListener(this, 0);
}
