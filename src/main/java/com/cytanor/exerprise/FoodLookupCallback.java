/*
 * Receives asynchronous lookup results for a LibraryFragment and writes them into that screen's
 * fields and views. A Volley JSON response from a barcode product lookup fills the entry fields,
 * then shows a found dialog or an error dialog. A Firebase callable result goes through then into
 * handleResult, where kind picks the branch. Kind 1 stores the recipe JSON and its instructions,
 * kind 2 builds an ingredient detail with nutrients and caloric breakdown, and any other value
 * updates the macros of the custom meal row at selectedIndex.
 */
package com.cytanor.exerprise;

import android.view.View;
import com.cytanor.exerprise.foodapi.APIingredientDetail;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.functions.HttpsCallableResult;
import app.foodsearch.NutrientValue;
import com.android.volley.Response;
import util.AppUtils;

import java.util.Objects;

import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FoodLookupCallback implements Response.Listener, Continuation {

    /**
     * Set by the creator and read only by the switch in handleResult, which treats 1 and 2 apart
     * and every other value as the custom meal row update.
     */
    public final int kind;
    public final LibraryFragment screen;

    public FoodLookupCallback(LibraryFragment screen, int i) {
        this.kind = i;
        this.screen = screen;
    }

    // Fills the entry fields from a barcode product lookup response.
    @Override
    public final void onResponse(Object response) {
        // The response is cast straight to JSONObject, so this listener must be attached to a
        // request that delivers one.
        JSONObject json = (JSONObject) response;
        json.toString();
        LibraryFragment screen = this.screen;
        // hideIndicator runs before any parsing, so it is reached on every outcome, including each
        // error dialog below.
        screen.hideIndicator();
        Format numberFormat = screen.decimalFormat;
        // A response with no status key at all is reported as a connection failure rather than as
        // a missing product.
        if (json.has("status")) {
            int status;
            try {
                status = json.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
                // An unreadable status falls back to 0 and is then reported as product not found.
                status = 0;
            }
            if (status == 0) {
                LibraryFragment.showErrorDialog(screen, "Product not found in our database.");
            } else if (status == 1) {
                try {
                    // Each macro is read in its own try block from product.nutriments, so a
                    // missing per-serving field leaves only that field's text unchanged while the
                    // other fields still fill.
                    Double protein = json.getJSONObject("product").getJSONObject("nutriments").getDouble("proteins_serving");
                    screen.proteinEditText.setText(numberFormat.format(protein));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    Double carbs = json.getJSONObject("product").getJSONObject("nutriments").getDouble("carbohydrates_serving");
                    screen.carbEditText.setText(numberFormat.format(carbs));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    Double fat = json.getJSONObject("product").getJSONObject("nutriments").getDouble("fat_serving");
                    screen.fatEditText.setText(numberFormat.format(fat));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    Double calories = json.getJSONObject("product").getJSONObject("nutriments").getDouble("energy-kcal_serving");
                    screen.caloriesEditText.setText(numberFormat.format(calories));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // The name is read last, so when it is missing the macros may already be
                    // filled, yet an error dialog is shown instead of the found dialog.
                    String productName = json.getJSONObject("product").getString("product_name");
                    screen.nameEditText.setText(productName);
                    LibraryFragment.showProductFoundDialog(screen, productName);
                } catch (JSONException e) {
                    LibraryFragment.showErrorDialog(screen, "Product name not found in our database.");
                    e.printStackTrace();
                }
            } else {
                // Any status value other than 0 or 1 lands here.
                LibraryFragment.showErrorDialog(screen, "Error finding product in our database.");
            }
        } else {
            LibraryFragment.showErrorDialog(screen, "Error connecting to database. Please check your connection and try again later.");
        }
    }

    /**
     * Every branch returns "result". Each one casts the task result's data to a Map, so data of
     * any other type raises ClassCastException.
     */
    public final String handleResult(Task task) {
        int action = this.kind;
        LibraryFragment screen = this.screen;
        switch (action) {
            case 1: {
                Objects.toString(((HttpsCallableResult) task.getResult()).getData());
                JSONObject jsonobject = new JSONObject((Map) ((HttpsCallableResult) task.getResult()).getData());
                jsonobject.toString();
                // The JSON copy and the instructions list both come from the same result map, and
                // the list is cast without any check on its element type.
                screen.recipeJson = jsonobject;
                screen.recipeInstructions = (ArrayList) ((Map) ((HttpsCallableResult) task.getResult()).getData()).get("analyzedInstructions");
                return "result";
            }

            case 2: {
                Objects.toString(((HttpsCallableResult) task.getResult()).getData());
                JSONObject jsonobject = new JSONObject((Map) ((HttpsCallableResult) task.getResult()).getData());
                jsonobject.toString();

                // Passed to the detail while still empty, because nothing below adds to it.
                ArrayList<String> ingredientList = new ArrayList<>();
                HashMap<String, NutrientValue> nutrients = new HashMap<>();
                int id = AppUtils.readInt("id", jsonobject);
                String title = AppUtils.readString("title", jsonobject);

                // The image file name joins the id, a fixed size suffix and the image type; id
                // 9003 with type jpg gives 9003-636x393.jpg.
                String imageUrl = "https://images.spoonacular.com/file/wximages/" + id + "-636x393." + AppUtils.readString("imageType", jsonobject);

                String servingUnit = "";
                double servingSize;

                // If the servings object is absent, the size becomes 0.0 and the unit stays the
                // empty string.
                try {
                    servingUnit = AppUtils.readString("unit", jsonobject.getJSONObject("servings"));
                    servingSize = AppUtils.readDouble("number", jsonobject.getJSONObject("servings"));
                } catch (JSONException e) {
                    servingSize = 0.0;
                }

                // Without a nutrition object, or on any JSON error inside it, ingredientDetail is
                // not set and hideIndicator is not called.
                if (jsonobject.has("nutrition")) {
                    try {
                        if (jsonobject.getJSONObject("nutrition").has("nutrients")) {
                            JSONArray nutrientArray = jsonobject.getJSONObject("nutrition").getJSONArray("nutrients");
                            for (int i = 0; i < nutrientArray.length(); i++) {
                                JSONObject nutrient = nutrientArray.getJSONObject(i);
                                String unit = AppUtils.readString("unit", nutrient);
                                String name = AppUtils.readString("name", nutrient);
                                double percentOfDailyNeeds = AppUtils.readDouble("percentOfDailyNeeds", nutrient);
                                double amount = AppUtils.readDouble("amount", nutrient);
                                // The map is keyed by nutrient name, so a repeated name keeps only
                                // its last entry.
                                nutrients.put(name, new NutrientValue(unit, name, percentOfDailyNeeds, amount));
                            }
                        }
                        double percentProtein;
                        double percentFat;
                        double percentCarbs;
                        if (jsonobject.getJSONObject("nutrition").has("caloricBreakdown")) {
                            JSONObject breakdown = jsonobject.getJSONObject("nutrition").getJSONObject("caloricBreakdown");
                            percentProtein = AppUtils.readDouble("percentProtein", breakdown);
                            percentFat = AppUtils.readDouble("percentFat", breakdown);
                            percentCarbs = AppUtils.readDouble("percentCarbs", breakdown);
                        } else {
                            // A missing caloricBreakdown gives zero for all three percentages
                            // rather than failing the branch.
                            percentProtein = 0.0;
                            percentFat = 0.0;
                            percentCarbs = 0.0;
                        }

                        // The nutrients map may be empty here when the nutrition object has no
                        // nutrients array.
                        screen.ingredientDetail = new APIingredientDetail(id, title, imageUrl, ingredientList, servingSize, 1.0, servingUnit, nutrients, percentProtein, percentFat, percentCarbs);

                        // Reached only after the whole nutrition block parses and the detail has
                        // been stored.
                        screen.hideIndicator();
                    } catch (JSONException e) {
                    }
                }
                return "result";
            }

            default: {
                // In this branch the serving unit is read from the top level of the result, not
                // from the nutrition block.
                JSONObject jsonobject = new JSONObject((Map) ((HttpsCallableResult) task.getResult()).getData());
                HashMap nutrients = new HashMap<>();
                String servingUnit = AppUtils.readString("unit", jsonobject);
                if (jsonobject.has("nutrition")) {
                    try {
                        if (jsonobject.getJSONObject("nutrition").has("nutrients")) {
                            JSONArray nutrientArray = jsonobject.getJSONObject("nutrition").getJSONArray("nutrients");
                            for (int i = 0; i < nutrientArray.length(); i++) {
                                JSONObject nutrient = nutrientArray.getJSONObject(i);
                                String unit = AppUtils.readString("unit", nutrient);
                                String name = AppUtils.readString("name", nutrient);
                                double percentOfDailyNeeds = AppUtils.readDouble("percentOfDailyNeeds", nutrient);
                                double amount = AppUtils.readDouble("amount", nutrient);
                                nutrients.put(name, new NutrientValue(unit, name, percentOfDailyNeeds, amount));
                            }
                        }
                        ((FoodItem3) screen.customMealAdapter.items.get(screen.selectedIndex)).carbs = screen.getNutrientValue(nutrients, "Carbohydrates");
                        ((FoodItem3) screen.customMealAdapter.items.get(screen.selectedIndex)).protein = screen.getNutrientValue(nutrients, "Protein");
                        ((FoodItem3) screen.customMealAdapter.items.get(screen.selectedIndex)).fat = screen.getNutrientValue(nutrients, "Fat");
                        ((FoodItem3) screen.customMealAdapter.items.get(screen.selectedIndex)).calories = screen.getNutrientValue(nutrients, "Calories");
                        ((FoodItem3) screen.customMealAdapter.items.get(screen.selectedIndex)).unit = servingUnit;
                        // Only the changed row is rebound; the other rows are left as they are.
                        screen.customMealAdapter.notifyItemChanged(screen.selectedIndex);
                        // INVISIBLE: the indicator stays in the layout but is hidden.
                        screen.indicatorLayout.setVisibility(View.INVISIBLE);
                    } catch (JSONException e) {
                    }
                }
                return "result";
            }
        }
    }

    /**
     * The continuation's value is always "result", and every kind makes the same call, so the
     * switch does not change the outcome.
     */
    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 1:
                handleResult(task);
                return "result";
            case 2:
            default:
                handleResult(task);
                return "result";
        }
    }
}
