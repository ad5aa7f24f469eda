package com.cytanor.exerprise;

import android.view.View;

/**
 * Handles a click on a saved-workout row. It opens the workout, or takes the locked path when the
 * user has no full access.
 */
public final class RowClickListener2 implements View.OnClickListener {
    public final SavesAdapter owner;
    public final int position;
    public final WorkoutViewHolder row;
    public final SavedWorkout item;

    public RowClickListener2(SavesAdapter owner, int position, WorkoutViewHolder row, SavedWorkout item) {
        this.owner = owner;
        this.position = position;
        this.row = row;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Only the first two items are open without full access
        if(owner.isPremium || position <= 2 - 1) {
            // WORKOUTLOG rows are keyed by the saved workout's id (SAVE_ID), not by its name.
            String id = item.id;
            SavesFragment fragment = owner.fragment;
            // The activity indicator is shown before the thread starts, so it is visible for the
            // whole load. Loading runs off the UI thread.
            fragment.graphActivityIndicatorLayout.setVisibility(View.VISIBLE);
            Thread thread = new Thread(new androidx.appcompat.widget.j_2(18, fragment, id));
            thread.start();
        } else {
            View checkableLayout = row.itemView;
            // Locked rows are handled by the adapter, which is given the clicked position.
            SavesAdapter.openSavedWorkout(owner, position);
        }
    }
}
