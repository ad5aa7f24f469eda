/*
 * Binds one day cell of the selfie archive's calendar: it writes the day number, styles the cell
 * by whether the day is in the shown month and whether its day of month is even or odd, and loads
 * a thumbnail when the archive's thumbnailCache has photos for that day. A non-empty cached label
 * is used directly as the image URL; otherwise a download URL is first requested from Firebase
 * Storage. Future dates are styled last, so their grey look overrides the earlier styling.
 */
package com.cytanor.exerprise;

import android.graphics.Bitmap;
import com.android.volley.toolbox.ImageRequest;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.CalendarCellBinder;
import cells.CellContainer;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.kizitonwose.calendar.core.CalendarDay;
import com.kizitonwose.calendar.core.DayPosition;

import java.time.LocalDate;

public final class CalendarDayBinder implements CalendarCellBinder {
    /**
     * The owning archive screen: it supplies the formatters, caches, storage reference and image
     * queue, and is the Context for drawables.
     */
    public final SweatySelfieArchive archive;

    public CalendarDayBinder(SweatySelfieArchive archive) {
        this.archive = archive;
    }

    @Override
    public final CalendarDayViewHolder create(View view) {
        return new CalendarDayViewHolder(view);
    }

    @Override
    public final void bind(CellContainer container, Object data) {
        CalendarDayViewHolder calendarDayViewHolder = (CalendarDayViewHolder) container;
        CalendarDay calendarDay = (CalendarDay) data;
        TextView textView = (TextView) ((View) calendarDayViewHolder.view).findViewById(R.id.calendarDayText);
        ConstraintLayout borderLayout = (ConstraintLayout) ((View) calendarDayViewHolder.view).findViewById(R.id.borderLayout);
        textView.setText(Integer.toString(calendarDay.getDate().getDayOfMonth()));
        LocalDate date = calendarDay.getDate();
        date.format(archive.dayFormatter);
        // This key looks up thumbnailCache and also goes to the click listener and the success
        // handler, so all three depend on the same fullDateFormatter.
        String key = calendarDay.getDate().format(archive.fullDateFormatter);
        ProgressBar progressBar = (ProgressBar) ((View) calendarDayViewHolder.view).findViewById(R.id.progressBar);
        ImageView imageView = (ImageView) ((View) calendarDayViewHolder.view).findViewById(R.id.imageView);
        borderLayout.setOnClickListener(new androidx.appcompat.widget.c_2(2, this, key));
        // Days outside the shown month, which are the leading and trailing days of the adjacent
        // months, get the plain cell shape and a faded image.
        if (calendarDay.getPosition() != DayPosition.MonthDate) {
            textView.setTextColor(-7829368);
            borderLayout.setBackground(ContextCompat.getDrawable(this.archive, R.drawable.selfie_archive_cell_shape));
            imageView.setAlpha(0.4f);
        } else {
            // Alpha is reset to full because a recycled cell may still carry the 0.4 set for an
            // out-of-month day.
            imageView.setAlpha(1.0f);
            // Parity picks the colour pair: the 14th gets orange, the 15th dark blue.
            if (calendarDay.getDate().getDayOfMonth() % 2 == 0) {
                textView.setTextColor(archive.getResources().getColor(R.color.exerpriseOrange));
                borderLayout.setBackground(ContextCompat.getDrawable(this.archive, R.drawable.selfie_archive_cell_orange));
            } else {
                textView.setTextColor(archive.getResources().getColor(R.color.appDarkBlue));
                borderLayout.setBackground(ContextCompat.getDrawable(this.archive, R.drawable.selfie_archive_cell_blue));
            }
        }
        try {
            // A cached entry whose photos list is empty falls through to the else branch and is
            // treated like a day with no photos.
            if (archive.thumbnailCache.containsKey(key) && ((DayPhotos) archive.thumbnailCache.get(key)).photos.size() > 0) {
                // An empty label means the thumbnail's URL is not cached yet, so it is asked from
                // storage.
                if (((DayPhotos) archive.thumbnailCache.get(key)).label.equals("")) {
                    // No cached URL: ask storage for the thumbnail's URL
                    com.google.firebase.storage.StorageReference ref = archive.storageRef.child(calendarDay.getDate().format(archive.yearFormatter) + "/" + calendarDay.getDate().format(archive.monthFormatter) + "/Thumb").child((String) ((DayPhotos) archive.thumbnailCache.get(key)).photos.get(0) + ".jpg");
                    // The storage path is year/month/Thumb/ followed by the first photo's name and
                    // .jpg, built with the archive's year and month formatters.
                    progressBar.setVisibility(View.VISIBLE);
                    ref.getDownloadUrl().addOnSuccessListener(new StorageSuccessHandler(this, key, imageView, progressBar, 1))
                            .addOnFailureListener(new FailureHandler(this, 3));
                } else {
                    String filePath1 = ((DayPhotos) archive.thumbnailCache.get(key)).label;
                    progressBar.setVisibility(View.VISIBLE);
                    ImageLoadListener responseListener2 = new ImageLoadListener(new StorageSuccessHandler(this, key, imageView, progressBar, 1), filePath1);
                    ImageLoadListener errorListener4 = responseListener2;
                    // A max width and height of 0 tell Volley to decode the image at its full
                    // size.
                    ImageRequest imageRequest = new ImageRequest(filePath1, responseListener2, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, errorListener4);
                    this.archive.imageLoader.add(imageRequest);
                }
            } else {
                // A cell can be bound to a day without photos, so the bar is hidden explicitly
                // here, and a thumbnail left from the day the recycled cell showed before is
                // cleared.
                progressBar.setVisibility(View.INVISIBLE);
                imageView.setImageDrawable(null);
            }
        } catch (Exception e) {
            // Any exception while reading the cache or building a request leaves the cell with no
            // thumbnail and a hidden bar, instead of failing the bind.
            Log.e("CalendarDayBinder", "Could not load the day's thumbnail", e);
            progressBar.setVisibility(View.INVISIBLE);
            imageView.setImageDrawable(null);
        }
        if (calendarDay.getDate().isAfter(LocalDate.now())) {
            imageView.setVisibility(View.INVISIBLE);
            textView.setTextColor(-7829368);
            borderLayout.setBackground(ContextCompat.getDrawable(this.archive, R.drawable.selfie_archive_cell_shape));
        } else {
            // Visibility is restored explicitly because a recycled cell may have shown a future
            // date before.
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
