// Stand-in for Firebase Authentication's FirebaseUser, which is not served here: an account that the
// FirebaseAuth stand-in keeps locally, with the providers it may sign in with.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser {
    private final String uid;
    private final String email;
    final List<String> providers = new ArrayList<>();

    FirebaseUser(String uid, String email, String provider) {
        this.uid = uid;
        this.email = email;
        providers.add(provider);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
