/*
 * Looks up the eight text views of a set row once and applies the app typeface to seven of them at
 * construction. Binding code then only needs to set text.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;
import android.widget.TextView;


import util.AppUtils;

/**
 * Holder for a single exercise set row, caching child text view references for list rendering.
 */
public final class SetViewHolder extends RecyclerView.ViewHolder {

    public final TextView setNumberView;
    public final TextView weightView;
    public final TextView unitView;
    public final TextView repsView;
    public final TextView repsLabelView;
    public final TextView restView;
    public final TextView restLabelView;
    /**
     * The notes view is the only one not given the app typeface here, so it keeps the font from
     * the layout.
     */
    public final TextView notesView;

    public SetViewHolder(View layout, Context context) {
        super(layout);
        setNumberView = layout.findViewById(R.id.tvSet);
        weightView = layout.findViewById(R.id.tvWeight);
        unitView = layout.findViewById(R.id.tvUnit);
        repsView = layout.findViewById(R.id.tvReps);
        repsLabelView = layout.findViewById(R.id.tvRepsLabel);
        restView = layout.findViewById(R.id.tvRest);
        restLabelView = layout.findViewById(R.id.tvRestLabel);
        notesView = layout.findViewById(R.id.tvNotes);
        // AppUtils.getTypeface is called once per view. The context is used only for these calls
        // and is not stored in the holder.
        setNumberView.setTypeface(AppUtils.getTypeface(context));
        weightView.setTypeface(AppUtils.getTypeface(context));
        unitView.setTypeface(AppUtils.getTypeface(context));
        repsView.setTypeface(AppUtils.getTypeface(context));
        repsLabelView.setTypeface(AppUtils.getTypeface(context));
        restView.setTypeface(AppUtils.getTypeface(context));
        restLabelView.setTypeface(AppUtils.getTypeface(context));
    }
}
