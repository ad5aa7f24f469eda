/*
 * Turns the answers of Firebase callable functions into ingredient or product details stored on a
 * LibraryFragment, and reports Volley request failures as an error dialog on that fragment. The
 * object works as a task continuation: then passes the task to parseResult, which picks a reader
 * by mode, 1 for products and any other value for ingredients. A successful read writes
 * owner.ingredientDetail or owner.productDetail and hides the owner's indicator. A response
 * without "nutrition" shows a dialog and throws, so the continued task fails. readIngredient is
 * static and takes the multiplier as a parameter, while parseResult always passes 1.0.
 */
package com.cytanor.exerprise;

import app.foodsearch.NutrientValue;
import util.AppUtils;

import com.cytanor.exerprise.foodapi.APIingredientDetail;
import com.cytanor.exerprise.foodapi.products.APIProductDetail;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FoodLookupCallback2 implements com.android.volley.Response.ErrorListener, Continuation {
    /**
     * Chooses the branch in then and parseResult: 1 reads a product, and every other value reads
     * an ingredient.
     */
    public final int mode;
    /**
     * Receives the parsed detail, the indicator hiding and the error dialogs.
     */
    public final LibraryFragment owner;

    public FoodLookupCallback2(final LibraryFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        // Every Volley request failure gets this same connection message, whatever kind of error
        // it is.
        LibraryFragment.showErrorDialog(owner, "Failed to connect to database. Please check your connection and try again later.");
    }

    /**
     * Reads the task result and stores it on owner, and returns a fixed marker string that becomes
     * the continued task's result. Call it only for a successful task, because getResult on a
     * failed task throws.
     */
    public String parseResult(Task task) {
        switch(mode) {
            default: {
                APIingredientDetail detail = readIngredient(task, 1.0);
                if (detail != null) {
                    owner.ingredientDetail = detail;
                    owner.hideIndicator();
                } else {
                    LibraryFragment.showErrorDialog(owner, "Failed to load ingredient details. Please try again later.");
                    // Fails the task, so its complete listener hides the indicator and opens no
                    // detail screen.
                    throw new IllegalStateException("no nutrition in the ingredient details");
                }
                break;
            }
            case 1: {
                Objects.toString(((com.google.firebase.functions.HttpsCallableResult) task.getResult()).getData());
                // The callable's data is cast to a Map and wrapped as a JSONObject, so the same
                // key reads serve both products and ingredients.
                JSONObject response = new JSONObject((Map) ((com.google.firebase.functions.HttpsCallableResult) task.getResult()).getData());
                response.toString();

                // These are the values kept when "servings" or "caloricBreakdown" is absent. The
                // units list stays empty for products because product answers are never read for
                // possible units.
                double servingSize = 0.0, servingNum = 0.0, calcProtein = 0.0, calcFat = 0.0, calcCarbs = 0.0;
                String servingUnit = "";
                ArrayList<String> units = new ArrayList<>();
                HashMap<String, NutrientValue> nutrients = new HashMap<>();

                // Primary components
                final int id = AppUtils.getJsonInt("id", response);
                final String title = AppUtils.getJsonString("title", response);
                String imgUrl = "";
                if (response.has("imageType")) {
                    try {
                        // Builds the image URL from the product id and its imageType. For example,
                        // id 42 with type "jpg" gives a path ending in "42-636x393.jpg". Without
                        // imageType, imgUrl stays empty.
                        imgUrl = "https://spoonacular.com/productImages/" + id + "-636x393." + response.getString("imageType");
                    } catch (JSONException e) {
                    }
                }
                // All three serving fields share one try, so a missing "servings" object leaves
                // size, unit and number at their defaults together.
                try {
                    servingSize = AppUtils.getJsonDouble("size", response.getJSONObject("servings"));
                    servingUnit = AppUtils.getJsonString("unit", response.getJSONObject("servings"));
                    servingNum = AppUtils.getJsonDouble("number", response.getJSONObject("servings"));
                } catch (JSONException e) {
                }
                if (response.has("nutrition")) {
                    try {
                        if (response.getJSONObject("nutrition").has("nutrients")) {
                            final JSONArray nutrientsArray = response.getJSONObject("nutrition").getJSONArray("nutrients");
                            for (int i = 0; i < nutrientsArray.length(); i++) {
                                final JSONObject foodItem = nutrientsArray.getJSONObject(i);
                                final String foodUnit = AppUtils.getJsonString("unit", foodItem);
                                final String foodName = AppUtils.getJsonString("name", foodItem);
                                final double foodNeeded = AppUtils.getJsonDouble("percentOfDailyNeeds", foodItem);
                                final double foodAmount = AppUtils.getJsonDouble("amount", foodItem);
                                // Nutrients are keyed by name, so a later entry with the same name
                                // replaces an earlier one.
                                nutrients.put(foodName, new NutrientValue(foodUnit, foodName, foodNeeded, foodAmount));
                            }
                        }
                        if (response.getJSONObject("nutrition").has("caloricBreakdown")) {
                            final JSONObject caloricBreakdown = response.getJSONObject("nutrition").getJSONObject("caloricBreakdown");
                            calcProtein = AppUtils.getJsonDouble("percentProtein", caloricBreakdown);
                            calcFat = AppUtils.getJsonDouble("percentFat", caloricBreakdown);
                            calcCarbs = AppUtils.getJsonDouble("percentCarbs", caloricBreakdown);
                        }
                        // The product gets a fixed multiplier of 1.0. It is stored only when
                        // "nutrition" is present and is parsed without a JSONException.
                        owner.productDetail = new APIProductDetail(id, title, imgUrl, units, servingSize, servingNum, 1.0, servingUnit, nutrients, calcProtein, calcFat, calcCarbs);
                        owner.hideIndicator();
                    } catch (JSONException e) {
                    }
                } else {
                    LibraryFragment.showErrorDialog(owner, "Failed to load product details. Please try again later.");
                    // Fails the continued task, as the ingredient branch does.
                    throw new IllegalStateException("no nutrition in the product details");
                }
                break;
            }
        }
        return "result";
    }

    /**
     * Reads an ingredient answer of "getIngredient" into a detail with the given amount
     * multiplier. Fields missing from the answer keep the defaults set below: empty strings, 0.0
     * and empty collections. Without "nutrition" it gives null.
     */
    public static APIingredientDetail readIngredient(Task task, double multiplier) {
        Objects.toString(((com.google.firebase.functions.HttpsCallableResult) task.getResult()).getData());
        JSONObject response = new JSONObject((Map) ((com.google.firebase.functions.HttpsCallableResult) task.getResult()).getData());
        response.toString();

        String unit = "";
        double amount = 0.0;
        double calcProtein = 0.0;
        double calcFat = 0.0;
        double calcCarbs = 0.0;

        ArrayList<String> units = new ArrayList<>();
        HashMap<String, NutrientValue> nutrients = new HashMap<>();

        // Primary components
        final int id = AppUtils.getJsonInt("id", response);
        final String name = AppUtils.getJsonString("name", response);
        String imgUrl = "";
        if (response.has("image")) {
            try {
                // The "image" value is appended to a fixed 500x500 image path. Without it, imgUrl
                // stays empty.
                imgUrl = "https://spoonacular.com/cdn/ingredients_500x500/" + response.getString("image");
            } catch (JSONException e) {
            }
        }
        // possibleUnits keeps the answer's order. A bad entry ends the loop and keeps the units
        // read before it.
        if (response.has("possibleUnits")) {
            try {
                final JSONArray unitsArray = response.getJSONArray("possibleUnits");
                for (int i = 0; i < unitsArray.length(); i++) {
                    units.add(unitsArray.getString(i));
                }
            } catch (JSONException e) {
            }
        }
        unit = AppUtils.getJsonString("unit", response);
        amount = AppUtils.getJsonDouble("amount", response);

        // A detail is made only when the response has "nutrition". Without it, the caller
        // keeps its previous detail.
        if (response.has("nutrition")) {
            try {
                if (response.getJSONObject("nutrition").has("nutrients")) {
                    final JSONArray nutrientsArray = response.getJSONObject("nutrition").getJSONArray("nutrients");
                    for (int i = 0; i < nutrientsArray.length(); i++) {
                        final JSONObject foodItem = nutrientsArray.getJSONObject(i);
                        final String foodUnit = AppUtils.getJsonString("unit", foodItem);
                        final String foodName = AppUtils.getJsonString("name", foodItem);
                        final double foodNeeded = AppUtils.getJsonDouble("percentOfDailyNeeds", foodItem);
                        final double foodAmount = AppUtils.getJsonDouble("amount", foodItem);
                        nutrients.put(foodName, new NutrientValue(foodUnit, foodName, foodNeeded, foodAmount));
                    }
                }
                if (response.getJSONObject("nutrition").has("caloricBreakdown")) {
                    final JSONObject caloricBreakdown = response.getJSONObject("nutrition").getJSONObject("caloricBreakdown");
                    calcProtein = AppUtils.getJsonDouble("percentProtein", caloricBreakdown);
                    calcFat = AppUtils.getJsonDouble("percentFat", caloricBreakdown);
                    calcCarbs = AppUtils.getJsonDouble("percentCarbs", caloricBreakdown);
                }
                // The multiplier is passed through unchanged, next to the answer's own amount.
                return new APIingredientDetail(id, name, imgUrl, units, amount, multiplier, unit, nutrients, calcProtein, calcFat, calcCarbs);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    @Override
    public Object then(final Task task) {
        // Both cases call parseResult, which switches on mode again.
        switch (mode) {
            default: {
                return parseResult(task);
            }
            case 1: {
                return parseResult(task);
            }
        }
    }
}
