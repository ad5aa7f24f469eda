/*
 * Caches the child views of one training program row when the holder is created. Binding code can
 * then set the name, duration, goals, equipment, percentage, start button text, progress bar,
 * divider and image without repeated lookups. Every field is final and set only in the
 * constructor, so the row layout must contain all nine ids or the matching field holds null.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;


public final class ProgramViewHolder extends RecyclerView.ViewHolder {

    public final TextView programNameView;
    public final TextView programDurationView;
    public final TextView programGoalsView;
    public final TextView programEquipmentsView;
    public final TextView programPercentageView;
    public final TextView startButtonTextView;
    public final ProgressBar programProgressBar;
    public final View dividerView;
    public final ImageView programImageView;

    public ProgramViewHolder(View view) {
        super(view);
        programNameView = view.findViewById(R.id.tvProgramName);
        programDurationView = view.findViewById(R.id.tvProgramDuration);
        programGoalsView = view.findViewById(R.id.tvProgramGoals);
        programEquipmentsView = view.findViewById(R.id.tvProgramEquipments);
        programPercentageView = view.findViewById(R.id.tvProgramPercentage);
        startButtonTextView = view.findViewById(R.id.ProgramBtnStartText);
        programProgressBar = view.findViewById(R.id.ProgramProgressBar);
        dividerView = view.findViewById(R.id.divider);
        programImageView = view.findViewById(R.id.programImageView);
    }
}
