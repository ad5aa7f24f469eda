/*
 * Supplies rows for a list of food items grouped into meal sections, with a header row before each
 * section. The constructor flattens the groups into one list where a shared placeholder item
 * stands at every header position, and records those positions. filterItems builds a smaller
 * flattened list and position list for a search, and resetItems swaps the full ones back. getView
 * uses the position lists to choose between header and food rows, to pick section titles and to
 * hide the divider before a header.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import util.AppUtils;

public final class FoodLibraryAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The full flattened list, kept so resetItems can restore it after a search.
     */
    public final ArrayList allItems;
    public final ArrayList mealGroups;
    /**
     * Section names by group index; groups past the third have no name, so mealGroups is expected
     * to hold at most three groups.
     */
    public final ArrayList mealSections = new ArrayList<>(Arrays.asList("Breakfast", "Lunch/Dinner", "Snacks"));
    /**
     * Positions of the placeholders in allItems; visibleHeaderPositions points here when no search
     * is active.
     */
    public final ArrayList headerPositions;
    public ArrayList visibleHeaderPositions;
    /**
     * Titles of the visible sections, in the same order as visibleHeaderPositions, so a header's
     * title is found by that position's index.
     */
    public ArrayList sectionTitles = new ArrayList<>();
    public final LayoutInflater inflater;
    public final int rowLayoutId;
    public final TextView titleView;
    /**
     * Formats with at most one decimal, for example 12.34 as "12.3" and 5.0 as "5".
     */
    public final DecimalFormat calorieFormat = new DecimalFormat("0.#");
    public final androidx.appcompat.widget.o1_2 adapterCallback = new androidx.appcompat.widget.o1_2(this, 2);
    /**
     * The list currently shown: either allItems or the result of the last search.
     */
    public ArrayList mealItems;

    public final LibraryFragment selectionState;

    public FoodLibraryAdapter(FragmentActivity activity, ArrayList mealGroups, TextView itemsAvailableTextView, LibraryFragment selectionState) {
        this.context = activity;
        this.rowLayoutId = R.layout.food_library_row;
        this.mealGroups = mealGroups;

        ArrayList mealItems = new ArrayList();
        this.headerPositions = new ArrayList();
        // A placeholder item marks the position of each section header
        FoodItem2 dummyItem = new FoodItem2(0, "dummy", "1",0.0,0.0,0.0,0);
        // For group sizes 2, 0 and 3 this gives header, 2 items, header, header, 3 items, with
        // headers at positions 0, 3 and 4; an empty group still gets its header.
        for (int i = 0; i < mealGroups.size(); i++) {
            mealItems.add(dummyItem);
            this.headerPositions.add(mealItems.size() - 1);
            mealItems.addAll((ArrayList) mealGroups.get(i));
        }
        this.visibleHeaderPositions = headerPositions;
        this.mealItems = mealItems;

        this.allItems = mealItems;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleView = itemsAvailableTextView;
        titleView.setTypeface(AppUtils.getBodyTypeface(activity));
        AppUtils.preload(activity);
        this.selectionState = selectionState;
        this.sectionTitles = AppUtils.copyList(mealSections);
    }

    public final void filterItems(String searchText) {
        // An empty search restores the full list. Otherwise names are matched case-insensitively
        // as substrings, so "egg" matches "Boiled Eggs".
        if (!searchText.isEmpty()) {
            sectionTitles = new ArrayList();
            visibleHeaderPositions = new ArrayList();
            mealItems = new ArrayList();
            FoodItem2 dummyItem = new FoodItem2(0, "dummy", "1",0.0,0.0,0.0,0);
            for (int i = 0; i < mealGroups.size(); i++) {
                ArrayList filteredGroupItems = new ArrayList();
                for (int g = 0; g < ((ArrayList) mealGroups.get(i)).size(); g++) {
                    if (((FoodItem2) ((ArrayList) mealGroups.get(i)).get(g)).name.toLowerCase().contains(searchText.toLowerCase())) {
                        filteredGroupItems.add((FoodItem2) ((ArrayList) mealGroups.get(i)).get(g));
                    }
                }
                // Groups with no matches get no header, so in the search result the sections and
                // their titles stay aligned by index.
                if (filteredGroupItems.size() > 0) {
                    sectionTitles.add((String) mealSections.get(i));
                    mealItems.add(dummyItem);
                    // Headers are recorded as positions in the new mealItems, not in allItems.
                    visibleHeaderPositions.add(mealItems.size() - 1);
                    mealItems.addAll(filteredGroupItems);
                }
            }
            notifyDataSetChanged();
        } else {
            resetItems();
        }
    }

    public final void resetItems() {
        sectionTitles = AppUtils.copyList(mealSections);
        // The stored lists are reused as they are, not copied.
        visibleHeaderPositions = headerPositions;
        mealItems = allItems;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return mealItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return mealItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types let the list recycle header and food rows separately, so a recycled view
        // passed in matches its position's type.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 is a header and 0 a food row; contains() scans the position list on each call.
        return visibleHeaderPositions.contains(position) ? 1 : 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final FoodRowViewHolder viewHolder;
        int viewType = getItemViewType(position);
        // A new view stores its looked-up children in a FoodRowViewHolder tag, and a recycled one
        // reuses that tag.
        if (convertView == null) {
            viewHolder = new FoodRowViewHolder();
            switch (viewType) {
                case 0:
                    convertView = inflater.inflate(rowLayoutId, parent, false);
                    viewHolder.title = convertView.findViewById(R.id.tvMealName);
                    viewHolder.mealImageView = convertView.findViewById(R.id.mealImageView);

                    viewHolder.carbsView = convertView.findViewById(R.id.tvCarbs);
                    viewHolder.proteinsView = convertView.findViewById(R.id.tvProteins);
                    viewHolder.fatsView = convertView.findViewById(R.id.tvFats);
                    viewHolder.carbTitleView = convertView.findViewById(R.id.tvCarbTitle);
                    viewHolder.proteinTitleView = convertView.findViewById(R.id.tvProteinTitle);
                    viewHolder.fatTitleView = convertView.findViewById(R.id.tvFatTitle);

                    viewHolder.caloriesView = convertView.findViewById(R.id.tvCalories);
                    viewHolder.caloriesTitleView = convertView.findViewById(R.id.tvCaloriesTitle);

                    viewHolder.divider = convertView.findViewById(R.id.divider);

                    viewHolder.addButtonLayout = convertView.findViewById(R.id.addButtonLayout);
                    viewHolder.addButton = convertView.findViewById(R.id.addButton);
                    viewHolder.whiteOverlayLayout = convertView.findViewById(R.id.whiteOverlayLayout);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.muscle_group_header, parent, false);
                    viewHolder.title = convertView.findViewById(R.id.textView);
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FoodRowViewHolder) convertView.getTag();
        }
        switch (viewType) {
            case 0:
                final FoodItem2 foodItem = (FoodItem2) mealItems.get(position);
                // The thumbnail is loaded from "MealThumbs/<imageKey>.jpg" on every bind.
                viewHolder.mealImageView.setImageBitmap(AppUtils.loadBitmap(context, "MealThumbs/" + foodItem.imageKey + ".jpg"));
                viewHolder.title.setText(foodItem.name);
                viewHolder.title.setTypeface(AppUtils.getTitleTypeface(context));

                viewHolder.carbsView.setTypeface(AppUtils.getBodyTypeface(context));
                viewHolder.proteinsView.setTypeface(AppUtils.getBodyTypeface(context));
                viewHolder.fatsView.setTypeface(AppUtils.getBodyTypeface(context));
                viewHolder.carbTitleView.setTypeface(AppUtils.getBodyTypeface(context));
                viewHolder.proteinTitleView.setTypeface(AppUtils.getBodyTypeface(context));
                viewHolder.fatTitleView.setTypeface(AppUtils.getBodyTypeface(context));

                viewHolder.caloriesTitleView.setTypeface(AppUtils.getBodyTypeface(context));
                viewHolder.caloriesView.setTypeface(AppUtils.getBodyTypeface(context));

                viewHolder.carbsView.setText(calorieFormat.format(foodItem.carbs) + "g");
                viewHolder.proteinsView.setText(calorieFormat.format(foodItem.proteins) + "g");
                viewHolder.fatsView.setText(calorieFormat.format(foodItem.fats) + "g");

                viewHolder.caloriesView.setText(String.valueOf(foodItem.calories));

                // There are three states. With isPhotoTaken false, both the add button and the
                // overlay are hidden. An item whose id is in itemsA shows the white overlay. Any
                // other item shows the add button, given a fresh listener bound to this item and
                // holder.
                if (!selectionState.isPhotoTaken) {
                    viewHolder.addButtonLayout.setVisibility(View.INVISIBLE);
                    viewHolder.whiteOverlayLayout.setVisibility(View.INVISIBLE);
                } else if (selectionState.itemsA.contains(String.valueOf(foodItem.id))) {
                    viewHolder.addButtonLayout.setVisibility(View.INVISIBLE);
                    viewHolder.whiteOverlayLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.addButtonLayout.setVisibility(View.VISIBLE);
                    viewHolder.whiteOverlayLayout.setVisibility(View.INVISIBLE);
                    viewHolder.addButton.setOnClickListener(new ActionClickListener2(this, 2, foodItem, viewHolder));
                }
                // The divider is hidden on the last row of a section, that is before a header or
                // at the end of the list.
                if (visibleHeaderPositions.contains(position + 1) || position == mealItems.size() - 1) {
                    viewHolder.divider.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // The header's title is the entry of sectionTitles at the index this position
                // holds in visibleHeaderPositions.
                viewHolder.title.setText(((String) sectionTitles.get(visibleHeaderPositions.indexOf(position))).toUpperCase());
                viewHolder.title.setTypeface(AppUtils.getBodyTypeface(context));
                break;
        }
        return convertView;
    }
}
