/*
 * Dialog button listener that does nothing in mode 0 and cancels the dialog in every other mode.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;

public final class DismissDialogListener
        implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DismissDialogListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                break;

            default:
                // Cancelling dismisses the dialog and also fires any cancel listener set on it,
                // which a plain dismiss would not do.
                dialog.cancel();
                break;
        }
    }
}
