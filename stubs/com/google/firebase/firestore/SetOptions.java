// Stand-in for Cloud Firestore's SetOptions, which is not served here.
package com.google.firebase.firestore;

public class SetOptions {
    private static final SetOptions MERGE = new SetOptions(true);
    final boolean merge;

    SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
