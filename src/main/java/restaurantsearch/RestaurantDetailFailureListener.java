package restaurantsearch;

import android.view.View;
import app.foodsearch.FoodQueryCompleteListener;

import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * A menu item could not be saved (mode 0 an update, 1 an add): the error is shown and the
 * indicator hidden.
 */
public final class RestaurantDetailFailureListener implements OnFailureListener {
    public final FoodQueryCompleteListener owner;
    public final int mode;

    public RestaurantDetailFailureListener(FoodQueryCompleteListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onFailure(Exception exc) {
        APIRestaurantDetailActivity activity = (APIRestaurantDetailActivity) owner.activity;
        APIRestaurantDetailActivity.showError(activity, exc.getLocalizedMessage());
        activity.indicatorLayout.setVisibility(View.INVISIBLE);
    }
}
