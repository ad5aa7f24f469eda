/*
 * Holds the views of one program-workout list row and builds the row's bottom summary line from
 * three strings the caller sets beforehand.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgramWorkoutViewHolder extends RecyclerView.ViewHolder {
    /**
     * activeTime, restTime and detail start empty and must be assigned before updateSummaryText,
     * which reads them as they are.
     */
    public String activeTime = "";
    public final AppCompatTextView bottomText;
    public final ImageView checkImage;
    public String detail = "";
    public final View divider;
    public final ConstraintLayout lockLayout;
    public final TextView programName;
    public final ImageView programImage;
    public String restTime = "";
    public final TextView totalTime;

    public ProgramWorkoutViewHolder(View view) {
        super(view);
        this.programName = (TextView) view.findViewById(R.id.tvProgramName);
        this.totalTime = (TextView) view.findViewById(R.id.tvTotalTime);
        this.bottomText = (AppCompatTextView) view.findViewById(R.id.tvBottom);
        this.lockLayout = (ConstraintLayout) view.findViewById(R.id.lockLayout);
        this.divider = view.findViewById(R.id.divider);
        this.programImage = (ImageView) view.findViewById(R.id.programImageView);
        this.checkImage = (ImageView) view.findViewById(R.id.checkImage);
    }

    /**
     * Example: activeTime "1", restTime "30" and detail "Beginner" give "ACTIVE: 1 SEC / REST: 30
     * SECS | Beginner". Only the exact string "1" gets the singular, so an empty value shows as
     * "ACTIVE:  SECS".
     */
    public final void updateSummaryText() {
        StringBuilder sb2 = new StringBuilder("ACTIVE: ");
        sb2.append(this.activeTime);
        sb2.append(this.activeTime.equals("1") ? " SEC" : " SECS");
        sb2.append(" / REST: ");
        sb2.append(this.restTime);
        sb2.append(!this.restTime.equals("1") ? " SECS" : " SEC");
        sb2.append(" | ");
        sb2.append(this.detail);
        this.bottomText.setText(sb2.toString());
    }
}
