/*
 * Takes the download Uri of a selfie, writes its string form into the text of the adapter entry at
 * the stored index, then queues a Volley image request for that URL; both the success and the
 * error callbacks go to an ImageResponseListener built from this listener and the URL.
 */
package com.cytanor.exerprise;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.android.volley.toolbox.ImageRequest;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;


public final class DownloadUrlListener implements OnSuccessListener<Uri>{
    public final SelfieArchiveAdapter adapter;
    public final SelfieViewHolder item;
    public final int index;

    public DownloadUrlListener(SelfieArchiveAdapter adapter, int index, SelfieViewHolder item)
    {
        this.adapter = adapter;
        this.index = index;
        this.item = item;
    }

    @Override
    public void onSuccess(Uri downloadUri)
    {

        downloadUri.toString();
        final String largeSelfieUrl = downloadUri.toString();
        ((TextLabel) adapter.entries.get(index)).text = largeSelfieUrl;
        // Width and height of 0 ask Volley for the image at full size with no downscaling, decoded
        // as ARGB_8888.
        final ImageRequest imageRequest2 = new ImageRequest(largeSelfieUrl,
                new ImageResponseListener(this, largeSelfieUrl), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
                new ImageResponseListener(this, largeSelfieUrl));
        adapter.archive.imageLoader.add(imageRequest2);
    }
}
