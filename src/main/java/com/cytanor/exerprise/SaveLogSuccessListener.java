/*
 * Runs after a log save succeeds. For a signed-in user it reads that user's log document for the
 * current exercise and passes the result, with the saved value, the flag and the current reps, to
 * HistoryUpdateListener. With no signed-in user it hides the screen's log indicator instead.
 */
package com.cytanor.exerprise;

import com.google.firebase.auth.FirebaseUser;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

public final class SaveLogSuccessListener implements OnSuccessListener<Void> {
    public final TimerScreen screen;
    public final double value;
    public final boolean flag;
    public SaveLogSuccessListener(TimerScreen screen, double value, boolean flag) {
        this.screen=screen;
        this.value=value;
        this.flag=flag;
    }
    @Override
    public void onSuccess(Void aVoid) {
        Double newValue = value;
        boolean newFlag = flag;
        // The user is read when the save completes, not when the listener was made, so a sign-out
        // in between leads to the else branch.
        FirebaseUser signedInCacheSnapshot = screen.auth.getCurrentUser();
        if (signedInCacheSnapshot != null) { //signed in; save latest log
            FirebaseFirestore db=FirebaseFirestore.getInstance();
            String userUid=signedInCacheSnapshot.getUid();//uid of signed in user
            String imageRef=screen.getCurrentExerciseId();
            // The path is users/{uid}/logs/{exerciseId}, one document for each exercise.
            com.google.firebase.firestore.DocumentReference logRef= db.collection("users").document(userUid).collection("logs").document(imageRef);
            // Despite its name, this holds getCurrentReps and is passed on unchanged.
            int lastWeightSetting=screen.getCurrentReps();
            logRef.get().addOnCompleteListener(new HistoryUpdateListener(screen, newValue, newFlag, lastWeightSetting, logRef));
        } else {
            screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
        }//end signedInCacheSnapshot != null
    }
}
