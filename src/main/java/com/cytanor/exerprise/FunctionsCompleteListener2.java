/*
 * Handles the end of a Firebase Functions call started from LibraryFragment. A failed call hides
 * the fragment's indicator, while a successful call leaves the fragment untouched. On failure, the
 * error code, details and message are read from a FirebaseFunctionsException when the error is of
 * that type.
 */
package com.cytanor.exerprise;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;

public final class FunctionsCompleteListener2 implements OnCompleteListener {
    public final LibraryFragment fragment;

    public FunctionsCompleteListener2(LibraryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            int statusCode = LibraryFragment.DEFAULT_VALUE;
            Exception exception = task.getException();
            if (exception instanceof FirebaseFunctionsException) {
                FirebaseFunctionsException functionsException = (FirebaseFunctionsException) exception;
                FirebaseFunctionsException.Code code = functionsException.getCode();
                Object details = functionsException.getDetails();
                code.toString();
                functionsException.getLocalizedMessage();
                // The cast throws ClassCastException when the function returned details that are
                // not a String; null passes.
                String detailsText = (String) details;
            }

            this.fragment.hideIndicator();
        } else {
            int statusCode = LibraryFragment.DEFAULT_VALUE;
        }
    }
}
