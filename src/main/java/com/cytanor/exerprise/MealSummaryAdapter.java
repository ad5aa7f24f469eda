/*
 * Flattens grouped meals into one list for a RecyclerView, with a header row before each group.
 * buildRows inserts a shared placeholder FoodItem named "dummy" as each header and records its
 * index in headerPositions. getItemViewType treats any row with that name as a header, and
 * onBindViewHolder maps a header's index back to its title through headerPositions.
 * updateHeaderText uses the same indices to put the current group's title in titleView. The
 * constructor calls buildRows; rows and headerPositions are rebuilt only there, so after
 * mealGroups changes it must be called again before the list is notified.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import java.text.DecimalFormat;
import java.util.ArrayList;

import util.AppUtils;

/**
 * Adapter for the meal summary list, with a header row before each meal group.
 */
public final class MealSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements l_2.HeaderOwner {
    public final TextView titleView;
    public final LayoutInflater inflater;
    public final Context context;
    public final DecimalFormat weightFormat = new DecimalFormat("0.#");
    public final LinearLayoutManager layoutManager;
    /**
     * Group i is titled by headerTitles entry i, so the two lists must keep the same order, with
     * at least as many titles as groups.
     */
    public ArrayList<ArrayList<FoodItem>> mealGroups;
    public final MealSummary summary;
    // Keeps track of the rows of the RecyclerView. A "row" is either the header row or a meal.
    public ArrayList<FoodItem> rows;
    // Indices of header rows
    public ArrayList<Integer> headerPositions;
    // Header titles
    public ArrayList<String> headerTitles;
    /**
     * Every row's name is compared against this, so a meal with this exact name is drawn as a
     * header.
     */
    public final String placeholderName = "dummy";
    public final l_2 dataObserver = new l_2(this, 2);

    public MealSummaryAdapter(MealSummary context, ArrayList<ArrayList<FoodItem>> mealGroups,
                              ArrayList<String> headerTitles, MealSummary summary,
                              TextView titleView, LinearLayoutManager linearLayoutManager) {
        this.context = context;
        this.mealGroups = mealGroups;
        this.headerTitles = headerTitles;
        this.summary = summary;
        this.titleView = titleView;
        titleView.setTypeface(AppUtils.getDefaultTypeface(context));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutManager = linearLayoutManager;
        buildRows();
    }

    @Override
    public final int getItemViewType(int position) {
        if (rows.get(position).name.equals(placeholderName)) {
            return 1; // header view
        }
        return 0; // normal meal view
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0: { // regular meal view
                view = inflater.inflate(R.layout.meal_summary_row, parent, false);
                break;
            }
            case 1: { // header view
                view = inflater.inflate(R.layout.muscle_group_header, parent, false);
                break;
            }
            // getItemViewType returns only 0 or 1; any other type would still get the meal layout.
            default: {
                view = inflater.inflate(R.layout.meal_summary_row, parent, false);
                break;
            }
        }
        // The holder receives viewType so it looks up only the views of that layout.
        return new MealSummaryViewHolder(view, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int rawPosition) {
        MealSummaryViewHolder holder = (MealSummaryViewHolder) rawHolder;
        int viewType = getItemViewType(rawPosition);
        FoodItem meal = rows.get(rawPosition);
        TextView textView = holder.nameView;
        switch (viewType) {
            case 0: {
                // Meal layout
                textView.setText(meal.name);
                textView.setTypeface(AppUtils.getSecondaryTypeface(context));
                // The thumbnail is loaded from assets under MealThumbs, using the meal's image
                // name plus ".jpg", on every bind.
                String imageName = "MealThumbs/" + meal.imageName + ".jpg";
                Bitmap bitmap = AppUtils.loadAssetBitmap(context, imageName);
                holder.mealImage.setImageBitmap(bitmap);
                holder.carbsView.setTypeface(AppUtils.getDefaultTypeface(context));
                holder.proteinsView.setTypeface(AppUtils.getDefaultTypeface(context));
                holder.fatsView.setTypeface(AppUtils.getDefaultTypeface(context));
                holder.carbTitleView.setTypeface(AppUtils.getDefaultTypeface(context));
                holder.proteinTitleView.setTypeface(AppUtils.getDefaultTypeface(context));
                holder.fatTitleView.setTypeface(AppUtils.getDefaultTypeface(context));
                holder.servingsView.setTypeface(AppUtils.getDefaultTypeface(context));
                holder.caloriesView.setTypeface(AppUtils.getDefaultTypeface(context));
                holder.carbsView.setText(weightFormat.format(meal.carbs) + "g");
                holder.proteinsView.setText(weightFormat.format(meal.proteins) + "g");
                holder.fatsView.setText(weightFormat.format(meal.fats) + "g");
                holder.caloriesView.setText("CALORIES: " + meal.calories);
                holder.servingsView.setText("SERVINGS: " + weightFormat.format(meal.amount));
                holder.alternateImage.setVisibility(View.VISIBLE);
                // Both listeners capture the position as it was at bind time; ActionClickListener
                // uses mode 3 and ItemClickListener3 uses mode 12.
                ActionClickListener actionClickListener = new ActionClickListener(this, rawPosition, 3);
                holder.alternateButton.setOnClickListener(actionClickListener);
                ItemClickListener3 itemClickListener3 = new ItemClickListener3(this, holder, rawPosition, 12);
                holder.itemView.setOnClickListener(itemClickListener3);
                // The divider is hidden under the last meal of each group. With groups of 2 and 1
                // the rows are H0 M1 M2 H3 M4, so only M1 shows a divider: the row after M2 is a
                // header, and M4 is the final row.
                if (headerPositions.contains(rawPosition + 1) || rawPosition == rows.size() - 1) {
                    holder.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                // Group header title
                textView.setText(headerTitles.get(headerPositions.indexOf(rawPosition)).toUpperCase());
                textView.setTypeface(AppUtils.getDefaultTypeface(context));
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    /**
     * Builds the rows from the meal groups, adding a header row before each group.
     */
    public final void buildRows() {
        ArrayList<ArrayList<FoodItem>> mealGroups = this.mealGroups;
        headerPositions = new ArrayList<>();
        ArrayList<FoodItem> rows = new ArrayList<>();
        // All header rows share this one FoodItem instance; only its name is ever read.
        FoodItem dummy = new FoodItem(0, placeholderName, "1", 0.0, 0.0, 0.0, 0, 0, 0.0);
        // Groups sized 2 and 3 give headerPositions [0, 3] and 7 rows; an empty group still gets
        // its own header row.
        for (int i = 0; i < mealGroups.size(); i++) {
            rows.add(dummy);
            headerPositions.add(rows.size() - 1);
            rows.addAll(mealGroups.get(i));
        }
        this.rows = rows;
    }

    /**
     * Shows the title of the meal group that firstVisibleItem belongs to: the last header at or
     * before it.
     */
    @Override
    public final void updateHeaderText(int firstVisibleItem) {
        // Scanning from the last header backwards makes the first match the nearest one. With
        // headerPositions [0, 3] and firstVisibleItem 4, title 1 is shown. With no groups the loop
        // never runs and titleView keeps its current text.
        for (int i = headerPositions.size() - 1; i >= 0; i--) {
            if (headerPositions.get(i) <= firstVisibleItem) {
                titleView.setText(headerTitles.get(i).toUpperCase());
                return;
            }
        }
    }
}
