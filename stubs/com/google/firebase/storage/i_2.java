// Stand-in for Cloud Storage for Firebase's StorageReference under its obfuscated name i_2, which
// many lines use: a(path) is child(path), b() getName(), d(bytes) putBytes(bytes).
package com.google.firebase.storage;

public class i_2 extends StorageReference {
    i_2(FirebaseStorage storage, String path) {
        super(storage, path);
    }

    public i_2 a(String pathString) {
        return (i_2) child(pathString);
    }

    public String b() {
        return getName();
    }

    public q_2 d(byte[] bytes) {
        return (q_2) putBytes(bytes);
    }
}
