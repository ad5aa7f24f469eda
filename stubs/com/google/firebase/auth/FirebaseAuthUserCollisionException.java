// Stand-in for Firebase Authentication's FirebaseAuthUserCollisionException, which is not served here.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
