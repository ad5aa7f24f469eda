/*
 * Click listener that, when its view is clicked, asks WorkoutSummaryAdapter2 to play the video
 * chosen by two indexes fixed at construction. The switch on mode sends every value, including
 * unknown ones, to the same playVideo call. Behaviour depends only on owner and the two indexes;
 * the clicked view is ignored.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    public final WorkoutSummaryAdapter2 owner;
    public final ExerciseViewHolder2 holder;
    /**
     * firstIndex and secondIndex go unchanged into WorkoutSummaryAdapter2.playVideo as its two
     * index arguments, together with owner.
     */
    public final int firstIndex;
    public final int secondIndex;

    public final int mode;

    public IndexedClickListener(WorkoutSummaryAdapter2 owner, ExerciseViewHolder2 holder, int position, int firstIndex, int secondIndex, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public void onClick(final View v) {

        switch (mode) {

            case 0: {
                View itemView = holder.itemView;
                WorkoutSummaryAdapter2.playVideo(owner, firstIndex, secondIndex);
                break;
            }

            case 1: {
                View itemView = holder.itemView;
                WorkoutSummaryAdapter2.playVideo(owner, firstIndex, secondIndex);
                break;
            }

            case 2: {
                View itemView = holder.itemView;
                WorkoutSummaryAdapter2.playVideo(owner, firstIndex, secondIndex);
                break;
            }

            case 3: {
                View itemView = holder.itemView;
                WorkoutSummaryAdapter2.playVideo(owner, firstIndex, secondIndex);
                break;
            }

            default: {
                View itemView = holder.itemView;
                WorkoutSummaryAdapter2.playVideo(owner, firstIndex, secondIndex);
            }

        }

    }

}
