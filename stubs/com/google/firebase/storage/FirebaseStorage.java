// Stand-in for Cloud Storage for Firebase's FirebaseStorage, which is not served here. Objects are
// kept as files under the app's files dir (firebase-storage/<path>); the store starts empty.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        return app.get(FirebaseStorage.class, () -> new FirebaseStorage(new File(app.getApplicationContext().getFilesDir(), "firebase-storage")));
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
