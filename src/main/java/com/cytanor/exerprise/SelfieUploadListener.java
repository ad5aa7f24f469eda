/*
 * Runs after a storage upload succeeds. It turns the photo into a smaller JPEG and uploads it to
 * storageRef. If that second upload fails, FailureHandler with mode 5 saves the thumbnail through
 * the screen instead. If it succeeds, ArchiveSuccessListener with mode 2 continues.
 */
package com.cytanor.exerprise;

import android.graphics.Bitmap;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.ByteArrayOutputStream;

public final class SelfieUploadListener implements OnSuccessListener {
   public final TimerScreen screen;
   public final Bitmap photo;
   public final com.google.firebase.storage.StorageReference storageRef;
   public final String path;
   public final Bitmap thumbnail;

   public SelfieUploadListener(TimerScreen screen, Bitmap photo, com.google.firebase.storage.StorageReference storageRef, String path, Bitmap thumbnail) {
      this.screen = screen;
      this.photo = photo;
      this.storageRef = storageRef;
      this.path = path;
      this.thumbnail = thumbnail;
   }

   @Override
   public final void onSuccess(Object result) {
      // The snapshot of the finished upload is cast here but not used further.
      com.google.firebase.storage.UploadTask.TaskSnapshot snapshot = (com.google.firebase.storage.UploadTask.TaskSnapshot)result;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      byte MAX_SIZE = (byte) 250;
      Bitmap photo = this.photo;
      int width = photo.getWidth();
      int height = photo.getHeight();
      Double ratio;
      // Scale the longer side down to at most 250 pixels
      if (height > width) {
         // A photo whose longer side is 250 pixels or less is left at its original size.
         if (height > 250) {
            ratio = 250.0 / (double)height;
            // Example: 500 wide by 800 high gives a ratio of 0.3125, so the new size is 156 by
            // 250, because the (int) cast truncates 156.25.
            photo = Bitmap.createScaledBitmap(photo, (int)(ratio * (double)width), (int)(ratio * (double)height), false);
         }
      } else if (width > 250) {
         ratio = 250.0 / (double)width;
         photo = Bitmap.createScaledBitmap(photo, (int)(ratio * (double)width), (int)(ratio * (double)height), false);
      }

      // JPEG quality 80 is applied after scaling, so the uploaded bytes are both smaller and
      // compressed.
      boolean result1 = photo.compress(Bitmap.CompressFormat.JPEG, 80, stream);
      byte[] data = stream.toByteArray();
      // Uploads the bytes to the reference given at construction. Any object already stored there
      // is replaced.
      com.google.firebase.storage.UploadTask uploadTask = this.storageRef.putBytes(data);
      FailureHandler failureHandler = new FailureHandler(this, 5);
      Preconditions.checkNotNull(failureHandler);
      uploadTask.addOnFailureListener(failureHandler);
      ArchiveSuccessListener successListener = new ArchiveSuccessListener(this, 2);
      Preconditions.checkNotNull(successListener);
      uploadTask.addOnSuccessListener(successListener);
   }
}
