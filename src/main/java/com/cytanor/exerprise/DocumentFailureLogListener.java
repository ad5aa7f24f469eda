/*
 * Handles a failed Play services task for a MaiA owner: mode 0 only logs a warning under the
 * owner's logTag, while any other mode calls handleDocumentFailure on the owner.
 */
package com.cytanor.exerprise;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class DocumentFailureLogListener implements OnFailureListener {
    public DocumentFailureLogListener(MaiA owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final int mode;
    public final MaiA owner;

    @Override
    public void onFailure(Exception e) {
        MaiA owner = this.owner;
        String logEntryTag = owner.logTag;
        switch (mode) {
            case 0:
                Log.w(logEntryTag, "Error adding document", e);
                break;
            // In this branch the exception is not passed on to the owner.
            default:
                String ERROR = e.getLocalizedMessage();
                owner.handleDocumentFailure();
        }
    }
}
