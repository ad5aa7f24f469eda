/*
 * Handles the completion of a cloud function call started from the library fragment. A failed call
 * hides the fragment's loading indicator, and a successful call changes nothing here.
 */
package com.cytanor.exerprise;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;

public final class FunctionsCompleteListener implements OnCompleteListener {

    public final LibraryFragment fragment;

    public FunctionsCompleteListener(LibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            if (error instanceof FirebaseFunctionsException) {
                FirebaseFunctionsException firebaseFunctionsException = (FirebaseFunctionsException) error;
                FirebaseFunctionsException.Code code = firebaseFunctionsException.getCode();
                String details = (String) firebaseFunctionsException.getDetails();
            }

            // This runs for every failure, whether or not the exception is a
            // FirebaseFunctionsException, so network and other errors also hide the indicator.
            fragment.hideIndicator();
        }
    }
}
