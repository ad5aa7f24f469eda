package com.cytanor.exerprise;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

/**
 * For action 0, the adapter context must be a SavedItemsFragment.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SavedItemsAdapter adapter;

    public DialogConfirmListener(SavedItemsAdapter savedItemsAdapter, int action) {
        this.action = action;
        this.adapter = savedItemsAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        switch (action) {
            case 0:
                {
                    FragmentActivity activity = ((SavedItemsFragment) adapter.context).getActivity();
                    // Opens the premium screen only when the fragment is hosted by MainActivity.
                    // Otherwise the click does nothing.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).launchPremiumFragment();
                    }
                    return;
                }
            default:
                dialog.cancel();
                return;
        }
    }
}
