package dialog;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Records a screen's user events (rating prompt answers, selfie actions) with analytics. Kind 2 is
 * the timer screen.
 */
public final class PromptHandler {
    public final Activity activity;
    public final int kind;

    public PromptHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void recordEvent(String event) {
        FirebaseAnalytics.getInstance(activity).logEvent(event, null);
    }
}
