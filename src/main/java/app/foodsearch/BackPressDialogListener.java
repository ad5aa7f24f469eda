package app.foodsearch;

import android.content.DialogInterface;

import base.BaseActivity;

/**
 * Dialog button handler of the food detail screens. Mode 0 leaves the screen as the Back key
 * would, and any other mode does nothing on click.
 */
public final class BackPressDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseActivity activity;

    public BackPressDialogListener(BaseActivity ingredientDetailActivity, int i) {
        this.mode = i;
        this.activity = ingredientDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                return;
        }
    }
}
