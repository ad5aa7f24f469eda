/*
 * Handles a task's completion with one of five flows, chosen by kind, where screen is the UI
 * object to update and payload carries the extra value that flow needs. Kind 0 finishes a Google
 * sign-in on MaiA and saves the user's profile. Kind 1 reads a day document for TimerScreen and
 * writes an "n" flag under the log date. Kind 2 checks a promo document for AboutFragment and
 * stores the pFactor preference. Kind 3 validates a promo code for PromoCodeFragment. Kind 4
 * reports the result of a password-reset email in SettingsFragment. Any other kind does nothing.
 */
package com.cytanor.exerprise;

import com.google.firebase.firestore.SetOptions;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;

public final class CallbackListener implements OnCompleteListener {
    /**
     * Fixed at construction; values 0 to 4 have a branch, and any other value makes onComplete a
     * no-op.
     */
    public final int kind;
    /**
     * Cast per kind: MaiA, TimerScreen, AboutFragment, PromoCodeFragment or SettingsFragment for
     * kinds 0 to 4.
     */
    public final Object screen;
    /**
     * Cast per kind: GoogleSignInAccount, DocumentReference, FirebaseUser, the promo-code String,
     * or the reset email String.
     */
    public final Object payload;

    public CallbackListener(int i, Object target, Object payload){
        kind = i;
        this.screen = target;
        this.payload = payload;
    }

