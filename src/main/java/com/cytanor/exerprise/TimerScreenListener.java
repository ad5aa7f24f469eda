package com.cytanor.exerprise;

import android.view.View;
import session.ErrorDetails;
import session.SessionListener;

/**
 * Session and refresh callbacks for a TimerScreen.
 */
public final class TimerScreenListener implements Refresher, SessionListener
{
    public final int mode;
    public final TimerScreen screen;

    public TimerScreenListener(TimerScreen screen, int mode)
    {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public void refresh()
    {
        // Mode 1 finishes the history edit popup's weight input; every other mode the weight log
        // input, because default falls through to case 0.
        switch (mode)
        {

            default:
            case 0:
            {
                screen.finishWeightInput();
                break;
            }
            case 1:
            {
                screen.finishEditInput(screen.editWeightInput);
                break;
            }
        }
    }
    @Override
    public void onStateChanged(String AppState)
    {

    }
    @Override
    public void onFinished()
    {
        // The other session callbacks are left empty.
        screen.indicatorLayout.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onStarted(){}
    @Override
    public void onStageChanged(String Stage, String Message, ErrorDetails Err){
    }
}
