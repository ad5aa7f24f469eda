/*
 * Success callback for a task started from the timer screen. The Void result is ignored and
 * dispatch hides the log indicator of the TimerScreen held in the CallbackListener's screen field.
 */
package com.cytanor.exerprise;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

public final class TimerResetListener implements OnSuccessListener {

	public final int kind;
	public final CallbackListener target;

	public TimerResetListener(CallbackListener target, int i2) {
		this.kind = i2;
		this.target = target;
	}

	/**
	 * All three branches hide the same layout, so kind does not change the outcome. target.screen
	 * must be a TimerScreen for every kind.
	 */
	public final void dispatch() {
		switch (kind) {
			case 0:
				TimerScreen timerScreen = (TimerScreen) target.screen;
				String str = timerScreen.tag;
				timerScreen.logIndicatorLayout.setVisibility(View.INVISIBLE);
				return;
			case 1:
				TimerScreen timerScreen2 = (TimerScreen) target.screen;
				String str2 = timerScreen2.tag;
				timerScreen2.logIndicatorLayout.setVisibility(View.INVISIBLE);
				return;
			default:
				TimerScreen timerScreen3 = (TimerScreen) target.screen;
				String str3 = timerScreen3.tag;
				timerScreen3.logIndicatorLayout.setVisibility(View.INVISIBLE);
				return;
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		switch (kind) {
			case 0: {
				Void result = (Void) obj;
				dispatch();
				return;
			}
			case 1: {
				Void result = (Void) obj;
				dispatch();
				return;
			}
			default: {
				Void result = (Void) obj;
				dispatch();
				return;
			}
		}
	}
}
