/*
 * Drives repeating ticks on the main looper. Kind 4 redraws an elapsed-time view every 10 ms while
 * its running flag is set. Any other kind counts a PausableTimer down to stopTime, calling onTick
 * with the time left and onFinish once that time is reached. Each handled message schedules the
 * next one, so a chain runs only after something sends the first message 1 or 2.
 */
package base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.cytanor.exerprise.ElapsedTimeTextView;
import com.cytanor.exerprise.PausableTimer;

/**
 * The tick handler of the app's timers. kind 3 drives a PausableTimer (message 1), kind 4 an
 * ElapsedTimeTextView (message 2, every 10 ms while it runs).
 */
public final class TimerHandlerCallback extends Handler {
    public final Object target;
    public final int kind;

    public TimerHandlerCallback(Object target, int kind) {
        super(Looper.getMainLooper());
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 4) {
            ElapsedTimeTextView view = (ElapsedTimeTextView) target;
            if (msg.what == 2 && view.running) {
                view.updateText(SystemClock.elapsedRealtime());
                sendMessageDelayed(Message.obtain(this, 2), 10);
            }
            return;
        }
        PausableTimer timer = (PausableTimer) target;
        // Reads paused and stopTime under the timer's monitor. A paused timer drops the message,
        // which ends the chain.
        synchronized (timer) {
            if (msg.what != 1 || timer.paused) {
                return;
            }
            long millisLeft = timer.stopTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                timer.onFinish();
                return;
            }
            long tickStart = SystemClock.elapsedRealtime();
            timer.onTick(millisLeft);
            // The tick's own run time is subtracted from the next delay so ticks do not drift.
            long tickDuration = SystemClock.elapsedRealtime() - tickStart;
            long delay;
            if (millisLeft < timer.countDownInterval) {
                delay = Math.max(0, millisLeft - tickDuration);
            } else {
                delay = timer.countDownInterval - tickDuration;
                // Skips missed ticks: with an interval of 1000 and a 2300 ms tick, -1300 becomes
                // -300 and then 700.
                while (delay < 0) {
                    delay += timer.countDownInterval;
                }
            }
            sendMessageDelayed(obtainMessage(1), delay);
        }
    }
}
