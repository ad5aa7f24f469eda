/*
 * Cancels the dialog on a button press when action is 0. For any other action, this listener does
 * nothing.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public CancelDialogListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0 : {
                dialog.cancel();
                break;
            }
        }
    }

}
