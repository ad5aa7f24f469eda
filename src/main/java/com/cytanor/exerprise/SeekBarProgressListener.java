/*
 * Keeps the owner's roundCount and a label in step with a seek bar. Only progress changes matter;
 * touch start and stop do nothing.
 */
package com.cytanor.exerprise;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final MaiA owner;
    public final TextView valueView;

    public SeekBarProgressListener(MaiA owner, AppCompatTextView valueView) {
        this.owner = owner;
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is zero-based, so 0 gives 1 round and 9 gives 10.
        owner.roundCount = progress + 1;
        valueView.setText(String.valueOf(owner.roundCount));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
