/*
 * Handles the end of a task started for the library fragment. On failure it only hides the
 * fragment's loading indicator. On success it does not read the task's result: it turns the
 * fragment's ingredientDetail into JSON with Gson and opens IngredientDetailActivity with it. That
 * field must therefore be filled before the task completes.
 */
package com.cytanor.exerprise;

import android.content.Intent;

import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;

public final class IngredientDetailCompleteListener implements OnCompleteListener {
    public final LibraryFragment fragment;

    public IngredientDetailCompleteListener(LibraryFragment libraryFragment) {
        this.fragment = libraryFragment;
    }

    @Override
    public final void onComplete(Task task) {
        boolean successful = task.isSuccessful();
        LibraryFragment libraryFragment = this.fragment;
        if (!successful) {
            Exception exception = task.getException();
            if (exception instanceof FirebaseFunctionsException) {
                FirebaseFunctionsException firebaseFunctionsException = (FirebaseFunctionsException) exception;
                FirebaseFunctionsException.Code code = firebaseFunctionsException.getCode();
                Object details = firebaseFunctionsException.getDetails();
                code.toString();
                firebaseFunctionsException.getLocalizedMessage();
                String str = (String) details;
            }
            libraryFragment.hideIndicator();
            return;
        }
        // The fragment may have left its activity by the time the task ends; in that case nothing
        // is opened.
        if (libraryFragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(libraryFragment.getActivity(), IngredientDetailActivity.class);
        // Passed as a JSON string under the extra key ingredientDetail.
        intent.putExtra("ingredientDetail", new Gson().toJson(libraryFragment.ingredientDetail));
        libraryFragment.startActivity(intent);
        libraryFragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
