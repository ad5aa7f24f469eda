package com.cytanor.exerprise;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Action 0 finishes the weight log input and 1 the reps log input; 2 and any other action finish
 * the history edit popup's weight and reps inputs. Returning
 * false leaves the event unconsumed, so the editor's default action handling still runs.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final TimerScreen screen;


    public EditorActionListener(TimerScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (action) {
            case 0: {
                screen.finishWeightInput();
                return false;
            }
            case 1: {
                TimerScreen.finishRepsInput(screen);
                return false;
            }
            case 2: {
                screen.finishEditInput(screen.editWeightInput);
                return false;
            }
            default: {
                screen.finishEditInput(screen.editRepsInput);
                return false;
            }
        }
    }
}
