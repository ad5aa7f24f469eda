/*
 * Handles the completion of Firestore queries and other tasks for three callers, chosen by mode.
 * Mode 0 turns each document into a MealDetail in the CalorieCounter's foodsByMeal map. Mode 1
 * turns each document into a FoodItem3 in the LibraryFragment's customMeals list, then sorts the
 * list by name. Mode 2 only counts down a latch so that a waiting thread can go on. In modes 0 and
 * 1, a failure shows an error dialog, and the screen is refreshed and its indicator hidden whether
 * the task succeeded or failed.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import util.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;

/**
 * Completion listener whose mode decides how target is cast. Mode 0 uses CalorieCounter, 1 uses
 * LibraryFragment and 2 uses CountDownLatch. A
 * mismatched target throws ClassCastException.
 */
public final class TaskCompletionHandler implements OnCompleteListener {
    public final int mode;
    public final Object target;

    public TaskCompletionHandler(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0: {
                if (task.isSuccessful()) {
                    // Documents are read in query order. Each one is keyed by its Firestore id, so
                    // a key already in foodsByMeal is overwritten.
                    QuerySnapshot querySnapshot = (QuerySnapshot) task.getResult();
                    for (int i = 0; i < querySnapshot.size(); i++) {
                        DocumentSnapshot rawValue = querySnapshot.getDocuments().get(i);
                        final String foodKey = rawValue.getId();
                        final String name = AppUtils.getDocString(rawValue, "name");
                        final String img = AppUtils.getDocString(rawValue, "img");
                        final Double carbs = AppUtils.getDocDouble(rawValue, "carb");
                        final Double protein = AppUtils.getDocDouble(rawValue, "protein");
                        final Double fat = AppUtils.getDocDouble(rawValue, "fat");
                        final Double calories = AppUtils.getDocDouble(rawValue, "calories");
                        AppUtils.getDocInt(rawValue, "sourceType");
                        // These foods carry no recipe data, so they get 0 prep and cook minutes,
                        // one serving, empty ingredients and directions, and a fixed source label.
                        final int prepMinutes = 0;
                        final int cookMinutes = 0;
                        final int servingCount = 1;
                        final String unit = AppUtils.getDocString(rawValue, "unit");
                        final String ingredients = "";
                        final String directions = "";
                        final String source = "SA Database";
                        MealDetail mealDetail = new MealDetail(name, img, carbs, protein, fat, calories, prepMinutes, cookMinutes, servingCount, unit, ingredients, directions, source);
                        final CalorieCounter calorieCounter = (CalorieCounter) target;
                        calorieCounter.foodsByMeal.put(foodKey, mealDetail);
                    }
                } else {
                    CalorieCounter calorieCounter = (CalorieCounter) target;
                    // The message adds the exception's localized text after a newline.
                    String dialogMessage = "Failed to load foods. Please try again later.\n" + task.getException().getLocalizedMessage();

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(calorieCounter);
                    dialogBuilder.setTitle("Error");
                    dialogBuilder.setMessage(dialogMessage);
                    dialogBuilder.setPositiveButton("OK", new CalorieDialogClickListener2(calorieCounter, 4));
                    dialogBuilder.show();
                }
                // Runs after both branches, so loadMeals sees whatever foods were added, and the
                // indicator goes away even on failure.
                CalorieCounter calorieCounter = (CalorieCounter) target;
                calorieCounter.loadMeals();
                calorieCounter.indicatorLayout.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                if (task.isSuccessful()) {
                    QuerySnapshot querySnapshot = (QuerySnapshot) task.getResult();
                    for (int i = 0; i < querySnapshot.size(); i++) {
                        DocumentSnapshot rawValue = querySnapshot.getDocuments().get(i);
                        final String foodKey = rawValue.getId();
                        final String name = AppUtils.getDocString(rawValue, "name");
                        final String img = AppUtils.getDocString(rawValue, "img");
                        final Double carbs = AppUtils.getDocDouble(rawValue, "carb");
                        final Double protein = AppUtils.getDocDouble(rawValue, "protein");
                        final Double fat = AppUtils.getDocDouble(rawValue, "fat");
                        final Double calories = AppUtils.getDocDouble(rawValue, "calories");
                        final int sourceType = AppUtils.getDocInt(rawValue, "sourceType");
                        final int sourceDbId = AppUtils.getDocInt(rawValue, "sourceDBid");
                        final double amount = AppUtils.getDocDouble(rawValue, "amount");
                        final double amountMultiplier = AppUtils.getDocDouble(rawValue, "amountMultiplier");
                        final String unit = AppUtils.getDocString(rawValue, "unit");
                        // Stays an empty list when the document has no possibleUnits or when its
                        // value cannot be cast to ArrayList.
                        ArrayList units = new ArrayList();
                        if (rawValue.contains("possibleUnits")) {
                            try {
                                units = (ArrayList) rawValue.get("possibleUnits");
                            } catch (Exception e) {
                            }
                        }
                        FoodItem3 food = new FoodItem3(foodKey, name, img, carbs, protein, fat, calories, sourceType, sourceDbId, amount, amountMultiplier, unit, units);
                        LibraryFragment owner = (LibraryFragment) target;
                        // Appends without clearing, so entries from an earlier load stay unless
                        // the caller empties the list.
                        owner.customMeals.add(food);
                    }
                } else {
                    LibraryFragment owner = (LibraryFragment) target;
                    String dialogMessage = "Failed to load saved foods. Please try again later.\n" + task.getException().getLocalizedMessage();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.getActivity());
                    dialogBuilder.setTitle("Error");
                    dialogBuilder.setMessage(dialogMessage);
                    dialogBuilder.setPositiveButton("OK", new DialogButtonListener(owner, 9));
                    dialogBuilder.show();
                }
                LibraryFragment owner = (LibraryFragment) target;
                if (!owner.customMeals.isEmpty()) {
                    // Sorts case-insensitively by food name. For example, "apple", "Banana",
                    // "cherry" stay in that order, rather than putting capitals first.
                    Collections.sort(owner.customMeals, Comparator.comparing(FoodItem3::getFoodName, String.CASE_INSENSITIVE_ORDER));
                }
                // Built after sorting so the list shows in name order. It is also built on
                // failure, with whatever items the list already held.
                owner.setupCustomRecyclerView();
                owner.hideIndicator();
                break;
            }
            case 2: {
                final CountDownLatch latch = (CountDownLatch) target;
                // Counted down on success and failure alike, so a thread awaiting the latch is
                // released either way.
                latch.countDown();
                break;
            }
        }
    }
}
