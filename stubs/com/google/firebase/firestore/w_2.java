// Stand-in for Cloud Firestore's QuerySnapshot under its obfuscated name w_2: f() is getDocuments().
package com.google.firebase.firestore;

import java.util.List;

public class w_2 extends QuerySnapshot {
    w_2(List<QueryDocumentSnapshot> documents) {
        super(documents);
    }

    public List<DocumentSnapshot> f() {
        return getDocuments();
    }
}
