package com.cytanor.exerprise;

import android.widget.SeekBar;

/**
 * Several seek bars share this class through the action number. Changes are handled whether or not
 * the user made them.
 */
public final class MaiSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int action;
    public final MainActivity activity;

    public MaiSeekBarListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                // The active time never goes below 10 seconds
                if (i < 2) {
                    seekBar.setProgress(2);
                    mainActivity.activeTimeTrackSeconds = 10;
                } else {
                    // Each progress step is 5 seconds. For example, progress 6 gives 30.
                    mainActivity.activeTimeTrackSeconds = i * 5;
                }
                mainActivity.activeTimeText.setText(mainActivity.activeTimeTrackSeconds + " SECONDS");
                return;
            case 1:
                // Rest time has no minimum, so progress 0 gives 0 seconds.
                mainActivity.restTimeTrackSeconds = i * 5;
                mainActivity.restTimeText.setText(mainActivity.restTimeTrackSeconds + " SECONDS");
                return;
            case 2:
                {
                    int code = MainActivity.requestCode;
                    mainActivity.setActivityLevelText(i);
                    mainActivity.recalculateCalories();
                    return;
                }
            default:
                {
                    int code = MainActivity.requestCode;
                    mainActivity.applyGoalText(i);
                    return;
                }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
