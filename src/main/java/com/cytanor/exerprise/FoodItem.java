package com.cytanor.exerprise;

/**
 * One meal of a generated plan: a MEALS row with the servings (amount) the plan gives it. Macros
 * are grams per serving.
 */
public final class FoodItem {
    public final int id;
    public final String name;
    public final String imageName;
    public final double carbs;
    public final double proteins;
    public final double fats;
    public final int calories;
    public final int type;
    public final double amount;

    public FoodItem(int id, String name, String imageName, double carbs, double proteins, double fats, int calories, int type, double amount) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
        this.carbs = carbs;
        this.proteins = proteins;
        this.fats = fats;
        this.calories = calories;
        this.type = type;
        this.amount = amount;
    }
}
