/*
 * Handles a dialog button click for the recipe detail screen by sending a back press to the
 * activity, but only when the listener was built with variant 0.
 */
package recipe.ui;

import android.content.DialogInterface;

import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;

public final class RecipeBackClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final APIRecipeDetailActivity activity;

    public RecipeBackClickListener(APIRecipeDetailActivity detailActivity, int variant) {
        this.variant = variant;
        this.activity = detailActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any variant other than 0 makes the click do nothing, so a listener built with variant 1
        // ignores the button.
        if (this.variant != 0) {
            return;
        }
        this.activity.onBackPressed();
    }
}
