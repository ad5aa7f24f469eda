/*
 * Handles a dialog button for the saves list. Action 0 logs the subscribe event and opens the
 * premium screen through the hosting activity; every other action only cancels the dialog.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.tracking.AnalyticsHelper;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final SavesAdapter adapter;
    public final int buttonAction;

    public DialogActionListener(SavesAdapter adapter, int buttonAction) {
        this.buttonAction = buttonAction;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (buttonAction) {
            case 0:
                //Subscribe
                FragmentActivity activity = adapter.fragment.getActivity();
                // The event is logged before the activity check, so it is recorded even when the
                // fragment's activity is null or is not a MaiA.
                AnalyticsHelper.trackEvent(AppConstants.SUBSCRIBE_EVENT);
                if (activity instanceof MaiA) ((MaiA) activity).openPremiumFragment();
                break;
            case 1:
                dialog.cancel();
                break;
            default:
                dialog.cancel();
        }
    }
}
