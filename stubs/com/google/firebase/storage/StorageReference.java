// Stand-in for Cloud Storage for Firebase's StorageReference, which is not served here: put, get,
// download URL (a file Uri of the stored bytes), list and delete of the bytes under one path.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(part);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    File file() {
        return new File(storage.root, path);
    }

    /**
     * The bytes are written before this returns, so the task is already complete; Firebase uploads
     * in the background.
     */
    public UploadTask putBytes(byte[] bytes) {
        File file = file();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException(e.getMessage())));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        try {
            byte[] bytes = Files.readAllBytes(found().toPath());
            if (bytes.length > maxDownloadSizeBytes) {
                return Tasks.forException(new StorageException("The object is larger than " + maxDownloadSizeBytes + " bytes."));
            }
            return Tasks.forResult(bytes);
        } catch (IOException e) {
            return Tasks.forException(new StorageException(e.getMessage()));
        }
    }

    public Task<Uri> getDownloadUrl() {
        try {
            return Tasks.forResult(Uri.fromFile(found()));
        } catch (FileNotFoundException e) {
            return Tasks.forException(new StorageException(e.getMessage()));
        }
    }

    public Task<Void> delete() {
        try {
            found().delete();
            return Tasks.forResult(null);
        } catch (FileNotFoundException e) {
            return Tasks.forException(new StorageException(e.getMessage()));
        }
    }

    /** The objects directly under this path (not the folders below it), in name order. */
    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        File[] files = file().listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (!f.isDirectory()) {
                    items.add(child(f.getName()));
                }
            }
        }
        return Tasks.forResult(new ListResult(items));
    }

    private File found() throws FileNotFoundException {
        File file = file();
        if (!file.isFile()) {
            throw new FileNotFoundException("Object does not exist at location: " + path);
        }
        return file;
    }

    @Override
    public String toString() {
        // The bucket is fixed as local here, where Firebase names the app's own bucket.
        return "gs://local/" + path;
    }
}
