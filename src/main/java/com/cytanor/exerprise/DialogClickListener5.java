/*
 * Positive-button handler shared by two confirm dialogs. Kind 0 deletes a row through a
 * SetsRepsEditor, any other kind deletes an exercise through SummaryAdapter, and both then cancel
 * the dialog. The adapter must be the class that matches the kind, or the cast throws.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.content.DialogInterface;

public final class DialogClickListener5 implements DialogInterface.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public DialogClickListener5(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                ((SetsRepsEditor) this.adapter).deleteRow(this.position);
                // The dialog is closed only after the swiped row has been put back.
                dialog.cancel();
                break;
            }
            default:
                SummaryAdapter.deleteExercise((SummaryAdapter) this.adapter, this.position);
                dialog.cancel();
        }
    }
}
