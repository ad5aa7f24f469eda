// Stand-in for Cloud Firestore's Source, which is not served here.
package com.google.firebase.firestore;

public enum Source {
    SERVER
}
