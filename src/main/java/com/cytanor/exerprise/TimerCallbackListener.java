package com.cytanor.exerprise;

public final class TimerCallbackListener implements ProgressListener {
    public final int kind;
    public final TimerScreen screen;

    public TimerCallbackListener(TimerScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }


    @Override
    public void refresh() {
        // Every kind does the same thing: it calls finishLogInputs on the screen.
        switch (kind) {
            case 0: {
                TimerScreen.finishLogInputs(screen);
                break;
            }
            default: {
                TimerScreen.finishLogInputs(screen);
                break;
            }
        }
    }
}
