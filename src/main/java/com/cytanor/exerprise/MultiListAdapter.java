/*
 * Backs five different lists with one RecyclerView adapter, and the constructor used picks which.
 * Two are chip-style filter lists: library equipment (type 0) and program categories (type 1).
 * Three are nutrient lists for ingredient, product and restaurant detail screens. The type is
 * fixed at construction and drives every switch. The source field holds the owner, whose arrays or
 * maps supply the rows and whose selection state is changed here. A chip click reaches
 * toggleFilter through ItemClickListener3, which updates the owner's selection, rebinds the chips
 * and rebuilds the owner's exercise or program list.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.foodsearch.TitleDetailViewHolder;
import app.foodsearch.NutrientValue;


import com.cytanor.exerprise.foodapi.IngredientDetailActivity;
import com.cytanor.exerprise.foodapi.products.ProductsDetailActivity;
import com.cytanor.exerprise.foodapi.restaurant.APIRestaurantDetailActivity;

import util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

// 0 = LibraryFragment 2 & 1 = Programs & 2 = ING & 3 = PRO & 4 = REST
public final class MultiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int type;
    /**
     * Holds the owning Activity for types 0 and 1 but a plain String for types 2 to 4, so only the
     * branches for 0 and 1 cast it to Context.
     */
    public final Object context;
    public final Object source;
    /**
     * Obtained with the Context.LAYOUT_INFLATER_SERVICE key, either from the fragment's activity
     * or from the detail activity itself.
     */
    public final LayoutInflater inflater;

    /**
     * The fragment must be attached, since the getActivity() result is cast and used to get the
     * inflater at once.
     */
    public MultiListAdapter(LibraryFragment2 libFrag) {
        this.type = 0;
        this.context = libFrag.getActivity();
        this.source = libFrag;
        this.inflater = (LayoutInflater) ((Context) context).getSystemService("layout_inflater");
    }

    public MultiListAdapter(ProgramListFragment progFrag) {
        this.type = 1;
        this.context = progFrag.getActivity();
        this.source = progFrag;
        this.inflater = (LayoutInflater) ((Context) context).getSystemService("layout_inflater");

    }

    public MultiListAdapter(IngredientDetailActivity detailActivity) {
        this.type = 2;
        this.context = "NLRA";
        this.source = detailActivity;
        this.inflater = (LayoutInflater) detailActivity.getSystemService("layout_inflater");
    }

    public MultiListAdapter(ProductsDetailActivity detailActivity) {
        this.type = 3;
        this.context = "NLPRA";
        this.source = detailActivity;
        this.inflater = (LayoutInflater) detailActivity.getSystemService("layout_inflater");
    }

    public MultiListAdapter(APIRestaurantDetailActivity detailActivity) {
        this.type = 4;
        this.context = "NLRRA";
        this.source = detailActivity;
        this.inflater = (LayoutInflater) detailActivity.getSystemService("layout_inflater");
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0: {
                View view = this.inflater.inflate(R.layout.program_selection_row, parent, false);
                return new EquipmentViewHolder2(view);
            }
            case 1: {
                View view = this.inflater.inflate(R.layout.program_selection_row, parent, false);
                return new EquipmentViewHolder(view);
            }
            case 2:
            case 3:
            case 4:
            default: {
                return createNutritionHolder(parent);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (type) {
            case 0: {
                EquipmentViewHolder2 holder = (EquipmentViewHolder2) viewHolder;
                LibraryFragment2 libFrag = (LibraryFragment2) source;
                Context context2 = (Context) context;
                boolean equalIgnoreCase;
                // Capitalises only the first character, so "dumbbell" becomes "Dumbbell". Each
                // label must be non-empty, or substring(0, 1) throws.
                String firstCapEquipment = libFrag.filterLabels[i];
                firstCapEquipment = firstCapEquipment.substring(0, 1).toUpperCase() + firstCapEquipment.substring(1);
                holder.equipmentText.setText(firstCapEquipment);
                holder.equipmentText.setTypeface(AppUtils.getAppTypeface(context2));
                // selectedIndices holds row positions, and i is boxed to an Integer for the
                // lookup.
                equalIgnoreCase = libFrag.selectedIndices.contains(i);
                // Selected chips are filled dark blue with white text, and the rest are outlined.
                // Both branches set both properties because holders are recycled.
                if (equalIgnoreCase) {
                    holder.backgroundLayout.setBackgroundColor(context2.getResources().getColor(R.color.appDarkBlue));
                    holder.equipmentText.setTextColor(Color.WHITE);
                } else {
                    holder.backgroundLayout.setBackground(ContextCompat.getDrawable(context2, R.drawable.rounded_border_blue));
                    holder.equipmentText.setTextColor(context2.getResources().getColor(R.color.appDarkBlue));
                }
                // A new listener is built on every bind so that it captures this row's current
                // position.
                ItemClickListener3 myClickListener = new ItemClickListener3(this, holder, i, 1);
                holder.itemView.setOnClickListener(myClickListener);
                break;
            }
            case 1: {
                EquipmentViewHolder holder = (EquipmentViewHolder) viewHolder;
                ProgramListFragment progFrag = (ProgramListFragment) source;
                Context context2 = (Context) context;
                holder.equipmentText.setText(progFrag.categories[i]);
                holder.equipmentText.setTypeface(AppUtils.getAppTypeface(context2));
                // Category selection is single-valued, so at most one chip is highlighted, matched
                // by index.
                if (progFrag.selectedCategoryIndex == i) {
                    holder.backgroundLayout.setBackgroundColor(context2.getResources().getColor(R.color.appDarkBlue));
                    holder.equipmentText.setTextColor(Color.WHITE);
                } else {
                    holder.backgroundLayout.setBackground(ContextCompat.getDrawable(context2, R.drawable.rounded_border_blue));
                    holder.equipmentText.setTextColor(context2.getResources().getColor(R.color.appDarkBlue));
                }
                ItemClickListener3 myClickListener = new ItemClickListener3(this, holder, i, 3);
                holder.itemView.setOnClickListener(myClickListener);
                break;
            }
            case 2: {
                bindNutritionRow((TitleDetailViewHolder) viewHolder, i);
                break;
            }
            case 3: {
                bindNutritionRow((TitleDetailViewHolder) viewHolder, i);
                break;
            }
            // Covers type 4 and any other value, and casts the holder to the nutrition type.
            default: {
                bindNutritionRow((TitleDetailViewHolder) viewHolder, i);
                break;
            }
        }
    }


    @Override
    public final int getItemCount() {
        switch (type) {
            case 0: {
                LibraryFragment2 libFrag = (LibraryFragment2) source;
                return libFrag.filterLabels.length;
            }
            case 1: {
                ProgramListFragment progFrag = (ProgramListFragment) source;
                return progFrag.categories.length;
            }
            case 2: {
                IngredientDetailActivity detailActivity = (IngredientDetailActivity) source;
                return detailActivity.ingredient.getNutrientsDic().size();
            }
            case 3: {
                ProductsDetailActivity detailActivity = (ProductsDetailActivity) source;
                return detailActivity.productDetail.getNutrientsDic().size();
            }
            case 4:
            default: {
                APIRestaurantDetailActivity detailActivity = (APIRestaurantDetailActivity) source;
                return detailActivity.ingredientDetail.getNutrientsDic().size();
            }
        }
    }
    // Interaction code

    public final void toggleFilter(int i) {
        // Position 0 means "all". Tapping 0 resets the selection to {0}. Tapping any other
        // position toggles it and drops 0, and an empty result falls back to {0}. For example, {0}
        // tap 2 gives {2}, and tapping 2 again gives {} and then {0}.
        switch (type) {
            case 0: {
                LibraryFragment2 libFrag = (LibraryFragment2) source;
                if (i == 0) {
                    libFrag.selectedIndices = new ArrayList<>();
                    libFrag.selectedIndices.add(i);
                } else {
                    if (libFrag.selectedIndices.contains(i)) {
                        // The Integer cast makes this remove by value; a plain int would call
                        // remove(index) and delete the wrong element or throw.
                        libFrag.selectedIndices.remove((Integer) i);
                    } else {
                        libFrag.selectedIndices.add(i);
                    }
                    if (libFrag.selectedIndices.contains(0)) {
                        libFrag.selectedIndices.remove((Integer) 0);
                    }
                }
                if (libFrag.selectedIndices.isEmpty()) {
                    libFrag.selectedIndices.add(0);
                }
                // Detaching and reattaching the same filterAdapter makes the spinner rebind its
                // views from the updated selection.
                libFrag.spinner.setAdapter(null);
                libFrag.spinner.setAdapter(libFrag.filterAdapter);
                notifyDataSetChanged();
                // Adapter stuff
                ExerciseListAdapter exerciseListAdapter = libFrag.selectionListAdapter;
                LibraryFragment2 adapterFragment = exerciseListAdapter.host;
                // With "all" selected, the visible data is restored from the unfiltered sources.
                // Note that allHeaderPositions is assigned the same list object as
                // headerPositions, while the other fields get copies.
                if (adapterFragment.selectedIndices.contains(0)) {
                    exerciseListAdapter.groupTitles = AppUtils.copyList(exerciseListAdapter.exerciseGroups);
                    exerciseListAdapter.allHeaderPositions = exerciseListAdapter.headerPositions;
                    exerciseListAdapter.allItemsBackup = ExerciseListAdapter.copyRows(exerciseListAdapter.itemsBackup);
                    exerciseListAdapter.groupsSnapshot = ExerciseListAdapter.copyGroups(exerciseListAdapter.originalGroups);
                    exerciseListAdapter.notifyDataSetChanged();
                } else {
                    exerciseListAdapter.groupTitles = new ArrayList<>();
                    exerciseListAdapter.allHeaderPositions = new ArrayList<>();
                    exerciseListAdapter.allItemsBackup = new ArrayList<>();
                    exerciseListAdapter.groupsSnapshot = new ArrayList<>();
                    // One placeholder row is reused as the header entry in front of every group
                    // that is kept.
                    ExerciseInfo title = new ExerciseInfo("dummy", "1", "", false);
                    for (int x = 0; x < exerciseListAdapter.originalGroups.size(); x++) {
                        int containsEquep;
                        ArrayList<ExerciseInfo> tempContainsArray = new ArrayList<ExerciseInfo>();
                        for (int j = 0; j < exerciseListAdapter.originalGroups.get(x).size(); j++) {
                            // Each exercise's description is lowercased and looked up in
                            // filterLabels, so labels must be lowercase to match. A description
                            // that is not found gives -1, which is never a selected position. For
                            // example, "Dumbbell" at label index 3 is kept only while 3 is
                            // selected.
                            containsEquep = Arrays.asList(adapterFragment.filterLabels).indexOf(exerciseListAdapter.originalGroups.get(x).get(j).description.toLowerCase());
                            if (adapterFragment.selectedIndices.contains(containsEquep)) {
                                tempContainsArray.add(exerciseListAdapter.originalGroups.get(x).get(j));
                            }
                        }
                        // A group with no matching exercise is dropped along with its title and
                        // header.
                        if (tempContainsArray.size() > 0) {
                            exerciseListAdapter.groupTitles.add(exerciseListAdapter.exerciseGroups.get(x));
                            exerciseListAdapter.allItemsBackup.add(title);
                            // The header's index is the size after adding, minus 1. For example, a
                            // first group with two matches puts its header at 0 and its items at 1
                            // and 2, so the next header lands at 3.
                            exerciseListAdapter.allHeaderPositions.add(exerciseListAdapter.allItemsBackup.size() - 1);
                            exerciseListAdapter.allItemsBackup.addAll(tempContainsArray);
                            exerciseListAdapter.groupsSnapshot.add(ExerciseListAdapter.copyRows(tempContainsArray));
                        }
                    }
                }
                exerciseListAdapter.notifyDataSetChanged();

                // Re-applies the current search text on top of the equipment filter, so the two
                // narrow the list together.
                exerciseListAdapter.filter(adapterFragment.searchView.getQuery().toString());
                break;
            }
            // Every type other than 0 is treated as the program list, so this cast only succeeds
            // for type 1.
            default: {
                ProgramListFragment progFrag = (ProgramListFragment) source;
                progFrag.selectedCategoryIndex = i;
                notifyDataSetChanged();
                if (progFrag.selectedCategoryIndex == 0) {
                    // Index 0 shows every program by sharing the same list object. Other indexes
                    // build a new list of programs whose equipment string equals the category
                    // label exactly, case included.
                    progFrag.shownPrograms = progFrag.programs;
                } else {
                    progFrag.shownPrograms = new ArrayList<>();
                    for (int x = 0; x < progFrag.programs.size(); x++) {
                        if (progFrag.programs.get(x).equipment.equals(progFrag.categories[progFrag.selectedCategoryIndex])) {
                            progFrag.shownPrograms.add(progFrag.programs.get(x));
                        }
                    }
                }
                progFrag.programAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Maps a position to a map key through keySet().toArray(), so row order follows the map's
     * iteration order, and the map must not change between counting and binding. The detail text
     * is the amount, a space, the unit, four spaces, then the percentage with "%". Each screen
     * uses its own activity's number formatter.
     */
    public final void bindNutritionRow(TitleDetailViewHolder holder, int position) {
        switch (type) {
            case 2: {
                IngredientDetailActivity detailActivity = (IngredientDetailActivity) source;
                Object[] keyArray = detailActivity.ingredient.getNutrientsDic().keySet().toArray();
                NutrientValue dicRowValue = (NutrientValue) detailActivity.ingredient.getNutrientsDic().get(keyArray[position].toString());
                holder.titleText.setText(dicRowValue.name);
                holder.detailText.setText(detailActivity.numberFormat.format(dicRowValue.amount) + " " + dicRowValue.unit + "    " + detailActivity.numberFormat.format(dicRowValue.dailyPercent) + "%");
                // Only the last row hides its divider. The else branch restores the divider
                // because a recycled holder may have been the last row before.
                if (position == detailActivity.ingredient.getNutrientsDic().size() - 1) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3: {
                ProductsDetailActivity detailActivity = (ProductsDetailActivity) source;
                Object[] keyArray = detailActivity.productDetail.getNutrientsDic().keySet().toArray();
                NutrientValue dicRowValue = (NutrientValue) detailActivity.productDetail.getNutrientsDic().get(keyArray[position].toString());
                holder.titleText.setText(dicRowValue.name);
                holder.detailText.setText(detailActivity.decimalFormat.format(dicRowValue.amount) + " " + dicRowValue.unit + "    " + detailActivity.decimalFormat.format(dicRowValue.dailyPercent) + "%");
                if (position == detailActivity.productDetail.getNutrientsDic().size() - 1) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4:
            default: {
                APIRestaurantDetailActivity detailActivity = (APIRestaurantDetailActivity) source;
                Object[] keyArray = detailActivity.ingredientDetail.getNutrientsDic().keySet().toArray();
                NutrientValue dicRowValue = (NutrientValue) detailActivity.ingredientDetail.getNutrientsDic().get(keyArray[position].toString());
                holder.titleText.setText(dicRowValue.name);
                holder.detailText.setText(detailActivity.twoDecimalFormat.format(dicRowValue.amount) + " " + dicRowValue.unit + "    " + detailActivity.twoDecimalFormat.format(dicRowValue.dailyPercent) + "%");
                if (position == detailActivity.ingredientDetail.getNutrientsDic().size() - 1) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * All three branches inflate the same nutrition row layout and holder type, and any type value
     * reaches one of them.
     */
    public final TitleDetailViewHolder createNutritionHolder(ViewGroup parent) {
        switch (type) {
            case 2: {
                View view = this.inflater.inflate(R.layout.api_nutrition_list_row, parent, false);
                return new TitleDetailViewHolder(view);
            }
            case 3: {
                View view = this.inflater.inflate(R.layout.api_nutrition_list_row, parent, false);
                return new TitleDetailViewHolder(view);
            }
            case 4:
            default: {
                View view = this.inflater.inflate(R.layout.api_nutrition_list_row, parent, false);
                return new TitleDetailViewHolder(view);
            }
        }
    }
}
