// Stand-in for Cloud Firestore's FirebaseFirestore, which is not served here. Documents are kept in
// memory for the running app, keyed by their slash-separated path; the store starts empty.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().get(FirebaseFirestore.class, FirebaseFirestore::new);
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }
}
