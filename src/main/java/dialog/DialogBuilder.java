package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert builder: AndroidX's AlertDialog.Builder under the name the screens use.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
