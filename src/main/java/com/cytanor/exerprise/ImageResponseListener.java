/*
 * Handles the result of an image request for one selfie row. On success it casts the response to a
 * Bitmap, sizes the row's image view to the bitmap's aspect ratio, and shows the image and bottom
 * bar. It then wires the share, save and delete buttons to listeners that carry this object and,
 * for share and save, the bitmap.
 */
package com.cytanor.exerprise;

import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.VolleyError;

public final class ImageResponseListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    public final DownloadUrlListener parent;
    public final String url;

    public ImageResponseListener(DownloadUrlListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String filename = url;
        String message = volleyError.toString();
    }

    @Override
    public void onResponse(Object o) {
        Bitmap bitmap = (Bitmap) o;
        String filename = url;

        SelfieViewHolder holder = parent.item;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // keep the bitmap's aspect ratio at the image view's width
        int newHeight = (holder.selfieImageView.getWidth() * height) / width;

        // Integer arithmetic: a 1000x500 bitmap in a 720-px-wide view gives 720*500/1000 = 360.
        holder.selfieImageView.getLayoutParams().height = newHeight;
        holder.selfieImageView.setImageBitmap(bitmap);
        holder.selfieImageView.setVisibility(View.VISIBLE);

        holder.bottomLayout.setVisibility(View.VISIBLE);

        // The share and save listeners differ only in their last argument, 0 or 1.
        SelfieShareClickListener shareListener = new SelfieShareClickListener(this,
                bitmap,

                0
        );
        holder.shareButton.setOnClickListener(shareListener);

        SelfieShareClickListener saveListener = new SelfieShareClickListener(this,
                bitmap,

                1
        );
        holder.saveButton.setOnClickListener(saveListener);

        androidx.appcompat.widget.w2_2 deleteListener = new androidx.appcompat.widget.w2_2(
                this,
                1
        );

        holder.deleteButton.setOnClickListener(deleteListener);
    }
}
