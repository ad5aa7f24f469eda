package com.cytanor.exerprise;

/**
 * Nutrition of one MEALS row per serving, as the plan search reads it.
 */
public final class MealEntry {
    public final int id;
    public final Double carbs;
    public final Double proteins;
    public final Double fats;
    public final int calories;

    public MealEntry(int id, Double carbs, Double proteins, Double fats, int calories) {
        this.id = id;
        this.carbs = carbs;
        this.proteins = proteins;
        this.fats = fats;
        this.calories = calories;
    }
}
