/*
 * Failure callback for a Play services Task owned by a LogWriteCompleteListener: it logs a warning
 * under the owner activity's logTag and hides that activity's macrosLayout. kind only chooses the
 * log message: 0 reports a failed document update, and any other value reports a failed weight-log
 * write.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class HideOnFailureListener implements OnFailureListener {
    public final LogWriteCompleteListener owner;
    public final int kind;

    public HideOnFailureListener(LogWriteCompleteListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch(kind) {
            case 0:
                Log.w(owner.activity.logTag, "Error updating document", exc);
                // INVISIBLE: the layout keeps its space while hidden.
                owner.activity.macrosLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                LogWriteCompleteListener logWriteCompleteListener = this.owner;
                Log.w(logWriteCompleteListener.activity.logTag, "logWeightNow: Error writing document", exc);
                logWriteCompleteListener.activity.macrosLayout.setVisibility(View.INVISIBLE);
        }
    }
}
