/*
 * Holds one recipe search result: its id, title, image URL, and a map from nutrient name to
 * NutrientValue that the search adapter reads.
 */
package recipe.ui;

import java.util.HashMap;

public final class RecipeSummary {
    public final String imageUrl;
    public final String title;
    public final int recipeId;
    public final HashMap nutrients;

    public RecipeSummary(int recipeId, String title, String imageUrl, HashMap map) {
        this.recipeId = recipeId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.nutrients = map;
    }
}
