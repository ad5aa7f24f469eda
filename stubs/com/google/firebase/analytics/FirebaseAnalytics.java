// Stand-in for Google Analytics for Firebase's FirebaseAnalytics, which is not served here. Events
// are accepted and dropped: nothing leaves this machine.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }
}
