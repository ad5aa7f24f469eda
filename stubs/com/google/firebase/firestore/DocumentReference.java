// Stand-in for Cloud Firestore's DocumentReference, which is not served here: get, set (whole or
// merged), update of one field or several, and delete, on the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = firestore.documents.get(path);
        return Tasks.forResult(new DocumentSnapshot(path, data == null ? null : Values.copyMap(data)));
    }

    /** The local store is the server here, so every source reads the same documents. */
    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }

    /**
     * Real Firestore also accepts a plain Java object here, but in this stub anything other than a
     * Map throws ClassCastException.
     */
    public Task<Void> set(Object data) {
        firestore.documents.put(path, Values.copyMap(data));
        return Tasks.forResult(null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> old = firestore.documents.get(path);
        if (old == null || !options.merge) {
            return set(data);
        }
        Values.merge(old, Values.copyMap(data));
        return Tasks.forResult(null);
    }

    /** Updates fields of an existing document; a dotted field names a nested one. */
    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> fields) {
        Map<String, Object> doc = firestore.documents.get(path);
        if (doc == null) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
        }
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String[] parts = e.getKey().split("\\.");
            Map<String, Object> target = doc;
            for (int i = 0; i < parts.length - 1; i++) {
                Object inner = target.get(parts[i]);
                if (!(inner instanceof Map)) {
                    inner = new HashMap<String, Object>();
                    target.put(parts[i], inner);
                }
                target = (Map<String, Object>) inner;
            }
            target.put(parts[parts.length - 1], Values.copy(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new HashMap<>();
        fields.put(field, value);
        // An odd trailing argument is silently dropped here, where Firestore throws
        // IllegalArgumentException; a FieldPath key fails the String cast.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(fields);
    }

    public Task<Void> delete() {
        firestore.documents.remove(path);
        return Tasks.forResult(null);
    }
}
