// Stand-in for Cloud Firestore's SetOptions, which is not served here. d is the obfuscated name of
// the merge() options that the callers pass.
package com.google.firebase.firestore;

public class SetOptions {
    public static final SetOptions d = new SetOptions(true);
    final boolean merge;

    SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return d;
    }
}
