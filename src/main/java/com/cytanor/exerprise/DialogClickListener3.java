package com.cytanor.exerprise;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Dialog answer for a swiped row. host.adapter must be a SavedItemsAdapter, or the cast throws.
 */
public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int mode;
    public final SwipeActionCallback host;
    public final RecyclerView.ViewHolder holder;
    public DialogClickListener3(SwipeActionCallback host, RecyclerView.ViewHolder holder, int action){
        this.mode=action;
        this.host=host;
        this.holder=holder;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode){
            // Mode 0 calls deleteItem with the holder's adapter position. Any other mode calls e with it and then
            // cancels the dialog.
            case 0:
                ((SavedItemsAdapter)host.adapter).deleteItem(holder.getAdapterPosition());
                break;
            default:
                ((SavedItemsAdapter)host.adapter).notifyItemChanged(holder.getAdapterPosition());
                dialog.cancel();
                break;
        }
    }
}
