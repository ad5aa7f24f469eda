/*
 * Dialog button listener that does nothing when clicked; the constructor's mode argument is
 * discarded.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener2(int mode) {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
