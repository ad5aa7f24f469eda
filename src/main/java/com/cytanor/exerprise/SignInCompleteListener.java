/*
 * Acts on the result of a sign-in-method lookup for an email address. If the address is already
 * linked to the Google provider, it clears the activity's isSigningIn flag and shows the Google
 * sign-in prompt. Every other outcome goes to handleAuthError with the same email and isNewUser
 * flag: a failed lookup, no methods, only other methods, or an exception while the result is read.
 */
package com.cytanor.exerprise;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.SignInMethodQueryResult;
import java.util.Objects;

public final class SignInCompleteListener implements OnCompleteListener {
    public final MaiA activity;
    public final String email;
    public final boolean isNewUser;

    public SignInCompleteListener(MaiA activity, String email, boolean isNewUser) {
        this.activity = activity;
        this.email = email;
        this.isNewUser = isNewUser;
    }

    @Override
    public final void onComplete(Task task) {
        boolean successful = task.isSuccessful();
        boolean isNewUser = this.isNewUser;
        String email = this.email;
        MaiA activity = this.activity;
        if (successful) {
            try {
                if (!((SignInMethodQueryResult)task.getResult()).getSignInMethods().isEmpty()) {
                    if (((SignInMethodQueryResult)task.getResult()).getSignInMethods().contains("google.com")) {
                        activity.isSigningIn = false;
                        MaiA.showGoogleSignInPrompt(activity);
                    } else {
                        MaiA.handleAuthError(activity, email, isNewUser);
                    }
                } else {
                    MaiA.handleAuthError(activity, email, isNewUser);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                MaiA.handleAuthError(activity, email, isNewUser);
            }
        } else {
            Objects.toString(task.getException());
            MaiA.handleAuthError(activity, email, isNewUser);
        }
    }
}
