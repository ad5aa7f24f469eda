package tasks;

import android.graphics.Bitmap;

import androidx.activity.b_2;

import com.cytanor.exerprise.AppConstants;
import com.cytanor.exerprise.TimerScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a selfie that could not be uploaded into the selfie archive folder, where the main screen
 * uploads it later, then hides the upload indicator. Kind 8 is the timer screen's selfie.
 */
public final class ImageSaveTask implements Runnable {
    public final Object host;
    public final int kind;
    public final String fileName;
    public final Bitmap bitmap;

    public ImageSaveTask(Object host, int kind, String fileName, Bitmap bitmap) {
        this.host = host;
        this.kind = kind;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        TimerScreen screen = (TimerScreen) host;
        File file = new File(screen.getExternalFilesDir(AppConstants.SELFIE_ARCHIVE_DIR), fileName);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        screen.runOnUiThread(new b_2(this, 20));
    }
}
