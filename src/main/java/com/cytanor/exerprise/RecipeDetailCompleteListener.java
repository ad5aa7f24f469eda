/*
 * Handles completion of a task for a LibraryFragment. On success it builds an intent for
 * APIRecipeDetailActivity carrying the fragment's recipeJson and recipeInstructions as extras. It
 * then hides the indicator, starts the activity and applies a custom transition. On failure it
 * only hides the indicator.
 */
package com.cytanor.exerprise;

import android.content.Intent;

import com.cytanor.exerprise.foodapi.recipe.APIRecipeDetailActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;

public final class RecipeDetailCompleteListener implements OnCompleteListener {

    public final LibraryFragment fragment;

    public RecipeDetailCompleteListener(LibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            LibraryFragment f = fragment;
            final Intent intent;

            // A fragment that is no longer attached has no activity, so the method returns early.
            // Nothing is started, and the indicator is not hidden in this case.
            if (f.getActivity() == null) {
                return;
            }
            intent = new Intent(f.getActivity(), APIRecipeDetailActivity.class);
            intent.putExtra("recipeDetailJSON", f.recipeJson.toString());
            // recipeJson is sent as text through toString(), while recipeInstructions is passed as
            // it is.
            intent.putExtra("recipeInstructionsJSON", f.recipeInstructions);
            f.hideIndicator();
            f.startActivity(intent);
            // Called right after startActivity so that the custom animations apply to this launch.
            f.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else {
            Exception e = task.getException();
            // Both failure branches end by hiding the indicator; no message is shown.
            if (!(e instanceof FirebaseFunctionsException)) {
                fragment.hideIndicator();
            } else {
                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                FirebaseFunctionsException.Code code = ffe.getCode();
                Object details = ffe.getDetails();
                code.toString();
                ffe.getLocalizedMessage();
                String detailMessage = (String) details;
                fragment.hideIndicator();
            }
        }
    }
}
