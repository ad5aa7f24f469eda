/*
 * Runs one of several meal-summary jobs on a MealSummary screen, with the job chosen by the mode
 * fixed at construction. Mode 0 saves the current plan into its MEAL_SAVES row and then updates
 * the saved copies held on the screen. Mode 2 builds the meal plan, either straight from saved ids
 * or by listing candidate meal combinations and searching them. Modes 0, 1, 2 and default finish
 * by posting follow-up work back to the UI thread. Modes 3 and 4 change views directly, and
 * Android allows that only on the UI thread, so tasks with those modes must run there.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.content.ContentValues;

import androidx.activity.b_2;

import combinatorics.CombinationGenerator;
import combinatorics.CombinationIterator;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import meals.MealPlan;

public final class MealSummaryTask implements Runnable
{
    /**
     * Picks the branch run() takes, and it never changes after construction.
     */
    public final int mode;
    public final MealSummary mealSummary;

    public MealSummaryTask(final MealSummary mealSummary, final int mode)
    {
        this.mode = mode;
        this.mealSummary = mealSummary;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            case 0:
            {
                // Used as the selector argument, so only the MEAL_SAVES row whose ID equals
                // savedMealId is updated.
                final String[] whereArgs = {mealSummary.savedMealId};
                // The database must be opened before db is used and closed after the update, in
                // that order.
                mealSummary.planStore.openWritableDatabase();
                final ContentValues values = new ContentValues();
                // Meal ids and amounts are written as the JSON strings already kept on
                // MealSummary, and ALLERGENS takes defaultText.
                values.put("MEAL_ID", mealSummary.mealIdsJson);
                values.put("MULTIPLIER", mealSummary.mealAmountsJson);
                values.put("CALORIES", mealSummary.savedGoalCalories);
                values.put("CARB", mealSummary.savedCarbs);
                values.put("PROTEIN", mealSummary.savedProtein);
                values.put("FAT", mealSummary.savedFat);
                values.put("NUMBER_OF_MEALS", mealSummary.mealCount);
                values.put("ALLERGENS", mealSummary.defaultText);
                mealSummary.planStore.db.update("MEAL_SAVES", values, "ID=?", whereArgs);
                mealSummary.planStore.closeDatabase();
                // The saved copies change only after the write, so a later mode 2 run rebuilds the
                // plan from exactly what was stored.
                mealSummary.savedMealIds = mealSummary.mealIdsJson;
                mealSummary.savedMultiplier = mealSummary.mealAmountsJson;
                // Hands control back to the UI thread with code 17; modes 1, 2 and default use 18,
                // 15 and 19.
                mealSummary.runOnUiThread(new b_2(this, 17));
                break;
            }
            case 1:
            {
                int workoutTarget = MealSummary.ZERO;
                mealSummary.serializeMeals();
                mealSummary.runOnUiThread(new b_2(this, 18));
                break;
            }
            case 2:
            {
                // Saved meals and deep links skip the search, and the plan is rebuilt directly
                // from the stored ids and multipliers.
                if (mealSummary.fromSavedMeal || mealSummary.fromMealDeepLink)
                {
                    mealSummary.loadNutritionMap();
                    // The id list is parsed from JSON, and each id is looked up in nutritionById,
                    // so loadNutritionMap must run first.
                    final ArrayList<Integer> selectedIds = mealSummary.gson.fromJson(mealSummary.savedMealIds,
                        new IntListTypeToken().getType());
                    final ArrayList<MealEntry> mealResults = new ArrayList<>();

                    for (int index = 0; index < selectedIds.size(); ++index)
                    {
                        mealResults.add((MealEntry) mealSummary.nutritionById.get(selectedIds.get(index)));
                    }

                    // The meals keep the order of the saved ids, so each one lines up with the
                    // multiplier at the same position in the parsed list.
                    mealSummary.mealResult = new MealPlan(mealResults, 0.0, mealSummary.gson.fromJson(mealSummary.savedMultiplier,
                        new DoubleListTypeToken().getType()), 10);
                }
                else
                {
                    // Build every combination of meal ids for the requested number of meals
                    mealSummary.loadMealPools();
                    mealSummary.mealCombinations = new ArrayList<>();
                    ArrayList<List<Integer>> arrayList = new ArrayList<>();

                    // With one meal, every breakfast id and then every lunch id becomes its own
                    // list, so 3 breakfasts and 4 lunches give 7 lists.
                    if (mealSummary.mealCount == 1)
                    {
                        for (int i = 0; i < mealSummary.breakfastPool.size(); ++i)
                        {
                            arrayList.add(new ArrayList<>(Collections.singletonList(mealSummary.breakfastPool.get(i))));
                        }
                        for (int i = 0; i < mealSummary.lunchPool.size(); ++i)
                        {
                            arrayList.add(new ArrayList<>(Collections.singletonList(mealSummary.lunchPool.get(i))));
                        }
                        mealSummary.mealCombinations = arrayList;
                    }
                    else
                    {
                        // For two or more meals, the lists start from every breakfast-lunch pair,
                        // so 3 breakfasts and 4 lunches give 12 pairs.
                        for (int i = 0; i < mealSummary.breakfastPool.size(); ++i)
                        {
                            for (int j = 0; j < mealSummary.lunchPool.size(); ++j)
                            {
                                arrayList.add(new ArrayList<>(Arrays.asList(mealSummary.breakfastPool.get(i), mealSummary.lunchPool.get(j))));
                            }
                        }
                        if (mealSummary.mealCount == 2)
                        {
                            mealSummary.mealCombinations = arrayList;
                        }
                        else
                        {
                            final ArrayList<List<Integer>> arrayList2 = new ArrayList<>();

                            // A third id is drawn from the lunch pool, skipping any that equals
                            // the pair's lunch: with 12 pairs and 4 distinct lunches this gives 12
                            // x 3 = 36 triples.
                            for (int i = 0; i < arrayList.size(); ++i)
                            {
                                for (int j = 0; j < mealSummary.lunchPool.size(); ++j)
                                {
                                    if (!mealSummary.lunchPool.get(j).equals(arrayList.get(i).get(1)))
                                    {
                                        arrayList2.add(new ArrayList<>(Arrays.asList(arrayList.get(i).get(0), arrayList.get(i).get(1), mealSummary.lunchPool.get(j))));
                                    }
                                }
                            }
                            if (mealSummary.mealCount == 3)
                            {
                                mealSummary.mealCombinations = arrayList2;
                            }
                            else
                            {
                                // For more than three meals, the remaining mealCount - 3 slots
                                // come from dinnerPool, and every list the iterator yields is
                                // collected before any are joined.
                                ArrayList<Integer> arrayList3 = mealSummary.dinnerPool;
                                final ArrayList<List<Integer>> arrayList4 = new ArrayList<>();
                                final CombinationGenerator combinationGenerator = new CombinationGenerator(mealSummary.mealCount - 3, arrayList3);
                                final CombinationIterator combinationIterator = new CombinationIterator(combinationGenerator);

                                while (combinationIterator.hasNext())
                                {
                                    arrayList4.add(combinationIterator.next());
                                }

                                final ArrayList<List<Integer>> arrayList5 = new ArrayList<>();

                                // Stop extending once more than 100000 combinations exist
                                for (int i = 0; i < arrayList2.size() && arrayList5.size() <= 100000; ++i)
                                {
                                    // The cap is checked only between triples, so each triple
                                    // still gets every dinner list and the total can pass 100000:
                                    // at 99998 with 4 dinner lists it ends at 100002.
                                    for (int j = 0; j < arrayList4.size(); ++j)
                                    {
                                        // Each result gets a copy, so appending dinner ids never
                                        // changes the triple that later dinner lists are added to.
                                        final ArrayList<Integer> arrayListCopy = new ArrayList<>(arrayList2.get(i));
                                        arrayListCopy.addAll(arrayList4.get(j));
                                        arrayList5.add(arrayListCopy);
                                    }
                                }
                                mealSummary.mealCombinations = arrayList5;
                            }
                        }
                    }

                    // The results are thrown away, but the calls still index positions 0, 1, 2 and
                    // the last one, so fewer than three combinations raise
                    // IndexOutOfBoundsException here.
                    Objects.toString(mealSummary.mealCombinations.get(0));
                    Objects.toString(mealSummary.mealCombinations.get(1));
                    Objects.toString(mealSummary.mealCombinations.get(2));
                    final ArrayList<List<Integer>> arrayCombinations = mealSummary.mealCombinations;
                    Objects.toString(arrayCombinations.get(arrayCombinations.size() - 1));
                    final int combosSize = mealSummary.mealCombinations.size();
                    mealSummary.loadMealsById();
                    mealSummary.loadNutritionMap();
                    mealSummary.searchMealPlans();
                }
                // Both branches meet here: the slots are built from mealResult, then control goes
                // to the UI thread with code 15.
                mealSummary.buildMealSlots();
                mealSummary.runOnUiThread(new b_2(this, 15));
                break;
            }
            case 3:
            {
                // Sets view text directly, so this mode has to run on the UI thread.
                mealSummary.progressPercent.setText("Loading Meals");
                break;
            }
            case 4:
            {
                // INVISIBLE: the views keep their space in the layout.
                mealSummary.indicatorBottomLayout.setVisibility(View.INVISIBLE);
                mealSummary.indicatorMessage.setVisibility(View.INVISIBLE);
                mealSummary.indicatorYesButton.setVisibility(View.INVISIBLE);
                mealSummary.timeoutShown = false;
                break;
            }
            default:
            {
                // Same work as mode 1, but it posts code 19, so the UI side can tell the two
                // apart.
                int workoutTarget = MealSummary.ZERO;
                mealSummary.serializeMeals();
                mealSummary.runOnUiThread(new b_2(this, 19));
                break;
            }
        }
    }
}
