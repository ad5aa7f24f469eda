/*
 * Acts on a sweaty selfie bitmap once the user picks share or save. It works through the host's
 * parent adapter, which supplies the archive activity and the list entries. Both paths take the
 * label of the entry at the parent's index and save the bitmap under it. Sharing then sends the
 * saved image to a chooser, while saving reports success, or the error message, in an alert.
 */
package com.cytanor.exerprise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import util.AppUtils;

public final class SelfieShareClickListener implements View.OnClickListener {
    // 0 shares the selfie, any other value only saves it
    public final int mode;
    public final ImageResponseListener host;
    public final Bitmap bitmap;

    public SelfieShareClickListener(ImageResponseListener host, Bitmap bitmap, int i) {
        this.mode = i;
        this.host = host;
        this.bitmap = bitmap;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Bitmap bitmap = this.bitmap;
        ImageResponseListener imageResponseListener = this.host;
        String label;
        switch (i) {
            case 0:
                // The archive is both the image store and the Context used for the FileProvider
                // and startActivity calls below.
                SweatySelfieArchive selfieArchive = imageResponseListener.parent.adapter.archive;
                TextLabel entry = (TextLabel) imageResponseListener.parent.adapter.entries.get(imageResponseListener.parent.index);
                label = entry.label;
                try {
                    // Saving comes first because the share intent reads pendingUri or filePath
                    // from the archive afterwards.
                    selfieArchive.saveImage(bitmap, label);

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The read-URI permission flag lets the app picked in the chooser read the
                    // attached URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // From Android 10 (Q) the archive's pendingUri is attached directly; older
                    // versions wrap filePath in a FileProvider URI whose authority is the package
                    // name plus ".fileprovider".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, selfieArchive.pendingUri);
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(selfieArchive, selfieArchive.getPackageName() + ".fileprovider", new File(selfieArchive.filePath)));
                    }
                    shareIntent.setType("image/jpeg");
                    selfieArchive.startActivity(Intent.createChooser(shareIntent, "Share sweaty selfie!"));
                    // The break sits inside the try so the share path does not fall through into
                    // the save-only branch.
                    break;
                } catch (IOException io) {
                    // A failed save aborts sharing by rethrowing as an unchecked exception, unlike
                    // the save-only branch, which shows the message in an alert.
                    throw new RuntimeException(io);
                }
            default:
                try {
                    label = ((TextLabel) imageResponseListener.parent.adapter.entries.get(imageResponseListener.parent.index)).label;
                    imageResponseListener.parent.adapter.archive.saveImage(bitmap, label);
                    AppUtils.showAlert(imageResponseListener.parent.adapter.archive, "Selfie Saved!", "Selfie Saved Successfully", true);
                } catch (IOException ex) {
                    String tagged = imageResponseListener.parent.adapter.logTag;
                    AppUtils.showAlert(imageResponseListener.parent.adapter.archive, "Error", ex.getLocalizedMessage(), true);
                }
                break;
        }
    }
}
