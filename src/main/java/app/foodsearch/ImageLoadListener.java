/*
 * Volley callback pair for the ingredient screen's picture: a bitmap response is shown in its meal
 * image, which is then made visible, and an error leaves the image as it was.
 */
package app.foodsearch;

import android.view.View;
import android.graphics.Bitmap;

import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class ImageLoadListener implements Response.ErrorListener, Response.Listener {
    public final IngredientDetailActivity activity;

    public ImageLoadListener(IngredientDetailActivity ingredientDetailActivity, String imageUrl) {
        this.activity = ingredientDetailActivity;
    }

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.toString();
    }

    @Override // Response.Listener
    public final void onResponse(Object response) {
        // Works only with a request that yields a Bitmap, such as an ImageRequest; any other
        // response type fails this cast.
        Bitmap bitmap = (Bitmap) response;
        IngredientDetailActivity ingredientDetailActivity = this.activity;
        ingredientDetailActivity.mealImage.setImageBitmap(bitmap);
        ingredientDetailActivity.mealImage.setVisibility(View.VISIBLE);
    }
}
