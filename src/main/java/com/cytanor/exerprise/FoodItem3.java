/*
 * Holds one food entry: a key, name and brand, four boxed macro values that may be null, an origin
 * flag and a servings count. It also has an adjustable amount, multiplier and unit, plus a raw
 * list. MultiActionClickListener uses foodKey to delete an entry, from the local database when
 * origin is 0 and from Firestore otherwise.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

public final class FoodItem3 {

    public final String foodKey;
    public final String name;
    public final String brand;
    /**
     * These are boxed Doubles, so a missing value can be null, and unboxing a null one throws.
     */
    public Double carbs;
    public Double protein;
    public Double fat;
    public Double calories;
    /**
     * 0 marks a locally stored food; any other value sends deletion to Firestore.
     */
    public final int origin;
    public final int servings;
    public double amount;
    public double multiplier;
    public String unit;
    public final ArrayList items;

    public FoodItem3(String foodKey, String name, String brand, Double carbs, Double protein, Double fat, Double calories, int origin, int servings, double amount, double multiplier, String unit, ArrayList items) {
        this.foodKey = foodKey;
        this.name = name;
        this.brand = brand;
        this.calories = calories;
        this.protein = protein;
        this.carbs = carbs;
        this.fat = fat;
        this.origin = origin;
        this.servings = servings;
        this.amount = amount;
        this.multiplier = multiplier;
        this.unit = unit;
        this.items = items;
    }

    public String getFoodName() {
        return name;
    }

    /**
     * Copies every field, but items is the same list object. Adding to or removing from one copy's
     * list changes the other's.
     */
    public FoodItem3(FoodItem3 food) {
        this.foodKey = food.foodKey;
        this.name = food.name;
        this.brand = food.brand;
        this.calories = food.calories;
        this.protein = food.protein;
        this.carbs = food.carbs;
        this.fat = food.fat;
        this.origin = food.origin;
        this.servings = food.servings;
        this.amount = food.amount;
        this.multiplier = food.multiplier;
        this.unit = food.unit;
        this.items = food.items;
    }
}
