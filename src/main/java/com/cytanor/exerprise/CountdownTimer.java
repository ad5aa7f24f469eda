/*
 * Turns countdown ticks and completion into screen updates for a TimerScreen, following a mode
 * code fixed at construction. Mode 0 writes the remaining time as minutes and seconds into the
 * screen's total-time text. Modes 1 to 4 hand both events to TimerScreen's static countdown
 * handlers. Any other mode writes hours, minutes and seconds. The duration and tick interval go to
 * PausableTimer, which drives both callbacks.
 */
package com.cytanor.exerprise;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class CountdownTimer extends PausableTimer {

    public final int mode;
    public final TimerScreen screen;

    public CountdownTimer(TimerScreen screen, long millisInFuture,
                          long interval, int mode) {
        super(millisInFuture, interval);
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onFinish() {
        // Only modes 1 to 4 react to completion; mode 0 and other modes only read the screen's
        // tag, so the last displayed text stays on screen.
        switch (this.mode) {
            case 0:
                String TAG
                        = this.screen.tag;
                break;
            case 1:
                TimerScreen.onCountdownFinished(this.screen);
                break;
            case 2:
                TimerScreen.onCountdownFinished(this.screen);
                break;
            case 3:
                TimerScreen.onCountdownFinished(this.screen);
                break;
            case 4:
                TimerScreen.onCountdownFinished(this.screen);
                break;
            default:
                String TAG_ = this.screen.tag;
                break;
        }

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                // Minutes are taken modulo 60, so hours are dropped. For 125000 ms, toMinutes
                // gives 2 and 125 % 60 gives 5, shown as 02:05; 3725000 ms also shows 02:05.
                String alarm =
                        String.format(Locale.US, "%02d:%02d",
                                (TimeUnit.MILLISECONDS
                                                .toMinutes(millisUntilFinished)) % TimeUnit.HOURS.toMinutes(1L),
                                (TimeUnit.MILLISECONDS
                                                .toSeconds(millisUntilFinished)) % TimeUnit.MINUTES.toSeconds(1L));
                this.screen.totalTimeText
                        .setText(alarm);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // Modes 1 to 4 share one static handler, which receives the screen and the
                // remaining milliseconds.
                TimerScreen.onCountdownTick(this.screen,
                        millisUntilFinished);
                break;
            default:
                // Hours are not wrapped: 3725000 ms formats as 01:02:05, and from 100 hours on the
                // first field grows past two digits.
                String time =
                        String.format(Locale.US, "%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS
                                        .toHours(millisUntilFinished),
                                (TimeUnit.MILLISECONDS
                                                .toMinutes(millisUntilFinished)) % TimeUnit.HOURS.toMinutes(1L),
                                (TimeUnit.MILLISECONDS
                                                .toSeconds(millisUntilFinished)) % TimeUnit.MINUTES.toSeconds(1L));
                this.screen.totalTimeText
                        .setText(time);
                break;
        }
    }
}
