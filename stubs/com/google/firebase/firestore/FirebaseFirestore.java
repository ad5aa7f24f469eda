// Stand-in for Cloud Firestore's FirebaseFirestore, which is not served here. Documents are kept in
// memory for the running app, keyed by their slash-separated path; the store starts empty. b() and
// a(path) are the obfuscated names of getInstance() and collection(path) that many lines call.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().get(FirebaseFirestore.class, FirebaseFirestore::new);
    }

    public static FirebaseFirestore b() {
        return getInstance();
    }

    public CollectionReference collection(String path) {
        return a(path);
    }

    public c_2 a(String path) {
        return new c_2(this, path);
    }
}
