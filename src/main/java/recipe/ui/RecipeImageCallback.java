/*
 * Volley callback pair for the recipe detail image. A successful response is cast to a Bitmap,
 * placed in the activity's meal image view and made visible. An error leaves the view untouched.
 */
package recipe.ui;

import android.view.View;
import android.graphics.Bitmap;

import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;
import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class RecipeImageCallback implements Response.Listener, Response.ErrorListener {
    public final APIRecipeDetailActivity activity;

    public RecipeImageCallback(APIRecipeDetailActivity detailActivity, String url) {
        this.activity = detailActivity;
    }

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.toString();
    }

    @Override // Response.Listener
    public final void onResponse(Object result) {
        // Assumes the request that owns this listener delivers a Bitmap, since any other result
        // type throws ClassCastException here.
        Bitmap bitmap = (Bitmap) result;
        APIRecipeDetailActivity detailActivity = this.activity;
        detailActivity.mealImageView.setImageBitmap(bitmap);
        // The image view is shown only once a bitmap has arrived.
        detailActivity.mealImageView.setVisibility(View.VISIBLE);
    }
}
