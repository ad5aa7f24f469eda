/*
 * Restores a list fragment's full view when its search box closes. kind selects both the owner's
 * expected type and the restore steps: 0 and 1 act on a LibraryFragment, 2 does nothing, and any
 * other value acts on a LibraryFragment2. The owner must match kind, or the cast throws. Every
 * branch returns false, so SearchView still clears and closes as usual.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

public final class SearchCloseListener implements SearchView.OnCloseListener {

    public final Fragment owner;
    public final int kind;

    @Override // android.widget.SearchView.OnCloseListener
    public final boolean onClose() {
        switch (this.kind) {
            case 0: {
                LibraryFragment lf = (LibraryFragment) this.owner;
                FoodLibraryAdapter cardLibraryAdapter = lf.categoryAdapter;
                // The category adapter's own reset restores its list; the type spinner and its
                // arrow, hidden during search, come back.
                cardLibraryAdapter.resetItems();
                lf.mealTypeSpinner.setVisibility(View.VISIBLE);
                lf.downImgView.setVisibility(View.VISIBLE);
                return false;
            }
            case 1: {
                // Show the full list again
                CustomMealLibraryAdapter listAdapter = ((LibraryFragment) this.owner).customMealAdapter;
                // The shown list is rebuilt from allItems, the unfiltered source, before the
                // redraw.
                listAdapter.items = CustomMealLibraryAdapter.copyList(listAdapter.allItems);
                listAdapter.notifyDataSetChanged();
                return false;
            }
            // Kind 2 has no restore work and just allows the default close.
            case 2:
                return false;
            default: {
                ExerciseListAdapter selectionListAdapter = ((LibraryFragment2) this.owner).selectionListAdapter;
                // Only redraws, without replacing the adapter's items, then shows the spinner and
                // its arrow again.
                selectionListAdapter.notifyDataSetChanged();
                ((LibraryFragment2)owner).spinner.setVisibility(View.VISIBLE);
                ((LibraryFragment2)owner).downImageView.setVisibility(View.VISIBLE);
                return false;
            }
        }
    }

    public SearchCloseListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }
}
