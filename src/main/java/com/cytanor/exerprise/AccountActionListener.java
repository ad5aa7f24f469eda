/*
 * Handles a click on one of two account actions in the settings screen by showing a confirmation
 * dialog. The variant passed to the constructor picks the dialog: 0 asks about resetting the
 * password, and any other value asks about logging out. Each dialog button gets an
 * AccountDialogListener built with the same fragment and a numeric code. Those codes (1 and 2 for
 * the password dialog, 5 and 0 for logout) choose what that listener does.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.view.View;


public final class AccountActionListener implements View.OnClickListener {
    /**
     * 0 selects the password dialog; every other value falls through to the logout dialog.
     */
    public final int variant;
    public final SettingsFragment fragment;

    public AccountActionListener(SettingsFragment fragment, int id) {
        this.variant = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
        case 0:
            SettingsFragment settings = fragment;
            int i = SettingsFragment.DEFAULT_INDEX;

            AlertDialog.Builder builder = new AlertDialog.Builder(settings.getContext());
            builder.setTitle("Change Password");
            builder.setMessage("Are you sure you want to reset your password?");
            builder.setCancelable(true);
            // Yes and Cancel use different codes, 1 and 2, so the shared AccountDialogListener
            // class can tell the two buttons apart.
            builder.setPositiveButton("Yes", new AccountDialogListener(settings, 1));
            builder.setNegativeButton("Cancel", new AccountDialogListener(settings, 2));

            builder.create().show();
            return;
        default:
            SettingsFragment logoutSettings = fragment;
            int j = SettingsFragment.DEFAULT_INDEX;

            AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(logoutSettings.getContext());
            logoutBuilder.setTitle("Logout");
            logoutBuilder.setMessage("Are you sure you want to logout?");
            logoutBuilder.setCancelable(true);
            logoutBuilder.setPositiveButton("Yes", new AccountDialogListener(logoutSettings, 5));
            logoutBuilder.setNegativeButton("Cancel", new AccountDialogListener(logoutSettings, 0));

            logoutBuilder.create().show();
            return;
        }
    }
}
