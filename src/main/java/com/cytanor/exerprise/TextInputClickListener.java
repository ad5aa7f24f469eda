package com.cytanor.exerprise;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * OK handler for MaiA's text dialogs. Mode 0 saves the profile name; any other mode starts
 * an email sign-in.
 */
public final class TextInputClickListener implements DialogInterface.OnClickListener {

    public final MaiA screen;
    public final EditText input;
    public final int mode;

    public TextInputClickListener(MaiA screen, EditText input, int mode) {
        this.screen = screen;
        this.input = input;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                String profileName = input.getText().toString();
                // apply() writes asynchronously while the label updates at once. Empty input is
                // stored as is.
                screen.prefs.edit().putString(AppConstants.KEY_FULL_NAME, profileName).apply();
                screen.profileName.setText(profileName);
                break;
            default:
                try {
                    String email = input.getText().toString();
                    // The popup is hidden and isSigningIn set before the request. If the call
                    // throws, the popup is shown again and isSigningIn is cleared.
                    screen.signInPopup.setVisibility(View.INVISIBLE);
                    screen.isSigningIn = true;

                    screen.firebaseAuth.sendPasswordResetEmail(email).addOnCompleteListener(new AuthCompleteListener(screen, email, 1));
                    break;

                } catch (Exception e) {
                    e.printStackTrace();
                    screen.signInPopup.setVisibility(View.VISIBLE);
                    screen.isSigningIn = false;
                }
        }
    }
}
