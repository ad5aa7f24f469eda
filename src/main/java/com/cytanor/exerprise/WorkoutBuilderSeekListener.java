/*
 * Applies seek bar moves to a WorkoutBuilder, with n choosing the setting: 0 sets the set count, 1
 * the rest time, and any other value the rest between rounds.
 */
package com.cytanor.exerprise;

import android.widget.SeekBar;

public final class WorkoutBuilderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final WorkoutBuilder builder;
    public final int n;

    public WorkoutBuilderSeekListener(WorkoutBuilder workoutBuilder, int i) {
        this.n = i;
        this.builder = workoutBuilder;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        int type = this.n;
        WorkoutBuilder workoutBuilder = this.builder;
        switch (type) {
            case 0:
                // Progress 0 is pushed back to 1, so this listener never stores fewer than one
                // set; setProgress(1) fires this callback again with 1.
                if (i < 1) {
                    seekBar.setProgress(1);
                    workoutBuilder.setCount = 1;
                } else {
                    workoutBuilder.setCount = i;
                }
                int flag = WorkoutBuilder.DEFAULT_STATE;
                workoutBuilder.updateSetsLabel();
                return;
            case 1:
                // Each step is 5 seconds, so progress 12 gives 60 and the label "60 SECONDS".
                workoutBuilder.restSeconds = i * 5;
                workoutBuilder.restTimeText.setText(workoutBuilder.restSeconds + " SECONDS");
                return;
            default:
                workoutBuilder.roundRestSeconds = i * 5;
                workoutBuilder.restTimeRoundsText.setText(workoutBuilder.roundRestSeconds + " SECONDS");
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
