package app.foodsearch;

import java.io.Serializable;

/**
 * One nutrient of a food from the food database: its unit, name, share of the daily need (%) and
 * amount.
 */
public final class NutrientValue implements Serializable {
    public final String unit;
    public final String name;
    public final double dailyPercent;
    public double amount;

    public NutrientValue(String unit, String name, double dailyPercent, double amount) {
        this.unit = unit;
        this.name = name;
        this.dailyPercent = dailyPercent;
        this.amount = amount;
    }
}
