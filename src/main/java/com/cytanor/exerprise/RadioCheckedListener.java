/*
 * Reacts to checked changes in three radio groups with one class, and the kind fixed at
 * construction picks the branch. The meal branch swaps between a spinner-based default view and a
 * custom layout, and loads custom meals when switching to custom. The library-source branch reruns
 * the search with whatever query is in the search bar. The interval branch shows either the
 * default or the customise layout.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

/**
 * Handles checked changes for two fragments; kind picks the behaviour and the fragment must match
 * it or the cast throws. Kinds 0 and 1 expect a LibraryFragment and any other kind expects a
 * ExerciseListFragment.
 */
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final int kind;
    public final Fragment fragment;

    public RadioCheckedListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (kind) {
            case 0: {
                LibraryFragment libFrag = (LibraryFragment) fragment;
                // An id that matches neither button changes nothing.
                if (checkedId == R.id.btnDefault) {
                    libFrag.customLayout.setVisibility(View.INVISIBLE);
                    libFrag.mealTypeSpinner.setVisibility(View.VISIBLE);
                    libFrag.downImgView.setVisibility(View.VISIBLE);
                    libFrag.addButtonLayout.setVisibility(View.INVISIBLE);
                } else if (checkedId == R.id.btnCustom) {
                    int initialValue = LibraryFragment.DEFAULT_VALUE;
                    libFrag.customLayout.setVisibility(View.VISIBLE);
                    libFrag.mealTypeSpinner.setVisibility(View.INVISIBLE);
                    libFrag.downImgView.setVisibility(View.INVISIBLE);
                    libFrag.addButtonLayout.setVisibility(View.VISIBLE);
                    // Custom meals are reloaded every time custom is checked, not only the first
                    // time.
                    libFrag.loadCustomMeals();
                }
                break;
            }
            case 1: { // Library source filter
                LibraryFragment libFrag = (LibraryFragment) fragment;
                // Every id, listed or not, runs the same search with the current query text, so
                // changing tab refreshes the results without retyping.
                switch (checkedId) {
                    case R.id.btnProducts:
                    case R.id.btnIngredients:
                    case R.id.btnRecipes:
                    case R.id.btnMenuItems:
                    default:
                        LibraryFragment.searchByTab(libFrag, libFrag.apiSearchBar.getQuery().toString());
                        break;
                }
                break;
            }
            default: { // Interval timer settings
                ExerciseListFragment sett = (ExerciseListFragment) fragment;
                // Ids other than these two buttons are ignored, and both visibilities are always
                // set together so the two layouts never overlap.
                switch (checkedId) {
                    case R.id.btnIntervalSettingsDefault:
                        sett.intervalDefaultLayout.setVisibility(View.VISIBLE);
                        sett.intervalCustomizeLayout.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.btnIntervalSettingsCustomize:
                        sett.intervalDefaultLayout.setVisibility(View.INVISIBLE);
                        sett.intervalCustomizeLayout.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            }

        }
    }
}
