/*
 * Turns a seek bar's progress into a number of seconds on an ExerciseListFragment and shows it as
 * text. Mode 0 sets tabataRestSecondsDefault and writes it to intervalActiveValueText; any other
 * mode sets tabataDefaultFlag and writes it to intervalRestValueText.
 */
package com.cytanor.exerprise;

import android.widget.SeekBar;

public final class DurationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public DurationSeekBarListener(ExerciseListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final int mode;
    public final ExerciseListFragment owner;

    @Override
    public void onProgressChanged(SeekBar activeRestSecondsSeekBar1, int progress, boolean fromUser) {
        ExerciseListFragment owner = this.owner;
        // Each step of the bar is five seconds
        switch (mode) {
            case 0:
                String activeRestSecondsText = "";
                // Progress under 2 is pushed back to 2, so the smallest value is 10 seconds; for
                // example, progress 6 gives 30 SECONDS.
                if (progress < 2) {
                    activeRestSecondsSeekBar1.setProgress(2);
                    owner.tabataRestSecondsDefault = 10;
                }
                else {
                    owner.tabataRestSecondsDefault = progress * 5;
                }
                activeRestSecondsText = owner.tabataRestSecondsDefault + " SECONDS";
                owner.intervalActiveValueText.setText(activeRestSecondsText);
                break;
            default:
                // This branch has no minimum, so progress 0 shows 0 SECONDS.
                owner.tabataDefaultFlag = progress * 5;
                String restTimeValue = owner.tabataDefaultFlag + " SECONDS";
                owner.intervalRestValueText.setText(restTimeValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar activeRestSecondsSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar activeRestSecondsSeekBar) {
    }
}
