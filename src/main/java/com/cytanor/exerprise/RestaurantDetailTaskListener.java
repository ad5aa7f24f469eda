/*
 * Handles the result of a restaurant-detail task for a LibraryFragment. On failure it hides the
 * fragment's loading indicator. On success it serializes the fragment's ingredientDetail to JSON
 * and opens APIRestaurantDetailActivity with it.
 */
package com.cytanor.exerprise;

import android.content.Intent;

import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;

public final class RestaurantDetailTaskListener
        implements OnCompleteListener {
    public final LibraryFragment fragment;

    public RestaurantDetailTaskListener(LibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            int requestCode = LibraryFragment.DEFAULT_VALUE;
            Exception exception = task.getException();
            if ((exception instanceof FirebaseFunctionsException)) {
                FirebaseFunctionsException ffe = (FirebaseFunctionsException) exception;
                FirebaseFunctionsException.Code code = ffe.getCode();
                Object details = ffe.getDetails();
                code.toString();
                ffe.getLocalizedMessage();
                String detailsText = (String) details;
            }
            // On failure, hiding the indicator is the only visible effect.
            this.fragment.hideIndicator();
            return;
        }

        int requestCode = LibraryFragment.DEFAULT_VALUE;

        // getActivity() returns null once the fragment is detached. Returning here keeps the
        // Intent from being built without a context.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), APIRestaurantDetailActivity.class);
        // The receiving activity gets the detail as a Gson JSON string under "ingredientDetail"
        // and must parse it back.
        intent.putExtra("ingredientDetail", new com.google.gson.Gson().toJson(fragment.ingredientDetail));
        fragment.startActivity(intent);
        // overridePendingTransition must come right after startActivity to apply to that
        // transition.
        fragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
