/*
 * Completion callback for a Firebase callable function started from LibraryFragment. On failure it
 * reads the FirebaseFunctionsException code, message and details and hides the fragment's
 * indicator; on success it does nothing, so the indicator stays as it is.
 */
package com.cytanor.exerprise;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;

public final class FunctionCompleteListener implements OnCompleteListener {
    public final LibraryFragment screen;

    public FunctionCompleteListener(LibraryFragment libraryFragment) {
        this.screen = libraryFragment;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            int i = LibraryFragment.DEFAULT_VALUE;
            Exception exception = task.getException();
            if (exception instanceof FirebaseFunctionsException) {
                FirebaseFunctionsException firebaseFunctionsException = (FirebaseFunctionsException) exception;
                FirebaseFunctionsException.Code code = firebaseFunctionsException.getCode();
                Object details = firebaseFunctionsException.getDetails();
                code.toString();
                firebaseFunctionsException.getLocalizedMessage();
                String str = (String) details;
            }
            // The indicator is hidden on any failure, whether or not the exception is a
            // FirebaseFunctionsException.
            this.screen.hideIndicator();
            return;
        }
        int i2 = LibraryFragment.DEFAULT_VALUE;
    }
}
