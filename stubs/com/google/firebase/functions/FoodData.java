// Part of the Cloud Functions stand-in: answers the food callables (search and details) from
// foods.json. Ingredients hold nutrients per 100 g and the grams of each unit, so amounts are
// computed for the requested amount and unit; recipes are summed from their ingredients per serving.
package com.google.firebase.functions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FoodData {
    private static final String[] NUTRIENTS = {"Calories", "Protein", "Fat", "Carbohydrates"};
    private static final String[] UNITS = {"kcal", "g", "g", "g"};
    private static final double[] DAILY = {2000, 50, 65, 300};
    private static JSONObject data;

    private FoodData() {
    }

    static Map<String, Object> answer(String name, Map<?, ?> request) throws FirebaseFunctionsException {
        try {
            String text = request.containsKey("text") ? String.valueOf(request.get("text")) : "";
            switch (name) {
                case "searchFood":
                    return search("ingredients", "results", text, "name", "image");
                case "searchRecipe":
                    return search("recipes", "results", text, "title", "image");
                case "searchProduct":
                    return search("products", "products", text, "title", "imageType");
                case "searchMenu":
                    return search("menuItems", "menuItems", text, "title", "imageType");
                case "getIngredient":
                    return ingredient(find("ingredients", request), ((Number) request.get("amount")).doubleValue(), String.valueOf(request.get("unit")));
                case "getRecipe":
                    return recipe(find("recipes", request));
                case "getProduct":
                    return served(find("products", request));
                case "getMenuItem":
                    return menuItem(find("menuItems", request));
                default:
                    throw new FirebaseFunctionsException("No function " + name, FirebaseFunctionsException.Code.NOT_FOUND, null);
            }
        } catch (FirebaseFunctionsException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a missing or wrongly typed request field, becomes
            // INVALID_ARGUMENT in this stub, whereas Cloud Functions reports an error that a
            // callable does not raise as an HttpsError as INTERNAL.
            throw new FirebaseFunctionsException("Bad request to " + name + ": " + e, FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
        }
    }

    private static synchronized JSONObject data() throws Exception {
        if (data == null) {
            try (InputStream in = FoodData.class.getResourceAsStream("foods.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                data = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        }
        return data;
    }

    /** The entries whose name holds every word of text, in data-set order. */
    private static Map<String, Object> search(String set, String key, String text, String nameField, String imageField) throws Exception {
        JSONArray all = data().getJSONArray(set);
        List<Object> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            String itemName = item.getString(nameField);
            boolean matches = true;
            for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                String stem = word.length() > 3 && word.endsWith("s") ? word.substring(0, word.length() - 1) : word;
                matches &= itemName.contains(stem);
            }
            if (matches) {
                Map<String, Object> row = new HashMap<>();
                row.put("id", item.getInt("id"));
                row.put(nameField, itemName);
                row.put(imageField, item.optString(imageField, ""));
                if (item.has("restaurantChain")) {
                    row.put("restaurantChain", item.getString("restaurantChain"));
                }
                if (set.equals("recipes")) {
                    row.put("nutrition", nutrition(recipeTotals(item), item.getInt("servings"), false));
                }
                found.add(row);
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put(key, found);
        result.put("totalResults", found.size());
        return result;
    }

    private static JSONObject find(String set, Map<?, ?> request) throws Exception {
        int id = ((Number) request.get("id")).intValue();
        JSONArray all = data().getJSONArray(set);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new FirebaseFunctionsException("No item " + id, FirebaseFunctionsException.Code.NOT_FOUND, null);
    }

    private static double[] per100g(JSONObject item, double grams) throws Exception {
        double[] values = new double[4];
        for (int i = 0; i < 4; i++) {
            values[i] = item.getJSONArray("per100g").getDouble(i) * grams / 100;
        }
        return values;
    }

    private static Map<String, Object> ingredient(JSONObject item, double amount, String unit) throws Exception {
        JSONObject units = item.getJSONObject("units");
        if (!units.has(unit)) {
            throw new FirebaseFunctionsException(item.getString("name") + " has no unit " + unit, FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
        }
        List<Object> possibleUnits = new ArrayList<>();
        for (Iterator<String> it = units.keys(); it.hasNext(); ) {
            possibleUnits.add(it.next());
        }
        Map<String, Object> result = new HashMap<>();
        result.put("id", item.getInt("id"));
        result.put("name", item.getString("name"));
        result.put("image", item.getString("image"));
        result.put("amount", amount);
        result.put("unit", unit);
        result.put("possibleUnits", possibleUnits);
        result.put("nutrition", nutrition(per100g(item, amount * units.getDouble(unit)), 1, false));
        return result;
    }

    /** The recipe's nutrients summed over its ingredients, for the whole recipe; [4] is its weight. */
    private static double[] recipeTotals(JSONObject recipe) throws Exception {
        double[] totals = new double[5];
        JSONArray parts = recipe.getJSONArray("ingredients");
        for (int i = 0; i < parts.length(); i++) {
            JSONArray part = parts.getJSONArray(i);
            double grams = part.getDouble(1);
            double[] values = per100g(find("ingredients", Map.of("id", part.getInt(0))), grams);
            for (int n = 0; n < 4; n++) {
                totals[n] += values[n];
            }
            totals[4] += grams;
        }
        return totals;
    }

    private static Map<String, Object> recipe(JSONObject recipe) throws Exception {
        int servings = recipe.getInt("servings");
        List<Object> ingredients = new ArrayList<>();
        JSONArray parts = recipe.getJSONArray("ingredients");
        for (int i = 0; i < parts.length(); i++) {
            JSONArray part = parts.getJSONArray(i);
            Map<String, Object> line = new HashMap<>();
            line.put("id", part.getInt(0));
            line.put("name", find("ingredients", Map.of("id", part.getInt(0))).getString("name"));
            line.put("amount", part.getDouble(1));
            line.put("unit", "g");
            line.put("original", part.getString(2));
            ingredients.add(line);
        }
        List<Object> steps = new ArrayList<>();
        JSONArray texts = recipe.getJSONArray("steps");
        for (int i = 0; i < texts.length(); i++) {
            Map<String, Object> step = new HashMap<>();
            step.put("number", i + 1);
            step.put("step", texts.getString(i));
            steps.add(step);
        }
        Map<String, Object> instructions = new HashMap<>();
        instructions.put("name", "");
        instructions.put("steps", steps);
        List<Object> analyzed = new ArrayList<>();
        analyzed.add(instructions);
        Map<String, Object> result = new HashMap<>();
        result.put("id", recipe.getInt("id"));
        result.put("title", recipe.getString("title"));
        result.put("image", "");
        result.put("readyInMinutes", recipe.getInt("readyInMinutes"));
        result.put("servings", servings);
        result.put("extendedIngredients", ingredients);
        result.put("analyzedInstructions", analyzed);
        result.put("nutrition", nutrition(recipeTotals(recipe), servings, true));
        return result;
    }

    /** A product, or the base of a menu item: nutrients for one serving as the data set gives them. */
    private static Map<String, Object> served(JSONObject item) throws Exception {
        JSONArray serving = item.getJSONArray("serving");
        double[] values = new double[4];
        for (int i = 0; i < 4; i++) {
            values[i] = item.getJSONArray("perServing").getDouble(i);
        }
        Map<String, Object> servings = new HashMap<>();
        servings.put("number", serving.getDouble(0));
        servings.put("size", serving.getDouble(1));
        servings.put("unit", serving.getString(2));
        Map<String, Object> result = new HashMap<>();
        result.put("id", item.getInt("id"));
        result.put("title", item.getString("title"));
        result.put("imageType", item.getString("imageType"));
        if (item.has("restaurantChain")) {
            result.put("restaurantChain", item.getString("restaurantChain"));
        }
        result.put("servings", servings);
        result.put("nutrition", nutrition(values, 1, false));
        return result;
    }

    /** A menu item as the app reads it, in an ingredient's fields: its name, one serving as the amount. */
    private static Map<String, Object> menuItem(JSONObject item) throws Exception {
        Map<String, Object> result = served(item);
        JSONArray serving = item.getJSONArray("serving");
        result.put("name", result.remove("title"));
        result.put("amount", serving.getDouble(0));
        result.put("unit", serving.getString(2));
        result.put("possibleUnits", List.of(serving.getString(2)));
        return result;
    }

    /** Nutrients (divided into servings) with their share of daily needs, and the calorie split. */
    private static Map<String, Object> nutrition(double[] totals, int servings, boolean withWeight) {
        List<Object> nutrients = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            double amount = round(totals[i] / servings);
            Map<String, Object> nutrient = new HashMap<>();
            nutrient.put("name", NUTRIENTS[i]);
            nutrient.put("amount", amount);
            nutrient.put("unit", UNITS[i]);
            nutrient.put("percentOfDailyNeeds", round(amount * 100 / DAILY[i]));
            nutrients.add(nutrient);
        }
        double energy = totals[1] * 4 + totals[2] * 9 + totals[3] * 4;
        Map<String, Object> breakdown = new HashMap<>();
        breakdown.put("percentProtein", energy == 0 ? 0.0 : round(totals[1] * 400 / energy));
        breakdown.put("percentFat", energy == 0 ? 0.0 : round(totals[2] * 900 / energy));
        breakdown.put("percentCarbs", energy == 0 ? 0.0 : round(totals[3] * 400 / energy));
        Map<String, Object> nutrition = new HashMap<>();
        nutrition.put("nutrients", nutrients);
        nutrition.put("caloricBreakdown", breakdown);
        if (withWeight) {
            Map<String, Object> weight = new HashMap<>();
            weight.put("amount", Math.round(totals[4] / servings));
            weight.put("unit", "g");
            nutrition.put("weightPerServing", weight);
        }
        return nutrition;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
