/*
 * Lists the muscle group names held in summaryAdapter.summary.muscleGroups, one uppercase row per
 * entry. It reads the shared list on every count and bind rather than copying it.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;

/**
 * Adapter for the muscle group reorder list.
 *
 * @see TextViewHolder
 * @see SwipeActionCallback
 */
public final class MuscleGroupReorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final SwipeActionCallback swipeActionCallback;
    public final Context context;
    public final LayoutInflater inflater;
    public final SummaryAdapter summaryAdapter;

    /**
     * @param context           to inflate and style views
     * @param muscleGroupScreen the backing {@link SummaryAdapter}
     */
    public MuscleGroupReorderAdapter(final Context context, final SummaryAdapter summaryAdapter) {
        swipeActionCallback = new SwipeActionCallback(this, 1, 5);
        this.context = context;
        this.summaryAdapter = summaryAdapter;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getItemCount() {
        // Because the count comes straight from the shared list, any change to that list must be
        // followed by a notify call before RecyclerView redraws.
        return summaryAdapter.summary.muscleGroups.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int row) {
        // Entries are cast to String, and upper-casing uses the default locale.
        final String muscleGroupName = ((String) summaryAdapter.summary.muscleGroups
                .get(row)).toUpperCase();
        final TextViewHolder holder = (TextViewHolder) viewHolder;
        holder.textView.setText(muscleGroupName);
        // The typeface is set on every bind, since holders are reused across rows.
        holder.textView.setTypeface(AppUtils.getTypeface(context));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View view = inflater.inflate(
                R.layout.muscle_group_reorder_row, parent, false
        );
        return new TextViewHolder(view);
    }
}
