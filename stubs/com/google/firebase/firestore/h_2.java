// Stand-in for Cloud Firestore's DocumentSnapshot under its obfuscated name h_2, which many lines
// use: b() is exists(), f() getData(), d(field) get(field), h(type, field) get(field, type), g() getId().
package com.google.firebase.firestore;

import java.util.Map;

public class h_2 extends DocumentSnapshot {
    h_2(String path, Map<String, Object> data) {
        super(path, data);
    }

    public boolean b() {
        return exists();
    }

    public Map<String, Object> f() {
        return getData();
    }

    public Object d(String field) {
        return get(field);
    }

    public <T> T h(Class<T> type, String field) {
        return get(field, type);
    }

    public String g() {
        return getId();
    }
}
