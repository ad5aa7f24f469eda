/*
 * Click handler that forwards a stored value and two ints to SetsRepsEditor.swapExercise. Modes 0,
 * 1 and any other value all make the identical call, so mode does not change behavior.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class SetsRepsClickListener implements View.OnClickListener {
    public final int mode;
    public final SetsRepsEditor owner;
    /**
     * The three stored values reach swapExercise in constructor order: value, then intervalA, then
     * intervalB.
     */
    public final Integer value;
    public final int intervalA;
    public final int intervalB;

    /**
     * The exercise's category, exercise index and group index are passed to swapExercise in that
     * order.
     */
    public SetsRepsClickListener(SetsRepsEditor setsRepsEditor, Integer rounds, int workSeconds, int restSeconds, int mode1)
    {
        mode = mode1;
        owner = setsRepsEditor;
        value = rounds;
        intervalA = workSeconds;
        intervalB = restSeconds;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0: {
                SetsRepsEditor.swapExercise(owner, value, intervalA, intervalB);
                return;
            }
            case 1: {
                SetsRepsEditor.swapExercise(owner, value, intervalA, intervalB);
                return;
            }
            default: {
                SetsRepsEditor.swapExercise(owner, value, intervalA, intervalB);
            }
        }
    }
}
