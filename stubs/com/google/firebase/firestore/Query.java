// Stand-in for Cloud Firestore's Query, which is not served here: equality filters over the direct
// documents of one collection, ordered by document id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, Values.copy(value)});
        return new Query(firestore, path, more);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        String prefix = path + "/";
        for (Map.Entry<String, Map<String, Object>> e : firestore.documents.entrySet()) {
            String docPath = e.getKey();
            if (!docPath.startsWith(prefix) || docPath.indexOf('/', prefix.length()) >= 0) {
                continue;
            }
            QueryDocumentSnapshot doc = new QueryDocumentSnapshot(docPath, Values.copyMap(e.getValue()));
            boolean matches = true;
            for (Object[] filter : filters) {
                matches &= doc.contains((String) filter[0]) && Values.same(doc.get((String) filter[0]), filter[1]);
            }
            if (matches) {
                found.add(doc);
            }
        }
        // The returned task has already completed when get() returns, unlike Firestore, whose
        // get() completes later, once the documents have been read from the server or the cache.
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
