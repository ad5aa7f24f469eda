/*
 * Counts down to a deadline measured on SystemClock.elapsedRealtime, with subclasses supplying
 * onTick and onFinish. start sets stopTime and sends message 1 to the TimerHandlerCallback built
 * with this timer. pause stores the time left and sets paused, and resume pushes stopTime forward
 * by that amount and sends message 1 again.
 */
package com.cytanor.exerprise;

import android.os.Handler;
import android.os.SystemClock;

import base.TimerHandlerCallback;

public abstract class PausableTimer {
    public final long countDownInterval;
    public final long millisInFuture;
    public long stopTime;
    public boolean paused = false;
    public long pausedRemaining;
    public final TimerHandlerCallback handler = new TimerHandlerCallback(this, 3);

    public PausableTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onFinish();
    public abstract void onTick(long timeRemaining);

    public final void pause() {
        // pause must follow start, because it reads stopTime. For example, stopTime 10000 at time
        // 7000 leaves 3000 ms, which resume adds back onto the clock.
        this.pausedRemaining = stopTime - SystemClock.elapsedRealtime();
        paused = true;
    }

	public final void resume() {
		stopTime = SystemClock.elapsedRealtime() + pausedRemaining;
		paused = false;
        handler.sendMessage(handler.obtainMessage(1));
	}

    public final synchronized void start() {
        // A zero or negative duration calls onFinish at once and sends no message.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTime = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
            paused = false;
        }
    }
}
