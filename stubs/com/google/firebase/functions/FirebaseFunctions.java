// Stand-in for Cloud Functions for Firebase's FirebaseFunctions, which is not served here. The
// callables the app names are answered on this machine from the small food data set in foods.json.
package com.google.firebase.functions;

import com.google.firebase.FirebaseApp;

public class FirebaseFunctions {
    protected FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return FirebaseApp.getInstance().get(FirebaseFunctions.class, FirebaseFunctions::new);
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
