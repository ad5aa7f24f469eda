/*
 * Keeps the rest and round-duration pickers consistent and shows the chosen time as text while the
 * user scrolls them. The WorkoutSummary owns a minutes picker and a seconds picker for rest, and
 * another pair for round time. Modes 0 and 1 serve the rest pair, and mode 2 and all others serve
 * the round pair. A minute change first narrows the seconds range. Every mode then reads both
 * pickers, converts them to total seconds and passes that to formatDurationText for the matching
 * label.
 */
package com.cytanor.exerprise;

import android.widget.NumberPicker;

public final class DurationPickerChangeListener implements NumberPicker.OnValueChangeListener {
    // selects which picker pair this listener updates
    public final int mode;
    public final WorkoutSummary summary;

    public DurationPickerChangeListener(WorkoutSummary workoutSummary, int i) {
        this.mode = i;
        this.summary = workoutSummary;
    }

    @Override
    public final void onValueChange(NumberPicker numberPickerView, int oldVal, int newVal) {
        int mode = this.mode;
        WorkoutSummary workoutSummary = this.summary;
        switch (mode) {
            case 0:
                // At 4 minutes the seconds picker is pinned to 0, capping rest at 4:00; any other
                // minute allows 0 to 59. NumberPicker clamps its value into the new range, so the
                // read below sees the adjusted seconds.
                if (workoutSummary.restMinPicker.getValue() == 4) {
                    workoutSummary.restSecPicker.setMinValue(0);
                    workoutSummary.restSecPicker.setMaxValue(0);
                } else {
                    workoutSummary.restSecPicker.setMinValue(0);
                    workoutSummary.restSecPicker.setMaxValue(59);
                }
                // Total seconds is minutes times 60 plus seconds; for example, 2 and 15 gives 135.
                int minSeconds = workoutSummary.restMinPicker.getValue() * 60;
                int totalSeconds = minSeconds + workoutSummary.restSecPicker.getValue();
                workoutSummary.restTimeText.setText(workoutSummary.formatDurationText(totalSeconds));
                return;
            case 1:
                minSeconds = workoutSummary.restMinPicker.getValue() * 60;
                totalSeconds = minSeconds + workoutSummary.restSecPicker.getValue();
                workoutSummary.restTimeText.setText(workoutSummary.formatDurationText(totalSeconds));
                return;
            case 2:
                // Round time is bounded at both ends: 2 minutes allows only 0 seconds, for a 2:00
                // maximum, and 0 minutes starts the seconds at 5, so the shortest round is 0:05.
                if (workoutSummary.roundTimeMinPicker.getValue() == 2) {
                    workoutSummary.roundTimeSecPicker.setMinValue(0);
                    workoutSummary.roundTimeSecPicker.setMaxValue(0);
                } else if (workoutSummary.roundTimeMinPicker.getValue() == 0) {
                    workoutSummary.roundTimeSecPicker.setMinValue(5);
                    workoutSummary.roundTimeSecPicker.setMaxValue(59);
                } else {
                    workoutSummary.roundTimeSecPicker.setMinValue(0);
                    workoutSummary.roundTimeSecPicker.setMaxValue(59);
                }
                minSeconds = workoutSummary.roundTimeMinPicker.getValue() * 60;
                totalSeconds = minSeconds + workoutSummary.roundTimeSecPicker.getValue();
                workoutSummary.stretchRoundTimeText.setText(workoutSummary.formatDurationText(totalSeconds));
                return;
            // Any other mode, including the round seconds picker, only recomputes the round total.
            default:
                minSeconds = workoutSummary.roundTimeMinPicker.getValue() * 60;
                totalSeconds = minSeconds + workoutSummary.roundTimeSecPicker.getValue();
                workoutSummary.stretchRoundTimeText.setText(workoutSummary.formatDurationText(totalSeconds));
                return;
        }
    }
}
