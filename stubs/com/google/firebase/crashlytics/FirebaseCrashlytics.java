// Stand-in for Firebase Crashlytics' FirebaseCrashlytics, which is not served here. Log lines, keys
// and the user id are accepted and dropped: no crash report leaves this machine.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
    }

    public void setCustomKey(String key, int value) {
    }

    public void setUserId(String id) {
    }
}
