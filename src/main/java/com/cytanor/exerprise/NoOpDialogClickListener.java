/*
 * Dialog button handler that does nothing; the constructor's int is ignored, so every instance
 * behaves the same.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(int i) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
