// Stand-in for Cloud Firestore's SetOptions under its obfuscated name y_2 (y_2.d is merge()).
package com.google.firebase.firestore;

public class y_2 extends SetOptions {
    public static final y_2 d = new y_2();

    private y_2() {
        super(true);
    }
}
