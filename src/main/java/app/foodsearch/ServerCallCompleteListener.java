/*
 * Finishes a Firebase Functions call for the ingredient screen. On success the screen redraws from
 * its data and its nutrition list is refreshed; on failure nothing is redrawn. Both paths hide the
 * loading indicator, whatever the result.
 */
package app.foodsearch;

import android.view.View;
import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;

public final class ServerCallCompleteListener implements OnCompleteListener {
    public final IngredientDetailActivity activity;

    public ServerCallCompleteListener(IngredientDetailActivity ingredientDetailActivity) {
        this.activity = ingredientDetailActivity;
    }

    @Override
    public final void onComplete(Task task) {
        boolean isSuccessful = task.isSuccessful();
        IngredientDetailActivity ingredientDetailActivity = this.activity;
        if (!isSuccessful) {
            Exception exception = task.getException();
            if (exception instanceof FirebaseFunctionsException) {
                FirebaseFunctionsException firebaseFunctionsException = (FirebaseFunctionsException) exception;
                FirebaseFunctionsException.Code code = firebaseFunctionsException.getCode();
                Object details = firebaseFunctionsException.getDetails();
                code.toString();
                firebaseFunctionsException.getLocalizedMessage();
                String detailMessage = (String) details;
            }
            // The failure path leaves the views as they were and shows no message.
            ingredientDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
            return;
        }
        ingredientDetailActivity.updateViews();
        // Makes the nutrition list rebind all rows, after updateViews has run.
        ingredientDetailActivity.nutritionAdapter.notifyDataSetChanged();
        ingredientDetailActivity.indicatorLayout.setVisibility(View.INVISIBLE);
    }
}
