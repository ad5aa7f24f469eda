/*
 * When a Google Play services task fails, saves the TimerScreen's captured bitmap through the
 * screen's asynchronous selfie save instead.
 */
package com.cytanor.exerprise;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.OnFailureListener;

public final class UploadSuccessListener implements OnFailureListener {

    public final String fileName;
    public final Bitmap bitmap;
    public final TimerScreen screen;

    public UploadSuccessListener(TimerScreen screen, String
            fileName, Bitmap bitmap) {
        this.screen = screen;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    @Override
    public final void onFailure(Exception e) {
        TimerScreen timerScreen = this.screen;
        // Adds a .jpg suffix to the base name, so run3 becomes run3.jpg; a null fileName gives
        // null.jpg.
        String file = new StringBuilder().append(this.fileName).append(".jpg").toString();
        timerScreen.saveSelfieAsync(this.bitmap, file);
    }
}
