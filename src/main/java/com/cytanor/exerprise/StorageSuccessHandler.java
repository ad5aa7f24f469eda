/*
 * Success callback shared by two storage flows, with mode choosing the flow. In mode 0 it runs
 * after an upload succeeds: it shrinks the bitmap it was built with until its longer side is at
 * most 250 px, encodes it as JPEG, and uploads those bytes to the stored reference, with
 * FailureHandler and ArchiveSuccessListener attached to that second upload. Any other mode treats
 * the result as a download Uri. It records the URL as the label of the archive's cached day for
 * the given date and queues a Volley image request for it.
 */
package com.cytanor.exerprise;

import android.widget.ImageView;
import com.android.volley.toolbox.ImageRequest;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.ByteArrayOutputStream;

public final class StorageSuccessHandler implements OnSuccessListener {

    public final int mode;
    public final Object owner, payload, storageRef, extra;

    public StorageSuccessHandler(Object owner, Object payload, Object storageRef, Object extra, int id) {
        this.mode = id;
        this.owner = owner;
        this.payload = payload;
        this.storageRef = storageRef;
        this.extra = extra;
    }

        @Override
        public final void onSuccess(Object result) {
            // owner, payload and storageRef are cast according to mode, so the constructor
            // arguments must match the mode the handler is built with.
            switch(this.mode) {
                case 0:
                    com.google.firebase.storage.UploadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.UploadTask.TaskSnapshot) result;
                    MaiA fsAuth = (MaiA) this.owner;
                    Bitmap shrunkBitmap = (Bitmap) this.payload;
                    com.google.firebase.storage.StorageReference userStorage = (com.google.firebase.storage.StorageReference) this.storageRef;
                    String s = fsAuth.logTag;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int bmWidth = shrunkBitmap.getWidth(), bmHeight = shrunkBitmap.getHeight();
                    // scale the longer side down to at most 250 px
                    if (bmHeight > bmWidth) {
                        // A bitmap whose longer side is already 250 px or less keeps its size.
                        if (bmHeight > 250) {
                            // Example: a 1000x3000 bitmap gives adj = 250/3000 ≈ 0.083, so it is
                            // scaled to roughly 83x250; the int casts truncate.
                            double adj = 250/(double) bmHeight;
                            shrunkBitmap = Bitmap.createScaledBitmap(shrunkBitmap, (int)(bmWidth * adj), (int)(bmHeight * adj), false);
                        }
                    } else {
                        if (bmWidth > 250) {
                            double adj = 250/(double) bmWidth;
                            shrunkBitmap = Bitmap.createScaledBitmap(shrunkBitmap, (int)(bmWidth * adj), (int)(bmHeight * adj), false);
                        }
                    }
                    // Quality 100 keeps JPEG quality at its maximum, so the size reduction comes
                    // only from the scaling above.
                    shrunkBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageData = baos.toByteArray();
                    com.google.firebase.storage.UploadTask finalUpload = userStorage.putBytes(imageData);
                    FailureHandler failureHandler = new FailureHandler(this, 0);
                    // checkNotNull throws on null; here it always passes, because the listener was
                    // just created.
                    Preconditions.checkNotNull(failureHandler);
                    finalUpload.addOnFailureListener(failureHandler);
                    ArchiveSuccessListener successListener = new ArchiveSuccessListener(this, 0);
                    Preconditions.checkNotNull(successListener);
                    finalUpload.addOnSuccessListener(successListener);
                    break;
                // Every mode other than 0 lands here.
                default:
                    Uri downloadUrl = (Uri) result;
                    CalendarDayBinder binder = (CalendarDayBinder) this.owner;
                    String isoDate = (String) this.payload;
                    SweatySelfieArchive self = binder.archive;
                    String s1 = self.logTag;
                    downloadUrl.toString();
                    String downloadUrlString = downloadUrl.toString();
                    // Expects thumbnailCache to already hold an entry for isoDate. A missing key
                    // returns null, and the assignment below then throws NullPointerException.
                    DayPhotos targetDay = ((DayPhotos)self.thumbnailCache.get(isoDate));
                    targetDay.label = downloadUrlString;
                    // Width and height of 0 ask Volley for the image at its decoded size. Separate
                    // ImageLoadListener instances receive the response and the error.
                    ImageRequest imageRequest = new ImageRequest(downloadUrlString, new ImageLoadListener(this, downloadUrlString), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,  new ImageLoadListener(this, downloadUrlString));
                    self.imageLoader.add(imageRequest);
            }
        }
}
