/*
 * Robolectric tests for the four detail screens of the food database: ingredient, product, recipe
 * and menu item. result signs in, opens the food library, runs a search on one tab and returns the
 * intent that the first result starts. Each test builds the detail activity from that intent,
 * changes amounts or units, then calls save, which relies on the uid that result stored. The saved
 * Firestore document's sourceType tells the screens apart: 1 for ingredients, 2 for recipes, 3 for
 * products and 4 for menu items.
 */
package com.cytanor.exerprise;

import static com.cytanor.exerprise.FragmentHost.click;
import static com.cytanor.exerprise.FragmentHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;
import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;
import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The food database's detail screens, opened from the library's search results as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class FoodDetailScreensTest {
    /**
     * Set by result and read by save, so result must run before save.
     */
    private String uid;

    private static String text(Activity activity, int id) {
        // Reads a TextView's text by id; the cast fails if the id names another kind of view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent the library starts for the first result of a search on one tab. */
    private Intent result(int tab, String query) {
        uid = signIn();
        LibraryFragment library = FragmentHost.open(new LibraryFragment());
        // Shows the database view directly, without going through the add sheet.
        library.apiDatabaseView.setVisibility(View.VISIBLE);
        library.apiSegmentGroup.check(tab);
        // Submitting with true starts the search, and draining the looper delivers its results.
        library.apiSearchBar.setQuery(query, true);
        ShadowLooper.idleMainLooper();
        // Picks the recycler for the chosen tab; any tab other than the first three falls through
        // to the menu-item list.
        RecyclerView list = tab == R.id.btnIngredients ? library.apiRecyclerView : tab == R.id.btnProducts ? library.productsRecyclerView
                : tab == R.id.btnRecipes ? library.recipeRecyclerView : library.restaurantRecyclerView;
        click(FragmentHost.row(list, 0));
        // The click asks the host to start the detail activity, and the shadow hands back that
        // intent without running it.
        return shadowOf(library.getActivity()).getNextStartedActivity();
    }

    /** Saves the screen's food and returns the user's saved foods. */
    private QuerySnapshot save(Activity screen) throws Exception {
        // Calls the public btnAddAction(View) by reflection so one helper serves each screen
        // class; a null view is passed.
        screen.getClass().getMethod("btnAddAction", View.class).invoke(screen, (View) null);
        ShadowLooper.idleMainLooper();
        // A successful save shows a dialog titled Food Saved.
        assertEquals("Food Saved", TimersTest.title(ShadowDialog.getLatestDialog()));
        // Reads the user's foods afterwards, draining the looper so the task has finished before
        // getResult.
        com.google.android.gms.tasks.Task<QuerySnapshot> foods = FirebaseFirestore.getInstance().collection("users").document(uid).collection("foods").get();
        ShadowLooper.idleMainLooper();
        return foods.getResult();
    }

    @Test
    public void ingredientShowsItsNutrientsRefetchesAnAmountAndIsSaved() throws Exception {
        IngredientDetailActivity screen = Robolectric.buildActivity(IngredientDetailActivity.class, result(R.id.btnIngredients, "apple")).setup().get();
        assertEquals("Apple", text(screen, R.id.tvMealTitle));
        // The apple starts at 52 kcal for 100 g.
        assertEquals("52", text(screen, R.id.tvCalories));
        assertEquals("for 100g", text(screen, R.id.tvNutritionServing));
        assertEquals(screen.ingredient.getNutrientsDic().size(), screen.nutritionAdapter.getItemCount());
        // A typed amount is fetched when the field is left
        screen.amountEdit.requestFocus();
        screen.amountEdit.setText("150");
        screen.amountEdit.clearFocus();
        ShadowLooper.idleMainLooper();
        // 150 g is one and a half times 100 g, so 52 becomes 78.
        assertEquals("78", text(screen, R.id.tvCalories));
        click(screen.amountMultiplierText);
        // A quantity of 2 doubles the 78 to 156 once the picker is closed, and the multiplier
        // reads x2.
        screen.quantityPicker.setValue(2);
        click(screen.findViewById(R.id.quantityDarkBackgroundLayout));
        assertEquals("156", text(screen, R.id.tvCalories));
        assertEquals("x2", screen.amountMultiplierText.getText().toString());
        // Another unit starts again from one of it
        click(screen.unitText);
        // Chooses the piece unit by its index in the ingredient's list of units.
        screen.unitPicker.setValue(screen.ingredient.getPossibleUnits().indexOf("piece"));
        click(screen.findViewById(R.id.quantityDarkBackgroundLayout));
        assertEquals("for 1piece", text(screen, R.id.tvNutritionServing));
        DocumentSnapshot food = save(screen).getDocuments().get(0);
        // The saved food has the per-piece calories, sourceType 1 and the ingredient's id 101 from
        // the search result.
        assertEquals(94.64, ((Number) food.get("calories")).doubleValue(), 0.01);
        assertEquals(1L, ((Number) food.get("sourceType")).longValue());
        assertEquals(101L, ((Number) food.get("sourceDBid")).longValue());
    }

    @Test
    public void productScalesItsServingAndIsSaved() throws Exception {
        ProductsDetailActivity screen = Robolectric.buildActivity(ProductsDetailActivity.class, result(R.id.btnProducts, "bar")).setup().get();
        // The starting calories are read rather than fixed, so the test only checks that a
        // multiplier of 2 exactly doubles them.
        String calories = text(screen, R.id.tvCalories);
        assertTrue(screen.nutritionAdapter.getItemCount() > 0);
        click(screen.amountMultiplierText);
        screen.quantityPicker.setValue(2);
        click(screen.findViewById(R.id.quantityDarkBackgroundLayout));
        assertEquals(Double.parseDouble(calories) * 2, Double.parseDouble(text(screen, R.id.tvCalories)), 0.01);
        DocumentSnapshot food = save(screen).getDocuments().get(0);
        assertEquals(3L, ((Number) food.get("sourceType")).longValue());
        // Products save with sourceType 3 and the chosen multiplier.
        assertEquals(2.0, ((Number) food.get("amountMultiplier")).doubleValue(), 0);
    }

    @Test
    public void productWithoutAFatValueStillScales() throws Exception {
        ProductsDetailActivity screen = Robolectric.buildActivity(ProductsDetailActivity.class, result(R.id.btnProducts, "bar")).setup().get();
        // Fat is removed from the nutrient map before scaling, to check that a missing nutrient
        // does not stop the update.
        screen.productDetail.getNutrientsDic().remove("Fat");
        String calories = text(screen, R.id.tvCalories);
        click(screen.amountMultiplierText);
        screen.quantityPicker.setValue(2);
        click(screen.findViewById(R.id.quantityDarkBackgroundLayout));
        assertEquals(Double.parseDouble(calories) * 2, Double.parseDouble(text(screen, R.id.tvCalories)), 0.01);
        assertEquals("x2", screen.amountMultiplierText.getText().toString());
    }

    @Test
    public void recipeShowsItsStepsAndIsSaved() throws Exception {
        APIRecipeDetailActivity screen = Robolectric.buildActivity(APIRecipeDetailActivity.class, result(R.id.btnRecipes, "oats")).setup().get();
        assertTrue(screen.directionsAdapter.getItemCount() > 0);
        assertTrue(text(screen, R.id.tvIngredients).length() > 0);
        DocumentSnapshot food = save(screen).getDocuments().get(0);
        // Recipes save as sourceType 2, measured in servings.
        assertEquals(2L, ((Number) food.get("sourceType")).longValue());
        assertEquals("serving", food.get("unit"));
    }

    @Test
    public void recipeWithoutStepsOpensAndAnHourReadsWithoutMinutes() throws Exception {
        Intent intent = result(R.id.btnRecipes, "oats");
        // Rewrites the recipe extra so it is ready in exactly 60 minutes, and replaces the
        // instructions with an empty list.
        intent.putExtra("recipeDetailJSON", new JSONObject(intent.getStringExtra("recipeDetailJSON")).put("readyInMinutes", 60).toString());
        intent.putExtra("recipeInstructionsJSON", new ArrayList<>());
        APIRecipeDetailActivity screen = Robolectric.buildActivity(APIRecipeDetailActivity.class, intent).setup().get();
        assertTrue(text(screen, R.id.tvIngredients).length() > 0);
        // Sixty minutes reads as under one hour with no minutes part; trim removes the spaces
        // around the text.
        assertEquals("Ready in under 1 hour", text(screen, R.id.tvPrepTime).trim());
    }

    @Test
    public void menuItemShowsItsNutrientsAndIsSaved() throws Exception {
        APIRestaurantDetailActivity screen = Robolectric.buildActivity(APIRestaurantDetailActivity.class, result(R.id.btnMenuItems, "sandwich")).setup().get();
        // The nutrient list shows one row for each entry in the item's nutrient map.
        assertEquals(screen.ingredientDetail.getNutrientsDic().size(), screen.nutritionAdapter.getItemCount());
        assertEquals("Grilled Chicken Sandwich", text(screen, R.id.tvMealTitle));
        click(screen.amountMultiplier);
        // Fraction value 5 adds a half to the starting quantity of one, shown as x1½, and the
        // calories become 630.
        screen.fractionPicker.setValue(5);
        click(screen.findViewById(R.id.quantityDarkBackgroundLayout));
        assertEquals("x1½", screen.amountMultiplier.getText().toString());
        assertEquals("630", text(screen, R.id.tvCalories));
        DocumentSnapshot food = save(screen).getDocuments().get(0);
        // Menu items save with sourceType 4.
        assertEquals(4L, ((Number) food.get("sourceType")).longValue());
    }
}
