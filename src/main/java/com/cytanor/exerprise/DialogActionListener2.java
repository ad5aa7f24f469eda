package com.cytanor.exerprise;

import android.content.DialogInterface;
import android.view.View;

/**
 * Buttons of ProgramWorkouts' dialogs. Mode 0 is "Yes" on Restart: the program's progress files
 * are deleted, the restart row is hidden and the check marks are cleared. Mode 1 (Cancel on Share)
 * and mode 2 (OK on the no-internet dialog) only close the dialog.
 */
public final class DialogActionListener2 implements DialogInterface.OnClickListener {
    public final ProgramWorkouts programWorkouts;
    public final int mode;

    public DialogActionListener2(ProgramWorkouts programWorkouts, int mode) {
        this.programWorkouts = programWorkouts;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            programWorkouts.deleteSaveFile(AppConstants.PROGRESS_DIR);
            programWorkouts.deleteSaveFile(AppConstants.ALT_PROGRESS_DIR);
            programWorkouts.restartLayout.setVisibility(View.GONE);
            if (programWorkouts.dailyAdapter != null) {
                programWorkouts.dailyAdapter.json = programWorkouts.loadSavedProgress();
                programWorkouts.dailyAdapter.notifyDataSetChanged();
            }
            if (programWorkouts.weekWorkoutsAdapter != null) {
                programWorkouts.weekWorkoutsAdapter.completions = programWorkouts.loadSavedProgress();
                programWorkouts.weekWorkoutsAdapter.notifyDataSetChanged();
            }
        }
        dialog.cancel();
    }
}
