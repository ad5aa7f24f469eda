/*
 * Counts how many times something has been dismissed and stores the total in the app's default
 * SharedPreferences, together with the date of the latest dismissal. The counter survives restarts
 * because it lives only in preferences.
 */
package com.cytanor.exerprise;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dialog.PromptHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DismissTracker {
    public final SharedPreferences prefs;
    public final TimerScreen screen;
    public final PromptHandler handler;

    public DismissTracker(TimerScreen screen) {
        this.screen = screen;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        this.handler = new PromptHandler(screen, 2);
    }

    /**
     * Reads the stored count, treating a missing key as 0, and writes count + 1. For example, a
     * stored 3 becomes 4, and the first call ever stores 1.
     */
    public final void recordDismiss() {
        int currentCount = prefs.getInt("dismissCount", 0);
        int newCount = currentCount + 1;
        String timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so the next read already sees the new values.
        prefs.edit()
                .putInt("dismissCount", newCount)
                .putString("lastDismissedAt", timestamp)
                .apply();
    }
}
