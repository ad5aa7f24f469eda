package com.cytanor.exerprise;

/**
 * One saved meal plan, a row of MEAL_SAVES as WorkoutDatabase.getMealSaves reads it; the grams are
 * already divided back from the stored thousandths.
 */
public final class MealSaveEntry {
    public final String id;
    public final String name;
    public final double carbGrams;
    public final double proteinGrams;
    public final double fatGrams;
    public final Integer calories;

    public MealSaveEntry(String id, String name, double carbGrams, double proteinGrams, double fatGrams, Integer calories) {
        this.id = id;
        this.name = name;
        this.carbGrams = carbGrams;
        this.proteinGrams = proteinGrams;
        this.fatGrams = fatGrams;
        this.calories = calories;
    }
}
