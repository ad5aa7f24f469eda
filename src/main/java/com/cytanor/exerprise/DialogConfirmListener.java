package com.cytanor.exerprise;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

/**
 * For action 0, the adapter must be a meal-mode one, holding its MealSavesFragment.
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
                    FragmentActivity activity = ((MealSavesFragment) adapter.mealFragmentOrTitleTypeface).getActivity();
                    // Opens the premium screen only when the fragment is hosted by MaiA.
                    // Otherwise the click does nothing.
                    if (activity instanceof MaiA) {
                        ((MaiA) activity).openPremiumFragment();
                    }
                    return;
                }
            default:
                dialog.cancel();
                return;
        }
    }
}
