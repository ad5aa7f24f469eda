/*
 * Failure handler for a task started from TimerScreen through the given CallbackListener. It logs
 * the error under the screen's tag and hides the screen's log indicator. Kind 0 reports a failed
 * document update; kind 1 and any other kind report a failed document write.
 */
package com.cytanor.exerprise;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

public final class TimerFailureListener implements OnFailureListener {
    public final int kind;
    /**
     * Its screen field must be a TimerScreen, or the cast in each branch throws.
     */
    public final CallbackListener owner;

    public TimerFailureListener(CallbackListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (this.kind) {
            case 0: {
                Log.w(((TimerScreen) this.owner.screen).tag, "Error updating document", e);
                ((TimerScreen) this.owner.screen).logIndicatorLayout.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                Log.w(((TimerScreen) this.owner.screen).tag, "logNoteNow: Error writing document", e);
                ((TimerScreen) this.owner.screen).logIndicatorLayout.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                Log.w(((TimerScreen) this.owner.screen).tag, "logNoteNow: Error writing document", e);
                ((TimerScreen) this.owner.screen).logIndicatorLayout.setVisibility(View.INVISIBLE);
        }
    }
}
