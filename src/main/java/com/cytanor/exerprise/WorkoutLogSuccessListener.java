/*
 * After an earlier task succeeds, looks up the signed-in user's log document for the screen's
 * current exercise. The pending read is passed to WorkoutLogCompleteListener with the same index.
 * With nobody signed in, it only hides the log indicator.
 */
package com.cytanor.exerprise;

import android.view.View;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import com.google.firebase.auth.FirebaseUser;

public final class WorkoutLogSuccessListener implements OnSuccessListener {
    public final TimerScreen screen;
    public final int index;

    public WorkoutLogSuccessListener(TimerScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public final void onSuccess(Object result) {
        TimerScreen screen = this.screen;
        FirebaseUser userRecord = screen.auth.getCurrentUser();
        if (userRecord != null) {
            String uid = userRecord.getUid();
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            String documentId = screen.getCurrentExerciseId();
            // The path is users/{uid}/logs/{exercise id}, so each user keeps one log document per
            // exercise id.
            com.google.firebase.firestore.DocumentReference logReference = firestore.collection("users").document(uid).collection("logs").document(documentId);
            logReference.get().addOnCompleteListener(new WorkoutLogCompleteListener(screen, this.index, logReference));
        } else {
            screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
        }
    }
}
