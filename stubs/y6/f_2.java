// Stand-in for Cloud Functions for Firebase's FirebaseFunctions under its obfuscated name y6.f_2:
// c() is getInstance(), b(name) getHttpsCallable(name).
package y6;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableReference;

public class f_2 extends FirebaseFunctions {
    public static f_2 c() {
        return (f_2) getInstance();
    }

    public HttpsCallableReference b(String name) {
        return getHttpsCallable(name);
    }
}
