/*
 * Holds the views of one program row. Each view is found once by id when the holder is built, so
 * binding code reuses them instead of searching the layout on every bind.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgramViewHolder3 extends RecyclerView.ViewHolder {
    public final TextView programNameView;
    public final TextView dayNumberView;
    public final ConstraintLayout lockLayout;
    public final ImageView programImageView;
    public final ImageView checkImageView;
    public final ConstraintLayout mainParentLayout;

    /**
     * Every id must exist in the inflated layout; a missing one leaves its field null.
     */
    public ProgramViewHolder3(View view) {
        super(view);
        programNameView = view.findViewById(R.id.tvProgramName);
        dayNumberView = view.findViewById(R.id.tvDayNumber);
        lockLayout = view.findViewById(R.id.lockLayout);
        programImageView = view.findViewById(R.id.programImageView);
        checkImageView = view.findViewById(R.id.checkImage);
        mainParentLayout = view.findViewById(R.id.mainParent);
    }
}
