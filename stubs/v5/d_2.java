// Stand-in for Firebase Crashlytics' FirebaseCrashlytics under its obfuscated name v5.d_2: a() is
// getInstance(), b(message) log(message).
package v5;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class d_2 extends FirebaseCrashlytics {
    public static d_2 a() {
        return (d_2) getInstance();
    }

    public void b(String message) {
        log(message);
    }
}
