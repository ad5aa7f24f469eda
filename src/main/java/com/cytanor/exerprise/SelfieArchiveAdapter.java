/*
 * Binds archived selfie rows in a RecyclerView, each backed by a TextLabel entry taken from the
 * shared list. onCreateViewHolder inflates the row layout, and onBindViewHolder chooses where the
 * image comes from. An entry with empty text is treated as a stored photo: its label is a seconds
 * timestamp that locates a year/month/label.jpg object under the archive's storage reference.
 * Otherwise its text is fetched as an image URL through the archive's Volley queue. Both paths end
 * in a DownloadUrlListener bound to the same position and holder.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.widget.ImageView;
import com.android.volley.toolbox.ImageRequest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Date;

public final class SelfieArchiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Shares the caller's list without copying it, so position i here lines up with index i of
     * archive.itemHeights.
     */
    public final ArrayList entries;
    public final SweatySelfieArchive archive;
    public final LayoutInflater inflater;
    public final String logTag = "SLFRA";

    public SelfieArchiveAdapter(SweatySelfieArchive selfieArchive, ArrayList arrayList) {

        entries = arrayList;
        archive = selfieArchive;
        inflater = (LayoutInflater) archive.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public final int getItemCount() {
        return entries.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        SelfieViewHolder holder = (SelfieViewHolder) viewHolder;
        // Hides the image and footer first, so a recycled holder does not show the previous row's
        // content while the new image loads.
        holder.selfieImageView.setVisibility(View.INVISIBLE);
        holder.bottomLayout.setVisibility(View.INVISIBLE);

        if (((TextLabel) entries.get(i)).text.equals("")) {

            SweatySelfieArchive archive 					= this.archive;
            // Stored heights are in dp, and this converts them to pixels with rounding, e.g. 200
            // dp at density 2.0 gives 400.5, which truncates to 400.
            holder.selfieImageView.getLayoutParams().height	= (int)(((Integer) archive.itemHeights.get(i)).intValue()
                                                                * archive.density + 0.5f);
            // The label is seconds since the epoch and is scaled to milliseconds for Date; a
            // non-numeric label makes parseLong throw.
            Date date 										= new Date(Long.parseLong(((TextLabel) entries.get(i)).label) * 1000L);
            com.google.firebase.storage.StorageReference folderRef 		= archive.storageRef.child(archive.yearFormat.format(date)
                                                                + "/" + archive.monthFormat.format(date));
            com.google.firebase.storage.StorageReference storageRef 		= folderRef.child(((TextLabel) entries.get( i )).label + ".jpg");

            folderRef.toString();
            storageRef.toString();

            // Only the success path reaches DownloadUrlListener, and a failed URL lookup goes to
            // FailureHandler instead.
            storageRef.getDownloadUrl().addOnSuccessListener(new DownloadUrlListener(this, i,  holder))
                            .addOnFailureListener(new FailureHandler(this, 1));
        }
        else {
            String text = ((TextLabel) entries.get( i )).text;
            ImageResponseListener imageListener = new ImageResponseListener(new DownloadUrlListener(this, i, holder), text);
            // A max width and height of 0 ask Volley not to downscale; one listener object serves
            // as both the response and the error callback.
            archive.imageLoader.add(new ImageRequest(
				text,
				imageListener, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
				imageListener));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowContainer	= inflater.inflate(R.layout.selfie_archive_row, parent, false);
        return new SelfieViewHolder(rowContainer);
    }
}
