/*
 * Shows an options sheet when a saved workout row is long-pressed. It inflates the options layout
 * into a new BottomSheetDialog stored on the SavesFragment and clears the sheet container's
 * background. It then wires the rename, delete and cancel rows. Rename and delete get
 * WorkoutNameClickListener with this row's position and kinds 0 and 1, and cancel gets
 * DialogButtonClickListener kind 0. Any exception during setup is printed and swallowed.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class WorkoutLongClickListener implements View.OnLongClickListener {
    public final SavesAdapter holder;
    public final WorkoutViewHolder item;
    public final int position;

    public WorkoutLongClickListener(SavesAdapter savesAdapter, WorkoutViewHolder workoutViewHolder, int position) {
        this.holder = savesAdapter;
        this.item = workoutViewHolder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The position was captured when this listener was built for the row, and the same value
        // is passed to both name listeners.
        final int position = this.position;
        final SavesFragment fragment = this.holder.fragment;
        fragment.getClass();
        try {
            View inflate = fragment.getLayoutInflater().inflate(R.layout.dialog_saved_workouts_long_click, null);
            // Each long press creates a new BottomSheetDialog and replaces the fragment's reference.
            // DialogButtonClickListener kind 0 therefore dismisses the most recent sheet.
            fragment.optionsSheet = new BottomSheetDialog(fragment.getActivity());
            fragment.optionsSheet.setContentView(inflate);
            fragment.optionsSheet.show();
            // The container is looked up only after show(), which is when the dialog has built its
            // design_bottom_sheet view.
            FrameLayout bottomSheet = (FrameLayout) fragment.optionsSheet.findViewById(R.id.design_bottom_sheet);
            // With the container's background removed, only the inflated layout's own drawing
            // shows.
            bottomSheet.setBackground(null);
            LinearLayout renameLayout = (LinearLayout) bottomSheet.findViewById(R.id.renameLayout);
            LinearLayout deleteLayout = (LinearLayout) bottomSheet.findViewById(R.id.deleteLayout);
            LinearLayout cancelLayout = (LinearLayout) bottomSheet.findViewById(R.id.cancelLayout);
            deleteLayout.setOnClickListener(new WorkoutNameClickListener(fragment, position, 1));
            cancelLayout.setOnClickListener(new DialogButtonClickListener(fragment, 0));
            renameLayout.setOnClickListener(new WorkoutNameClickListener(fragment, position, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The method returns true even when setup failed, so the long press is consumed and no
        // ordinary click follows it.
        return true;
    }
}
