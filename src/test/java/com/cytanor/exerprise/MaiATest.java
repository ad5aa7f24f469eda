/*
 * Robolectric tests that drive the main activity MaiA the way a real launch does: the launcher
 * intent starts SplashActivity, and MaiA is then built from the intent the splash started. The
 * helpers find views by their visible text, tap the nearest clickable ancestor, pick drawer items
 * and run the main looper, so that posted work has finished before each assertion. Started
 * activities are read from Robolectric's record of started intents, and dialogs are read through
 * ShadowDialog. Accounts and documents are created through the Firebase instances before start, so
 * MaiA meets them on launch, and several tests build a second MaiA to check that saved state comes
 * back.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MaiA's jobs, started as the program starts them. */
@RunWith(RobolectricTestRunner.class)
public class MaiATest {

    /**
     * Builds the splash screen from a launcher intent, runs its posted work, and then builds MaiA
     * from the exact intent the splash started, so any extras the splash adds reach MaiA. The
     * assertion fails the test at once if the splash started anything other than MaiA.
     */
    private static MaiA start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash hands off to MaiA from queued main-looper work, so the next started activity
        // is only recorded after this idle.
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MaiA.class.getName(), next.getComponent().getClassName());
        MaiA main = Robolectric.buildActivity(MaiA.class, next).setup().get();
        // MaiA's own posted setup, such as popups shown after layout, runs here, so callers see
        // its settled state.
        idle();
        return main;
    }

    /**
     * Runs every task already due on the paused main looper but does not advance the clock, so
     * delayed work stays pending. Tests that need delayed work use idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a visible TextView whose text equals the given string exactly, case
     * included. A view that is not VISIBLE hides its whole subtree. Children are scanned from last
     * to first, so where labels overlap, the one drawn on top is found first. The method returns
     * null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(Activity activity, String text) {
        // The assertion message is the searched text, so a failure names the label that was
        // missing.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Click handlers may post follow-up work, so the looper runs before the caller asserts.
        idle();
    }

    /** A tap on the drawer item with this title. */
    private static void pick(MaiA main, String title) {
        // Drawer items are driven through the menu rather than by tapping views, and each item
        // whose title matches is fired. Titles are CharSequences, hence contentEquals.
        android.view.Menu menu = main.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Pending transactions are committed first, so a fragment added just before the call is
     * counted. Of the fragments hosted in the given container id, the last one the manager lists
     * is returned, or null if none is hosted there.
     */
    private static Fragment shown(MaiA activity, int frame) {
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == frame) shown = fragment;
        }
        return shown;
    }

    /**
     * Each call takes the next intent off Robolectric's queue of started activities, so two calls
     * in a row return two different starts. A missing start fails the test.
     */
    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Walks from the first-start screen to a completed sign-up. The privacy box is clicked before
     * SIGN UP because the form rejects an unchecked box, as the sign-up test below shows.
     */
    private static void signUp(MaiA main, String email) {
        tap(main, "SKIP");
        tap(main, "PROFILE");
        tap(main, "Create a new account");
        type(main, R.id.editTextFirstName, "Ann");
        type(main, R.id.editTextLastName, "Lee");
        type(main, R.id.editTextSignUpEmail, email);
        type(main, R.id.editTextSignUpPassword, "secret1");
        main.findViewById(R.id.privacyPolicyCheckBox).performClick();
        tap(main, "SIGN UP");
    }

    @Test
    public void startShowsTheSignInOverTheHomeTabAndSkipLeadsHome() {
        MaiA main = start();
        // On a fresh start the sign-in popup shows over the large white sign-up background.
        assertEquals(View.VISIBLE, main.signInPopup.getVisibility());
        assertEquals(View.VISIBLE, main.largeSignupWhiteBackground.getVisibility());
        tap(main, "SKIP");
        assertEquals(View.INVISIBLE, main.profilePopup.getVisibility());
        assertEquals(0, main.currentTab);
        // The home tab's content is checked through its visible button text, which find only
        // matches when the whole chain of parents is visible.
        assertNotNull(find(main.getWindow().getDecorView(), "GENERATE MY WORKOUT"));
    }

    @Test
    public void anUpdatedInstallShowsTheUpdateNoticeUntilDontShowAgain() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Marking the first start as already done makes this launch look like an existing install,
        // which is the case in which the update notice shows.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.firstStart), false).apply();
        MaiA main = start();
        assertEquals(View.VISIBLE, main.updateNotificationLayout.getVisibility());
        tap(main, "DON'T SHOW AGAIN");
        assertEquals(View.GONE, main.updateNotificationLayout.getVisibility());
        // A second, independent MaiA reads the same default preferences, so it proves that the
        // dismissal was stored rather than only applied to the open view.
        assertEquals(View.GONE, Robolectric.buildActivity(MaiA.class).setup().get().updateNotificationLayout.getVisibility());
    }

    @Test
    public void bottomBarAndMenuOpenTheirScreens() {
        MaiA main = start();
        tap(main, "SKIP");
        tap(main, "PROGRAMS");
        // The bottom bar swaps fragments in fragment_frame, while the More and drawer screens use
        // content_frame.
        assertTrue(shown(main, R.id.fragment_frame) instanceof ProgramListFragment);
        tap(main, "TIMERS");
        assertTrue(shown(main, R.id.fragment_frame) instanceof ExerciseListFragment);
        tap(main, "CALORIES");
        // Calories opens a separate activity instead of a fragment.
        assertEquals(CalorieCounter.class.getName(), started(main).getComponent().getClassName());
        // Pairs of menu label and the simple class name of the fragment that label should show.
        String[][] menu = {{"Exercise Library", "LibraryFragment2"}, {"Food Library", "LibraryFragment"},
                {"Workout Classes", "ClassesFragment"}, {"Saved Meals", "MealSavesFragment"},
                {"Saved Workouts", "SavesFragment"}};
        for (String[] entry : menu) {
            tap(main, "MORE");
            tap(main, entry[0]);
            assertEquals(entry[1], shown(main, R.id.content_frame).getClass().getSimpleName());
            // The library back handler, called with a null view, runs between entries so each one
            // opens from the same state.
            main.onLibraryBackClicked(null);
        }
        tap(main, "MORE");
        tap(main, "Workout Builder");
        Intent builder = started(main);
        assertEquals(WorkoutBuilder.class.getName(), builder.getComponent().getClassName());
        // Resolving the intent through the package manager checks that the started activity is
        // also declared, not merely requested.
        assertNotNull(main.getPackageManager().resolveActivity(builder, 0));
    }

    @Test
    public void backStillWorksAfterTheFoodLibraryIsClosed() {
        MaiA main = start();
        tap(main, "SKIP");
        tap(main, "MORE");
        tap(main, "Food Library");
        LibraryFragment library = (LibraryFragment) shown(main, R.id.content_frame);
        // The library's own menu button closes it, and the next assertion shows that content_frame
        // is then empty.
        library.rootView.findViewById(R.id.btnMenu).performClick();
        idle();
        assertEquals(null, shown(main, R.id.content_frame));
        main.onBackPressed();
        idle();
        // A back press after that close leaves no back-stack entries behind.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** A tap in the walk-through, with the time its fades take. */
    private static void step(MaiA main, String text) {
        tap(main, text);
        // Advances the paused looper clock by one second so that delayed fades and their end
        // actions run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theWalkThroughsGoThroughTheirCardsAndCloseOnTheLastOk() {
        MaiA main = start();
        step(main, "SKIP");
        // The first-start walkthrough has four Next cards before its OK, and a second OK closes
        // the card about walk-throughs.
        for (int i = 0; i < 4; i++) step(main, "Next");
        step(main, "OK");
        assertNotNull(find(main.getWindow().getDecorView(), "Walk-throughs"));
        step(main, "OK");
        assertEquals(View.INVISIBLE, main.walkthroughLayout.getVisibility());
        // Closing that walkthrough records in the preferences that the help-icon card was seen.
        assertTrue(main.prefs.getBoolean(main.getString(R.string.keyHelpIconInfoSeen), false));

        step(main, "MEALS");
        // On the Meals tab the help icon starts that tab's own walkthrough, again four Next cards
        // ending on an OK.
        main.helpIconLayout.performClick();
        assertNotNull(find(main.walkthroughLayout, "Caloric Maintenance"));
        for (int i = 0; i < 4; i++) step(main, "Next");
        assertNotNull(find(main.walkthroughLayout, "Hit Generate My Meals"));
        step(main, "OK");
        assertEquals(View.INVISIBLE, main.walkthroughLayout.getVisibility());
        assertTrue(main.prefs.getBoolean(main.getString(R.string.keyHelpMealGenerator), false));

        step(main, "HOME");
        main.helpIconLayout.performClick();
        // Tapping the overlay's last, topmost child closes the walkthrough part way, and the help
        // icon stays available afterwards.
        main.walkthroughOverlay.getChildAt(main.walkthroughOverlay.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, main.walkthroughLayout.getVisibility());
        assertEquals(View.VISIBLE, main.helpIconLayout.getVisibility());
    }

    @Test
    public void anArchivedSelfieIsUploadedWithItsThumbnailOnResumeAndThenRemoved() throws Exception {
        // Creating the account also signs it in, so the upload below has a current user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("sa@example.com", "secret1");
        // The archived file is named by seconds since the epoch, and the same number sets the
        // month folder on the server.
        long sec = 1700000000L;
        File archived = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(AppConstants.SELFIE_ARCHIVE_DIR), sec + ".jpg");
        try (FileOutputStream out = new FileOutputStream(archived)) {
            // A real 400 by 300 JPEG is written, so whatever reads it back and makes a thumbnail
            // gets a valid image.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        MaiA main = start();
        // Two seconds of looper time give the upload, which starts on resume, time to finish its
        // queued steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The seconds are multiplied by 1000 for Date, then formatted as year and month in the
        // default time zone; this must match the folder MaiA picks.
        String month = new SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(new Date(sec * 1000));
        com.google.firebase.storage.StorageReference folder = FirebaseStorage.getInstance().getReference()
                .child("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/SSArchive/" + month);
        // Reading each object back, with a limit of 1 << 24 bytes, proves that the full image and
        // its thumbnail under Thumb were both stored.
        assertTrue(folder.child(sec + ".jpg").getBytes(1 << 24).isSuccessful());
        assertTrue(folder.child("Thumb").child(sec + ".jpg").getBytes(1 << 24).isSuccessful());
        // After a successful upload the local copy is deleted and the upload indicator is hidden.
        assertTrue(!archived.exists());
        assertEquals(View.INVISIBLE, main.selfieUploadLayout.getVisibility());
    }

    @Test
    public void aPromoOnTheAccountUnlocksTheMealGeneratorOnTheNextStart() {
        // The promo flag is set both on the user document and in a Promo document keyed by the
        // uid, and both are written before MaiA starts.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("pr@example.com", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        HashMap<String, Object> user = new HashMap<>();
        user.put("fName", "Pia");
        user.put("lName", "Ro");
        user.put("promo", true);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        HashMap<String, Object> promo = new HashMap<>();
        promo.put("promo", true);
        FirebaseFirestore.getInstance().collection("Promo").document(uid).set(promo);
        MaiA main = start();
        assertEquals("Pia Ro", main.profileName.getText().toString());
        // Start-up copies the promo into the preferences, and that is what unlocks the meal
        // generator for the rest of the test.
        assertTrue(main.prefs.getBoolean(main.getString(R.string.prefPromoKey), false));
        tap(main, "MEALS");
        assertEquals(View.INVISIBLE, main.mealGenLockLayout.getVisibility());
    }

    @Test
    public void anAccountWithoutAFirstNameShowsTheLastNameAlone() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ro@example.com", "secret1");
        HashMap<String, Object> user = new HashMap<>();
        user.put("lName", "Ro");
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(user);
        MaiA main = start();
        // With no first name, the expected text keeps the space that separates the names, so the
        // last name appears with a leading space, both on screen and in the stored full name.
        assertEquals(" Ro", main.profileName.getText().toString());
        assertEquals(" Ro", main.prefs.getString(AppConstants.KEY_FULL_NAME, ""));
    }

    /** The About screen's unlock shows its dialog on the first visit only; an inactive promo and sign-out end it. */
    @Test
    public void aPromoFoundByTheAboutScreenUnlocksOnceAndEndsWhenInactiveOrSignedOut() {
        MaiA main = start();
        signUp(main, "ab@example.com");
        HashMap<String, Object> promo = new HashMap<>();
        promo.put("active", true);
        // This Promo document is keyed by the email address, in the collection named by the
        // R.string.Promo resource, unlike the uid-keyed document used above.
        com.google.firebase.firestore.DocumentReference doc = FirebaseFirestore.getInstance().collection(main.getString(R.string.Promo)).document("ab@example.com");
        doc.set(promo);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The flag goes true, true, false, true, and each round opens About and returns Home. A
        // dialog appears on the first true, not on the repeated true, and again on the true that
        // follows the inactive round, which makes the two extra dialogs counted below.
        for (boolean active : new boolean[] {true, true, false, true}) {
            promo.put("active", active);
            doc.set(promo);
            tap(main, "MENU");
            pick(main, "About");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pick(main, "Home");
            // After each visit the subscription state follows the document's active flag.
            assertEquals(active, util.AppUtils.isSubscribed(main));
        }
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        main.signOutUser();
        // Signing out clears the subscription even though the promo document is still active.
        assertTrue(!util.AppUtils.isSubscribed(main));
    }

    @Test
    public void showMainTakesTheDrawerScreenAwayAndChecksHome() {
        MaiA main = start();
        tap(main, "SKIP");
        tap(main, "MENU");
        pick(main, "About");
        // Delivers an intent carrying the showMain extra to the running activity, as another
        // screen coming back to the main one would.
        main.onNewIntent(new Intent(main, MaiA.class).putExtra(main.getString(R.string.showMain), true));
        idle();
        assertEquals(null, shown(main, R.id.content_frame));
        // Besides clearing content_frame, showMain also checks the Home item in the drawer.
        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_home).isChecked());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MaiA main = start();
        tap(main, "SKIP");
        String[][] items = {{"About", "AboutFragment"}, {"Settings", "SettingsFragment"}, {"Help", "HelpFragment"},
                {"Terms", "TermsFragment"}, {"Go Premium", "PromoCodeFragment"}};
        for (String[] item : items) {
            tap(main, "MENU");
            pick(main, item[0]);
            assertEquals(item[1], shown(main, R.id.content_frame).getClass().getSimpleName());
        }
        tap(main, "MENU");
        pick(main, "Home");
        // Choosing Home leaves no fragment queued to open after the drawer closes, and no fragment
        // in content_frame.
        assertEquals(null, main.pendingFragment);
        assertEquals(null, shown(main, R.id.content_frame));
    }

    /**
     * Builds MaiA directly with referral parameters in the string form shown by the tests, a JSON
     * object text, without going through the splash.
     */
    private static MaiA linkedTo(String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaiA.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.referringParamsKey), params);
        return Robolectric.buildActivity(MaiA.class, intent).setup().get();
    }

    @Test
    public void aLinkThatReachesTheRunningSplashOpensTheMainScreenWithItsParameters() {
        org.robolectric.android.controller.ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        idle();
        // The splash's first, ordinary start of MaiA is consumed here, so the next read returns
        // the start caused by the link.
        started(splash.get());
        // A link opened while the splash is already running arrives through newIntent. Its query
        // parameters deeplinked=1 and deepto=premium must come out as JSON in the referral extra.
        splash.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/a?deeplinked=1&deepto=premium")));
        idle();
        Intent main = started(splash.get());
        assertEquals(MaiA.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getStringExtra(splash.get().getString(R.string.referringParamsKey)).contains("\"deepto\":\"premium\""));
    }

    @Test
    public void deepLinksOpenTheScreenTheyName() {
        Intent counter = started(linkedTo("{\"deepto\":\"calorieCounter\"}"));
        assertEquals(CalorieCounter.class.getName(), counter.getComponent().getClassName());
        // The calorie counter link marks the started activity as coming from a shared food log.
        assertTrue(counter.getBooleanExtra("fromFoodLogShareDeeplink", false));
        assertTrue(shown(linkedTo("{\"deepto\":\"premium\"}"), R.id.content_frame) instanceof PromoCodeFragment);
        // A program link shows a fragment that carries the program id as an argument, and it also
        // starts ProgramWorkouts.
        MaiA linked = linkedTo("{\"deepto\":\"program\",\"program\":\"3\"}");
        Fragment program = shown(linked, R.id.content_frame);
        assertEquals("3", program.getArguments().getString(RuntimeEnvironment.getApplication().getString(R.string.progIDKey)));
        Intent programScreen = started(linked);
        assertEquals(ProgramWorkouts.class.getName(), programScreen.getComponent().getClassName());
        assertNotNull(linked.getPackageManager().resolveActivity(programScreen, 0));
    }

    @Test
    public void signUpShowsTheProfileThenSignOutAndSignInAgain() {
        MaiA main = start();
        signUp(main, "ann@example.com");
        assertEquals(View.VISIBLE, main.profileView.getVisibility());
        assertEquals("Ann Lee", main.profileName.getText().toString());
        // A touch down at (1,1) on the dark backdrop behind the profile is enough to close the
        // profile popup; no up event is needed.
        main.findViewById(R.id.profileBlackView).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.INVISIBLE, main.profilePopup.getVisibility());

        main.signOutUser();
        assertEquals(null, main.firebaseAuth.getCurrentUser());

        tap(main, "PROFILE");
        type(main, R.id.editTextEmail, "ann@example.com");
        type(main, R.id.editTextPassword, "wrong12");
        tap(main, "SIGN IN");
        // A failed sign-in puts the error after a fixed prefix and keeps the sign-in popup open
        // for another try.
        assertTrue(main.signInErrorText.getText().toString().startsWith("Error signing in: "));
        assertEquals(View.VISIBLE, main.signInPopup.getVisibility());

        type(main, R.id.editTextPassword, "secret1");
        tap(main, "SIGN IN");
        assertEquals("ann@example.com", main.firebaseAuth.getCurrentUser().getEmail());
        // A successful sign-in records the logged-in flag in the default preferences and closes
        // the profile popup.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean(main.getString(R.string.prefLoginKey), false));
        assertEquals(View.INVISIBLE, main.profilePopup.getVisibility());
    }

    @Test
    public void forgotPasswordSendsTheResetMailToAKnownAddress() {
        MaiA main = start();
        signUp(main, "cy@example.com");
        tap(main, "PROFILE");
        main.signOutUser();
        tap(main, "PROFILE");
        tap(main, "Forgot password?");
        // The dialog that asks for the address is the latest dialog shown, and its reply replaces
        // it as the latest after the positive button and an idle.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText email = editText(ask.getWindow().getDecorView());
        email.setText("cy@example.com");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        assertNotNull(find(answer.getWindow().getDecorView(), "A password reset email has been sent to cy@example.com"));
    }

    /**
     * Returns the first EditText found depth-first in child order, or null. The dialog has a
     * single input, so order does not matter here.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aGoogleAccountSignsInAndItsEmailLeadsBackToGoogleSignIn() {
        MaiA main = start();
        tap(main, "SKIP");
        // The same request code, 1237, is used for both results below and is checked again at the
        // end as the code of the started request. A cancelled result shows the connection dialog
        // and leaves no user signed in.
        main.onActivityResult(1237, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please check your connection and try again later."));
        assertEquals(null, main.firebaseAuth.getCurrentUser());
        Intent google = new Intent().putExtra(com.google.android.gms.auth.api.signin.GoogleSignIn.ACCOUNT_EXTRA,
                new com.google.android.gms.auth.api.signin.GoogleSignInAccount("g1", "gee@example.com", "Gee", "Oh", null));
        // An OK result carrying an account signs in with that account's email and shows its given
        // and family names as the profile name.
        main.onActivityResult(1237, Activity.RESULT_OK, google);
        idle();
        assertEquals("gee@example.com", main.firebaseAuth.getCurrentUser().getEmail());
        assertEquals("Gee Oh", main.profileName.getText().toString());
        tap(main, "PROFILE");
        main.signOutUser();
        tap(main, "PROFILE");
        type(main, R.id.editTextEmail, "gee@example.com");
        type(main, R.id.editTextPassword, "anything");
        // Signing in with a password for an address that came from a Google account leads to a
        // dialog whose positive button restarts the request with the same code.
        tap(main, "SIGN IN");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1237, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void signUpShowsEachCheckMessageThenClosesTheFirstStartScreen() {
        MaiA main = start();
        tap(main, "Create a new account");
        type(main, R.id.editTextFirstName, "Ann");
        tap(main, "SIGN UP");
        // The privacy check comes before the empty-field check, so the first message is about the
        // policy even though fields are missing.
        assertEquals("Please read and agree to Privacy Policy.", main.signUpErrorText.getText().toString());
        main.findViewById(R.id.privacyPolicyCheckBox).performClick();
        tap(main, "SIGN UP");
        assertEquals("Please fill in all fields.", main.signUpErrorText.getText().toString());
        assertEquals(null, main.firebaseAuth.getCurrentUser());

        type(main, R.id.editTextLastName, "Lee");
        type(main, R.id.editTextSignUpEmail, "first@example.com");
        // abc12 has five characters, one short of the six-character minimum, so this attempt is
        // rejected after the other checks pass.
        type(main, R.id.editTextSignUpPassword, "abc12");
        tap(main, "SIGN UP");
        assertEquals("Please make sure your password is at least 6 characters long.", main.signUpErrorText.getText().toString());
        type(main, R.id.editTextSignUpPassword, "secret1");
        tap(main, "SIGN UP");
        assertEquals("first@example.com", main.firebaseAuth.getCurrentUser().getEmail());
        // A successful sign-up hides the first-start screen and opens the walkthrough.
        assertEquals(View.INVISIBLE, main.largeSignupWhiteBackground.getVisibility());
        assertEquals(View.INVISIBLE, main.largeSignupTopLayout.getVisibility());
        assertEquals(View.VISIBLE, main.walkthroughLayout.getVisibility());
    }

    @Test
    public void theProfileNameAndStatsAreStoredAndComeBackOnTheNextStart() {
        MaiA main = start();
        signUp(main, "bo@example.com");
        main.profileName.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Bo Ray");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Bo Ray", main.profileName.getText().toString());
        assertEquals("Bo Ray", main.prefs.getString(AppConstants.KEY_FULL_NAME, ""));
        main.profileAgeEdit.setText("41");
        // The age is saved when its field loses focus, so the listener is called directly with
        // hasFocus set to false.
        main.profileAgeEdit.getOnFocusChangeListener().onFocusChange(main.profileAgeEdit, false);
        MaiA again = Robolectric.buildActivity(MaiA.class).setup().get();
        assertEquals("41", again.profileAgeEdit.getText().toString());
    }

    @Test
    public void aPickedPhotoIsCroppedSavedAndShown() throws Exception {
        MaiA main = start();
        signUp(main, "pic@example.com");
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo chooser's first item picks an existing image, and that pick starts an activity
        // whose result carries the file's URI.
        main.takePicClicked(main.takePicButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        idle();
        Intent pick = started(main);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = started(main);
        // The crop activity is built from the class named in the crop intent, and its result code
        // and data are passed back, as the system would after a crop.
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop).setup().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        File saved = new File(main.getExternalFilesDir(AppConstants.PROFILE_PIC_DIR), AppConstants.PROFILE_PIC_NAME + ".jpg");
        assertTrue(saved.exists());
        // Once a picture is set, the button's text is cleared and the image view shows the
        // picture.
        assertEquals("", main.takePicButton.getText().toString());
        assertNotNull(main.profileImage.getDrawable());
    }

    @Test
    public void aSelfieTakenForTheProfileIsCroppedInPlaceSavedAndShown() throws Exception {
        new TimerSelfieTest().forgetFileProviderFolders();
        MaiA main = start();
        signUp(main, "cam@example.com");
        main.takePicClicked(main.takePicButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        // The second chooser item asks for the camera permission with request code 100 before
        // anything is started.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so the camera intent follows.
        main.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.CAMERA}, new int[]{0});
        Intent camera = started(main);
        // The camera is given a content URI for its output rather than a file URI.
        assertEquals("content", ((Uri) camera.getParcelableExtra("output")).getScheme());
        // The test writes the picture to the path MaiA chose, standing in for the camera app,
        // which then returns OK with no data.
        try (FileOutputStream out = new FileOutputStream(main.photoPath)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = started(main);
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop).setup().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(new File(main.getExternalFilesDir(AppConstants.PROFILE_PIC_DIR), AppConstants.PROFILE_PIC_NAME + ".jpg").exists());
        // The picture shown after the crop is 200 pixels high, starting from a 400 by 300 image.
        assertEquals(200, ((android.graphics.drawable.BitmapDrawable) main.profileImage.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void workoutWizardStartsTheSummaryWithTheChosenExtras() {
        MaiA main = start();
        tap(main, "SKIP");
        tap(main, "MUSCLE GROUPS");
        ListView muscles = main.muscleListView;
        int chest = main.muscleAdapter.items.indexOf("Chest");
        // Rows are clicked with a view taken from the adapter, so the list's click listener gets a
        // real row view and position.
        muscles.performItemClick(muscles.getAdapter().getView(chest, null, muscles), chest, chest);
        // Moves to the equipment step; hideWorkoutPanels afterwards closes the wizard panels
        // before generating.
        main.nextTapped(null);
        ListView equipment = main.equipmentListView;
        int dumbbell = main.equipmentAdapter.items.indexOf("Dumbbell");
        equipment.performItemClick(equipment.getAdapter().getView(dumbbell, null, equipment), dumbbell, dumbbell);
        main.hideWorkoutPanels();
        tap(main, "GENERATE MY WORKOUT");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent summary = started(main);
        assertEquals(WorkoutSummary.class.getName(), summary.getComponent().getClassName());
        assertNotNull(main.getPackageManager().resolveActivity(summary, 0));
        assertEquals(new ArrayList<>(java.util.Arrays.asList("Chest")), summary.getSerializableExtra("finalMuscleGroups"));
        assertEquals(new ArrayList<>(java.util.Arrays.asList("Dumbbell")), summary.getSerializableExtra("finalEquipments"));
        // The length is not set in this flow, so the test accepts any of 10, 20 or 30 minutes.
        assertTrue(java.util.Arrays.asList(10, 20, 30).contains(summary.getIntExtra("finalWorkoutLength", 0)));
        assertEquals(false, summary.getBooleanExtra("setsNrepsType", true));
        assertEquals(0, summary.getIntExtra("stretchingSelectionType", -1));
    }

    @Test
    public void mealWizardComputesCaloriesAndMacrosAndAnUnpaidUserGetsThePremiumPopup() {
        MaiA main = start();
        tap(main, "SKIP");
        tap(main, "MEALS");
        // Without a promo or subscription, the meal generator starts locked.
        assertEquals(View.VISIBLE, main.mealGenLockLayout.getVisibility());
        tap(main, "CALORIC MAINTENANCE");
        main.findViewById(R.id.btnIUnitMetric).performClick();
        type(main, R.id.editTextAge, "30");
        type(main, R.id.editTextHeightCM, "180");
        type(main, R.id.editTextWeight, "80");
        // Progress 3 on the activity bar gives the factor of 1.55 used below.
        main.activitySeekBar.setProgress(3);
        // 10 × 80 + 6.25 × 180 − 5 × 30 + 5 = 1780, × 1.55 for an active week.
        assertEquals("CALORIES NEEDED: 2759", main.caloriesNeededText.getText().toString());
        main.mealNextTapped(null);
        // Progress 2 on the goal bar means losing half a kilogram a week.
        main.goalCaloriesSeekBar.setProgress(2);
        // Losing 0.5 kg a week: 0.5 × 2.205 × 500 = 551 fewer.
        assertEquals("GOAL CALORIES: 2208", main.goalCaloriesBottomText.getText().toString());
        main.mealNextTapped(null);
        main.carbPicker.setValue(40);
        main.proteinPicker.setValue(30);
        main.fatPicker.setValue(30);
        main.updateMacros();
        // At 4 kcal per gram, 40% of 2208 kcal is 883.2 kcal or 220.8 g, shown as 220g; at 9 kcal
        // per gram, 30% is 662.4 kcal or 73.6 g, shown as 73g.
        assertEquals("220g", main.carbGramsText.getText().toString());
        assertEquals("73g", main.fatGramsText.getText().toString());
        main.mealNextTapped(null);
        main.uniqueMealsPicker.setValue(3);
        main.updateUniqueMealsLabel();
        // The inputs are saved explicitly, and the second MaiA shows that every derived value and
        // the meal count come back from storage.
        main.saveProfileInputs();
        MaiA again = Robolectric.buildActivity(MaiA.class).setup().get();
        assertEquals("CALORIES NEEDED: 2759", again.caloriesNeededText.getText().toString());
        assertEquals("GOAL CALORIES: 2208", again.goalCaloriesBottomText.getText().toString());
        assertEquals("220g", again.carbGramsText.getText().toString());
        assertEquals(3, again.uniqueMealsPicker.getValue());
        // An unpaid user gets the premium popup instead of a started meal activity.
        tap(main, "GENERATE MY MEALS");
        assertEquals(View.VISIBLE, main.premiumPopupLayout.getVisibility());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // SHOW PLANS closes the popup and opens the premium screen in content_frame.
        step(main, "SHOW PLANS");
        assertEquals(View.INVISIBLE, main.premiumPopupLayout.getVisibility());
        assertTrue(shown(main, R.id.content_frame) instanceof PromoCodeFragment);
    }
}
