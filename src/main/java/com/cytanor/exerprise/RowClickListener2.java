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
    public final ListItem item;

    public RowClickListener2(SavesAdapter owner, int position, WorkoutViewHolder row, ListItem item) {
        this.owner = owner;
        this.position = position;
        this.row = row;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Only the first two items are open without full access
        if(owner.fullAccess || position <= 2 - 1) {
            String name = item.name;
            SavedWorkoutsFragment fragment = owner.fragment;
            // The activity indicator is shown before the thread starts, so it is visible for the
            // whole load. Loading runs off the UI thread.
            fragment.graphActivityIndicatorLayout.setVisibility(View.VISIBLE);
            Thread thread = new Thread(new androidx.appcompat.widget.j_2(18, fragment, name));
            thread.start();
        } else {
            View checkableLayout = row.a;
            // Locked rows are handled by the adapter, which is given the clicked position.
            SavesAdapter.onLockedItemClicked(owner, position);
        }
    }
}
