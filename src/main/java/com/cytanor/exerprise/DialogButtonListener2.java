/*
 * Handles a dialog button for the classes list. Action 0 opens the premium screen when the
 * fragment's activity is a MaiA, and any other action cancels the dialog.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class DialogButtonListener2 implements DialogInterface.OnClickListener {

    public final int buttonAction;
    public final ClassesAdapter adapter;

    public DialogButtonListener2(ClassesAdapter adapter, int buttonAction) {
        this.buttonAction = buttonAction;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (buttonAction) {
            case 0:
                FragmentActivity activity = adapter.fragment.getActivity();

                // A detached fragment gives a null activity, which fails this check, so the click
                // then does nothing.
                if(activity instanceof MaiA){
                    ((MaiA) activity).openPremiumFragment();
                }
                break;
            default:
                dialog.cancel();

        }
    }
}
