// Stand-in for Cloud Storage for Firebase's UploadTask.TaskSnapshot under its obfuscated name u_2.
package com.google.firebase.storage;

public class u_2 extends UploadTask.TaskSnapshot {
    u_2() {
    }
}
