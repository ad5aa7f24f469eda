package j2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

/**
 * Volley's ImageRequest as the app builds it, from a URL and its two listeners: the image at its
 * full size (no maximum width or height), scaled to fit inside, in ARGB_8888.
 */
public class h_2 extends ImageRequest {

    public h_2(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, errorListener);
    }
}
