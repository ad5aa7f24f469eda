/*
 * RecyclerView holder that looks up the step and directions text views once, when the row view is
 * created, so each later binding can reuse them.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public final class ExerciseStepViewHolder extends RecyclerView.ViewHolder {
    public final TextView stepText, directionsText;
    public ExerciseStepViewHolder(View itemView) {
        super(itemView);
        stepText = itemView.findViewById(R.id.tvStep);
        directionsText = itemView.findViewById(R.id.tvDirections);
    }
}
