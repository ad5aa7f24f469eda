package com.cytanor.exerprise;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.appcompat.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.ejml.simple.SimpleMatrix;

public class MealSummary extends base.BaseActivity {

  public static final int ZERO = 0;
  public final String logTag = "MSUM";
  /**
   * Grams. The search stops once the largest single macro gap is at most this, but only after the
   * best plan is already within diffLimit calories.
   */
  public final double errorThreshold = 15.0;
  public RecyclerView mealSummaryList;
  public MealSummaryAdapter mealPlan;
  public LinearLayoutManager layoutManager;
  public AppCompatTextView fatGrams;
  public AppCompatTextView proteinGrams;
  public AppCompatTextView carbGrams;
  public AppCompatTextView caloriesGrams;
  public AppCompatTextView goalFatGrams;
  public AppCompatTextView goalProteinGrams;
  public AppCompatTextView goalCarbGrams;
  public AppCompatTextView goalCaloriesGrams;
  /**
   * onCreate replaces this with the bundle value, which is 0 when the key is missing.
   */
  public double goalCalories = 3000.0;
  /**
   * Targets in grams. The carbs, protein, fat order matches the mealsById lists and
   * calorieWeights.
   */
  public double targetCarbs = 0.0;
  public double targetProtein = 0.0;
  public double targetFat = 0.0;
  // Maximum error in consumed calories from goal allowed
  public final double diffLimit = 100.0;
  // Minimum serving size in terms of number of servings
  public final double minServing = 0.50;
  // Number of unique meals per day
  public int mealCount = 1;
  // Number of meals in each generated plan
  public int mealsPerPlan = 1;
  // Seconds after which the search starts showing its progress
  public final double searchTimeoutSeconds = 7.0;
  // Combinations of meal IDs from the database that might be put in a plan
  public ArrayList mealCombinations = new ArrayList<>();
  // Meal pools loaded from the database
  public ArrayList<Integer> breakfastPool = new ArrayList<>();
  public ArrayList<Integer> lunchPool = new ArrayList<>();
  public ArrayList<Integer> dinnerPool = new ArrayList<>();
  // Meals and serving amounts of the best plan found
  public meals.MealPlan mealResult = null;
  public MealDatabase database;
  public WorkoutDatabase planStore;
  // Titles of the meal sections
  public ArrayList mealTitles = new ArrayList<>();
  // List of all food items in each respective meal
  public ArrayList mealSlots = new ArrayList<>();
  /**
   * Index 3 is the section that collects every item past the third when mealCount is 5 to 8.
   */
  public final String[] mealNames = {"Breakfast", "Lunch", "Dinner", "Snacks"};
  public ConstraintLayout indicatorLayout;
  public CardView bottomLayout;
  public ConstraintLayout indicatorBottomLayout;
  public AppCompatTextView indicatorFatGrams;
  public AppCompatTextView indicatorProteinGrams;
  public AppCompatTextView indicatorCarbGrams;
  public AppCompatTextView indicatorCaloriesGrams;
  public AppCompatTextView indicatorGoalFatGrams;
  public AppCompatTextView indicatorGoalProteinGrams;
  public AppCompatTextView indicatorGoalCarbGrams;
  public AppCompatTextView indicatorGoalCaloriesGrams;
  public ProgressBar progressBar;
  public AppCompatTextView progressPercent;
  public AppCompatButton indicatorYesButton;
  public AppCompatTextView indicatorMessage;
  // True if user clicked a saved meal to see its meal plan
  public boolean fromSavedMeal = false;
  /**
   * Like fromSavedMeal, this makes onCreate read the saved plan fields from the bundle.
   */
  public boolean fromMealDeepLink = false;
  // ID of meal in the user's lists that was clicked
  public String savedMealId = "";
  // Meal IDs of the saved meal plan
  public String savedMealIds = "";
  // List of saved meal plan multipliers
  public String savedMultiplier = "";
  // Formats gram and calorie values
  public final DecimalFormat gramFormat = new DecimalFormat("0.#");
  // Used to log data
  public final FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
  // Stored meal name passed in the intent
  public String storedMealName = "";
  public final Gson gson = new Gson();
  /**
   * Set only after all three pools are loaded and shuffled.
   */
  public boolean dataLoaded = false;
  // Maps nutrition data from all meals by meal ID (query DB only once)
  public HashMap nutritionById = new HashMap<>();
  // Maps carbs, proteins and fats of all meals by meal ID
  public HashMap mealsById = new HashMap<>();
  // Number of macros (carbs, protein, fat)
  public final int macroCount = 3;
  // Best plan found so far
  public BestResult bestResult = new BestResult(0, new ArrayList<>(), 9999999.0, 9999999.0);
  // Target matrix for nutrition weights
  public SimpleMatrix targetMatrix = null;
  // Calories per gram of carbs, protein and fat
  public final SimpleMatrix calorieWeights = new SimpleMatrix(new double[][]{{4, 4, 9}});
  // Timer for search
  public long searchStartTime = 0;
  // Signals that the search is done
  public volatile boolean searchDone = false;
  // Signals that the search progress is being shown
  public boolean timeoutShown = false;
  // Time of the last progress update
  public long lastUpdateTime = 0;
  // The update interval for the progress in seconds
  public final double updateIntervalSeconds = 0.5;
  /**
   * Filled by serializeMeals. Both arrays share one order, so entries pair up by position.
   */
  public String mealIdsJson = "";
  public String mealAmountsJson = "";
  /**
   * Calories are stored as whole numbers, and the macro targets as whole thousandths of a gram.
   */
  public int savedGoalCalories = 0;
  public int savedCarbs = 0;
  public int savedFat = 0;
  public int savedProtein = 0;
  public final String defaultText = "";
  public final int activityRequestCode = 143;
  public final String versionName = "12.11";
  public ConstraintLayout premiumPopupLayout;
  
  //! //////////////////////////////////////////////////////////////////////////
  //
  // Functions
  //
  //! //////////////////////////////////////////////////////////////////////////
  
  /**
   * Shows a dialog allowing the user to name their meal plan.
   */
  public static void showNameMealDialog(final MealSummary activity) {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
    alertDialogBuilder.setTitle("Name Your Meal");
    // Inflated against the content view for its layout parameters but not attached, since the
    // dialog adds the view itself.
    final View promptsView = LayoutInflater.from(activity).inflate(R.layout.save_name_input, (ViewGroup) activity.findViewById(android.R.id.content), false);
    final EditText userInput = promptsView.findViewById(R.id.input);
    // Default the name of the meal to something useful
    int count = activity.planStore.countSaves();
    // With two saved plans the default name is "Meal Plan 3".
    final String currentMealName = "Meal Plan " + (count + 1);
    userInput.setText(currentMealName);
    // Set the view
    alertDialogBuilder.setView(promptsView);
    // Set the buttons
    alertDialogBuilder.setPositiveButton("OK", new MealShareClickListener(activity, userInput, 1));
    alertDialogBuilder.setNegativeButton("Cancel", new DialogClickListener(activity, 0));
    // Show the dialog
    alertDialogBuilder.show();
  }
  
