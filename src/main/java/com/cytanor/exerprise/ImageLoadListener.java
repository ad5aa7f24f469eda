/*
 * Volley callbacks for one image request made through a StorageSuccessHandler whose owner is a
 * CalendarDayBinder. A returned Bitmap is shown in the handler's storageRef ImageView and the
 * ProgressBar held in extra is hidden. An error only builds its string.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;

public final class ImageLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    public final StorageSuccessHandler owner;

    public ImageLoadListener(StorageSuccessHandler owner, String str) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String str = ((CalendarDayBinder) this.owner.owner).archive.logTag;
        volleyError.toString();
    }

    @Override
    public final void onResponse(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        StorageSuccessHandler storageSuccessHandler = this.owner;
        String str = ((CalendarDayBinder) storageSuccessHandler.owner).archive.logTag;
        // storageRef is typed Object, but it must be an ImageView here or the cast below throws.
        Object obj2 = storageSuccessHandler.storageRef;
        ((ImageView) obj2).setImageBitmap(bitmap);
        ((ImageView) obj2).setVisibility(View.VISIBLE);
        ((ProgressBar) storageSuccessHandler.extra).setVisibility(View.INVISIBLE);
    }
}
