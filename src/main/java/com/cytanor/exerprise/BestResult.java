package com.cytanor.exerprise;

import java.util.List;

/**
 * The best plan the search has met: the index of its meal combination, the servings of each
 * meal, the largest macro gap in grams and the gap to the calorie goal.
 */
public final class BestResult {
    public int index;
    public List<Double> amounts;
    public double macroDiff;
    public double calorieDiff;

    public BestResult(int index, List<Double> amounts, double macroDiff, double calorieDiff) {
        this.index = index;
        this.amounts = amounts;
        this.macroDiff = macroDiff;
        this.calorieDiff = calorieDiff;
    }
}
