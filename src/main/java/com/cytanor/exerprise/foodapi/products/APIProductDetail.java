/*
 * Holds one food product's details as plain fields: its identity, name, image URL, serving size,
 * amount and unit with alternative units, a scale factor, nutrient values and macro percentages.
 * The product detail screen rebuilds it from JSON with Gson and reads it to fill its views. That
 * screen writes the chosen multiplier and scaled nutrient amounts back into it, then copies its
 * values into the record it saves.
 */
package com.cytanor.exerprise.foodapi.products;

import app.foodsearch.NutrientValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable; neither the constructor nor the setters check anything, so any value, including
 * null or a negative number, is stored as given.
 */
public class APIProductDetail implements Serializable {
    private int id;
    private String name;
    private String imgUrl;
    private ArrayList<String> possibleUnits;
    private double size;
    private double amount;
    /**
     * The detail screen sets this on each display update and shows it as "x" followed by the
     * formatted multiplier, for example "x2¼".
     */
    private double amountMultiplier;
    private String unit;
    /**
     * Keyed by nutrient name; the detail screen looks up "Calories", "Protein", "Fat" and
     * "Carbohydrates" here and treats a missing key as amount 0 and unit "".
     */
    private HashMap<String, NutrientValue> nutrientsDic;
    private double percentProtein;
    private double percentFat;
    private double percentCarbs;

    public APIProductDetail(int id,
                            String name,
                            String imgUrl,
                            ArrayList<String> possibleUnits,
                            double size,
                            double amount,
                            double amountMultiplier,
                            String unit,
                            HashMap<String, NutrientValue> nutrientsDic,
                            double percentProtein,
                            double percentFat,
                            double percentCarbs) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.possibleUnits = possibleUnits;
        this.size = size;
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
     * Returns the stored map itself rather than a copy, so changing a NutrientValue taken from it
     * changes this object; the detail screen relies on that when it rescales amounts.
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

    public double getSize() {
        return size;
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

    public void setSize(double size) {
        this.size = size;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
