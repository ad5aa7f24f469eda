package com.cytanor.exerprise;

import android.view.View;

/**
 * Closes part of a SavesFragment. Kind 0 dismisses the options sheet, kind 1 hides the
 * graph panel and its dark layer, and any other kind hides the workout details panel and its dark
 * layer.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int actionKind;
    public final SavesFragment dialog;

    public DialogButtonClickListener(SavesFragment fragment, int actionKind) {
        this.actionKind = actionKind;
        this.dialog = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionKind) {
            case 0:
                this.dialog.optionsSheet.dismiss();
                return;
            case 1:
                this.dialog.graphLayout.setVisibility(View.INVISIBLE);
                this.dialog.graphDarkLayout.setVisibility(View.INVISIBLE);
                return;
            default:
                this.dialog.workoutDetailsLayout.setVisibility(View.INVISIBLE);
                this.dialog.workoutDetailsDarkLayout.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
