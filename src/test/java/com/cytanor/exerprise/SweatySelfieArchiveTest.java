/*
 * Exercises the selfie archive activity against Firebase Storage. Each test signs a user in,
 * writes JPEG selfies and their thumbnails under users/<uid>/SSArchive/<year>/<month>, builds the
 * activity, and then uses waitFor to poll until the asynchronous loads reach the calendar cells or
 * the day list. Helpers find the month page on screen and its day cells, synthesize horizontal
 * swipes to page months, and read dialog messages. With these, tests check day marks, list order
 * and height, and share, save and delete results. The last two tests start from the main screen
 * instead: one uploads a local selfie, and one covers the signed-out state.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The selfie archive: a month calendar of the selfies in Storage, a day's list, share, save, delete. */
@RunWith(RobolectricTestRunner.class)
public class SweatySelfieArchiveTest {
    /**
     * The signed-in user's uid, set in signIn, which builds the same Storage paths the archive
     * lists.
     */
    String uid;
    /**
     * Epoch seconds, fixed once per test instance, so file names such as <now>.jpg and the list
     * labels compared later share one value.
     */
    final long now = System.currentTimeMillis() / 1000;

    @Before
    public void signIn() {
        // Creating the account also signs it in, so getCurrentUser is non-null on the next line.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("runner@example.com", "secret1");
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Returns a solid red image of the given size as JPEG bytes at quality 90. The main-screen
     * test uses 600x800 so that the scaled thumbnail height can be checked.
     */
    static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** A selfie and its thumbnail stored the way the selfie upload writes them. */
    com.google.firebase.storage.StorageReference upload(long sec) {
        // The folder is the year and month of sec in SimpleDateFormat's default time zone. The
        // same bytes go both to Thumb/<sec>.jpg and to <sec>.jpg. The month folder is returned so
        // callers can later check or remove either file.
        byte[] jpeg = jpeg(40, 60);
        com.google.firebase.storage.StorageReference dated = FirebaseStorage.getInstance().getReference().child("users/" + uid
                + "/SSArchive/" + new SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(new Date(sec * 1000)));
        dated.child("Thumb").child(sec + ".jpg").putBytes(jpeg);
        dated.child(sec + ".jpg").putBytes(jpeg);
        return dated;
    }

    /**
     * Runs up to 300 rounds, each moving the main looper clock 20 ms and sleeping 10 ms of real
     * time so background work can progress, about 3 s at most. The final assertTrue fails the test
     * if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The calendar cell of the given day of the month in view (the calendar pages months sideways). */
    static View cell(SweatySelfieArchive archive, int dayOfMonth) {
        // The calendar keeps neighbouring months laid out beside the visible one, so the child
        // whose left edge is closest to 0 is taken as the month on screen.
        View month = null;
        for (int m = 0; m < archive.calendarView.getChildCount(); m++) {
            View child = archive.calendarView.getChildAt(m);
            if (month == null || Math.abs(child.getLeft()) < Math.abs(month.getLeft())) month = child;
        }
        List<View> cells = new ArrayList<>();
        collectDays(month, cells);
        // Cells before the one reading "1" are padding from the neighbouring month. Day d is
        // therefore at index first + d - 1; with first = 3, day 4 is index 6.
        int first = 0;
        while (!((TextView) cells.get(first).findViewById(R.id.calendarDayText)).getText().toString().equals("1")) {
            first++;
        }
        return cells.get(first + dayOfMonth - 1);
    }

    /**
     * Depth-first, in child order, so cells come out in layout order. The walk stops at a
     * borderLayout and does not look inside a cell.
     */
    static void collectDays(View view, List<View> cells) {
        if (view.getId() == R.id.borderLayout) {
            cells.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectDays(((ViewGroup) view).getChildAt(i), cells);
        }
    }

    /** A finger drawn quickly left to right across the view's middle. */
    static void swipeRight(View view) {
        swipe(view, 1);
    }

    /** Right (1) or left (-1). */
    static void swipe(View view, int direction) {
        // Five events 10 ms apart: down, three moves, up. With direction 1, x = w*(0.5 + 0.2i -
        // 0.4) runs 0.1w, 0.3w, 0.5w, 0.7w, 0.9w; with -1 the same points run from 0.9w back to
        // 0.1w.
        float y = view.getHeight() / 2f;
        for (int i = 0, w = view.getWidth(); i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, w * (0.5f + direction * (0.2f * i - 0.4f)), y, 0));
        }
    }

    static boolean marked(SweatySelfieArchive archive, int dayOfMonth) {
        // A day counts as marked when its cell's image view holds a drawable.
        return ((ImageView) cell(archive, dayOfMonth).findViewById(R.id.imageView)).getDrawable() != null;
    }

    static SelfieViewHolder row(SweatySelfieArchive archive, int position) {
        // Returns null until the RecyclerView has laid out that position, which is why callers
        // test for null inside waitFor.
        return (SelfieViewHolder) archive.selfieRecycler.findViewHolderForAdapterPosition(position);
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void opensOnThisMonthWithTodayMarkedAndPagesBack() {
        upload(now);
        YearMonth previous = YearMonth.now().minusMonths(1);
        // A second selfie at noon on day 3 of the previous month, in the system zone, gives the
        // previous page a known mark.
        upload(previous.atDay(3).atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
        SweatySelfieArchive archive = Robolectric.buildActivity(SweatySelfieArchive.class).setup().get();
        int today = LocalDate.now().getDayOfMonth();
        waitFor(() -> marked(archive, today));
        // The title is the month enum's name, which is upper-case.
        assertEquals(YearMonth.now().getMonth().toString(), archive.monthTitle.getText().toString());
        assertEquals(View.INVISIBLE, archive.indicatorLayout.getVisibility());

        // A left-to-right swipe pages back to the previous month, where only day 3 is marked.
        // Tapping the unmarked day 4 keeps the day list hidden.
        swipeRight(archive.calendarView);
        waitFor(() -> marked(archive, 3));
        assertEquals(previous.getMonth().toString(), archive.monthTitle.getText().toString());
        assertFalse(marked(archive, 4));
        cell(archive, 4).findViewById(R.id.borderLayout).performClick();
        assertEquals(View.INVISIBLE, archive.selfieLayout.getVisibility());
    }

    @Test
    public void aDayListsItsSelfiesNewestFirstToShareSaveAndDelete() {
        // Two selfies today, one second apart.
        upload(now - 1);
        com.google.firebase.storage.StorageReference dated = upload(now);
        SweatySelfieArchive archive = Robolectric.buildActivity(SweatySelfieArchive.class).setup().get();
        int today = LocalDate.now().getDayOfMonth();
        waitFor(() -> marked(archive, today));

        cell(archive, today).findViewById(R.id.borderLayout).performClick();
        assertEquals(View.VISIBLE, archive.selfieLayout.getVisibility());
        assertEquals(2, archive.adapter.getItemCount());
        // The list height is set explicitly to a positive value no larger than 80% of the overlay.
        int listHeight = archive.innerLayout.getLayoutParams().height;
        assertTrue(listHeight > 0 && listHeight <= archive.selfieLayout.getHeight() * 0.8);
        waitFor(() -> row(archive, 0) != null && row(archive, 0).bottomLayout.getVisibility() == View.VISIBLE);
        // The first entry is labelled now rather than now - 1, so the day's list runs newest
        // first.
        assertEquals(String.valueOf(now), ((TextLabel) archive.adapter.entries.get(0)).label);

        row(archive, 0).saveButton.performClick();
        assertEquals("Selfie Saved Successfully", message(ShadowDialog.getLatestDialog()));

        row(archive, 0).shareButton.performClick();
        Intent chooser = shadowOf(archive).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Confirming the delete removes both the full image and its thumbnail from Storage, and
        // leaves the older selfie as the only entry. A tap on the overlay then hides it.
        row(archive, 0).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> archive.adapter.getItemCount() == 1);
        assertEquals("Selfie deleted successfully.", message(ShadowDialog.getLatestDialog()));
        assertFalse(dated.child(now + ".jpg").getDownloadUrl().isSuccessful());
        assertFalse(dated.child("Thumb").child(now + ".jpg").getDownloadUrl().isSuccessful());
        assertEquals(String.valueOf(now - 1), ((TextLabel) archive.adapter.entries.get(0)).label);
        archive.selfieLayout.performClick();
        assertEquals(View.INVISIBLE, archive.selfieLayout.getVisibility());
    }

    /** Month cells are reused as the calendar pages: each shows only its own day's thumbnail. */
    @Test
    public void pagingShowsEachDaysOwnThumbnailAlsoAfterADelete() {
        upload(now - 1);
        upload(now);
        SweatySelfieArchive archive = Robolectric.buildActivity(SweatySelfieArchive.class).setup().get();
        int today = LocalDate.now().getDayOfMonth();
        waitFor(() -> marked(archive, today));
        cell(archive, today).findViewById(R.id.borderLayout).performClick();
        waitFor(() -> row(archive, 0) != null && row(archive, 0).bottomLayout.getVisibility() == View.VISIBLE);
        // The newest selfie is deleted first, so the cell for today must then show the remaining
        // one.
        row(archive, 0).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> archive.adapter.getItemCount() == 1);
        archive.selfieLayout.performClick();

        // Pages back five months. Each round waits for the title and an unmarked day 1, then
        // checks days 2 to 28, which exist in every month. A cell reused from today's page must
        // not carry today's thumbnail over.
        for (int back = 1; back <= 5; back++) {
            swipe(archive.calendarView, 1);
            String month = YearMonth.now().minusMonths(back).getMonth().toString();
            waitFor(() -> archive.monthTitle.getText().toString().equals(month) && !marked(archive, 1));
            for (int day = 2; day <= 28; day++) assertFalse(month + " " + day, marked(archive, day));
        }
        // Five swipes the other way, with back going from 4 to 0, end on the current month. There
        // today's cell must be marked again with its progress bar hidden.
        for (int back = 4; back >= 0; back--) {
            swipe(archive.calendarView, -1);
            String month = YearMonth.now().minusMonths(back).getMonth().toString();
            waitFor(() -> archive.monthTitle.getText().toString().equals(month));
        }
        waitFor(() -> marked(archive, today) && cell(archive, today).findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aFailedDeleteSaysSoAndDeletingTheLastSelfieEmptiesTheDay() {
        com.google.firebase.storage.StorageReference dated = upload(now);
        SweatySelfieArchive archive = Robolectric.buildActivity(SweatySelfieArchive.class).setup().get();
        int today = LocalDate.now().getDayOfMonth();
        waitFor(() -> marked(archive, today));
        cell(archive, today).findViewById(R.id.borderLayout).performClick();
        waitFor(() -> row(archive, 0) != null && row(archive, 0).bottomLayout.getVisibility() == View.VISIBLE);

        // Removing the full-size file behind the archive's back makes its delete fail. An error
        // message is shown, the indicator is hidden, and the list keeps its one entry.
        dated.child(now + ".jpg").delete();
        row(archive, 0).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> message(ShadowDialog.getLatestDialog()).equals("Error deleting selfie. Please try again."));
        assertEquals(View.INVISIBLE, archive.indicatorLayout.getVisibility());
        assertEquals(1, archive.adapter.getItemCount());

        // Re-uploading lets the second delete succeed. Removing the day's last selfie hides the
        // overlay and drops the day's ddMMyyyy key from thumbnailCache.
        upload(now);
        row(archive, 0).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> archive.selfieLayout.getVisibility() == View.INVISIBLE);
        assertFalse(archive.thumbnailCache.containsKey(new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date(now * 1000))));
        SweatySelfieArchive reopened = Robolectric.buildActivity(SweatySelfieArchive.class).setup().get();
        // A newly built archive is polled until busy reads true and the indicator is hidden, and
        // only then is today's cell checked as unmarked.
        waitFor(() -> reopened.busy && reopened.indicatorLayout.getVisibility() == View.INVISIBLE);
        assertFalse(marked(reopened, today));
    }

    @Test
    public void fromTheMainScreenTodaysSelfieIsUploadedAndShownInTheArchive() throws IOException {
        // A 600x800 selfie named by the current second is placed in the local archive folder. The
        // main screen is expected to upload it and then delete the local file.
        File local = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(AppConstants.SELFIE_ARCHIVE_DIR), now + ".jpg");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(jpeg(600, 800));
        }
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        waitFor(() -> !local.exists());
        com.google.firebase.storage.StorageReference dated = FirebaseStorage.getInstance().getReference().child("users/" + uid
                + "/SSArchive/" + new SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(new Date(now * 1000)));
        // The read is capped at 1 << 20 bytes. The stored thumbnail decodes 250 pixels high from
        // the 800-pixel source.
        byte[] thumb = dated.child("Thumb").child(now + ".jpg").getBytes(1 << 20).getResult();
        assertEquals(250, android.graphics.BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getHeight());

        // The profile panel's selfie entry starts the archive. Building the archive from that
        // exact intent shows today's mark.
        main.onProfileClicked(null);
        main.findViewById(R.id.tvProfileSweatySelfie).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SweatySelfieArchive.class.getName(), opened.getComponent().getClassName());
        SweatySelfieArchive archive = Robolectric.buildActivity(SweatySelfieArchive.class, opened).setup().get();
        waitFor(() -> marked(archive, LocalDate.now().getDayOfMonth()));
    }

    @Test
    public void signedOutTheMainScreenAsksToSignInInsteadOfOfferingTheArchive() {
        // The user is signed out before MaiA is built.
        FirebaseAuth.getInstance().signOut();
        // A signed-out start already opens the sign-in panel (MaiA.onCreate toggles it).
        MaiA main = Robolectric.buildActivity(MaiA.class).setup().get();
        assertEquals(View.VISIBLE, main.signInPopup.getVisibility());
        // A signed-out start shows the sign-in popup and keeps the profile view hidden, so the
        // archive entry is not offered.
        assertTrue(main.profileView.getVisibility() != View.VISIBLE);
    }
}
