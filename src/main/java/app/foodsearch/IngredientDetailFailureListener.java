/*
 * Reports a failed Firestore write from the ingredient branch of FoodQueryCompleteListener: it
 * shows the exception's localized message on the ingredient screen and hides the loading
 * indicator. Mode 0 is the update of a matched document and mode 1 the add of a new one, and both
 * take the same steps.
 */
package app.foodsearch;

import android.view.View;
import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class IngredientDetailFailureListener implements OnFailureListener {
    public final int mode;
    /**
     * Gives access to the screen, whose activity must be an IngredientDetailActivity for the casts
     * below.
     */
    public final FoodQueryCompleteListener owner;

    public IngredientDetailFailureListener(FoodQueryCompleteListener foodQueryCompleteListener, int i) {
        this.mode = i;
        this.owner = foodQueryCompleteListener;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        int i = this.mode;
        FoodQueryCompleteListener foodQueryCompleteListener = this.owner;
        switch (i) {
            case 0: {
                String tag = ((IngredientDetailActivity) foodQueryCompleteListener.activity).logTag;
                exc.toString();
                IngredientDetailActivity ingredientDetailActivity = (IngredientDetailActivity) foodQueryCompleteListener.activity;
                IngredientDetailActivity.showError(ingredientDetailActivity, exc.getLocalizedMessage());
                // Hiding the indicator ends the progress shown while the save ran.
                ingredientDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                String tag = ((IngredientDetailActivity) foodQueryCompleteListener.activity).logTag;
                exc.toString();
                IngredientDetailActivity ingredientDetailActivity = (IngredientDetailActivity) foodQueryCompleteListener.activity;
                IngredientDetailActivity.showError(ingredientDetailActivity, exc.getLocalizedMessage());
                ingredientDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
