/*
 * Turns the result of a Firebase callable function into food search results and shows them in one
 * of LibraryFragment's four RecyclerViews. The kind chosen at construction selects ingredients
 * (0), recipes (1), products (2) or restaurant menu items (any other value). then hands the task
 * to handleResult and returns the string "result". handleResult converts the returned Map to a
 * JSONObject and records the query on the fragment. It then builds item objects with Spoonacular
 * image URLs, installs a new adapter and LinearLayoutManager, hides the loading indicator and
 * makes the list visible. A missing result key or a caught JSONException also hides the indicator
 * but leaves the list as it was.
 */
package com.cytanor.exerprise;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.foodsearch.NutrientValue;
import app.foodsearch.SearchResultItem;
import app.foodsearch.SearchResultsAdapter;
import com.google.firebase.functions.HttpsCallableResult;
import productsearch.ProductItem;
import recipe.ui.RecipeSearchAdapter;
import recipe.ui.RecipeSummary;
import restaurantsearch.RestaurantItem;
import util.AppUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IngredientSearchContinuation implements Continuation {
    public final int resultKind;
    public final LibraryFragment fragment;
    /**
     * The search text. Once a response arrives, it is stored on the fragment as the last query of
     * its kind.
     */
    public final String query;

    public IngredientSearchContinuation(LibraryFragment libraryFragment, String query, int resultKind) {
        this.resultKind = resultKind;
        this.fragment = libraryFragment;
        this.query = query;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // All four kinds take the same path here; the kind is only read again inside handleResult.
        switch (this.resultKind) {
            case 0:
                handleResult(task);
                return "result";
            case 1:
                handleResult(task);
                return "result";
            case 2:
                handleResult(task);
                return "result";
            default:
                handleResult(task);
                return "result";
        }
    }

    /**
     * The task must have succeeded and its result must be an HttpsCallableResult whose data is a Map.
     * Otherwise getResult or the cast throws before any list is touched, and hideIndicator is not
     * called.
     */
    public final String handleResult(Task task) {
        int i = this.resultKind;
        LibraryFragment fragment = this.fragment;
        String query = this.query;
        switch (i) {
            case 0:
                int i2 = LibraryFragment.DEFAULT_VALUE;
                Objects.toString(((HttpsCallableResult) task.getResult()).getData());
                Map data = (Map) ((HttpsCallableResult) task.getResult()).getData();
                JSONObject ingredientJsonObject = new JSONObject(data);
                ingredientJsonObject.toString();
                // The query is recorded before any parsing, so it is kept even when the response
                // has no "results" key or fails to parse.
                fragment.lastIngredientQuery = query;
                ArrayList ingredient_list = new ArrayList();
                try {
                    // A response without "results" only hides the indicator; any earlier adapter
                    // and the list's visibility stay as they were.
                    if (ingredientJsonObject.has("results")) {
                        JSONArray jsonArray = ingredientJsonObject.getJSONArray("results");
                        for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                            String extractName = AppUtils.getString("name", jsonArray.getJSONObject(i3));
                            // The image field is appended to a fixed ingredient image path. For
                            // example, "apple.jpg" gives .../ingredients_100x100/apple.jpg.
                            String imageUrl = "https://spoonacular.com/cdn/ingredients_100x100/" + AppUtils.getString("image", jsonArray.getJSONObject(i3));
                            int id = AppUtils.getInt("id", jsonArray.getJSONObject(i3));
                            extractName = AppUtils.capitalize(extractName);
                            ingredient_list.add(new SearchResultItem(id, extractName, imageUrl));
                        }
                        // A new adapter replaces the old one on each response, so items from an
                        // earlier query are dropped, not merged. The third argument is 0 here, 1
                        // for products and 2 for restaurants.
                        fragment.ingredientAdapter = new SearchResultsAdapter(ingredient_list, fragment, 0);
                        fragment.getActivity();
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(fragment.getActivity());
                        fragment.apiRecyclerView.setLayoutManager(mLayoutManager);
                        fragment.apiRecyclerView.setAdapter(fragment.ingredientAdapter);
                        // If a JSONException is thrown partway through the loop, the catch hides
                        // the indicator and none of the items parsed so far are shown.
                        fragment.hideIndicator();
                        fragment.apiRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.hideIndicator();
                    }
                } catch (JSONException error) {
                    fragment.hideIndicator();
                }
                return "result";
            case 1:
                int i5 = LibraryFragment.DEFAULT_VALUE;
                Objects.toString(((HttpsCallableResult) task.getResult()).getData());
                Map data2 = (Map) ((HttpsCallableResult) task.getResult()).getData();
                JSONObject recipeJsonObject = new JSONObject(data2);
                recipeJsonObject.toString();
                fragment.lastRecipeQuery = query;

                ArrayList recipe_list = new ArrayList();

                // Unlike case 0, the key check sits outside the try, and nutrient parsing has its
                // own inner try.
                if (recipeJsonObject.has("results")) {
                    try {

                        JSONArray jsonArray = recipeJsonObject.getJSONArray("results");
                        for (int i6 = 0; i6 < jsonArray.length(); i6++) {
                            // A new map is made for each recipe and keyed by nutrient name, so a
                            // later nutrient with the same name replaces an earlier one.
                            HashMap<String, NutrientValue> nutrients2 = new HashMap<>();
                            String extractName = AppUtils.getString("title", jsonArray.getJSONObject(i6));
                            // Recipe image URLs are used as returned, unlike ingredient, product
                            // and menu item URLs, which are built from a fixed path.
                            String imageUrl = AppUtils.getString("image", jsonArray.getJSONObject(i6));
                            int id = AppUtils.getInt("id", jsonArray.getJSONObject(i6));

                            if (jsonArray.getJSONObject(i6).has("nutrition")) {
                                // A malformed nutrition block is caught here, so the recipe is
                                // still added with the nutrients read before the error, possibly
                                // none.
                                try {
                                    if (jsonArray.getJSONObject(i6).getJSONObject("nutrition").has("nutrients")) {
                                        JSONArray nutrients = jsonArray.getJSONObject(i6).getJSONObject("nutrition").getJSONArray("nutrients");

                                        for (int i7 = 0; i7 < nutrients.length(); i7++) {
                                            JSONObject nutrient2 = nutrients.getJSONObject(i7);
                                            String nuttrientUnit2 = AppUtils.getString("unit", nutrient2);
                                            String nutrientName2 = AppUtils.getString("name", nutrient2);
                                            double nutrientValue2 = AppUtils.getDouble("percentOfDailyNeeds", nutrient2);
                                            double nutrientAmount2 = AppUtils.getDouble("amount", nutrient2);
                                            NutrientValue nutr_val2 = new NutrientValue(nuttrientUnit2, nutrientName2, nutrientValue2, nutrientAmount2);
                                            nutrients2.put(nutrientName2, nutr_val2);
                                        }
                                    }
                                } catch (JSONException error) {
                                }
                            }
                            // Only the title is capitalized; the nutrient names keep the case the
                            // response gave them.
                            String displayName = AppUtils.capitalize(extractName);
                            RecipeSummary Rs = new RecipeSummary(id, displayName, imageUrl, nutrients2);
                            recipe_list.add(Rs);
                        }
                        fragment.recipeAdapter = new RecipeSearchAdapter(recipe_list, fragment);
                        fragment.getActivity();
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(fragment.getActivity());
                        fragment.recipeRecyclerView.setLayoutManager(mLayoutManager);
                        fragment.recipeRecyclerView.setAdapter(fragment.recipeAdapter);
                        fragment.hideIndicator();
                        fragment.recipeRecyclerView.setVisibility(View.VISIBLE);
                    } catch (JSONException error) {
                        fragment.hideIndicator();
                    }
                } else {
                    fragment.hideIndicator();
                }
                return "result";
            case 2:
                int i8 = LibraryFragment.DEFAULT_VALUE;
                Objects.toString(((HttpsCallableResult) task.getResult()).getData());
                Map data3 = (Map) ((HttpsCallableResult) task.getResult()).getData();
                JSONObject productJsonObject = new JSONObject(data3);
                productJsonObject.toString();
                fragment.lastProductQuery = query;
                ArrayList product_list = new ArrayList();
                try {
                    if (productJsonObject.has("products")) {
                        JSONArray jsonArray2 = productJsonObject.getJSONArray("products");
                        for (int i9 = 0; i9 < jsonArray2.length(); i9++) {
                            String extractName2 = AppUtils.getString("title", jsonArray2.getJSONObject(i9));
                            int id = AppUtils.getInt("id", jsonArray2.getJSONObject(i9));
                            // The product image URL is built from the id and imageType. For
                            // example, id 123 with type "jpg" gives
                            // .../productImages/123-90x90.jpg.
                            String imageUrl = "https://spoonacular.com/productImages/" + id + "-90x90." + AppUtils.getString("imageType", jsonArray2.getJSONObject(i9));
                            String upperCase2 = AppUtils.capitalize(extractName2);
                            product_list.add(new ProductItem(id, upperCase2, imageUrl));
                        }
                        fragment.productAdapter = new SearchResultsAdapter(product_list, fragment, 1);
                        fragment.getActivity();
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(fragment.getActivity());
                        fragment.productsRecyclerView.setLayoutManager(mLayoutManager2);
                        fragment.productsRecyclerView.setAdapter(fragment.productAdapter);
                        fragment.hideIndicator();
                        fragment.productsRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.hideIndicator();
                    }
                } catch (JSONException error) {
                    fragment.hideIndicator();
                }
                return "result";
            default:
                int i11 = LibraryFragment.DEFAULT_VALUE;
                Objects.toString(((HttpsCallableResult) task.getResult()).getData());
                Map data4 = (Map) ((HttpsCallableResult) task.getResult()).getData();
                JSONObject restaurantJsonObject = new JSONObject(data4);
                restaurantJsonObject.toString();
                fragment.lastMenuQuery = query;
                ArrayList restaurant_list = new ArrayList();

                // The key checked here is "menuItems", not "results", and the has check again sits
                // outside the try.
                if (restaurantJsonObject.has("menuItems")) {
                    try {
                        JSONArray jsonArray3 = restaurantJsonObject.getJSONArray("menuItems");
                        for (int i12 = 0; i12 < jsonArray3.length(); i12++) {
                            String extractName3 = AppUtils.getString("title", jsonArray3.getJSONObject(i12));
                            int id = AppUtils.getInt("id", jsonArray3.getJSONObject(i12));
                            // Menu item images use the same id-90x90.type pattern as products,
                            // under a different path.
                            String imageUrl = "https://images.spoonacular.com/file/wximages/" + id + "-90x90." + AppUtils.getString("imageType", jsonArray3.getJSONObject(i12));
                            String extractChainName = AppUtils.getString("restaurantChain", jsonArray3.getJSONObject(i12));
                            // These servings lookups read the top-level response, not the menu
                            // item. The inner catch stops a missing servings object from ending
                            // the loop.
                            try {
                                AppUtils.getDouble("number", restaurantJsonObject.getJSONObject("servings"));
                                AppUtils.getDouble("size", restaurantJsonObject.getJSONObject("servings"));
                                AppUtils.getString("unit", restaurantJsonObject.getJSONObject("servings"));
                            } catch (JSONException error) {
                            }
                            String upperCase3 = AppUtils.capitalize(extractName3);
                            // The chain name is capitalized the same way as the title and passed
                            // as the fourth RestaurantItem argument.
                            String upperCase4 = AppUtils.capitalize(extractChainName);
                            restaurant_list.add(new RestaurantItem(id, upperCase3, imageUrl, upperCase4));
                        }
                        fragment.restaurantAdapter = new SearchResultsAdapter(restaurant_list, fragment, 2);
                        fragment.getActivity();
                        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(fragment.getActivity());
                        fragment.restaurantRecyclerView.setLayoutManager(mLayoutManager3);
                        fragment.restaurantRecyclerView.setAdapter(fragment.restaurantAdapter);
                        fragment.hideIndicator();
                        fragment.restaurantRecyclerView.setVisibility(View.VISIBLE);
                    } catch (JSONException error) {
                        fragment.hideIndicator();
                    }
                } else {
                    fragment.hideIndicator();
                }
                return "result";
        }
    }
}
