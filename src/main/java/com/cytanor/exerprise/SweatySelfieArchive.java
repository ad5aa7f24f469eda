/*
 * Activity that shows a user's selfie archive. onCreate sets up the header, the date formatters,
 * the calendar view and a storage reference under the signed-in user's SSArchive folder, then
 * lists the current month's thumbnails. loadThumbnail lists a year/month/Thumb folder and passes
 * the result to ArchiveLoadListener. populateAdapter fills the recycler with one row per file
 * name, then sizes it through updateListHeight. thumbnailCache and the Volley queue are shared
 * with handlers such as StorageSuccessHandler.
 */
package com.cytanor.exerprise;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.kizitonwose.calendar.view.CalendarView;

import java.time.format.DateTimeFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SweatySelfieArchive extends base.BaseActivity {
    public final String logTag = "SSAR";
    public com.google.firebase.storage.StorageReference storageRef;
    /**
     * Keyed by a date string. StorageSuccessHandler looks up a DayPhotos here and sets its label
     * to a download URL, so an entry must exist before that callback runs.
     */
    public final HashMap thumbnailCache = new HashMap<String, DayPhotos>();
    /**
     * Two-digit month from the most recent loadThumbnail call.
     */
    public String currentMonth = "";
    public DateTimeFormatter fullDateFormatter, yearFormatter, monthFormatter, dayFormatter;
    public boolean busy = false;
    /**
     * Height of each row in dp, kept parallel to the adapter items; updateListHeight adds these
     * up.
     */
    public ArrayList itemHeights = new ArrayList();
    public SelfieArchiveAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ConstraintLayout selfieLayout, indicatorLayout, innerLayout;
    public AppCompatTextView monthTitle;
    public float density;
    public RecyclerView selfieRecycler;
    public SimpleDateFormat fullDateFormat, yearFormat, monthFormat, monthYearFormat;
    public CalendarView calendarView;
    public com.android.volley.RequestQueue imageLoader;
    /**
     * MediaStore Uri of the last image saved on Android Q or later; on older versions filePath
     * holds the path instead.
     */
    public Uri pendingUri;

    public String filePath;
    /**
     * Replaces both itemHeights and the adapter on every call, so rows from a previously listed
     * month do not remain.
     */
    public static void populateAdapter(SweatySelfieArchive self, ArrayList photoFilenames){
        self.itemHeights = new ArrayList();
        ArrayList items = new ArrayList();
        for (int i = 0; i < photoFilenames.size(); i++)
        {
            items.add(new TextLabel((String)photoFilenames.get(i)));
            // Every row is counted as 400 dp tall when the list height is worked out.
            self.itemHeights.add(400);
        }
        self.adapter = new SelfieArchiveAdapter(self, items);
        self.selfieRecycler.setLayoutManager(self.layoutManager);
        self.selfieRecycler.setAdapter(self.adapter);
        self.adapter.notifyDataSetChanged();
        // Sizes the list before the layout is made visible.
        self.updateListHeight();
        self.selfieLayout.setVisibility(View.VISIBLE);
    }
    public void backPressed(View view){
        this.onBackPressed();
    }
    // fits the list to its items, but never beyond 80% of the selfie layout
    public final void updateListHeight()
    {
        // Example: three rows of 400 give 3 × (400 + 50) = 1350 dp. At density 2 that is 2700 px,
        // which is used unless 80% of selfieLayout's height is smaller. An empty list gives 0.
        int totalHeight = 0;
        for (int i = 0; i < itemHeights.size(); i++)
        {
            totalHeight = (int)itemHeights.get(i) + totalHeight + 50;
        }
        // selfieLayout.getHeight() returns 0 until the layout has been measured, which would make
        // this limit 0.
        int maxHeight = (int)(selfieLayout.getHeight() * (0.80));
        ConstraintLayout.LayoutParams listInnerLayoutParams = (ConstraintLayout.LayoutParams)innerLayout.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        int layoutHeight = (int) (totalHeight  * density + 0.5f);
        if (layoutHeight < maxHeight)
        {listInnerLayoutParams.height = layoutHeight;}
        else
        {listInnerLayoutParams.height = maxHeight;}
        innerLayout.setLayoutParams(listInnerLayoutParams);
    }
    // lists every thumbnail stored for the month of the given date
    public final void loadThumbnail(java.util.Date target){
        indicatorLayout.setVisibility(View.VISIBLE);
        String year_ = yearFormat.format(target), month_ = monthFormat.format(target);
        currentMonth = month_;
        // A date in month MM of year yyyy lists the folder storageRef/yyyy/MM/Thumb.
        com.google.firebase.storage.StorageReference storageRef2 = storageRef.child(year_ + "/" + month_).child(
                "Thumb");
        // listAll returns every item and prefix under the folder in one call. ArchiveLoadListener
        // receives the target date, and FailureHandler in mode 2 handles errors.
        storageRef2.listAll().addOnSuccessListener(new ArchiveLoadListener(1, this, target)
                     ).addOnFailureListener(new FailureHandler(this, 2));

    }

    public final void saveImage(Bitmap finalBitmap, String image_name) throws IOException {
        OutputStream fos;
        // On Android Q and later, the image goes into the shared Pictures collection through
        // MediaStore. Earlier versions write to the app's own external Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, image_name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // If insert returns null, the openOutputStream call below fails.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            pendingUri = imageUri;
            fos = resolver.openOutputStream(imageUri);
        } else {
            // createTempFile needs image_name to be at least three characters and adds generated
            // characters to it, so the stored file name is not exactly image_name.
            File file = File.createTempFile(image_name, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            filePath = file.getAbsolutePath();
            fos = new FileOutputStream(file);
        }
        // The finally block closes the stream even when compress throws.
        try {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            fos.close();
        }
    }

    @Override
    public void onDestroy() {
        // imageLoader is null if onCreate stopped before assigning it. Stopping the queue ends its
        // dispatching when the activity is destroyed.
        if (imageLoader != null) {
            imageLoader.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed so that the custom animation replaces the default
        // transition of the finishing activity.
        this.overridePendingTransition(R.anim.activity_back_in,
                R.anim.activity_back_out);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sweaty_selfie_archive);
        util.AppUtils.prepareScreen(this,logTag);
        View headerView = findViewById(R.id.mainScreenHeader);
        // Extends the header by the status bar height. getLayoutParams returns the view's own
        // params object, and this runs before the first layout pass, so no setLayoutParams call is
        // needed.
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        int originalHeight = headerView.getLayoutParams().height;
        layoutParams.height = originalHeight + util.AppUtils.getStatusBarHeight(this);
        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(util.AppUtils.getTitleTypeface(this));
        org.threeten.bp.format.DateTimeFormatter.ofPattern("d");
        dayFormatter = DateTimeFormatter.ofPattern("d");
        org.threeten.bp.format.DateTimeFormatter.ofPattern("ddMMyyyy");
        fullDateFormatter = DateTimeFormatter.ofPattern("ddMMyyyy");
        // Locale.ENGLISH keeps digits and month names the same whatever the device locale.
        fullDateFormat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        yearFormatter = DateTimeFormatter.ofPattern("yyyy");
        monthFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
        monthFormatter = DateTimeFormatter.ofPattern("MM");
        monthYearFormat = new SimpleDateFormat("MMM-yy", Locale.ENGLISH);
        // getCurrentUser() returns null when no one is signed in, so this screen depends on a
        // signed-in user.
        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference().child("users/" + userID + "/SSArchive");
        imageLoader = app.tracking.AnalyticsHelper.startDispatcher(this.getApplicationContext());
        indicatorLayout = findViewById(R.id.indicatorLayout);
        calendarView = findViewById(R.id.customCalendarView);
        calendarView.setDayViewResource(R.layout.selfie_archive_day);
        calendarView.setMonthHeaderResource(R.layout.selfie_archive_month_header);
        selfieLayout = findViewById(R.id.selfieLayout);
        innerLayout = findViewById(R.id.selfieLayoutInnerLayout);
        selfieRecycler = findViewById(R.id.selfieRecyclerView);
        selfieLayout.setOnClickListener(new androidx.appcompat.widget.w2_2(this, 2));
        monthTitle = findViewById(R.id.tvMonthTitle);
        monthTitle.setTypeface(util.AppUtils.getTitleTypeface(this));
        layoutManager = new LinearLayoutManager(this);
        // density converts the dp totals in updateListHeight to pixels.
        density = this.getResources().getDisplayMetrics().density;
        // Lists the current month's thumbnails as soon as the screen is created.
        loadThumbnail(new Date());
    }
}
