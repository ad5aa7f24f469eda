/*
 * Handles a dialog button for one list row: action 0 deletes the row at the holder's adapter
 * position, and any other action rebinds that row and cancels the dialog.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.content.DialogInterface;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SwipeActionCallback presenter;
    public final RecyclerView.ViewHolder holder;

    public ActionDialogClickListener(SwipeActionCallback presenter, RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.presenter = presenter;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // The position is read when the button is clicked, not when the listener was built.
            case 0:
                ((SavedItemsAdapter) presenter.adapter).deleteItem(holder.getAdapterPosition());
                return;
            default:
                ((SavedItemsAdapter) presenter.adapter).notifyItemChanged(holder.getAdapterPosition());
                dialog.cancel();
                return;
        }
    }
}
