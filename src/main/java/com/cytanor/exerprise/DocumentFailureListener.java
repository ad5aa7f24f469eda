/*
 * Reacts to a failed Google Play services Task by logging a warning and hiding logIndicatorLayout.
 * n picks the message: 0 logs a document update error, and any other value logs the logWeightNow
 * write error.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class DocumentFailureListener implements OnFailureListener {
    public final int n;
    public final HistoryUpdateListener weightLog;

    public DocumentFailureListener(HistoryUpdateListener listener, int i) {
        this.n = i;
        this.weightLog = listener;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // Both cases set logIndicatorLayout to INVISIBLE, so it is not left showing after a failed
        // write.
        int i = this.n;
        // The listener's screen supplies both the log tag and the layout to hide.
        HistoryUpdateListener listener = this.weightLog;
        switch (i) {
            case 0:
                Log.w(listener.screen.tag, "Error updating document", exc);
                listener.screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                return;
            default:
                Log.w(listener.screen.tag, "logWeightNow: Error writing document", exc);
                listener.screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
