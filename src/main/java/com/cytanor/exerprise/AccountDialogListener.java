/*
 * Handles button clicks on the settings screen's account dialogs, with one listener per button and
 * its action chosen by the kind given at construction. Kinds 0, 2, 3 and 4 only cancel the dialog.
 * Kind 1 requests a password reset email for the signed-in user's address. Any other kind signs
 * the user out and updates the host fragment's accounts layout.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;


import com.google.firebase.auth.FirebaseAuth;

public final class AccountDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final SettingsFragment host;

    public AccountDialogListener(SettingsFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String email;
        switch (kind) {
            case 0: {
                dialog.cancel();
                break;
            }
            case 1: {
                SettingsFragment host = this.host;
                email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
                // A null email becomes an empty string, so the reset request is never handed null.
                if (email == null) {
                    email = "";
                }
                // The result of the request goes to a CallbackListener of kind 4, which gets the
                // host fragment and the email that was used.
                FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(new CallbackListener(4, host, email));
                break;
            }
            case 2: {
                dialog.cancel();
                break;
            }
            case 3: {
                dialog.cancel();
                break;
            }
            case 4: {
                dialog.cancel();
                break;
            }
            default: {
                SettingsFragment host = this.host;
                // Sign-out runs inside a try block, so any exception, such as a null layout, is
                // printed and the dialog click still completes.
                try {
                    FirebaseAuth.getInstance().signOut();
                    FragmentActivity activity = host.getActivity();
                    if (activity instanceof MaiA) {
                        ((MaiA) activity).signOutUser();
                        // Visibility is chosen from the auth state read after signOutUser returns,
                        // so the accounts layout shows only if a user is still signed in at that
                        // point.
                        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                            host.accountsLayout.setVisibility(View.VISIBLE);
                        } else {
                            host.accountsLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
