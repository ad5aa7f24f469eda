/*
 * Mutable, Serializable bean for one ingredient's details (identity, image address, serving
 * amount, multiplier and unit, a nutrient map and macro percentages), which
 * IngredientDetailActivity builds from JSON with Gson, reads to fill its views and partly copies
 * into the food record it saves.
 */
package com.cytanor.exerprise.foodapi;

import app.foodsearch.NutrientValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class APIingredientDetail implements Serializable {

    private int id;
    private String name;
    private String imgUrl;
    /**
     * Sent unchanged under the key "possibleUnits" when the activity builds the food record to
     * save.
     */
    private ArrayList<String> possibleUnits;
    private double amount;
    /**
     * The activity shows this as a whole number plus a fraction symbol, so its fractional part has
     * to be 0 or one of the activity's fractionValues, e.g. 1.5 or 2.33.
     */
    private double amountMultiplier;
    private String unit;
    /**
     * The activity looks entries up by the names "Calories", "Protein", "Fat" and "Carbohydrates";
     * a missing name reads there as amount 0 and an empty unit.
     */
    private HashMap<String, NutrientValue> nutrientsDic;
    /**
     * The activity shows the three percentages as given with a trailing "%"; nothing here checks
     * that they add up to 100.
     */
    private double percentProtein;
    private double percentFat;
    private double percentCarbs;

    /**
     * The list and map are kept as the very objects passed in, not copied, so later changes the
     * caller makes to them show through here.
     */
    public APIingredientDetail(int id, String name, String imgUrl, ArrayList<String> possibleUnits,
                               double amount, double amountMultiplier, String unit,
                               HashMap<String, NutrientValue> nutrientsDic,
                               double percentProtein, double percentFat, double percentCarbs) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.possibleUnits = possibleUnits;
        this.amount = amount;
        this.amountMultiplier = amountMultiplier;
        this.unit = unit;
        this.nutrientsDic = nutrientsDic;
        this.percentProtein = percentProtein;
        this.percentFat = percentFat;
        this.percentCarbs = percentCarbs;
    }

    public double getAmount() {
        return amount;
    }

    public double getAmountMultiplier() {
        return amountMultiplier;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored map itself, so edits made through it change this ingredient.
     */
    public HashMap<String, NutrientValue> getNutrientsDic() {
        return nutrientsDic;
    }

    public double getPercentCarbs() {
        return percentCarbs;
    }

    public double getPercentFat() {
        return percentFat;
    }

    public double getPercentProtein() {
        return percentProtein;
    }

    public ArrayList<String> getPossibleUnits() {
        return possibleUnits;
    }

    public String getUnit() {
        return unit;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountMultiplier(double amountMultiplier) {
        this.amountMultiplier = amountMultiplier;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNutrientsDic(HashMap<String, NutrientValue> nutrientsDic) {
        this.nutrientsDic = nutrientsDic;
    }

    public void setPercentCarbs(double percentCarbs) {
        this.percentCarbs = percentCarbs;
    }

    public void setPercentFat(double percentFat) {
        this.percentFat = percentFat;
    }

    public void setPercentProtein(double percentProtein) {
        this.percentProtein = percentProtein;
    }

    public void setPossibleUnits(ArrayList<String> possibleUnits) {
        this.possibleUnits = possibleUnits;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
