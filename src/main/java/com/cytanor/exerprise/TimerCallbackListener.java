package com.cytanor.exerprise;

public final class TimerCallbackListener implements Refresher {
    public final int kind;
    public final TimerScreen screen;

    public TimerCallbackListener(TimerScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }


    @Override
    public void refresh() {
        // Kind 0 finishes the reps log input, any other kind the history edit popup's reps input.
        switch (kind) {
            case 0: {
                TimerScreen.finishRepsInput(screen);
                break;
            }
            default: {
                screen.finishEditInput(screen.editRepsInput);
                break;
            }
        }
    }
}
