/*
 * Handles clicks on a TimerScreen, with the kind fixed at construction choosing the branch. Kind 0
 * hides the selfie overlay and deletes the photo file at currentPhotoPath, while kinds 1 and 3
 * only hide a layout. Kind 2 closes the notes popup and the keyboard; then, if ensureInternet
 * passes and a user is signed in, it shows logIndicatorLayout and reads the log document, handing
 * the result to TimerTaskListener code 3. Any other kind closes the history editor and, for a
 * changed entry, does the same kind of read with TimerTaskListener code 6.
 */
package com.cytanor.exerprise;

import com.google.firebase.auth.FirebaseUser;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

import java.io.File;

public final class TimerClickListener implements View.OnClickListener {
  public final int kind;
  public final TimerScreen screen;

  public TimerClickListener(TimerScreen screen, int type) {
    this.kind = type;
    this.screen = screen;
  }

  @Override
  public final void onClick(View v) {
    TimerScreen screen = this.screen;
    switch (kind) {
      case 0:
        // Delete the picture if the user discards it.
        screen.selfieLayout.setVisibility(View.INVISIBLE);
        // currentPhotoPath must be non-null, because the File constructor throws
        // NullPointerException for a null path.
        File fileForUnwantedSelfie = new File(screen.currentPhotoPath);
        if (fileForUnwantedSelfie.exists()) {
          // Checking exists first means a photo that is already gone is skipped without an attempt
          // to delete it.
          fileForUnwantedSelfie.delete();
        }
        break;
      case 1:
        screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
        break;
      case 2:
        // Turn off notes.
        screen.notesPopupLayout.setVisibility(View.INVISIBLE);
        // Close keyboard.
        View currentFocus = screen.getCurrentFocus();
        if (currentFocus != null) {
          // Hiding the keyboard needs the focused view's window token; with no focused view, this
          // step is skipped.
          InputMethodManager inputMethodManager = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
          inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // When ensureInternet returns false, the popup and keyboard are still closed but no log
        // document is read.
        if (screen.ensureInternet()) {
          FirebaseUser containerSnapshot = screen.auth
                  .getCurrentUser();
          if (containerSnapshot != null) {
            String firebaseUid = containerSnapshot.getUid();
            // The document read is users/{uid}/logs/{getCurrentExerciseId()}/{logDate}/{logId}, so
            // all three keys must be set before this click.
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // Build the database reference.
            String myExerciseKey = screen.getCurrentExerciseId();
            // Reference to the log entry document.
            com.google.firebase.firestore.DocumentReference docRef = firestore
                    .collection("users")
                    .document(firebaseUid)
                    .collection("logs")
                    .document(myExerciseKey)
                    .collection(screen.logDate)
                    .document(screen.logId);
            // The indicator stays visible while the read is pending; kind 1 is the branch that
            // hides it from a click.
            screen.logIndicatorLayout.setVisibility(View.VISIBLE);

            // The fetched snapshot goes to TimerTaskListener with code 3; this branch itself
            // writes nothing.
            docRef.get().addOnCompleteListener(new TimerTaskListener(screen, 3));
          }
        }
        break;
      case 3:
        screen.historyPopupLayout.setVisibility(View.INVISIBLE);
        break;
      // The edit counts as changed only when the notes, reps or weight differ from editedSet;
      // an unchanged edit writes nothing.
      default:
        // Close the history edit popup.
        screen.historyEditLayout.setVisibility(View.INVISIBLE);
        // Flag value indicating whether workout data is changed.
        boolean workoutChanged =
                !String.valueOf(screen.editNotesInput
                        .getText()).equals(screen.editedSet.notes)
                        || screen.editedSet.reps
                        != screen.getEditReps()
                        || screen.editedSet.weight
                        != screen.getEditWeight();
        /////////////////////////
        // edits have been made.
        /////////////////////////
        if (workoutChanged) {
          // With no signed-in user, a changed edit is not sent anywhere, yet the editor has
          // already been closed.
          FirebaseUser containerSnapshot = screen.auth
                  .getCurrentUser();
          if (containerSnapshot != null) {
            String firebaseUid = containerSnapshot.getUid();
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // The path is users/{uid}/logs/{historyWorkoutKey}/{historyTargetId}/{entry id} taken
            // from editedSet.
            String myWorkOutKey = screen.historyWorkoutKey;
            Objects.toString(screen.editedSet);
            // Reference to the log entry document.
            com.google.firebase.firestore.DocumentReference docRef = firestore
                    .collection("users")
                    .document(firebaseUid)
                    .collection("logs")
                    .document(myWorkOutKey)
                    .collection(screen.historyTargetId)
                    .document(screen.editedSet.key);
            screen.logIndicatorLayout
                    .setVisibility(View.VISIBLE);

            // Code 6 separates this history-edit read from the notes read above, which uses code
            // 3, though both go through TimerTaskListener.
            docRef.get().addOnCompleteListener(new TimerTaskListener(screen, 6));
          }
        }
    }
  }
}
