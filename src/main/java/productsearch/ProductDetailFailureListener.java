package productsearch;

import android.view.View;
import app.foodsearch.FoodQueryCompleteListener;

import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * A product could not be saved (mode 0 an update, 1 an add): the error is shown and the indicator
 * hidden.
 */
public final class ProductDetailFailureListener implements OnFailureListener {
    public final FoodQueryCompleteListener owner;
    public final int mode;

    public ProductDetailFailureListener(FoodQueryCompleteListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onFailure(Exception exc) {
        ProductsDetailActivity activity = (ProductsDetailActivity) owner.activity;
        ProductsDetailActivity.showErrorDialog(activity, exc.getLocalizedMessage());
        activity.indicatorLayout.setVisibility(View.INVISIBLE);
    }
}
