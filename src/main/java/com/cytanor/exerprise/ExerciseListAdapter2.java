/*
 * Feeds a list with exercise rows grouped under header rows. The constructor flattens the list of
 * groups into one row list, inserting a placeholder before each group and recording that
 * placeholder's index in headerPositions. getItemViewType checks those indexes to tell headers
 * (type 1) from exercises (type 0), and getView inflates and caches the matching layout, then
 * binds either the exercise's name, thumbnail, checkbox and overlays or the header's title.
 * Checkbox state follows the owner's selectedCardioExercises.
 */
package com.cytanor.exerprise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.o1_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import util.AppUtils;

public final class ExerciseListAdapter2 extends BaseAdapter {
    /**
     * Indexes in items that hold header placeholders, in group order, so the nth entry belongs to
     * the nth header.
     */
    public final ArrayList headerPositions;
    /**
     * Flattened rows: the same placeholder ExerciseInfo at every header index, and real exercises
     * everywhere else.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    public final o1_2 contentFilter = new o1_2(this, 1);
    /**
     * Header titles, looked up by a header's position in headerPositions; it holds the single
     * title "Cardio".
     */
    public final ArrayList muscleGroups = new ArrayList(Arrays.asList("Cardio"));
    /**
     * Set from AppUtils.isSubscribed; when true, every exercise row hides lockLayout.
     */
    public final boolean imperial;
    /**
     * owner and summary both refer to the WorkoutSummary given to the constructor.
     */
    public final WorkoutSummary owner;
    public final TextView titleView;
    public final WorkoutSummary summary;

    public ExerciseListAdapter2(WorkoutSummary workoutSummary, ArrayList groups, TextView textView) {
        this.summary = workoutSummary;
        ArrayList rows = new ArrayList();
        this.headerPositions = new ArrayList();
        // placeholder row that stands for a group header
        ExerciseInfo listItem = new ExerciseInfo("dummy", "1", "", false);
        // Example: groups of sizes 2 and 3 give items [header, a, b, header, c, d, e] and
        // headerPositions [0, 3]; an empty groups list gives no rows.
        int i = 0;
        while (true) {
            if (i >= groups.size()) {
                break;
            }
            rows.add(listItem);
            this.headerPositions.add(Integer.valueOf(rows.size() - 1));
            rows.addAll((Collection) groups.get(i));
            i++;
        }
        this.items = rows;
        this.inflater = (LayoutInflater) this.summary.getSystemService("layout_inflater");
        this.titleView = textView;
        textView.setTypeface(AppUtils.getHeaderTypeface(this.summary));
        this.owner = workoutSummary;
        this.imperial = AppUtils.isSubscribed(this.summary);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The row position is returned as the ID.
        return i;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getItemViewType(int i) {
        ArrayList arrayList = this.headerPositions;
        // i is boxed to Integer, so contains compares it by value against the stored indexes.
        if (!arrayList.contains(i)) {
            return 0;
        }
        return 1;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getViewTypeCount() {
        // With two view types declared, the list only passes getView recycled views that were
        // inflated for the same type.
        return 2;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int itemViewType = getItemViewType(i);
        RowViews rowViews;
        // New views get a RowViews holder in their tag and recycled ones reuse it, so the
        // findViewById lookups run once per inflated view.
        if (view == null) {
            rowViews = new RowViews();
            LayoutInflater layoutInflater = this.inflater;
            if (itemViewType == 0) {
                view = layoutInflater.inflate(R.layout.choose_exercise_row, viewGroup, false);
                rowViews.titleView = (TextView) view.findViewById(R.id.tvExerciseName);
                rowViews.imageView = (ImageView) view.findViewById(R.id.exerciseImageView);
                rowViews.contentLayout = (ConstraintLayout) view.findViewById(R.id.lockLayout);
                rowViews.dividerView = view.findViewById(R.id.divider);
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.graphIconLayout);
                Button btn = (Button) view.findViewById(R.id.graphButton);
                rowViews.expandLayout = (ConstraintLayout) view.findViewById(R.id.disabledLayout);
                rowViews.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                rowViews.actionLayout = (ConstraintLayout) view.findViewById(R.id.parentLayout);
            } else if (itemViewType == 1) {
                view = layoutInflater.inflate(R.layout.muscle_group_header, viewGroup, false);
                rowViews.titleView = (TextView) view.findViewById(R.id.textView);
            }
            view.setTag(rowViews);
        } else {
            rowViews = (RowViews) view.getTag();
        }
        ArrayList headers = this.headerPositions;
        WorkoutSummary ws = this.summary;
        if (itemViewType == 0) {
            ExerciseInfo listItem = (ExerciseInfo) this.items.get(i);
            rowViews.titleView.setText(listItem.name);
            rowViews.titleView.setTypeface(AppUtils.getItemTypeface(ws));
            // duration serves as the thumbnail file stem here and below as the key in
            // selectedCardioExercises.
            rowViews.imageView.setImageBitmap(AppUtils.loadAssetBitmap(ws, "Thumbs/" + listItem.duration + ".jpg"));
            rowViews.expandLayout.setVisibility(View.INVISIBLE);
            WorkoutSummary owner = this.owner;
            if (owner.selectedCardioExercises.contains(listItem.duration)) {
                rowViews.checkBox.setChecked(true);
            } else {
                rowViews.checkBox.setChecked(false);
                // Once selectedCardioExercises holds lastSummaryIndex ids or more, unchecked rows show
                // disabledLayout; checked rows never do.
                boolean isDefault = owner.selectedCardioExercises.size() < owner.lastSummaryIndex;
                if (!isDefault) {
                    rowViews.expandLayout.setVisibility(View.VISIBLE);
                }
            }
            // lockLayout shows only for enabled exercises, and only while imperial is false.
            if (!this.imperial && listItem.enabled) {
                rowViews.contentLayout.setVisibility(View.VISIBLE);
            } else {
                rowViews.contentLayout.setVisibility(View.INVISIBLE);
            }
            // The divider is hidden under the last row of each group, meaning the row before a
            // header or the final row. Example: with headers at 0 and 3 in a 7-row list, rows 2
            // and 6 get no divider.
            boolean contains = headers.contains(i + 1);
            if (!contains && i != this.items.size() - 1) {
                rowViews.dividerView.setVisibility(View.VISIBLE);
            } else {
                rowViews.dividerView.setVisibility(View.INVISIBLE);
            }
            // A new listener is attached on every bind so it carries this row's item and holder.
            rowViews.actionLayout.setOnClickListener(new ActionClickListener2(this, 0, listItem, rowViews));
        } else if (itemViewType == 1) {
            // The header's index in headerPositions picks its name, shown in upper case; the first
            // header reads CARDIO.
            rowViews.titleView.setText(((String) this.muscleGroups.get(headers.indexOf(Integer.valueOf(i)))).toUpperCase());
            rowViews.titleView.setTypeface(AppUtils.getHeaderTypeface(ws));
        }
        return view;
    }
}
