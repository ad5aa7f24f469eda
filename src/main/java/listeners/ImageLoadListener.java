package listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;
import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;

/**
 * The picture of a product or menu item screen: once it arrives it is shown; when it cannot be
 * loaded the placeholder stays.
 */
public final class ImageLoadListener implements Response.Listener, Response.ErrorListener {
    public final Object activity;

    public ImageLoadListener(Object activity, String imageUrl) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public void onResponse(Object response) {
        ImageView image = activity instanceof ProductsDetailActivity
                ? ((ProductsDetailActivity) activity).mealImage
                : ((APIRestaurantDetailActivity) activity).mealImage;
        image.setImageBitmap((Bitmap) response);
        image.setVisibility(View.VISIBLE);
    }
}
