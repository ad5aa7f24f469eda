/*
 * Robolectric tests drive TimerScreen's end-of-workout selfie and its share-as-link dialog. setUp
 * clears FileProvider's cache, runs TimerScreenTest's preparation and starts the screen from
 * generated(false). takeSelfie grants the camera, takes the recorded ACTION_IMAGE_CAPTURE request,
 * writes a 400 x 300 JPEG at the screen's currentPhotoPath and only then returns RESULT_OK. The
 * screen decodes that file, as the 400-pixel width check shows, so the write must come before the
 * result. Each test then checks what the screen shows, stores, uploads or launches.
 */
package com.cytanor.exerprise;

import static android.os.Looper.getMainLooper;
import static com.cytanor.exerprise.TimerScreenTest.dialog;
import static com.cytanor.exerprise.TimerScreenTest.generated;
import static com.cytanor.exerprise.TimerScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** The sweaty selfie at the end of a workout, and sharing the workout as a link. */
@RunWith(RobolectricTestRunner.class)
public class TimerSelfieTest {
    /**
     * Assigned anew in setUp before every test, so no test sees another's screen.
     */
    TimerScreen screen;

    /** FileProvider keeps the folders of the first app that used it; each test has its own. */
    @After
    public void forgetFileProviderFolders() throws Exception {
        // get(null) works because the field is static. The cast to Map assumes the library's
        // current field type, so a renamed or retyped field makes every test fail here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        // Also run before each test, so a cache left by a test class that ran earlier is gone
        // before this class's first test.
        forgetFileProviderFolders();
        // The throwaway TimerScreenTest instance exists only to run its own setup, so these tests
        // start from the same prepared state as that class.
        new TimerScreenTest().setUp();
        screen = start(generated(false));
    }

    /** Takes a selfie: the camera answers with a 400 x 300 photo. */
    void takeSelfie() throws Exception {
        // With the grant in place, the click below goes straight to the camera intent. The refused
        // path is covered separately through onRequestPermissionsResult.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.takeSweatySelfieClicked(null);
        // This call consumes the recorded intent, and its request code is what receiveResult needs
        // to route the answer back.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // try-with-resources closes the stream before the result is delivered, so the screen never
        // reads a half-written JPEG.
        try (FileOutputStream out = new FileOutputStream(screen.currentPhotoPath)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult matches the intent to its request code and calls onActivityResult with
        // RESULT_OK and no data intent.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void anOfflineSelfieIsBrandedShownAndKeptForLaterUpload() throws Exception {
        takeSelfie();
        assertEquals(View.VISIBLE, screen.selfieLayout.getVisibility());
        Bitmap shown = ((BitmapDrawable) screen.selfieImage.getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        File archived = new File(screen.getExternalFilesDir(AppConstants.SELFIE_ARCHIVE_DIR), screen.selfieTimestamp + ".jpg");
        // Polls up to 100 times at 20 ms each, about 2 seconds, so background work can finish.
        // Idling the main looper delivers the UI updates that work posts, and the loop stops early
        // once the upload panel hides.
        for (int i = 0; i < 100 && screen.uploadSelfieLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Checked only after the wait, since the archive copy is written in the background. Its
        // name is the selfie timestamp plus .jpg.
        assertTrue(archived.exists());
        assertEquals(View.INVISIBLE, screen.uploadSelfieLayout.getVisibility());
    }

    @Test
    public void aSignedInUsersSelfieIsUploadedWithItsThumbnail() throws Exception {
        // Signing a user in first sends the selfie down the upload path rather than only the
        // archive.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("runner@example.com", "secret1");
        takeSelfie();
        shadowOf(getMainLooper()).idle();
        // selfieTimestamp holds seconds, so multiplying by 1000 gives the milliseconds Date
        // expects; a stamp of 60 becomes 60000 ms. The yyyy/MM pattern yields the year/month
        // folder in the default time zone.
        String month = new SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(new Date(Long.parseLong(screen.selfieTimestamp) * 1000L));
        StorageReference folder = FirebaseStorage.getInstance().getReference()
                .child("users/" + screen.auth.getCurrentUser().getUid() + "/SSArchive/" + month);
        // 1 << 24 is 16,777,216 bytes, the largest download the read accepts.
        assertTrue(folder.child(screen.selfieTimestamp + ".jpg").getBytes(1 << 24).isSuccessful());
        // The thumbnail sits under a Thumb subfolder of the same month folder, with the same file
        // name.
        assertTrue(folder.child("Thumb/" + screen.selfieTimestamp + ".jpg").getBytes(1 << 24).isSuccessful());
        assertEquals(View.INVISIBLE, screen.uploadSelfieLayout.getVisibility());
    }

    @Test
    public void aSelfieCanBeCroppedSharedAndDiscarded() throws Exception {
        takeSelfie();
        // Only the launched activity's class name is checked; no crop result is sent back.
        screen.cropSelfie(null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        screen.shareSelfie(null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, whose EXTRA_STREAM must carry the photo.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // The path is kept now so the check below can see that dismissing the panel deleted the
        // file.
        File photo = new File(screen.currentPhotoPath);
        ((View) screen.findViewById(R.id.selfieDarkBackground)).performClick();
        assertFalse(photo.exists());
        assertEquals(View.INVISIBLE, screen.selfieLayout.getVisibility());
    }

    @Test
    public void aDeniedCameraOffersTheAppSettings() {
        // -1 is PackageManager.PERMISSION_DENIED; the callback is called directly, as the platform
        // would after the user refuses.
        screen.onRequestPermissionsResult(1176, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("Camera Permission", TimerScreenTest.title(dialog()));
        // The dialog's positive button leads to this app's system details page.
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void theWorkoutIsSharedAsALinkCarryingIt() {
        // The link is built only after the dialog's positive press. The test only checks that the
        // shared text carries the DISPLAY_ARRAY key along with the message.
        screen.shareLinkClicked(null);
        FragmentHost.press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Check out this link:"));
        assertTrue(text, text.contains("DISPLAY_ARRAY"));
    }
}
