/*
 * Routes SearchView text to the filter of one library list, chosen by n. 0 filters
 * LibraryFragment's categoryAdapter, 1 its customMealAdapter, 2 searches by tab on submit only,
 * and any other value filters LibraryFragment2's selectionListAdapter. Typing and submitting run
 * the same logic except for n 2, where typing does nothing. Non-empty text filters the list and,
 * for 0 and the default, hides the spinner and its arrow image; empty text restores the full list
 * and shows both again. Every callback returns false, so the SearchView's default handling still
 * runs.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    /**
     * Must be a LibraryFragment for n 0 to 2 and a LibraryFragment2 otherwise; a mismatch throws
     * ClassCastException when text arrives.
     */
    public final Fragment fragment;
    public final int n;

    public SearchQueryListener(Fragment fragment, int i) {
        this.n = i;
        this.fragment = fragment;
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String str) {
        int i = this.n;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                // Empty text means the query was cleared, so the full category list comes back
                // along with the meal type spinner and its arrow.
                if (str.isEmpty()) {
                    LibraryFragment libraryFragment = (LibraryFragment) fragment;
                    libraryFragment.categoryAdapter.resetItems();
                    libraryFragment.mealTypeSpinner.setVisibility(View.VISIBLE);
                    libraryFragment.downImgView.setVisibility(View.VISIBLE);
                } else {
                    LibraryFragment libraryFragment2 = (LibraryFragment) fragment;
                    // The spinner and arrow stay hidden while a query is active.
                    libraryFragment2.mealTypeSpinner.setVisibility(View.INVISIBLE);
                    libraryFragment2.downImgView.setVisibility(View.INVISIBLE);
                    libraryFragment2.categoryAdapter.filterItems(str);
                }
                return false;
            case 1:
                if (str.isEmpty()) {
                    CustomMealLibraryAdapter customMealLibraryAdapter = ((LibraryFragment) fragment).customMealAdapter;
                    // Clearing sets items to copyList of allItems and tells the list to redraw;
                    // non-empty text goes to the adapter's own filter.
                    customMealLibraryAdapter.items = CustomMealLibraryAdapter.copyList(customMealLibraryAdapter.allItems);
                    customMealLibraryAdapter.notifyDataSetChanged();
                } else {
                    ((LibraryFragment) fragment).customMealAdapter.filter(str);
                }
                return false;
            case 2:
                // For n 2, typing alone starts no search; only submit does.
                return false;
            default:
                // The default case serves LibraryFragment2 with the same reset-or-filter pattern
                // as case 0, using its own adapter, spinner and arrow.
                if (str.isEmpty()) {
                    LibraryFragment2 libraryFragment22 = (LibraryFragment2) fragment;
                    libraryFragment22.selectionListAdapter.resetFilter();
                    libraryFragment22.spinner.setVisibility(View.VISIBLE);
                    libraryFragment22.downImageView.setVisibility(View.VISIBLE);
                } else {
                    LibraryFragment2 libraryFragment3 = (LibraryFragment2) fragment;
                    libraryFragment3.spinner.setVisibility(View.INVISIBLE);
                    libraryFragment3.downImageView.setVisibility(View.INVISIBLE);
                    libraryFragment3.selectionListAdapter.filter(str);
                }
                return false;
        }
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String str) {
        String str2 = str;
        int i = this.n;
        Fragment fragment = this.fragment;
        // Cases 0, 1 and the default match onQueryTextChange step for step.
        switch (i) {
            case 0:
                if (str2.isEmpty()) {
                    LibraryFragment libraryFragment2 = (LibraryFragment) fragment;
                    libraryFragment2.categoryAdapter.resetItems();
                    libraryFragment2.mealTypeSpinner.setVisibility(View.VISIBLE);
                    libraryFragment2.downImgView.setVisibility(View.VISIBLE);
                } else {
                    LibraryFragment libraryFragment3 = (LibraryFragment) fragment;
                    libraryFragment3.mealTypeSpinner.setVisibility(View.INVISIBLE);
                    libraryFragment3.downImgView.setVisibility(View.INVISIBLE);
                    libraryFragment3.categoryAdapter.filterItems(str2);
                }
                return false;
            case 1:
                if (str2.isEmpty()) {
                    CustomMealLibraryAdapter customMealLibraryAdapter = ((LibraryFragment) fragment).customMealAdapter;
                    customMealLibraryAdapter.items = CustomMealLibraryAdapter.copyList(customMealLibraryAdapter.allItems);
                    customMealLibraryAdapter.notifyDataSetChanged();
                } else {
                    ((LibraryFragment) fragment).customMealAdapter.filter(str2);
                }
                return false;
            case 2:
                // Empty submits are ignored; any other text goes to searchByTab.
                if (!str2.isEmpty()) {
                    LibraryFragment.searchByTab((LibraryFragment) fragment, str2);
                }
                return false;
            default:
                if (str2.isEmpty()) {
                    LibraryFragment2 libraryFragment22 = (LibraryFragment2) fragment;
                    libraryFragment22.selectionListAdapter.resetFilter();
                    libraryFragment22.spinner.setVisibility(View.VISIBLE);
                    libraryFragment22.downImageView.setVisibility(View.VISIBLE);
                } else {
                    LibraryFragment2 libraryFragment4 = (LibraryFragment2) fragment;
                    libraryFragment4.spinner.setVisibility(View.INVISIBLE);
                    libraryFragment4.downImageView.setVisibility(View.INVISIBLE);
                    libraryFragment4.selectionListAdapter.filter(str2);
                }
                return false;
        }
    }
}
