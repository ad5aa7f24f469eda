package com.cytanor.exerprise;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Actions 0 and 2 finish weight input, and every other action finishes the log inputs. Returning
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
                int inputAction = TimerScreen.finishInputAction;
                screen.finishWeightInput();
                return false;
            }
            case 1: {
                TimerScreen.finishLogInputs(screen);
                return false;
            }
            case 2: {
                int inputAction = TimerScreen.finishInputAction;
                screen.finishWeightInput();
                return false;
            }
            default: {
                TimerScreen.finishLogInputs(screen);
                return false;
            }
        }
    }
}
