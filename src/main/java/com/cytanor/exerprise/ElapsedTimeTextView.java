/*
 * Shows the time since base as hh:mm:ss.hh, and ticks only while started and windowVisible are
 * both true. setStarted, visibility changes and detachment each set one of these flags and then
 * call updateRunning. When the combined state changes, updateRunning either redraws and posts a
 * tick message to tickHandler, or removes any pending tick messages.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import base.TimerHandlerCallback;

/**
 * Text view showing the time elapsed since {@link #getBase()} as hh:mm:ss.hh,
 * refreshed while it is started and its window is visible.
 */
public class ElapsedTimeTextView extends AppCompatTextView {

	public final TimerHandlerCallback tickHandler =
			new TimerHandlerCallback(this, 4);

	/**
	 * elapsedMillis holds the last difference computed by updateText, so getTimeElapsed is only as
	 * fresh as the last redraw.
	 */
	public long base, elapsedMillis;

	public boolean running, started, windowVisible;

	// Time counted before the last pause; the stopwatch sets base back by it on play.
	public long timeWhenStopped;

	public ElapsedTimeTextView(
			final Context context,
			final AttributeSet attrs
	) {
		super(context, attrs, 0);
		updateText(base = SystemClock.elapsedRealtime());
	}

	public final void updateRunning() {
		final boolean running = windowVisible && started;
		// Acting only on a change keeps a single chain of tick messages queued.
		if (running != this.running) {
			final Handler h = tickHandler;
			if (running) {
				updateText(SystemClock.elapsedRealtime());
				// The first tick comes 10 ms later, and the what code lets removeMessages cancel
				// exactly these messages.
				h.sendMessageDelayed(Message.obtain(h, myWhat), 10);
			}
			else
				h.removeMessages(myWhat);
			this.running = running;
		}
	}

	private static final int myWhat = 2;

	@SuppressWarnings("ConstantConditions")
	public final synchronized void updateText(final long now) {
		elapsedMillis = now - base;

		final NumberFormat f = new DecimalFormat("00");

		// Example: 3,723,456 ms gives 1 hour; the remainder of 123,456 gives 2 minutes and 3
		// seconds; the last 456 ms give 45 hundredths, shown as 01:02:03.45.
		final int hours = (int)(elapsedMillis / (1000 * 60 * 60));
		final int minutes = (int)(elapsedMillis % (1000 * 60 * 60)) / (1000 * 60);
		final int seconds = (int)((elapsedMillis % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
		final int hundredths = (int) elapsedMillis % 1000 / 10;

		setText(f.format(hours) + ":" + f.format(minutes) +
				":" + f.format(seconds) + "." + f.format(hundredths));
	}

	public long getBase() {
		return base;
	}

	public long getTimeElapsed() {
		return elapsedMillis;
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		windowVisible = false;
		updateRunning();
	}

	@Override
	public final void onWindowVisibilityChanged(final int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Only VISIBLE counts, so INVISIBLE and GONE both stop ticking.
		windowVisible = visibility == View.VISIBLE;
		updateRunning();
	}

	public Marker getOnChronometerTickListener() {
		return null;
	}

	public void setOnChronometerTickListener(final Marker tickListener) {
	}

	public void setBase(final long mBase) {
		this.base = mBase;
		updateText(SystemClock.elapsedRealtime());
	}

	public void setStarted(final boolean started) {
		this.started = started;
		updateRunning();
	}
}
