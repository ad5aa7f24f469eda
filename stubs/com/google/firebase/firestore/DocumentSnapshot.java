// Stand-in for Cloud Firestore's DocumentSnapshot, which is not served here: a copy of one
// document's data as it was read (null data when the document does not exist).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Map<String, Object> getData() {
        return data;
    }

    public boolean contains(String field) {
        return find(field, true) != null;
    }

    /** The field's value, or null; a dotted field names a nested one. */
    public Object get(String field) {
        return find(field, false);
    }

    @SuppressWarnings("unchecked")
    private Object find(String field, boolean presence) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map) || !((Map<String, Object>) value).containsKey(part)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(part);
        }
        return presence ? Boolean.TRUE : value;
    }

    /** The field's value as the given type; a number is converted, another mismatch throws. */
    public <T> T get(String field, Class<T> type) {
        Object value = get(field);
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Integer.class) return type.cast(n.intValue());
            if (type == Long.class) return type.cast(n.longValue());
            if (type == Double.class) return type.cast(n.doubleValue());
        }
        throw new RuntimeException("Could not convert " + value.getClass().getSimpleName() + " to " + type.getSimpleName() + " for field " + field);
    }
}