  /**
   * Shows a dialog confirming that the current meal plan has been saved.
   *
   * @param saveName message shown in the dialog
   */
  public static void showSavedMealDialog(MealSummary activity, final String saveName) {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
    alertDialogBuilder.setTitle("Meal Plan Saved");
    alertDialogBuilder.setMessage(saveName);
    alertDialogBuilder.setCancelable(false);
    alertDialogBuilder.setPositiveButton("OK", new DialogClickListener(activity, 1));
    // Create and show the dialog
    alertDialogBuilder.create().show();
  }
  
  /**
   * Gets the number of seconds since the start of Epoch.
   */
  public static long nowSeconds() {
    // Integer division drops the milliseconds, so all timing in this class works in whole seconds.
    return System.currentTimeMillis() / 1000L;
  }
  
  /**
   * Sends the user back to the previous screen.
   */
  public void backPressed(View v) {
    onBackPressed();
  }
  
  /**
   * Accepts the best plan found so far and stops the search.
   */
  public void btnIndicatorYesClicked(View v) {
    // The search loops pick this up after the current evaluation, reset it and stop, keeping the
    // best plan found so far. searchMealPlans clears the flag when it starts, so a click before
    // that has no effect.
    searchDone = true;
  }
  
  /**
   * Updates the view's Grams and Calories totals.
   */
  public final void updateTotals() {
    // Update the total grams of each nutrient
    double carbs;
    double proteins;
    double fats;
    double calories;
    double totalCarbs = 0;
    double totalProteins = 0;
    double totalFats = 0;
    double totalCalories = 0;
    for (int i = 0, l1 = mealPlan.mealGroups.size(); i < l1; i++) {
      for (int j = 0, l2 = ((ArrayList) mealPlan.mealGroups.get(i)).size(); j < l2; j++) {
        FoodItem item = (FoodItem) ((ArrayList) mealPlan.mealGroups.get(i)).get(j);
        carbs = item.carbs;
        proteins = item.proteins;
        fats = item.fats;
        calories = item.calories;
        // Per-serving values are scaled by the item's serving amount.
        totalCarbs += carbs * item.amount;
        totalProteins += proteins * item.amount;
        totalFats += fats * item.amount;
        totalCalories += calories * item.amount;
      }
    }
    // Calories are truncated, so 2999.7 shows as 2999.
    caloriesGrams.setText(String.valueOf((int) totalCalories));
    carbGrams.setText(
      gramFormat.format(util.AppUtils.roundValue(totalCarbs)) + "g"
    );
    proteinGrams.setText(
      gramFormat.format(util.AppUtils.roundValue(totalProteins)) + "g"
    );
    fatGrams.setText(gramFormat.format(util.AppUtils.roundValue(totalFats)) + "g");
  }
  
  /**
   * Converts the selected meal plan into JSON strings for the database.
   */
  public final void serializeMeals() {
    // Meal IDs of the plan
    Gson idGson = new Gson();
    ArrayList<Integer> mealIds = new ArrayList<>();
    for (int i = 0; i < mealPlan.mealGroups.size(); i++) {
      for (int j = 0; j < ((ArrayList) mealPlan.mealGroups.get(i)).size(); j++) {
        mealIds.add(((FoodItem) ((ArrayList) mealPlan.mealGroups.get(i)).get(j)).id);
      }
    }
    // IDs and amounts are gathered in the same section-by-section order, so position i in both
    // JSON arrays is the same item.
    mealIdsJson = idGson.toJson(mealIds);
    // Serving amounts of the plan
    Gson amountGson = new Gson();
    ArrayList<Double> mealAmounts = new ArrayList<>();
    for (int i = 0; i < mealPlan.mealGroups.size(); i++) {
      for (int j = 0; j < ((ArrayList) mealPlan.mealGroups.get(i)).size(); j++) {
        mealAmounts.add(((FoodItem) ((ArrayList) mealPlan.mealGroups.get(i)).get(j)).amount);
      }
    }
    mealAmountsJson = amountGson.toJson(mealAmounts);
    // Also stores the goal calories and macro targets
    savedGoalCalories = (int) (goalCalories);
    // Targets are stored as whole thousandths of a gram, truncated: 187.6543 g becomes 187654.
    savedCarbs = (int) (targetCarbs * 1000.0);
    savedProtein = (int) (targetProtein * 1000.0);
    savedFat = (int) (targetFat * 1000.0);
  }
  
