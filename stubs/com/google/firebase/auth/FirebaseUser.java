// Stand-in for Firebase Authentication's FirebaseUser, which is not served here.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getEmail();
}
