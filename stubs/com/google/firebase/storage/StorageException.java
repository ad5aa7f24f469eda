// Stand-in for Cloud Storage for Firebase's StorageException, which is not served here.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    public StorageException(String message) {
        super(message);
    }
}
