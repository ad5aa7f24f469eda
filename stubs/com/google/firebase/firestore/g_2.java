// Stand-in for Cloud Firestore's DocumentReference under its obfuscated name g_2, which many lines
// use: b() is get(), d(data, options) set(data, options), e(value, field, more) update(field, value),
// a(name) collection(name).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class g_2 extends DocumentReference {
    g_2(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public Task<DocumentSnapshot> b() {
        return get();
    }

    public Task<Void> d(Object data, SetOptions options) {
        return set(data, options);
    }

    public Task<Void> e(Object value, String field, Object[] moreFieldsAndValues) {
        return update(field, value, moreFieldsAndValues);
    }

    public c_2 a(String name) {
        return (c_2) collection(name);
    }
}
