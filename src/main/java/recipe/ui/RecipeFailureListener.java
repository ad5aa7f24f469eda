/*
 * Handles a failed Google Play services task on the recipe detail screen. It shows the exception's
 * localized message in the activity's error dialog and then hides the loading indicator. The
 * activity is reached through the holder's activity field, which must hold an
 * APIRecipeDetailActivity, or the cast throws ClassCastException. Both switch branches run the
 * same steps, so the variant chosen at construction does not change the outcome.
 */
package recipe.ui;

import android.view.View;
import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;
import com.google.android.gms.tasks.OnFailureListener;

import app.foodsearch.FoodQueryCompleteListener;

public final class RecipeFailureListener implements OnFailureListener {
    /**
     * Selects the switch branch in onFailure, and any value other than 0 falls to the default
     * branch.
     */
    public final int variant;
    public final FoodQueryCompleteListener holder;

    public RecipeFailureListener(FoodQueryCompleteListener foodQueryCompleteListener, int variant) {
        this.variant = variant;
        this.holder = foodQueryCompleteListener;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        int currentVariant = this.variant;
        FoodQueryCompleteListener foodQueryCompleteListener = this.holder;
        switch (currentVariant) {
            case 0:
                String logTag = ((APIRecipeDetailActivity) foodQueryCompleteListener.activity).logTag;
                exc.toString();
                APIRecipeDetailActivity detailActivity = (APIRecipeDetailActivity) foodQueryCompleteListener.activity;
                // getLocalizedMessage returns null for an exception built without a message, and
                // the dialog then receives null.
                APIRecipeDetailActivity.showErrorDialog(detailActivity, exc.getLocalizedMessage());
                // INVISIBLE: the indicator keeps its layout space while hidden.
                detailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            default:
                String defaultLogTag = ((APIRecipeDetailActivity) foodQueryCompleteListener.activity).logTag;
                exc.toString();
                APIRecipeDetailActivity defaultActivity = (APIRecipeDetailActivity) foodQueryCompleteListener.activity;
                APIRecipeDetailActivity.showErrorDialog(defaultActivity, exc.getLocalizedMessage());
                defaultActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
