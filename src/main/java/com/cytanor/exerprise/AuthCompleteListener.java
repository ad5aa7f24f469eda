/*
 * Handles a finished Firebase auth task for the MaiA login screen, with mode choosing the branch.
 * Mode 0 treats the task as an email sign-in. On success it records the user on the screen, loads
 * the profile, closes the right panels and stores login state in the screen's preferences. On
 * failure it sends an error message to MaiA.handleAuthError, but a FirebaseAuthException first
 * triggers a lookup of the email's sign-in methods. Any other mode treats the task as a password
 * reset request and shows a confirmation or error dialog.
 */
package com.cytanor.exerprise;

import android.view.View;
import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;

import util.AppUtils;

public final class AuthCompleteListener implements OnCompleteListener {
    /**
     * Picks the branch in onComplete: 0 for the sign-in result, and any other value for the
     * reset-email result.
     */
    public final int mode;
    public final MaiA loginScreen;
    /**
     * This address is saved to preferences after a sign-in, passed to the sign-in method lookup
     * after an auth failure, and shown in the reset confirmation text.
     */
    public final String email;

    public AuthCompleteListener(MaiA loginScreen1, String email1, int mode1)
    {
        mode = mode1;
        loginScreen = loginScreen1;
        email = email1;
    }

    @Override
    public final void onComplete(Task task)
    {
        switch (mode) {
            case 0: {
                if (task.isSuccessful()) {
                    // The UID comes from the screen's FirebaseAuth instance, not from the task's
                    // result object.
                    FirebaseUser currentUser = loginScreen.firebaseAuth.getCurrentUser();
                    loginScreen.isSigningIn = false;
                    loginScreen.onUserLoggedIn(currentUser.getUid());
                    loginScreen.loadProfileFromFirestore();
                    // If the large signup background is hidden,
                    // only the sign-in panels are closed; otherwise the signup screen is closed
                    // and the signed-in views are refreshed.
                    if (loginScreen.largeSignupWhiteBackground.getVisibility() == View.INVISIBLE) {
                        loginScreen.hideSignInPanels();
                    } else {
                        loginScreen.btnLargeSignupPopupCloseAction(null);
                        loginScreen.updateSignedInViews();
                    }
                    // These are two separate edits, each written asynchronously by
                    // SharedPreferences.apply. After both, the login flag is true and the stored
                    // email is this one.
                    loginScreen.prefs.edit().putBoolean(loginScreen.getString(R.string.prefLoginKey), true).apply();
                    loginScreen.prefs.edit().putString(loginScreen.getString(R.string.prefLoggedEmail), email).apply();
                } else {
                    Log.w(loginScreen.logTag, "SignIn Error:", task.getException());
                    // Connectivity is checked first, so an offline failure shows the fixed
                    // not-connected text whatever the exception was.
                    if (AppUtils.isConnected(loginScreen)) {
                        if (task.getException() instanceof FirebaseAuthException) {
                            String message = ((FirebaseAuthException) task.getException()).getMessage();
                            // Preconditions.checkNotEmpty throws IllegalArgumentException on a
                            // null or empty email before any lookup starts.
                            FirebaseAuth auth = loginScreen.firebaseAuth;
                            // Fetch the sign-in methods registered for this email
                            Preconditions.checkNotEmpty(email);
                            // The auth exception's message travels with SignInCompleteListener,
                            // which handles the lookup result.
                            auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(new SignInCompleteListener(loginScreen, message, false));
                        } else {
                            try {
                                // Anything thrown here, for example from a null exception, lands
                                // in the catch, which shows the generic retry text instead.
                                MaiA.handleAuthError(loginScreen, task.getException().getMessage(), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MaiA.handleAuthError(loginScreen, "Please try again.", false);
                            }
                        }
                    } else {
                        MaiA.handleAuthError(loginScreen, "Not connected to internet. Please try again.", false);
                    }
                }
                return;
            }
            default: {
                // The popup is restored and isSigningIn is cleared
                // whatever the outcome, before either dialog opens.
                loginScreen.signInPopup.setVisibility(View.VISIBLE);
                loginScreen.isSigningIn = false;
                if (task.isSuccessful()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginScreen);
                    builder.setTitle("Email Sent");
                    builder.setMessage("A password reset email has been sent to " + email);
                    builder.setCancelable(true);
                    // The two dialogs also differ in the DialogClickListener2 mode they pass: 9 on
                    // success and 8 on failure.
                    builder.setPositiveButton("OK", new DialogClickListener2(loginScreen, 9));
                    builder.create().show();
                } else {
                    // Throwable.toString puts the exception's class name before its message, so
                    // the dialog shows both.
                    String error = task.getException().toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginScreen);
                    builder.setTitle("Error");
                    builder.setMessage(error);
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogClickListener2(loginScreen, 8));
                    builder.create().show();
                }
                return;
            }
        }
    }
}
