/*
 * Dispatches the library screen's dialog button clicks by kind. Kind 2 starts the barcode scanner,
 * 6 loads custom meals and closes the dialog, 8 only closes it, 1 shows the host's popup layout,
 * and any other kind does nothing.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final LibraryFragment host;
    public final int kind;

    public DialogButtonListener(LibraryFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (kind) {

            case 2:
                LibraryFragment.startBarcodeScanner(host);
                break;
            case 8:
                dialog.cancel();

                break;
            default:
                break;
            case 6:
                host.loadCustomMeals();
                dialog.cancel();
                break;
            case 1:
                host.popUpLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
