/*
 * Click handler for an entry in SavesFragment's options sheet, where owner holds the entry's
 * adapter position. Kind 0 opens a rename dialog filled in with the entry's current name, and any
 * other kind asks the adapter to confirm deletion. Both dismiss the options sheet after acting.
 */
package com.cytanor.exerprise;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public final class WorkoutNameClickListener implements View.OnClickListener {
    public final int kind;
    public final SavesFragment fragment;
    public final int owner;

    public WorkoutNameClickListener(SavesFragment savedWorkoutsFragment, int i, int i2) {
        this.kind = i2;
        this.fragment = savedWorkoutsFragment;
        this.owner = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.owner;
        SavesFragment savedWorkoutsFragment = this.fragment;
        switch (i) {
            case 0:
                SavesAdapter savesAdapter = savedWorkoutsFragment.saveAdapter;
                Context context = savesAdapter.context;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Name Your Workout");
                // The activity's content view is passed only as the parent for layout parameters;
                // with false the inflated view is not attached and goes to the dialog instead.
                View inflate = LayoutInflater.from(context).inflate(R.layout.save_name_input, (ViewGroup) savesAdapter.fragment.getActivity().findViewById(android.R.id.content), false);
                EditText editText = (EditText) inflate.findViewById(R.id.input);
                // Saved entries take the first positions and custom items follow them, so a custom
                // item's index is the position minus savedEntries.size(). For example, with 3
                // saved entries, position 4 reads customItems[1].
                editText.setText(savesAdapter.isCustomItem(i2) ? ((CustomItem) savesAdapter.customItems.get(i2 - savesAdapter.savedEntries.size())).name : ((SavedWorkout) savesAdapter.savedEntries.get(i2)).name);
                builder.setView(inflate);
                // RenameWorkoutListener gets the EditText and position so it can read the typed
                // name when Rename is pressed.
                builder.setPositiveButton("Rename", new RenameWorkoutListener(savesAdapter, editText, i2));
                builder.setNegativeButton("Cancel", new DialogActionListener(savesAdapter, 2));
                builder.show();
                // The sheet is dismissed right after the dialog is shown; the dialog does not
                // depend on the sheet staying open.
                savedWorkoutsFragment.optionsSheet.dismiss();
                return;
            default:
                savedWorkoutsFragment.saveAdapter.confirmDelete(i2);
                savedWorkoutsFragment.optionsSheet.dismiss();
                return;
        }
    }
}
