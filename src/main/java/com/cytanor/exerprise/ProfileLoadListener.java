/*
 * Handles completed Firestore reads for the owner screen, choosing its work by mode, and mode 0
 * does nothing. Mode 1 reads a profile document, shows and stores the full name, and stores the
 * "pSwitch" flag. When "promo" is true, mode 1 also starts a read of the current user's "Promo"
 * document with a new listener in mode 2. Any other mode reads that promo document and stores its
 * "promo" flag, writing false for a missing document, a failed read or an error.
 */
package com.cytanor.exerprise;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

public final class ProfileLoadListener implements OnCompleteListener {
    public final MaiA owner;
    public final int mode;

    public ProfileLoadListener(final MaiA owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(final Task task) {
        // Both parts default to empty, so a missing field leaves its half of the name blank.
        String firstNameStr = "";
        String lastNameStr = "";
        switch (mode) {
            case 0: {
            }
            break;
            // Mode 1 changes nothing when the read fails or the document does not exist.
            case 1:
                if (task.isSuccessful()) {
                    final com.google.firebase.firestore.DocumentSnapshot result =
                            (com.google.firebase.firestore.DocumentSnapshot) task.getResult();
                    if (result.exists()) {
                        Objects.toString(result.getData());
                        try {
                            // A null field becomes "" through the default argument.
                            firstNameStr = Objects.toString(result.get("fName", String.class), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            lastNameStr = Objects.toString(result.get("lName", String.class), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String fullName = firstNameStr + " " + lastNameStr;
                        // A single space means both parts were empty, so nothing is stored and the
                        // shown name stays as it was. A first name "Ann" with no last name is
                        // stored as "Ann " with a trailing space.
                        if (!fullName.equals(" ")) {
                            owner.prefs.edit().putString(AppConstants.KEY_FULL_NAME, fullName).apply();
                            owner.profileName.setText(fullName);
                        }
                        try {
                            // A missing field unboxes null and throws, so the catch treats it as
                            // false.
                            if ((Boolean) result.get("promo", Boolean.class)) {
                                final String uid2 =
                                        owner.firebaseAuth.getCurrentUser().getUid();
                                final FirebaseFirestore firebaseFirestore2 = FirebaseFirestore.getInstance();
                                final com.google.firebase.firestore.DocumentReference streakRef2 = firebaseFirestore2.collection("Promo").document(uid2);
                                // Mode 1 never stores true for promo itself; the chained promo
                                // read decides.
                                streakRef2.get().addOnCompleteListener(new ProfileLoadListener(owner, 2));
                            }
                            else {
                                owner.prefs.edit().putBoolean(owner.getString(R.string.prefPromoKey), false).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            owner.prefs.edit().putBoolean(owner.getString(R.string.prefPromoKey), false).apply();
                        }
                        try {
                            // The same unboxing rule applies, so a missing "pSwitch" stores false.
                            if ((Boolean) result.get("pSwitch", Boolean.class)) {
                                owner.prefs.edit().putBoolean(owner.getString(R.string.prefPSwitchKey), true).apply();
                            }
                            else {
                                owner.prefs.edit().putBoolean(owner.getString(R.string.prefPSwitchKey), false).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            owner.prefs.edit().putBoolean(owner.getString(R.string.prefPSwitchKey), false).apply();
                        }
                    }
                    else {
                    }
                }
                else {
                }
                break;
            // Reached by mode 2 and by every other value besides 0 and 1.
            default:
                if (task.isSuccessful()) {
                    final com.google.firebase.firestore.DocumentSnapshot result =
                            (com.google.firebase.firestore.DocumentSnapshot) task.getResult();
                    if (result.exists()) {
                        Objects.toString(result.getData());
                        try {
                            if ((Boolean) result.get("promo", Boolean.class)) {
                                owner.prefs.edit().putBoolean(owner.getString(R.string.prefPromoKey), true).apply();
                            }
                            else {
                                owner.prefs.edit().putBoolean(owner.getString(R.string.prefPromoKey), false).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            owner.prefs.edit().putBoolean(owner.getString(R.string.prefPromoKey), false).apply();
                        }
                    }
                    else {
                        owner.prefs.edit().putBoolean(owner.getString(R.string.prefPromoKey), false).apply();
                    }
                }
                else {
                    // A failed promo read stores false, just as a missing document does above.
                    owner.prefs.edit().putBoolean(owner.getString(R.string.prefPromoKey), false).apply();
                }
                break;
        }
    }
}
