/*
 * Opens each settings-area fragment, either through FragmentHost or inside a bare
 * AppCompatActivity, and checks what its controls store or start. The unit spinner and pause
 * switch are checked against shared preferences and AppUtils, and the account buttons against
 * FirebaseAuth. List taps are checked against started intents. Promotion, offline and premium
 * states are checked against the latest dialog's text. No @Before step is shown, so each test sets
 * up the auth, Firestore or connectivity state it relies on itself.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import util.AppUtils;

/** Settings, terms, about, help and classes, each added to a plain host the way MaiA adds them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    /**
     * The application context, used for preferences, string resources and system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The unit picked here is the unit the workout player reads (AppUtils.getWeightUnit). */
    @Test
    public void weightUnitSettingIsTheUnitThePlayerReads() {
        // KG is read before any choice is made. Robolectric delivers a spinner's selection
        // callback later on the main looper, so the idle is needed before LBS can be read. A newly
        // opened fragment showing position 1 proves the choice is read back from storage, not kept
        // only in the first fragment.
        SettingsFragment settings = FragmentHost.open(new SettingsFragment());
        assertEquals("KG", AppUtils.getWeightUnit(context));
        ((Spinner) settings.getView().findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LBS", AppUtils.getWeightUnit(context));
        assertEquals(1, FragmentHost.open(new SettingsFragment()).unitSpinner.getSelectedItemPosition());
    }

    @Test
    public void pauseInBackgroundSwitch() {
        // The switch starts checked. The getBoolean default is true, so the assertion passes only
        // if one click actually stored false under the pause key.
        SettingsFragment settings = FragmentHost.open(new SettingsFragment());
        SwitchCompat pause = settings.getView().findViewById(R.id.backgroundSwitch);
        assertTrue(pause.isChecked());
        pause.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.prefPauseInBackgroundKey), true));
    }

    @Test
    public void changePasswordSendsResetMailAndLogoutSignsOut() {
        // Creating the user signs it in, which makes accountsLayout visible. The first positive
        // press confirms the reset, and the next dialog names the signed-in account's mail.
        // Confirming logout then leaves no current user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        SettingsFragment settings = FragmentHost.open(new SettingsFragment());
        assertEquals(View.VISIBLE, settings.accountsLayout.getVisibility());
        settings.getView().findViewById(R.id.btnChangePassword).performClick();
        FragmentHost.press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertEquals("A password reset email has been sent to ann@example.com", FragmentHost.message(ShadowDialog.getLatestDialog()));
        settings.getView().findViewById(R.id.btnLogout).performClick();
        FragmentHost.press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void termsListOpensEachPage() {
        // The list holds three items. Position 1 starts aTP with the title extra, and position 2's
        // intent is used to build activity_disclaimer so its title can be read from the real
        // screen.
        TermsFragment terms = FragmentHost.open(new TermsFragment());
        ListView list = terms.getView().findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent privacy = shadowOf(terms.getActivity()).getNextStartedActivity();
        assertEquals(aTP.class.getName(), privacy.getComponent().getClassName());
        assertEquals("Privacy Policy", privacy.getStringExtra("title"));
        list.performItemClick(null, 2, 2);
        Intent disclaimer = shadowOf(terms.getActivity()).getNextStartedActivity();
        activity_disclaimer page = Robolectric.buildActivity(activity_disclaimer.class, disclaimer).setup().get();
        assertEquals("DISCLAIMER", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aboutUnlocksAnActivePromotion() {
        // A Promo document keyed by the signed-in email with active set to true is enough: opening
        // AboutFragment marks the app subscribed and shows the promo alert.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        FirebaseFirestore.getInstance().collection("Promo").document("ann@example.com").set(Collections.singletonMap("active", true));
        FragmentHost.open(new AboutFragment());
        assertTrue(AppUtils.isSubscribed(context));
        assertEquals(context.getString(R.string.promoAlertMsg), FragmentHost.message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void helpLoadsTheFaqOrOffersRetryOffline() {
        // The current network is kept so it can be restored. With no active network, the page
        // shows the Oops! dialog and the web view loads nothing. Connectivity must be restored
        // before the positive press so that the retry finds a network and loads faqUrl.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HelpFragment help = FragmentHost.open(new HelpFragment());
        assertEquals("Oops!", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNull(shadowOf(help.webView).getLastLoadedUrl());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        FragmentHost.press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.faqUrl), shadowOf(help.webView).getLastLoadedUrl());
    }

    @Test
    public void classesAreListedAndLockedWithoutSubscription() {
        // Nine classes are listed, and the first row's lock is visible. Tapping the lock shows the
        // premium text instead of opening the class.
        ClassesFragment classes = FragmentHost.open(new ClassesFragment());
        assertEquals(9, classes.recyclerView.getAdapter().getItemCount());
        View lock = FragmentHost.row(classes.recyclerView, 0).findViewById(R.id.lockLayout);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        assertEquals(context.getString(R.string.workoutClassesPremiumText), FragmentHost.message(ShadowDialog.getLatestDialog()));
    }

    /** MaiA puts the classes on the back stack: back from a page opened over them lists them once. */
    @Test
    public void classesAreListedOnceAgainAfterBack() {
        // Both commits and popBackStack run asynchronously, so each idle lets them finish.
        // Replacing classes destroys its view, and popping rebuilds it, so recyclerView is read
        // from the same instance after its view is recreated; the count stays 9 rather than
        // growing.
        ClassesFragment classes = new ClassesFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, classes).addToBackStack(null).commit();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AboutFragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        host.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, classes.recyclerView.getAdapter().getItemCount());
    }
}
