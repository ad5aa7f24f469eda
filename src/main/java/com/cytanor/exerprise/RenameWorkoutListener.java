/*
 * Applies the name typed into a rename dialog to one row of SavesAdapter. Saved entries come first
 * in the list and custom items follow, so a custom row's index is its position minus the saved
 * count. The database is renamed first, and the in-memory item only after that succeeds. Any
 * exception skips the in-memory change and shows a failure dialog instead of the success one;
 * either way the row is redrawn.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

public final class RenameWorkoutListener implements DialogInterface.OnClickListener {
    public final EditText nameInput;
    public final int position;
    public final SavesAdapter owner;

    public RenameWorkoutListener(SavesAdapter owner, EditText nameInput, int position) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        String newName = this.nameInput.getText().toString();

        ArrayList customItems;
        SavedWorkout savedItem;
        int customIndex;
        CustomItem customItem;

        customItems = this.owner.customItems;

        try {
            if (this.owner.isCustomItem(this.position)) {
                // With 3 saved entries, position 4 maps to custom index 1.
                customIndex = this.position - this.owner.savedEntries.size();
                customItem = (CustomItem) customItems.get(customIndex);
                // Custom and saved rows go through different database instance getters, each keyed
                // by the item's id.
                WorkoutDatabase.getInstanceType6(this.owner.context).renameSave(customItem.id, newName);
                ((CustomItem) customItems.get(customIndex)).name = newName;
            } else {
                savedItem = (SavedWorkout) this.owner.savedEntries.get(this.position);
                WorkoutDatabase.getInstanceType5(this.owner.context).renameSave(savedItem.id, newName);
                ((SavedWorkout) this.owner.savedEntries.get(this.position)).name = newName;
            }

            AlertDialog.Builder successBuilder = new AlertDialog.Builder(this.owner.context);
            successBuilder.setTitle("Success");
            successBuilder.setMessage("Workout renamed successfully.");
            successBuilder.setCancelable(false);

            String text = "OK";
            successBuilder.setPositiveButton(text, new DialogActionListener(this.owner, 3));
            successBuilder.create().show();
        } catch (Exception error) {
            error.printStackTrace();

            AlertDialog.Builder failureBuilder = new AlertDialog.Builder(this.owner.context);
            failureBuilder.setTitle("Failure");
            failureBuilder.setMessage("Failed to rename workout.");
            failureBuilder.setCancelable(false);

            String text = "OK";
            failureBuilder.setPositiveButton(text, new DialogActionListener(this.owner, 4));
            failureBuilder.create().show();
        }

        // Runs after either dialog is shown, so a failed rename redraws the row with its old name.
        this.owner.notifyItemChanged(this.position);
    }
}
