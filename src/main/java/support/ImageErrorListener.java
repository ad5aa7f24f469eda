package support;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A food row's image could not be loaded: the row keeps its placeholder.
 */
public final class ImageErrorListener implements Response.ErrorListener {
    public final Object adapter;
    public final String url;
    public final int kind;

    public ImageErrorListener(Object adapter, String url, int kind) {
        this.adapter = adapter;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
