/*
 * Completion handler for a task started by LibraryFragment. On success it opens
 * ProductsDetailActivity, passing the fragment's productDetail serialized to JSON under the
 * "productDetail" extra. On failure it hides the fragment's indicator. productDetail is read only
 * when the task completes, so it must be filled in by then.
 */
package com.cytanor.exerprise;

import android.content.Intent;

import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;

public final class ProductDetailLoadListener implements OnCompleteListener {

    public final LibraryFragment fragment;

    public ProductDetailLoadListener(LibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task task) {

        if (task.isSuccessful()) {

            // A fragment detached while the task ran has no activity to start from, so the result
            // is dropped and nothing is opened.
            if (fragment.getActivity() == null) {
                return;
            }
            Intent intent = new Intent(fragment.getActivity(), ProductsDetailActivity.class);
            intent.putExtra("productDetail", new Gson().toJson(fragment.productDetail));
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        } else {

            Exception e = task.getException();
            if (e instanceof FirebaseFunctionsException) {
                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                FirebaseFunctionsException.Code code = ffe.getCode();
                Object details = ffe.getDetails();
                code.toString();
                ffe.getLocalizedMessage();
                String detailsText = (String) details;
            }

            fragment.hideIndicator();

        }

    }

}
