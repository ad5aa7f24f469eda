/*
 * Handles a button press on a dialog tied to one row of a SavesAdapter. Action 0 calls deleteSave
 * with the row's id, removes the row from the adapter's backing list and tells the RecyclerView it
 * is gone. Any other action leaves the data untouched, redraws that row and cancels the dialog.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public final class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SavesAdapter adapter;
    public final int position;

    public DeleteDialogListener(SavesAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        int position = this.position;
        SavesAdapter savesAdapter = this.adapter;
        switch (action) {
            default: {
                // Nothing was removed, so rebinding draws the row again from its unchanged entry.
                savesAdapter.notifyItemChanged(position);
                dialogInterface.cancel();
                break;
            }
            case 0: {
                boolean custom = savesAdapter.isCustomItem(position);
                Context context = savesAdapter.context;
                if (custom) {
                    // Custom items are listed after the regular entries.
                    int customIndex = position - savesAdapter.savedEntries.size();
                    ArrayList customItems = savesAdapter.customItems;
                    // For example, with 3 saved entries, adapter position 4 reads customItems
                    // index 1.
                    CustomItem customItem = (CustomItem) customItems.get(customIndex);
                    // The database row is deleted by id before the in-memory list entry is
                    // removed.
                    WorkoutDatabase.getInstanceType6(context).deleteSave(customItem.id);
                    customItems.remove(customIndex);
                } else {
                    SavedWorkout entry = (SavedWorkout) savesAdapter.savedEntries.get(position);
                    WorkoutDatabase.getInstanceType5(context).deleteSave(entry.id);
                    savesAdapter.savedEntries.remove(position);
                }
                // The removal is reported first, then rows from this position on are rebound so
                // each one picks up its shifted position.
                savesAdapter.notifyItemRangeRemoved(position, 1);
                savesAdapter.notifyItemRangeChanged(position, savesAdapter.getItemCount());
            }
        }
    }
}
