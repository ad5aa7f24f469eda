package com.cytanor.exerprise;

/**
 * One row of the built-in MEALS list (the food library and the meal pools). Macros are grams per
 * serving.
 */
public final class FoodItem2 {
    public final int id;
    public final String name;
    public final String imageKey;
    public final double carbs;
    public final double proteins;
    public final double fats;
    public final int calories;

    public FoodItem2(int id, String name, String imageKey, double carbs, double proteins, double fats, int calories) {
        this.id = id;
        this.name = name;
        this.imageKey = imageKey;
        this.carbs = carbs;
        this.proteins = proteins;
        this.fats = fats;
        this.calories = calories;
    }
}
