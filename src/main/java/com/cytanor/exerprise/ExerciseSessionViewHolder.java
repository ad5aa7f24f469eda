package com.cytanor.exerprise;

import android.widget.TextView;

/**
 * The views of one exercise-session row (set title, time, weight, unit) or header (title, reps,
 * rest time), kept in the row's tag by SessionListAdapter.
 */
public final class ExerciseSessionViewHolder {
    public TextView setTitle, timeText, weightText, unitText, titleText, repsText, restTimeText;
}
