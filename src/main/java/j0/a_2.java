package j0;

import android.app.Activity;

/**
 * A deferred step of the timer screen: d is the TimerScreen, and running it hides the screen's
 * indicator on the UI thread (androidx.activity.b_2 kind 20).
 */
public final class a_2 implements Runnable {
    public final Object d;

    public a_2(Object d) {
        this.d = d;
    }

    @Override
    public final void run() {
        ((Activity) d).runOnUiThread(new androidx.activity.b_2(this, 20));
    }
}
