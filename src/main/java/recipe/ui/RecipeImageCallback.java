package recipe.ui;

import android.graphics.Bitmap;

import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;
import com.android.volley.VolleyError;

import network.RequestErrorListener;
import network.ResultListener;

public final class RecipeImageCallback implements ResultListener, RequestErrorListener {
    public final APIRecipeDetailActivity activity;

    public RecipeImageCallback(APIRecipeDetailActivity detailActivity, String url) {
        this.activity = detailActivity;
    }

    @Override // network.RequestErrorListener
    public final void onRequestError(VolleyError volleyError) {
        String logTag = this.activity.logTag;
        volleyError.toString();
    }

    @Override // network.ResultListener
    public final void onResult(Object result) {
        // The result must be a Bitmap, or the cast throws ClassCastException.
        Bitmap bitmap = (Bitmap) result;
        APIRecipeDetailActivity detailActivity = this.activity;
        String logTag = detailActivity.logTag;
        detailActivity.mealImageView.setImageBitmap(bitmap);
        // 0 is View.VISIBLE. The image view is shown only once a bitmap has arrived.
        detailActivity.mealImageView.setVisibility(0);
    }
}
