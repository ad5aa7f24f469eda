// Stand-in for Cloud Storage for Firebase's UploadTask under its obfuscated name q_2.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class q_2 extends UploadTask {
    q_2(Task<TaskSnapshot> task) {
        super(task);
    }
}
