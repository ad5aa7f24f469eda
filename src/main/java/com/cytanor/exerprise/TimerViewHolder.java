/*
 * Holds the views of one timer row so a RecyclerView adapter can bind them without repeated
 * lookups: the name, intervals and type texts, the lock overlay and the divider.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TimerViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView timerNameText;
    public final AppCompatTextView intervalsText;
    public final AppCompatTextView typeText;
    public final ConstraintLayout lockLayout;
    public final View divider;

    /**
     * All five views are looked up once, when the holder is created from the row view.
     */
    public TimerViewHolder(View view) {
        super(view);
        this.timerNameText = (AppCompatTextView) view.findViewById(R.id.tvTimerName);
        this.intervalsText = (AppCompatTextView) view.findViewById(R.id.tvTimerIntervals);
        this.typeText = (AppCompatTextView) view.findViewById(R.id.tvTimerType);
        this.lockLayout = (ConstraintLayout) view.findViewById(R.id.lockLayout);
        this.divider = view.findViewById(R.id.divider);
    }
}
