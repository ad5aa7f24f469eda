/*
 * Maps seek bar progress onto MaiA state, with the branch picked by the action code. Code 0 sets
 * the active time and code 1 the rest time, both at 5 seconds per step. Code 2 sets the activity
 * level text and then recalculates calories, and any other code sets the goal text.
 */
package com.cytanor.exerprise;

import android.widget.SeekBar;

public final class MaiSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int action;
    public final MaiA activity;

    public MaiSeekBarListener(MaiA mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        MaiA mainActivity = this.activity;
        switch (action) {
            case 0:
                // The active time never goes below 10 seconds
                if (i < 2) {
                    // Progress 0 or 1 is forced to 2; setProgress fires this callback again with
                    // 2, which sets the same 10 seconds.
                    seekBar.setProgress(2);
                    mainActivity.activeTimeSeconds = 10;
                } else {
                    // For example progress 7 gives 35 seconds.
                    mainActivity.activeTimeSeconds = i * 5;
                }
                mainActivity.activeTimeText.setText(mainActivity.activeTimeSeconds + " SECONDS");
                return;
            case 1:
                // Rest time has no floor, so progress 0 gives 0 seconds.
                mainActivity.restTimeSeconds = i * 5;
                mainActivity.restTimeText.setText(mainActivity.restTimeSeconds + " SECONDS");
                return;
            case 2:
                {
                    int code = MaiA.INITIAL_VALUE;
                    mainActivity.setActivityLevelText(i);
                    mainActivity.recalculateCalories();
                    return;
                }
            default:
                {
                    int code = MaiA.INITIAL_VALUE;
                    mainActivity.applyGoalText(i);
                    return;
                }
        }
    }

    /**
     * Both touch callbacks are empty; only value changes are acted on.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
