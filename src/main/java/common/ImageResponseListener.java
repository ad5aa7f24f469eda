package common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;

/**
 * A food row's image arrived: it is shown in the row's image view. kind tells the row's holder:
 * 13 a calorie counter food row, 14 a saved food of the food library, 15 an ingredient, 16 a product, 17 a recipe and 18 a menu item
 * search row.
 */
public final class ImageResponseListener implements Response.Listener<Bitmap> {
    public final Object adapter;
    public final int kind;
    public final String url;
    public final Object holder;

    public ImageResponseListener(Object adapter, int kind, String url, Object holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        ImageView imageView;
        switch (kind) {
            case 13:
                imageView = ((com.cytanor.exerprise.MealViewHolder) holder).mealImageView;
                break;
            case 14:
                imageView = ((com.cytanor.exerprise.MealViewHolder2) holder).mealImage;
                break;
            case 15:
                imageView = ((app.foodsearch.MealViewHolder) holder).imageView;
                break;
            case 16:
                imageView = ((productsearch.ProductViewHolder) holder).imageView;
                break;
            case 17:
                imageView = ((recipe.ui.RecipeViewHolder) holder).mealImage;
                break;
            default:
                imageView = ((restaurantsearch.RestaurantViewHolder) holder).imageView;
                break;
        }
        imageView.setImageBitmap(bitmap);
    }
}
