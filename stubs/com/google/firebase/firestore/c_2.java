// Stand-in for Cloud Firestore's CollectionReference under its obfuscated name c_2: h(id) is
// document(id), g(data) is add(data), b() the collection as a query.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class c_2 extends CollectionReference {
    c_2(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public g_2 h(String id) {
        return (g_2) document(id);
    }

    public Task<DocumentReference> g(Map<String, Object> data) {
        return add(data);
    }

    public Query b() {
        return this;
    }
}
