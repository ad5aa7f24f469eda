/*
 * Hides the timer screen's log indicator when a Play Services task succeeds, reaching the screen
 * through the HistoryUpdateListener passed in.
 */
package com.cytanor.exerprise;

import android.view.View;
import com.google.android.gms.tasks.OnSuccessListener;

public final class HideSpinnerOnSuccessListener implements OnSuccessListener {

    /**
     * Picks the switch branch, though every value leads to the same hide call.
     */
    public final int kind;
    public final HistoryUpdateListener owner;

    /**
     * Both kind values do the same thing. The layout is set INVISIBLE, so it keeps its space
     * in the layout instead of collapsing.
     */
    public final void hideSpinner() {
        int kind = this.kind;
        HistoryUpdateListener fragment = this.owner;
        switch (kind) {
            case 0: {
                TimerScreen owner = fragment.screen;
                owner.logIndicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                TimerScreen tScreen = fragment.screen;
                tScreen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    /**
     * The task result is ignored; only success matters, and a failed task leaves the indicator
     * showing.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object param1) {
        switch (kind) {
            case 0: {
                hideSpinner();
                break;
            }
            default: {
                hideSpinner();
                break;
            }
        }
    }

    /**
     * The listener keeps the HistoryUpdateListener itself and reads its screen field only when the
     * task succeeds.
     */
    public HideSpinnerOnSuccessListener(HistoryUpdateListener histListener, int kind) {
        this.kind = kind;
        this.owner = histListener;
    }
}
