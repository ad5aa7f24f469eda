package com.cytanor.exerprise;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Date;

public final class StorageUploadSuccessListener implements OnSuccessListener {

    public final SweatySelfieArchive archive;
    public final String path;
    public final com.google.firebase.storage.StorageReference reference;
    public final int index;
    public final Date timestamp;

    /**
     * The two String arguments are accepted but never stored.
     */
    public StorageUploadSuccessListener(SweatySelfieArchive archive,
                                        String path,
                                        String ignoredFirst,
                                        String ignoredSecond,
                                        com.google.firebase.storage.StorageReference reference,
                                        int index,
                                        Date timestamp) {
        this.archive = archive;
        this.path = path;
        this.reference = reference;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    public final void onSuccess(Object o) {
        com.google.firebase.storage.StorageReference ref = this.reference;
        // After the first delete succeeds, this reference is deleted too. This listener is handed
        // to both follow-up listeners.
        // Success goes to ArchiveSuccessListener with kind 1 and failure to FailureHandler with mode
        // 4.
        ref.delete().addOnSuccessListener(new ArchiveSuccessListener(this, 1)).addOnFailureListener(new FailureHandler(this, 4));
    }
}
