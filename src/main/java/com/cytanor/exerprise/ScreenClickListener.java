/*
 * One click handler whose branch is fixed by the action code given to the constructor, acting on a
 * LibraryFragment2. Several codes close an overlay by making its layouts invisible. Code 0
 * forwards to btnHistoryAction, and code 3 closes the history editor, then reads the edited log
 * entry from Firestore when something changed. Codes 4 and 5 fade out the premium popup; 5 also
 * logs an event and opens the premium screen under a MaiA host. Code 8 also stops the video, and
 * any other code expands the search view.
 */
package com.cytanor.exerprise;

import com.google.firebase.auth.FirebaseUser;
import android.app.Activity;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.firebase.firestore.FirebaseFirestore;

import app.tracking.AnalyticsHelper;

import java.util.Objects;

public final class ScreenClickListener implements View.OnClickListener {
    public final int action;
    public final LibraryFragment2 fragment;

    public ScreenClickListener(LibraryFragment2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LibraryFragment2 fragment = this.fragment;
        switch (action) {
            case 0:
                fragment.btnHistoryAction(view);
                return;
            case 1:
                fragment.logIndicatorLayout.setVisibility(View.INVISIBLE);
                return;
            case 2:
                fragment.historyPopupLayout.setVisibility(View.INVISIBLE);
                return;
            case 3:
                fragment.historyEditLayout.setVisibility(View.INVISIBLE);
                // The edit counts as changed when the notes, reps or weight differ from the values
                // held in editedSet; an unchanged edit only closes the popup and writes
                // nothing.
                boolean dataChanged = !String.valueOf(fragment.notesEditText.getText()).equals(fragment.editedSet.notes) || fragment.editedSet.reps != fragment.getReps() || fragment.editedSet.weight != fragment.getWeight();

                if (dataChanged) {
                    // Without a signed-in user, a changed edit goes nowhere: the popup is already
                    // hidden and nothing is read.
                    FirebaseUser containerSnapshot = fragment.firebaseAuth.getCurrentUser();
                    if (containerSnapshot != null) {
                        String firebaseUid = containerSnapshot.getUid();


                        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                        String exerciseKey = fragment.selectedExercise;
                        Objects.toString(fragment.editedSet);
                        ItemState logEntry = fragment.editedSet;

                        // Resolves
                        // users/{uid}/logs/{selectedExercise}/{selectedDate}/{editedSet.key}, so
                        // the selected exercise, the date and the entry key must all be set before
                        // this click.
                        com.google.firebase.firestore.DocumentReference docRef = firestore
                                .collection("users")
                                .document(firebaseUid)
                                .collection("logs")
                                .document(exerciseKey)
                                .collection(fragment.selectedDate)
                                .document(logEntry.key);

                        // The indicator is shown before the read starts; action 1 is the branch
                        // that hides it from a click.
                        fragment.logIndicatorLayout.setVisibility(View.VISIBLE);

                        // Only the current document is fetched here; the snapshot goes to
                        // FirestoreResultHandler with code 0, and this branch itself writes
                        // nothing.
                        docRef.get().addOnCompleteListener(new FirestoreResultHandler(fragment, 0));
                    }
                }
                return;
            case 4:
                int i3 = LibraryFragment2.defaultIndex;
                // ViewPropertyAnimator starts on the next frame, so attaching the listener after
                // alpha and setDuration still takes effect for this animation.
                ViewPropertyAnimator slideDownAnim = fragment.premiumPopupLayout.animate().alpha(0.0f).setDuration(500L);
                slideDownAnim.setListener(new androidx.appcompat.widget.d_2(fragment, 4));
                return;
            case 5:
                int i4 = LibraryFragment2.defaultIndex;
                ViewPropertyAnimator slideDownAnim2 = fragment.premiumPopupLayout.animate().alpha(0.0f).setDuration(500L);
                slideDownAnim2.setListener(new androidx.appcompat.widget.d_2(fragment, 4));
                // Code 5 runs the same fade as code 4, then records the library-screen event.
                AnalyticsHelper.trackEvent(AppConstants.SCREEN_LIBRARY);
                Activity activity = fragment.getActivity();
                // Only a MaiA host opens the premium screen; under any other activity, or when
                // detached and getActivity returns null, just the fade and the event run.
                if (activity instanceof MaiA) {
                    ((MaiA) activity).openPremiumFragment();
                }
                return;
            case 6:
                fragment.graphLayout.setVisibility(View.INVISIBLE);
                fragment.graphDarkLayout.setVisibility(View.INVISIBLE);
                return;
            case 7:
                fragment.workoutDetailsLayout.setVisibility(View.INVISIBLE);
                fragment.workoutDetailsDarkLayout.setVisibility(View.INVISIBLE);
                return;
            case 8:
                fragment.tempWhiteOverlay.setVisibility(View.INVISIBLE);
                fragment.playerLayout.setVisibility(View.INVISIBLE);
                fragment.textureBackground.setVisibility(View.INVISIBLE);
                // Hiding the player layouts alone does not stop the video, so playback is stopped
                // here as well.
                fragment.videoPlayer.stopPlayback();
                return;
            default:
                // Any action code above 8 or below 0 lands here and expands the search view for
                // typing.
                fragment.searchView.setIconified(false);
                return;
        }
    }
}
