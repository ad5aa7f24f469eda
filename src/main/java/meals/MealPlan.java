package meals;

import java.util.List;

/**
 * A chosen meal plan: b holds the plan's meals (MealEntry), d the servings of each, by position.
 */
public final class MealPlan {
    public final List b;
    public final List<Double> d;

    public MealPlan(List meals, Double macroDiff, List<Double> amounts, int kind) {
        this.b = meals;
        this.d = amounts;
    }
}