    @Override
    public final void onComplete(final Task task) {
        switch(kind) {
            case 0:
                final MaiA mainActivity = (MaiA) screen;

                String name, firstN, lastN, email, userId, photoUrl;
                // The flag is cleared before the outcome is checked, so both a success and a
                // failure end the signing-in state.
                mainActivity.isSigningIn = false;

                if (task.isSuccessful()) {
                    FirebaseUser user = mainActivity.firebaseAuth.getCurrentUser();
                    GoogleSignInAccount acct = (GoogleSignInAccount) payload;


                    // Each missing account field becomes an empty string, so saveNewUserProfile
                    // gets no null names or email.
                    name = acct.getDisplayName() != null ? acct.getDisplayName() : "";
                    firstN = acct.getGivenName() != null ? acct.getGivenName() : "";
                    lastN = acct.getFamilyName() != null ? acct.getFamilyName() : "";
                    photoUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
                    email = acct.getEmail() != null ? acct.getEmail() : "";
                    // After a successful sign-in there must be a current user, or this throws.
                    userId = user.getUid();

                    MaiA.saveNewUserProfile(mainActivity, userId, firstN, lastN, email, name);
                }

                else
                    Log.w(mainActivity.logTag, "Google Sign-In Error:", task.getException());

                break;
            case 1:
                TimerScreen context = (TimerScreen) screen;
                if (task.isSuccessful()) {
                    com.google.firebase.firestore.DocumentSnapshot result = (com.google.firebase.firestore.DocumentSnapshot) task.getResult();
                    // Starts empty and is replaced when a document exists, so a fresh map is used
                    // only when the document is missing.
                    Map<String, Object> data = new HashMap<>();
                    if (result.exists()) {
                        Objects.toString(result.getData());
                        try {
                            // Reads the field named by logDate as a map. If that field is absent,
                            // get returns null and containsKey throws a NullPointerException; if
                            // it is not a map, the cast fails. Both cases land in the catch below,
                            // which writes a merged set instead.
                            data = (Map<String, Object>) result.get(context.logDate);
                            // "n" is added only when absent, so an existing value, even false, is
                            // kept. The update then writes the whole map back under the log date.
                            if (!data.containsKey("n"))
                                data.put("n", Boolean.TRUE);

                            ((com.google.firebase.firestore.DocumentReference) payload).update(context.logDate, data, new Object[0])
                                    .addOnSuccessListener(new TimerResetListener(this, 0))
                                    .addOnFailureListener(new TimerFailureListener(this, 0));
                        } catch(Exception e) {
                            e.printStackTrace();
                            // Builds {logDate: {n: true}} and writes it with merge, so the
                            // document's other fields survive while this date's entry is replaced.
                            data = new HashMap<>();
                            data.put("n", Boolean.TRUE);
                            Map<String, Object> whole = new HashMap<>();
                            whole.put(context.logDate, data);
                            ((com.google.firebase.firestore.DocumentReference) payload).set(whole, SetOptions.merge())
                                    .addOnSuccessListener(new TimerResetListener(this, 1))
                                    .addOnFailureListener(new TimerFailureListener(this, 1));
                        }
                    } else {
                        // With no document at all, the same merged set creates it holding only
                        // this date's entry.
                        data.put("n", Boolean.TRUE);
                        Map<String, Object> whole = new HashMap<>();
                        whole.put(context.logDate, data);
                        ((com.google.firebase.firestore.DocumentReference) payload).set(whole, SetOptions.merge())
                                .addOnSuccessListener(new TimerResetListener(this, 2))
                                .addOnFailureListener(new TimerFailureListener(this, 2));
                    }
                }
                break;
            case 2:
                AboutFragment Af = (AboutFragment) screen;
                if (task.isSuccessful()) {
                    com.google.firebase.firestore.DocumentSnapshot result = (com.google.firebase.firestore.DocumentSnapshot) task.getResult();
                    if (result.exists()) {
                        Objects.toString(result.getData());

                        // A missing field gives null, so only an explicit true counts as active.
                        final Boolean data = (Boolean) result.get("active", Boolean.class);
                        final Context ctx = Af.getContext();
                        if (data != null && data) {
                            // The dialog and analytics event run only when the prefPromoKey
                            // preference is not already true. pFactor is still set true on each
                            // check where the flag is active.
                            boolean previouslyUnlocked = PreferenceManager.getDefaultSharedPreferences(
                                    ctx).getBoolean(ctx.getString(R.string.prefPromoKey), false);
                            if (!previouslyUnlocked) {
                                PreferenceManager.getDefaultSharedPreferences(
                                        Af.getContext())
                                        .edit()
                                        .putBoolean(Af.getString(R.string.pFactor), true)
                                        .apply();
                                Bundle bundle = new Bundle();
                                bundle.putString(ctx.getString(R.string.email),
                                        ((FirebaseUser) payload).getEmail());
                                // payload must be a FirebaseUser here, because its email is sent
                                // with the event.
                                FirebaseAnalytics.getInstance(ctx)
                                        .logEvent(ctx.getString(R.string.keyPromoUnlocked), bundle);
                                JSONObject obj = new JSONObject();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        Af.getContext());
                                alertDialogBuilder.setTitle(Af.getString(R.string.promoUnlocked));
                                alertDialogBuilder.setMessage(Af.getString(R.string.promoAlertMsg));
                                alertDialogBuilder.setCancelable(true);
                                alertDialogBuilder.setPositiveButton(
                                        "OK", new DismissDialogListener(Af, 0));

                                AlertDialog alert = alertDialogBuilder.create();
                                alert.show();
                            }
                        } else {
                            // An inactive or absent flag turns pFactor off, as does a missing
                            // document below. A failed read changes nothing.
                            PreferenceManager.getDefaultSharedPreferences(Af.getActivity())
                                    .edit()
                                    .putBoolean(Af.getString(R.string.pFactor), false)
                                    .apply();
                        }
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(Af.getActivity())
                                .edit()
                                .putBoolean(Af.getString(R.string.pFactor), false)
                                .apply();
                    }
                } else {
                }
                break;
            case 3:
                PromoCodeFragment Pf = (PromoCodeFragment) screen;

                if (task.isSuccessful()) {
                    com.google.firebase.firestore.DocumentSnapshot doc = (com.google.firebase.firestore.DocumentSnapshot) task.getResult();

                    if (doc.exists()) {
                        Objects.toString(doc.getData());
                        // The code is stored only when its document exists, so prices are
                        // refreshed with it in place.
                        Pf.promoCode = (String) payload;
                        Pf.updatePrices(true);
                        AlertDialog.Builder invalidAlertBuilder = new AlertDialog.Builder(Pf.getActivity());
                        invalidAlertBuilder.setTitle("Congrats!");
                        invalidAlertBuilder.setMessage("If you are a new user, you'll now get a free 30-day trial for any plan you choose.");
                        invalidAlertBuilder.setCancelable(false);

                        invalidAlertBuilder.setPositiveButton(
                                "OK", new ConfirmBackDialogListener(Pf, 3));

                        AlertDialog alert = invalidAlertBuilder.create();
                        alert.show();

                    } else {
                        Pf.showErrorDialog("That\'s an invalid code.");
                    }

                    // The indicator is hidden after both the valid and the invalid outcome. The
                    // failure branch below hides it as well.
                    Pf.indicatorLayout.setVisibility(View.INVISIBLE);

                }else {
                    Pf.showErrorDialog("Error validating code. Please check your internet connection and try again later.");
                    Pf.indicatorLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                SettingsFragment settingsFrag = (SettingsFragment) screen;
                if (task.isSuccessful()) {
                    String resetEmail = (String) payload;
                    AlertDialog.Builder sentBuilder = new AlertDialog.Builder(settingsFrag.getContext());
                    sentBuilder.setTitle("Email Sent");
                    sentBuilder.setMessage("A password reset email has been sent to " + resetEmail);
                    sentBuilder.setCancelable(true);
                    sentBuilder.setPositiveButton("OK", new AccountDialogListener(settingsFrag, 3));
                    sentBuilder.create().show();
                }
                else {
                    // On a failed task the exception is non-null. Its toString, which includes the
                    // exception class name, is shown to the user as the message.
                    String error = task.getException().toString();
                    AlertDialog.Builder errorBuilder = new AlertDialog.Builder(settingsFrag.getContext());
                    errorBuilder.setTitle("Error");
                    errorBuilder.setMessage(error);
                    errorBuilder.setCancelable(true);
                    errorBuilder.setPositiveButton("OK", new AccountDialogListener(settingsFrag, 4));
                    errorBuilder.create().show();
                }
                break;
        }
    }
}
