/*
 * Reacts to the end of a Firebase Functions call made from a LibraryFragment. On failure it hides
 * the fragment's indicator; on success it leaves the indicator untouched.
 */
package com.cytanor.exerprise;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctionsException;

public final class FunctionCallCompleteListener2 implements OnCompleteListener {
    public FunctionCallCompleteListener2(LibraryFragment fragment) {
        this.owner = fragment;
    }

    public final LibraryFragment owner;

    @Override
    public void onComplete(Task task) {
        LibraryFragment owner = this.owner;
        // The indicator is hidden on any failure, whether or not the exception is a
        // FirebaseFunctionsException.
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            if (e instanceof FirebaseFunctionsException) {
                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                FirebaseFunctionsException.Code code = ffe.getCode();
                Object details = ffe.getDetails();
                String detailsString = (String) details;
                String codeString = code.toString();
                String ffeString = ffe.getLocalizedMessage();
            }
            owner.hideIndicator();
        }
    }
}
