/*
 * Click handler for a SummaryAdapter row that plays the video of the row it was built for,
 * whatever the mode value is.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public PositionClickListener(SummaryAdapter adapter, ExerciseViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public final int mode;
    public final SummaryAdapter adapter;
    public final ExerciseViewHolder holder;
    public final int position;

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            default:
                View itemView = holder.itemView;
                // position is fixed when the listener is made, so it keeps naming that bound
                // position even if rows move later.
                SummaryAdapter.playVideo(adapter, position);
        }
    }
}
