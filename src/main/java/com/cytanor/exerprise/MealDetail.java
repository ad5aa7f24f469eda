package com.cytanor.exerprise;

/**
 * One food as the calorie counter and the recipe screen show it: a built-in meal from MEALS, a
 * custom meal from CUSTOM_MEALS or a food from the user's cloud list. Macros are grams per serving.
 */
public final class MealDetail {
    public final String name;
    public final String imageName;
    public final double carbs;
    public final double protein;
    public final double fat;
    public final double calories;
    public final int prepMinutes;
    public final int cookMinutes;
    public final int servingCount;
    public final String servingSize;
    public final String ingredients;
    public final String directions;
    public final String source;

    public MealDetail(String name, String imageName, double carbs, double protein, double fat, double calories,
                      int prepMinutes, int cookMinutes, int servingCount, String servingSize, String ingredients,
                      String directions, String source) {
        this.name = name;
        this.imageName = imageName;
        this.carbs = carbs;
        this.protein = protein;
        this.fat = fat;
        this.calories = calories;
        this.prepMinutes = prepMinutes;
        this.cookMinutes = cookMinutes;
        this.servingCount = servingCount;
        this.servingSize = servingSize;
        this.ingredients = ingredients;
        this.directions = directions;
        this.source = source;
    }

    public final double getCalories() {
        return calories;
    }
}