  /**
   * Loads the food items of the best plan and groups them into meal sections.
   */
  public final void buildMealSlots() {
    meals.MealPlan result = mealResult;
    ArrayList mealPlanIds = (ArrayList) result.b;
    List mealPlanAmounts = (List) result.d;
    ArrayList<FoodItem> newMealPlan = new ArrayList<>();
    MealDatabase instance = MealDatabase.getInstance(database.context);
    instance.openDatabase();
    // newMealPlan needs at least mealCount entries, one per meal of the best plan, in the same
    // order as the amounts.
    for (int i = 0; i < mealPlanIds.size(); i++) {
      int mealId = ((MealEntry) mealPlanIds.get(i)).id;
      Double amount = (Double) mealPlanAmounts.get(i);
      String query = "SELECT NAME, IMAGE, CARBS, PROTEINS, FATS, CALORIES, TYPE FROM 'MEALS' WHERE ID='" + mealId + "'";
      FoodItem item = null;
      Cursor cursor = database.database.rawQuery(query, null);
      // If several rows match the ID, the last one is kept. If none match, null is still added so
      // positions keep lining up with the amounts.
      if (cursor.moveToFirst()) {
        do {
          item = new FoodItem(mealId, cursor.getString(0), cursor.getString(1),
            cursor.getDouble(2) / 1000.0,
            cursor.getDouble(3) / 1000.0,
            cursor.getDouble(4) / 1000.0, cursor.getInt(5), cursor.getInt(6), amount);
        } while (cursor.moveToNext());
      }
      cursor.close();
      newMealPlan.add(item);
    }
    SQLiteClosable closable = instance.database;
    if (closable != null) {
      closable.close();
    }
    ArrayList<ArrayList<FoodItem>> meals = new ArrayList<>();
    ArrayList<ArrayList<FoodItem>> mealTemplate = new ArrayList<>();
    mealTitles = new ArrayList<>();
    
    // For 1 to 4 meals, each item gets its own section: Breakfast, Lunch, Dinner, Snacks. For 5 to
    // 8 meals, the first three get their own sections and the rest go together under Snacks, so 6
    // meals give Snacks three items. Any other count shows only the first item, under Breakfast.
    switch (mealCount) {
      case 1:
        mealTitles = new ArrayList<String>(Collections.singletonList(mealNames[0]));
        mealTemplate = new ArrayList<ArrayList<FoodItem>>(Collections.singletonList(new ArrayList<FoodItem>(Collections.singleton(newMealPlan.get(0)))));
        meals = mealTemplate;
        break;
      case 2:
        mealTitles = new ArrayList<String>(Arrays.asList(mealNames[0], mealNames[1]));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(0))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(1))));
        meals = mealTemplate;
        break;
      case 3:
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(0))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(1))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(2))));
        mealTitles = new ArrayList<String>(Arrays.asList(mealNames[0], mealNames[1], mealNames[2]));
        meals = mealTemplate;
        break;
      case 4:
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(0))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(1))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(2))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(3))));
        mealTitles = new ArrayList<String>(Arrays.asList(mealNames[0], mealNames[1], mealNames[2], mealNames[3]));
        meals = mealTemplate;
        break;
      case 5:
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(0))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(1))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(2))));
        mealTemplate.add(new ArrayList<FoodItem>(new ArrayList<FoodItem>(Arrays.asList(newMealPlan.get(3), newMealPlan.get(4)))));
        mealTitles = new ArrayList<String>(Arrays.asList(mealNames[0], mealNames[1], mealNames[2], mealNames[3]));
        meals = mealTemplate;
        break;
      case 6:
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(0))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(1))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(2))));
        mealTemplate.add(new ArrayList<FoodItem>(new ArrayList<FoodItem>(Arrays.asList(newMealPlan.get(3), newMealPlan.get(4), newMealPlan.get(5)))));
        mealTitles = new ArrayList<String>(Arrays.asList(mealNames[0], mealNames[1], mealNames[2], mealNames[3]));
        meals = mealTemplate;
        break;
      case 7:
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(0))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(1))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(2))));
        mealTemplate.add(new ArrayList<FoodItem>(new ArrayList<FoodItem>(Arrays.asList(newMealPlan.get(3), newMealPlan.get(4), newMealPlan.get(5), newMealPlan.get(6)))));
        mealTitles = new ArrayList<String>(Arrays.asList(mealNames[0], mealNames[1], mealNames[2], mealNames[3]));
        meals = mealTemplate;
        break;
      case 8:
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(0))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(1))));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(2))));
        mealTemplate.add(new ArrayList<FoodItem>(new ArrayList<FoodItem>(Arrays.asList(newMealPlan.get(3), newMealPlan.get(4), newMealPlan.get(5), newMealPlan.get(6), newMealPlan.get(7)))));
        mealTitles = new ArrayList<String>(Arrays.asList(mealNames[0], mealNames[1], mealNames[2], mealNames[3]));
        meals = mealTemplate;
        break;
      default:
        mealTitles = new ArrayList<String>(Collections.singletonList(mealNames[0]));
        mealTemplate.add(new ArrayList<FoodItem>(Collections.singletonList(newMealPlan.get(0))));
        meals = mealTemplate;
        break;
    }
    
    mealSlots = meals;
  }
  
  /**
   * Searches a new plan after replacing a selected food item with each of the given meals.
   */
  public final void replaceMealItem(ArrayList mealIds, FoodItem oldItem) {
    // First, get current meal plan as list
    mealCombinations = new ArrayList<>();
    ArrayList currentMealPlan = new ArrayList<Integer>();
    for (int i = 0, l1 = mealSlots.size(); i < l1; i++) {
      for (int j = 0, l2 = ((ArrayList) mealSlots.get(i)).size(); j < l2; j++) {
        currentMealPlan.add(((FoodItem) ((ArrayList) mealSlots.get(i)).get(j)).id);
      }
    }
    // Then, replace the old item with each of the choices
    int indexOfOldItem = currentMealPlan.indexOf(oldItem.id);
    for (int i = 0, l1 = mealIds.size(); i < l1; i++) {
      // The same list is changed in place for each choice, so a copy is stored. Without the copy,
      // every stored combination would show the last choice.
      currentMealPlan.set(indexOfOldItem, (Integer) mealIds.get(i));
      mealCombinations.add(new ArrayList<>(currentMealPlan));
    }
    // Then, find the new best meal plan
    loadMealsById();
    loadNutritionMap();
    // Each combination keeps the current plan's length, and the search sets mealsPerPlan from
    // mealCount.
    searchMealPlans();
    // Build the meal slots
    buildMealSlots();
    
  }
  
  //! ---------------------------------------------------------------
  // Core functions
  //! ---------------------------------------------------------------
  
  /**
   * Loads the breakfast, lunch and dinner meal pools from the database and shuffles them.
   */
  public final void loadMealPools() {
    runOnUiThread(new MealSummaryTask(this, 3));
    breakfastPool = database.getMealIdsByType(0);
    lunchPool = database.getMealIdsByType(AppConstants.lunchType);
    dinnerPool = database.getMealIdsByType(AppConstants.dinnerType);
    // The pools are shuffled, so the same database gives a different order on each load.
    Collections.shuffle(breakfastPool);
    Collections.shuffle(lunchPool);
    Collections.shuffle(dinnerPool);
    dataLoaded = true;
  }
  
  /**
   * Maps each meal ID to its carbs, proteins and fats.
   */
  public final void loadMealsById() {
    HashMap<Integer, ArrayList<Double>> map = new HashMap<>();
    MealDatabase.getInstance(database.context).openDatabase();
    final Cursor cursor = database.database.rawQuery("SELECT ID, CARBS, PROTEINS, FATS, CALORIES FROM 'MEALS'", null);
    if (cursor.moveToFirst()) {
      do {
        // The list order carbs, protein, fat must match targetMatrix and calorieWeights;
        // evaluateCombination reads the values by position.
        map.put(cursor.getInt(0), new ArrayList<Double>() {
          {
            add(cursor.getDouble(1) / 1000.0);
            add(cursor.getDouble(2) / 1000.0);
            add(cursor.getDouble(3) / 1000.0);
          }
        });
      } while (cursor.moveToNext());
    }
    cursor.close();
    mealsById = map;
  }
  
  /**
   * Sets nutritionById to the nutrition of every meal in the database.
   */
  public final void loadNutritionMap() {
    HashMap<Integer, MealEntry> map = new HashMap<>();
    MealDatabase.getInstance(database.context).openDatabase();
    Cursor cursor = database.database.rawQuery("SELECT ID, CARBS, PROTEINS, FATS, CALORIES FROM 'MEALS'", null);
    if (cursor.moveToFirst()) {
      do {
        Integer mealId = cursor.getInt(0);
        // These calories set the serving bounds in searchMealPlans and the totals in showProgress.
        map.put(mealId,
          new MealEntry(mealId, cursor.getDouble(1) / 1000.0,
            cursor.getDouble(2) / 1000.0,
            cursor.getDouble(3) / 1000.0, cursor.getInt(4)));
      } while (cursor.moveToNext());
    }
    cursor.close();
    nutritionById = map;
  }
  
  /**
   * Searches all meal combinations for the serving amounts that best match the goal calories
   * and macros. For each combination the servings of every meal are tried in half steps up to
   * a per-meal maximum derived from the goal calories.
   */
  public final void searchMealPlans() {
    runOnUiThread(new MealSummaryTask(this, 4));
    // Record the start time
    searchStartTime = nowSeconds();
    // Number of meals in each combination set
    mealsPerPlan = mealCount;
    // Clear the best result
    bestResult.macroDiff = 9999999.0;
    bestResult.calorieDiff = 9999999.0;
    List<Double> mealDiffCarbs = Collections.nCopies(macroCount, 0.0);
    new ArrayList<>(mealDiffCarbs);
    List<Double> mealAmounts = Collections.nCopies(macroCount * mealsPerPlan, 0.0);
    new ArrayList<>(mealAmounts);
    // The macro target matrix
    Double[] targets = Arrays.asList(targetCarbs, targetProtein, targetFat).toArray(new Double[0]);
    double[] targetValues = new double[targets.length];
    for (int k = 0; k < targets.length; k++) {
      targetValues[k] = targets[k];
    }
    // A column of carb, protein and fat targets. Its order must match the rows of the nutrition
    // matrix built in evaluateCombination.
    targetMatrix = new SimpleMatrix(new double[][]{targetValues}).transpose();
    
    // Reset search state
    searchDone = false;
    // Set when an inner loop ends early, so each outer level and finally the combination loop
    // break as well.
    boolean checkConditions = false;
    double totalMealCombinations = mealCombinations.size();
    // For each meal combination (breakfast, lunch, dinner)
    for (int i = 0; i < mealCombinations.size(); i++) {
      // Show progress
      runOnUiThread(new MealProgressUpdater(this, i * 100 / totalMealCombinations));
      // Create nutrition table holding all nutrients for all meals in combination
      ArrayList mealNutritionInMeal = new ArrayList<>();
      // Fill the nutrition table
      for (int j = 0; j < ((List<Integer>) mealCombinations.get(i)).size(); j++) {
        // mealsById holds carbs, protein and fat for each meal, so this flat table gets three
        // entries per meal in combination order.
        mealNutritionInMeal.addAll((Collection) mealsById.get(((List<Integer>) mealCombinations.get(i)).get(j)));
      }
      // If the meal has exactly one item in it just change its amount, otherwise search the servings
      if (((List<Integer>) mealCombinations.get(i)).size() == 1) {
        // Get overall amount required for this single meal (new amount)
        List<Double> mealPlanAmounts = Collections.singletonList(Math.round(goalCalories / ((MealEntry) nutritionById.get(
          ((List<Integer>) mealCombinations.get(i)).get(0))).calories * 2.0) / 2.0);
        // Evaluate this combination of meals
        evaluateCombination((ArrayList) new ArrayList<>(mealPlanAmounts).clone(), i, mealNutritionInMeal);
        // A single-meal match leaves the combination loop directly, without setting
        // checkConditions.
        if (searchDone) {
          searchDone = false;
          break;
        }
      } else {
        ArrayList<Double> mealAmountsLength = new ArrayList<>();
        // Step 1: Get the calories of all meals at the minimum serving
        double mealProteins = 0.0;
        for (int l = 0; l < ((List<Integer>) mealCombinations.get(i)).size(); l++) {
          mealProteins = mealProteins + ((MealEntry) nutritionById.get(
            ((List<Integer>) mealCombinations.get(i)).get(l))).calories * minServing;
        }
        // Get the maximum servings for each meal
        for (int l = 0; l < ((List<Integer>) mealCombinations.get(i)).size(); l++) {
          // Subtracting this meal's share leaves the other meals at half a serving. This meal's
          // maximum is what fills the rest of the goal. With a 2000 goal and meals of 400 and 600
          // kcal, the half-serving sum is 500. The first meal gets |2000 − 300| / 400 = 4.25,
          // rounded to 4.5. The second gets |2000 − 200| / 600 = 3.0.
          double mealNutrients = mealProteins - 1.00 * ((MealEntry) nutritionById.get(
            ((List<Integer>) mealCombinations.get(i)).get(l))).calories * minServing;
          // Multiply by 2, round to nearest integer and divide by 2 to get the nearest half serving
          mealAmountsLength.add(Math.round(Math.abs(goalCalories - mealNutrients) / ((MealEntry) nutritionById.get(
            ((List<Integer>) mealCombinations.get(i)).get(l))).calories * 2.0) / 2.0);
        }
        // Two meals
        if (((List<Integer>) mealCombinations.get(i)).size() == 2) {
          // Two meals may go up to 10 servings each, while three or more are capped at 5.
          double[] mealServingAmounts = {0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5, 4.0, 4.5, 5.0, 5.5, 6.0,
            6.5, 7.0, 7.5, 8.0, 8.5, 9.0, 9.5, 10.0};
          for (int m = 0; m < mealServingAmounts.length; m++) {
            // The steps ascend, so the first step above a meal's maximum ends that level. A
            // maximum below 0.5 means no amounts are evaluated at that level.
            if (mealServingAmounts[m] > (double) mealAmountsLength.get(0)) {
              break;
            }
            for (int n = 0; n < mealServingAmounts.length; n++) {
              if (mealServingAmounts[n] > (double) mealAmountsLength.get(1)) {
                break;
              }
              // Evaluate this combination of meals
              evaluateCombination(new ArrayList<Double>(Arrays.asList(mealServingAmounts[m], mealServingAmounts[n])), i, mealNutritionInMeal);
              // Check for match after every possible combination. If a match is found, exit all loops
              if (searchDone) {
                searchDone = false;
                checkConditions = true;
                break;
              }
            }
            if (checkConditions) {
              break;
            }
          }
        } else {
          // Get total amount for all meals
          double mealMaxAmount = 0.0;
          for (int l = 0; l < mealAmountsLength.size(); l++) {
            mealMaxAmount = mealMaxAmount + (double) mealAmountsLength.get(l);
          }
          // Skip combinations whose maximum servings fall below the minimum
          if (mealMaxAmount < ((List<Integer>) mealCombinations.get(i)).size() * minServing) {
            continue;
          }
          // With up to 10 steps per meal, n meals can take up to 10^n evaluations, which is 100
          // million for eight.
          double[] mealServingPossibilities = {0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5, 4.0, 4.5, 5.0};
          // Three meals
          if (((List<Integer>) mealCombinations.get(i)).size() == 3) {
            for (int m = 0; m < mealServingPossibilities.length; m++) {
              if (mealServingPossibilities[m] > (double) mealAmountsLength.get(0)) {
                break;
              }
              for (int n = 0; n < mealServingPossibilities.length; n++) {
                if (mealServingPossibilities[n] > (double) mealAmountsLength.get(1)) {
                  break;
                }
                for (int o = 0; o < mealServingPossibilities.length; o++) {
                  if (mealServingPossibilities[o] > (double) mealAmountsLength.get(2)) {
                    break;
                  }
                  // Evaluate this combination of meals
                  evaluateCombination(new ArrayList<Double>(Arrays.asList(mealServingPossibilities[m], mealServingPossibilities[n], mealServingPossibilities[o])), i, mealNutritionInMeal);
                  // Check for match after every possible combination. If a match is found, exit all loops
                  if (searchDone) {
                    searchDone = false;
                    checkConditions = true;
                    break;
                  }
                }
                if (checkConditions) {
                  break;
                }
              }
              if (checkConditions) {
                break;
              }
            }
          } else if (((List<Integer>) mealCombinations.get(i)).size() == 4) {
            // four meals
            for (int m = 0; m < mealServingPossibilities.length; m++) {
              if (mealServingPossibilities[m] > (double) mealAmountsLength.get(0)) {
                break;
              }
              for (int n = 0; n < mealServingPossibilities.length; n++) {
                if (mealServingPossibilities[n] > (double) mealAmountsLength.get(1)) {
                  break;
                }
                for (int o = 0; o < mealServingPossibilities.length; o++) {
                  if (mealServingPossibilities[o] > (double) mealAmountsLength.get(2)) {
                    break;
                  }
                  for (int p = 0; p < mealServingPossibilities.length; p++) {
                    if (mealServingPossibilities[p] > (double) mealAmountsLength.get(3)) {
                      break;
                    }
                    // Evaluate this combination of meals
                    evaluateCombination(new ArrayList<Double>(Arrays.asList(mealServingPossibilities[m], mealServingPossibilities[n], mealServingPossibilities[o], mealServingPossibilities[p])), i, mealNutritionInMeal);
                    // Check for match after every possible combination. If a match is found, exit all loops
                    if (searchDone) {
                      searchDone = false;
                      checkConditions = true;
                      break;
                    }
                  }
                  if (checkConditions) {
                    break;
                  }
                }
                if (checkConditions) {
                  break;
                }
              }
              if (checkConditions) {
                break;
              }
            }
          } else if (((List<Integer>) mealCombinations.get(i)).size() == 5) {
            // five meals
            for (int m = 0; m < mealServingPossibilities.length; m++) {
              if (mealServingPossibilities[m] > (double) mealAmountsLength.get(0)) {
                break;
              }
              for (int n = 0; n < mealServingPossibilities.length; n++) {
                if (mealServingPossibilities[n] > (double) mealAmountsLength.get(1)) {
                  break;
                }
                for (int o = 0; o < mealServingPossibilities.length; o++) {
                  if (mealServingPossibilities[o] > (double) mealAmountsLength.get(2)) {
                    break;
                  }
                  for (int p = 0; p < mealServingPossibilities.length; p++) {
                    if (mealServingPossibilities[p] > (double) mealAmountsLength.get(3)) {
                      break;
                    }
                    for (int q = 0; q < mealServingPossibilities.length; q++) {
                      if (mealServingPossibilities[q] > (double) mealAmountsLength.get(4)) {
                        break;
                      }
                      // Evaluate this combination of meals
                      evaluateCombination(new ArrayList<Double>(Arrays.asList(mealServingPossibilities[m], mealServingPossibilities[n], mealServingPossibilities[o], mealServingPossibilities[p], mealServingPossibilities[q])), i, mealNutritionInMeal);
                      // Check for match after every possible combination. If a match is found, exit all loops
                      if (searchDone) {
                        searchDone = false;
                        checkConditions = true;
                        break;
                      }
                    }
                    if (checkConditions) {
                      break;
                    }
                  }
                  if (checkConditions) {
                    break;
                  }
                }
                if (checkConditions) {
                  break;
                }
              }
              if (checkConditions) {
                break;
              }
            }
          } else if (((List<Integer>) mealCombinations.get(i)).size() == 6) {
            // six meals
            for (int m = 0; m < mealServingPossibilities.length; m++) {
              if (mealServingPossibilities[m] > (double) mealAmountsLength.get(0)) {
                break;
                // In case search is taking a long time show progress
              } else {
                // For six or more meals, elapsed time is checked only when the outermost serving
                // advances. nowSeconds counts whole seconds, so this fires once at least 8 seconds
                // have passed.
                if (!timeoutShown && (nowSeconds() - searchStartTime) > searchTimeoutSeconds) {
                  showProgress();
                }
              }
              for (int n = 0; n < mealServingPossibilities.length; n++) {
                if (mealServingPossibilities[n] > (double) mealAmountsLength.get(1)) {
                  break;
                }
                for (int o = 0; o < mealServingPossibilities.length; o++) {
                  if (mealServingPossibilities[o] > (double) mealAmountsLength.get(2)) {
                    break;
                  }
                  for (int p = 0; p < mealServingPossibilities.length; p++) {
                    if (mealServingPossibilities[p] > (double) mealAmountsLength.get(3)) {
                      break;
                    }
                    for (int q = 0; q < mealServingPossibilities.length; q++) {
                      if (mealServingPossibilities[q] > (double) mealAmountsLength.get(4)) {
                        break;
                      }
                      for (int r = 0; r < mealServingPossibilities.length; r++) {
                        if (mealServingPossibilities[r] > (double) mealAmountsLength.get(5)) {
                          break;
                        }
                        // Evaluate this combination of meals
                        evaluateCombination(new ArrayList<Double>(Arrays.asList(mealServingPossibilities[m], mealServingPossibilities[n], mealServingPossibilities[o], mealServingPossibilities[p], mealServingPossibilities[q], mealServingPossibilities[r])), i, mealNutritionInMeal);
                        // Check for match after every possible combination. If a match is found, exit all loops
                        if (searchDone) {
                          searchDone = false;
                          checkConditions = true;
                          break;
                        }
                      }
                      if (checkConditions) {
                        break;
                      }
                    }
                    if (checkConditions) {
                      break;
                    }
                  }
                  if (checkConditions) {
                    break;
                  }
                }
                if (checkConditions) {
                  break;
                }
              }
              if (checkConditions) {
                break;
              }
            }
          } else if (((List<Integer>) mealCombinations.get(i)).size() == 7) {
            // seven meals
            for (int m = 0; m < mealServingPossibilities.length; m++) {
              if (mealServingPossibilities[m] > (double) mealAmountsLength.get(0)) {
                break;
                // In case search is taking a long time show progress
              } else {
                if (!timeoutShown && (nowSeconds() - searchStartTime) > searchTimeoutSeconds) {
                  showProgress();
                }
              }
              for (int n = 0; n < mealServingPossibilities.length; n++) {
                if (mealServingPossibilities[n] > (double) mealAmountsLength.get(1)) {
                  break;
                }
                for (int o = 0; o < mealServingPossibilities.length; o++) {
                  if (mealServingPossibilities[o] > (double) mealAmountsLength.get(2)) {
                    break;
                  }
                  for (int p = 0; p < mealServingPossibilities.length; p++) {
                    if (mealServingPossibilities[p] > (double) mealAmountsLength.get(3)) {
                      break;
                    }
                    for (int q = 0; q < mealServingPossibilities.length; q++) {
                      if (mealServingPossibilities[q] > (double) mealAmountsLength.get(4)) {
                        break;
                      }
                      for (int r = 0; r < mealServingPossibilities.length; r++) {
                        if (mealServingPossibilities[r] > (double) mealAmountsLength.get(5)) {
                          break;
                        }
                        for (int s = 0; s < mealServingPossibilities.length; s++) {
                          if (mealServingPossibilities[s] > (double) mealAmountsLength.get(6)) {
                            break;
                          }
                          // Evaluate this combination of meals
                          evaluateCombination(new ArrayList<Double>(Arrays.asList(mealServingPossibilities[m], mealServingPossibilities[n], mealServingPossibilities[o], mealServingPossibilities[p], mealServingPossibilities[q], mealServingPossibilities[r], mealServingPossibilities[s])), i, mealNutritionInMeal);
                          // Check for match after every possible combination. If a match is found, exit all loops
                          if (searchDone) {
                            searchDone = false;
                            checkConditions = true;
                            break;
                          }
                        }
                        if (checkConditions) {
                          break;
                        }
                      }
                      if (checkConditions) {
                        break;
                      }
                    }
                    if (checkConditions) {
                      break;
                    }
                  }
                  if (checkConditions) {
                    break;
                  }
                }
                if (checkConditions) {
                  break;
                }
              }
              if (checkConditions) {
                break;
              }
            }
          } else {
            // eight meals
            for (int m = 0; m < mealServingPossibilities.length; m++) {
              if (mealServingPossibilities[m] > (double) mealAmountsLength.get(0)) {
                break;
                // In case search is taking a long time show progress
              } else {
                if (!timeoutShown && (nowSeconds() - searchStartTime) > searchTimeoutSeconds) {
                  showProgress();
                }
              }
              for (int n = 0; n < mealServingPossibilities.length; n++) {
                if (mealServingPossibilities[n] > (double) mealAmountsLength.get(1)) {
                  break;
                }
                for (int o = 0; o < mealServingPossibilities.length; o++) {
                  if (mealServingPossibilities[o] > (double) mealAmountsLength.get(2)) {
                    break;
                  }
                  for (int p = 0; p < mealServingPossibilities.length; p++) {
                    if (mealServingPossibilities[p] > (double) mealAmountsLength.get(3)) {
                      break;
                    }
                    for (int q = 0; q < mealServingPossibilities.length; q++) {
                      if (mealServingPossibilities[q] > (double) mealAmountsLength.get(4)) {
                        break;
                      }
                      for (int r = 0; r < mealServingPossibilities.length; r++) {
                        if (mealServingPossibilities[r] > (double) mealAmountsLength.get(5)) {
                          break;
                        }
                        for (int s = 0; s < mealServingPossibilities.length; s++) {
                          if (mealServingPossibilities[s] > (double) mealAmountsLength.get(6)) {
                            break;
                          }
                          for (int t = 0; t < mealServingPossibilities.length; t++) {
                            if (mealServingPossibilities[t] > (double) mealAmountsLength.get(7)) {
                              break;
                            }
                            // Evaluate this combination of meals
                            evaluateCombination(new ArrayList<Double>(Arrays.asList(mealServingPossibilities[m], mealServingPossibilities[n], mealServingPossibilities[o], mealServingPossibilities[p], mealServingPossibilities[q], mealServingPossibilities[r], mealServingPossibilities[s], mealServingPossibilities[t])), i, mealNutritionInMeal);
                            // Check for match after every possible combination. If a match is found, exit all loops
                            if (searchDone) {
                              searchDone = false;
                              checkConditions = true;
                              break;
                            }
                          }
                          if (checkConditions) {
                            break;
                          }
                        }
                        if (checkConditions) {
                          break;
                        }
                      }
                      if (checkConditions) {
                        break;
                      }
                    }
                    if (checkConditions) {
                      break;
                    }
                  }
                  if (checkConditions) {
                    break;
                  }
                }
                if (checkConditions) {
                  break;
                }
              }
              if (checkConditions) {
                break;
              }
            }
          }
        }
      }
      // Stop once a good enough match was found
      if (checkConditions) {
        break;
      }
    }
    // Load the nutrition of the meals in the best plan
    List bestMealIds = (List) mealCombinations.get(bestResult.index);
    ArrayList<MealEntry> mealNutritionInPlan = new ArrayList<>();
    MealDatabase instance = MealDatabase.getInstance(database.context);
    instance.openDatabase();
    for (int i = 0; i < bestMealIds.size(); i++) {
      int mealId = (Integer) bestMealIds.get(i);
      String query = "SELECT CARBS, PROTEINS, FATS, CALORIES FROM 'MEALS' WHERE ID='" + mealId + "'";
      MealEntry entry = null;
      Cursor cursor = database.database.rawQuery(query, null);
      if (cursor.moveToFirst()) {
        do {
          Double carbs = cursor.getDouble(0) / 1000.0;
          Double proteins = cursor.getDouble(1) / 1000.0;
          Double fats = cursor.getDouble(2) / 1000.0;
          int calories = cursor.getInt(3);
          entry = new MealEntry(mealId, carbs, proteins, fats, calories);
        } while (cursor.moveToNext());
      }
      cursor.close();
      mealNutritionInPlan.add(entry);
    }
    database.database.close();
    SQLiteClosable closable = instance.database;
    if (closable != null) {
      closable.close();
    }
    // Store the best result
    Double macroDiff = bestResult.macroDiff;
    // buildMealSlots reads b as these entries and d as the serving amounts, matched by index.
    mealResult = new meals.MealPlan(mealNutritionInPlan, macroDiff, bestResult.amounts, 10);
    // 9999999.0 means no candidate was stored during this search.
    if (bestResult.macroDiff != 9999999.0) {
      for (int i = 0; i < ((ArrayList) mealResult.b).size(); i++) {
        ((Double) ((List) mealResult.d).get(i)).doubleValue();
        int calories = ((MealEntry) ((ArrayList) mealResult.b).get(i)).calories;
        ((Double) ((List) mealResult.d).get(i)).doubleValue();
        ((MealEntry) ((ArrayList) mealResult.b).get(i)).carbs.doubleValue();
        ((Double) ((List) mealResult.d).get(i)).doubleValue();
        ((MealEntry) ((ArrayList) mealResult.b).get(i)).proteins.doubleValue();
        ((Double) ((List) mealResult.d).get(i)).doubleValue();
        ((MealEntry) ((ArrayList) mealResult.b).get(i)).fats.doubleValue();
      }
    }
  }
  
  /**
   * Calculate total difference in error for all nutrients + goal calories
   */
  public final void evaluateCombination(List<Double> foodAmounts, int currentCombinationIndex, ArrayList mealPlanNutritionTable) {
    // Use a matrix for the nutrition table
    // The rows in the matrix is the number of meals and the columns are three
    // Get a collection of carbs, protein, and fat rows
    ArrayList<ArrayList<Double>> allNutritionRows = new ArrayList<>();
    // Get the size divide it by 3, that is the number of rows
    int size = mealPlanNutritionTable.size();
    // The table holds three values per meal, in carbs, protein, fat order, so each slice of three
    // becomes one row. foodAmounts must hold one amount per meal, in the same order, for the
    // product to line up.
    for (int idx = 0; idx < size; idx += 3) {
      allNutritionRows.add(new ArrayList(mealPlanNutritionTable.subList(idx, Math.min(size, idx + 3))));
    }
    // Fill in the matrix with the above lists
    double[][] matrixEntries = new double[allNutritionRows.size()][3];
    for (int idx = 0; idx < allNutritionRows.size(); idx++) {
      matrixEntries[idx] = allNutritionRows.get(idx).toArray(new Double[0]) == null ? null : Arrays.stream(allNutritionRows.get(idx).toArray(new Double[0])).mapToDouble(Double::doubleValue).toArray();
    }
    // Create the meal matrix for nutrients for this meal
    SimpleMatrix mealNutritionMatrix = new SimpleMatrix(matrixEntries).transpose();
    // Create the amount matrix
    SimpleMatrix mealAmountMatrix = new SimpleMatrix(new double[][]{foodAmounts.toArray(new Double[0]) == null ? null : Arrays.stream(foodAmounts.toArray(new Double[0])).mapToDouble(Double::doubleValue).toArray()
    }).transpose();
    // Compute the total macros of this plan
    SimpleMatrix diffMatrix = (SimpleMatrix) mealNutritionMatrix.mult(mealAmountMatrix);
    // The 3×n nutrition matrix times the n×1 amounts gives a 3×1 column of total carbs, protein
    // and fat. The largest absolute gap to the target column is the macro score in grams. Totals
    // 300, 150 and 100 against targets 280, 160 and 100 score 20.
    double mealTotalDiff = diffMatrix.minus(targetMatrix)
      .elementMaxAbs();
    // Now, calculate the calories
    double total = calorieWeights.mult(diffMatrix)
      .elementSum() - goalCalories;
    double calorieDiff = Math.abs(total);
    // Store the best result so we can display if no match is found, or store if we do find a match
    // Criterion One - Has there been a match already found?
    if (bestResult.calorieDiff > diffLimit) {
      // If no match has been found, keep plans that are closer to the calorie goal
      if (calorieDiff < bestResult.calorieDiff) {
        storeBestResult(currentCombinationIndex, foodAmounts, mealTotalDiff, calorieDiff);
      } else if (calorieDiff == bestResult.calorieDiff) {
        if (mealTotalDiff < bestResult.macroDiff) {
          storeBestResult(currentCombinationIndex, foodAmounts, mealTotalDiff, calorieDiff);
        }
      }
      // If a fairly suitable match has been found, start throwing out plans that are greatly inferior
    } else {
      // If we have an even better macro fit, keep this one and store
      if (mealTotalDiff < bestResult.macroDiff && calorieDiff <= diffLimit) {
        storeBestResult(currentCombinationIndex, foodAmounts, mealTotalDiff, calorieDiff);
        // If a sufficiently good match is found in calories and macros, exit loop and stop evaluation
        if (bestResult.macroDiff <= errorThreshold) {
          searchDone = true;
        }
      }
    }
  }
  
  /**
   * Stores the best plan found so far.
   */
  public final void storeBestResult(int index, List<Double> foodAmounts, double foodPlanDiff, double calorieDiff) {
    // The amounts list is kept as given, not copied. The callers pass a fresh list on every call,
    // and it must not be changed afterwards.
    bestResult = new BestResult(index, foodAmounts, foodPlanDiff, calorieDiff);
    // Once progress is on screen, every new best plan refreshes it.
    if (timeoutShown) {
      showProgress();
    }
  }
  
  @Override
  public final void onBackPressed() {
    // Back is ignored while the progress overlay is visible. onCreate, saveClicked and
    // shareClicked show the overlay before starting their threads.
    if (indicatorLayout.getVisibility() != View.VISIBLE) {
      super.onBackPressed();
      overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meal_summary);
    util.AppUtils.logScreen(MealSummary.this, logTag);
    final View statusHeader = findViewById(R.id.mainScreenHeader);
    final ViewGroup.LayoutParams params = statusHeader.getLayoutParams();
    params.height = statusHeader.getLayoutParams().height + util.AppUtils.getStatusBarHeight(MealSummary.this);
    mealSummaryList = findViewById(R.id.mealSummaryList);
    indicatorLayout = findViewById(R.id.indicatorLayout);
    bottomLayout = findViewById(R.id.bottomLayout);
    indicatorBottomLayout = findViewById(R.id.indicatorBottomLayout);
    fatGrams = findViewById(R.id.tvFatGrams);
    proteinGrams = findViewById(R.id.tvProteinGrams);
    carbGrams = findViewById(R.id.tvCarbGrams);
    caloriesGrams = findViewById(R.id.tvCaloriesGrams);
    goalFatGrams = findViewById(R.id.tvGoalFatGrams);
    goalProteinGrams = findViewById(R.id.tvGoalProteinGrams);
    goalCarbGrams = findViewById(R.id.tvGoalCarbGrams);
    goalCaloriesGrams = findViewById(R.id.tvGoalCaloriesGrams);
    indicatorFatGrams = findViewById(R.id.tvIndicatorFatGrams);
    indicatorProteinGrams = findViewById(R.id.tvIndicatorProteinGrams);
    indicatorCarbGrams = findViewById(R.id.tvIndicatorCarbGrams);
    indicatorCaloriesGrams = findViewById(R.id.tvIndicatorCaloriesGrams);
    indicatorGoalFatGrams = findViewById(R.id.tvIndicatorGoalFatGrams);
    indicatorGoalProteinGrams = findViewById(R.id.tvIndicatorGoalProteinGrams);
    indicatorGoalCarbGrams = findViewById(R.id.tvIndicatorGoalCarbGrams);
    indicatorGoalCaloriesGrams = findViewById(R.id.tvIndicatorGoalCaloriesGrams);
    progressBar = findViewById(R.id.progressBar);
    progressPercent = findViewById(R.id.tvProgressPercent);
    indicatorYesButton = findViewById(R.id.btnIndicatorYes);
    indicatorMessage = findViewById(R.id.tvIndicatorMessage);
    premiumPopupLayout = findViewById(R.id.premiumPopupLayout);
    ConstraintLayout premiumPopupDarkLayout = findViewById(R.id.premiumPopupDarkLayout);
    premiumPopupDarkLayout.setOnClickListener(new MealSummaryClickListener(this, ZERO));
    Button btnShowPlans = findViewById(R.id.btnShowPlans);
    btnShowPlans.setOnClickListener(new MealSummaryClickListener(this, 1));
    final Typeface EsBold = Typeface.createFromAsset(getAssets(), getString(R.string.esfont));
    final Typeface bold = Typeface.createFromAsset(getAssets(), getString(R.string.cabinfont));
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvTitle)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvFat)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvProtein)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvCarb)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvCalories)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvFatGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvProteinGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvCarbGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvCaloriesGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvTotal)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvGoalFatGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvGoalProteinGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvGoalCarbGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvGoalCaloriesGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvGoal)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorFat)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorProtein)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorCarb)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorCalories)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorFatGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorProteinGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorCarbGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorCaloriesGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorTotal)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorGoalFatGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorGoalProteinGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorGoalCarbGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorGoalCaloriesGrams)).setTypeface(EsBold);
    ((AppCompatTextView) MealSummary.this.findViewById(R.id.tvIndicatorGoal)).setTypeface(EsBold);
    // Databases
    this.database = MealDatabase.getInstance(this);
    this.planStore = WorkoutDatabase.getInstanceType2(this);
    // Get calories and macro set from bundle
    final Bundle bundle = getIntent()
      .getExtras();
    // getExtras must not return null here. Missing numeric keys read as 0, so goalCalories loses
    // its 3000 default, and a mealCount of 0 falls through to the single-section layout.
    this.fromSavedMeal = bundle.getBoolean("fromSavedMeal");
    this.goalCalories = bundle.getDouble("goalCaloriesForNow");
    this.targetCarbs = bundle.getDouble("carbGrams");
    this.targetProtein = bundle.getDouble("proteinGrams");
    this.targetFat = bundle.getDouble("fatGrams");
    this.mealCount = bundle.getInt("numberOfUniqueMealsForNow");
    this.storedMealName = bundle.getString("storedMealName", "");
    this.fromMealDeepLink = bundle.getBoolean("fromMealDeepLink", false);
    // If this meal is a previously saved meal retrieve saved info
    if (this.fromSavedMeal || this.fromMealDeepLink) {
      // Saved plan fields are read only for saved or deep-linked plans; otherwise they stay empty.
      this.savedMealId = bundle.getString("savedMealID");
      this.savedMealIds = bundle.getString("mealIDsFromSave");
      this.savedMultiplier = bundle.getString("multiplierFromSave");
    }
    // Log the bundle information
    logger.log("FSM: " + this.fromSavedMeal);
    logger.log("GCAL: " + this.goalCalories);
    logger.log("GC: " + this.targetCarbs);
    logger.log("GP: " + this.targetProtein);
    logger.log("GF: " + this.targetFat);
    logger.log("UM: " + this.mealCount);
    logger.log("SMID: " + this.savedMealId);
    logger.log("MIDS: " + this.savedMealIds);
    logger.log("MULFS: " + this.savedMultiplier);
    // Set the bottom bar to hidden while meal plan is being generated
    this.bottomLayout.setVisibility(View.INVISIBLE);
    // Show the goal calories and macros
    this.goalCaloriesGrams.setText(this.gramFormat.format(goalCalories));
    this.goalCarbGrams.setText(this.gramFormat.format(util.AppUtils.roundValue(this.targetCarbs)) +
      "g");
    this.goalProteinGrams.setText(this.gramFormat.format(util.AppUtils.roundValue(this.targetProtein)) +
      "g");
    this.goalFatGrams.setText(this.gramFormat.format(util.AppUtils.roundValue(this.targetFat)) + "g");
    // Show the goal calories and macros in progressBar view
    this.indicatorGoalCaloriesGrams.setText(this.gramFormat.format(goalCalories));
    this.indicatorGoalCarbGrams.setText(this.gramFormat.format(util.AppUtils.roundValue(this.targetCarbs)) +
      "g");
    this.indicatorGoalProteinGrams.setText(this.gramFormat.format(util.AppUtils.roundValue(this.targetProtein)) +
      "g");
    this.indicatorGoalFatGrams.setText(this.gramFormat.format(util.AppUtils.roundValue(this.targetFat)) +
      "g");
    runOnUiThread(new MealSummaryTask(this, 4));
    // Show progressBar
    this.indicatorLayout.setVisibility(View.VISIBLE);
    // Create meal recycler view layout manager
    this.layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    // Start the background work
    Thread loadThread = new Thread(new MealSummaryTask(this, 2));
    // Started on its own thread, so onCreate returns without waiting for the work.
    loadThread.start();
  }
  
  /**
   * Sends the user back to the previous screen.
   */
  public void onMenuClicked(View v) {
    onBackPressed();
  }
  
  /**
   * Shows the nutrition totals of the best plan found so far.
   */
  public final void showProgress() {
    // No plan has been stored yet, so there are no totals to show.
    if (bestResult.macroDiff == 9999999.0) {
      // Nothing found yet
      runOnUiThread(new MealSummaryTask(this, 4));
      return;
    }
    // bestResult.amounts lines up by index with the meal IDs of this combination.
    List<Integer> mealSaveIndices = (List<Integer>) this.mealCombinations.get(bestResult.index);
    // Update the UI if time since last update exceeds interval
    if (nowSeconds() - this.lastUpdateTime > this.updateIntervalSeconds) {
      double total = 0;
      double cs = 0;
      double ps = 0;
      double fs = 0;
      for (int i = 0; i < mealSaveIndices.size(); i++) {
        MealEntry mealEntry = (MealEntry) this.nutritionById.get(mealSaveIndices.get(i));
        double mdm = (Double) bestResult.amounts.get(i);
        // Calories here come from the CALORIES column, while the search scores calories from the
        // macros, so the two figures can differ.
        total += mdm * mealEntry.calories;
        cs += mdm * mealEntry.carbs;
        ps += mdm * mealEntry.proteins;
        fs += mdm * mealEntry.fats;
      }
      final String carb = this.gramFormat.format(util.AppUtils.roundValue(cs)) + "g";
      final String protein = this.gramFormat.format(util.AppUtils.roundValue(ps)) + "g";
      final String fat = this.gramFormat.format(util.AppUtils.roundValue(fs)) + "g";
      final String calories = String.valueOf((int) total);
      runOnUiThread(new z1.n_2(this, calories, carb, protein, fat, 1));
    }
  }
  
  /**
   * Saves the meal plan on a background thread when Save is clicked.
   */
  public void saveClicked(View v) {
    // Show progressBar
    this.indicatorLayout.setVisibility(View.VISIBLE);
    // The overlay is shown before the thread starts, so back is ignored while saving.
    Thread t = new Thread(new MealSummaryTask(this, 5));
    t.start();
  }
  
  /**
   * Shares the meal plan on a background thread when Share is clicked.
   */
  public void shareClicked(View v) {
    // Show progressBar
    this.indicatorLayout.setVisibility(View.VISIBLE);
    // The overlay is shown before the thread starts, so back is ignored while sharing.
    Thread t = new Thread(new MealSummaryTask(this, 1));
    t.start();
  }
}
