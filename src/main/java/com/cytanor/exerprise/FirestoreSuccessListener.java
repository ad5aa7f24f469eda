/*
 * Runs after a task succeeds on the timer screen and refreshes the screen's log state. onSuccess
 * ignores its result and calls refreshLogState in both branches. In mode 0 the re-read is handed
 * to CallbackListener, while other modes act directly on TimerScreen.
 */
package com.cytanor.exerprise;

import android.view.View;
import com.google.firebase.auth.FirebaseUser;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Mode 0 re-reads the signed-in user's log document. Any other mode reloads history for historyTargetId
 * and hides the log indicator.
 */
public final class FirestoreSuccessListener implements OnSuccessListener {
    public final int mode;
    public final TimerScreen screen;

    public FirestoreSuccessListener(TimerScreen timerScreen, int mode1)
    {
        this.mode = mode1;
        this.screen = timerScreen;
    }

    public final void refreshLogState() {
        switch (mode) {
            case 0: {
                FirebaseUser currentUser = screen.auth.getCurrentUser();
                // A signed-out user gets no read; the log indicator is just hidden.
                if (currentUser != null) {
                    String userId = currentUser.getUid();
                    FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                    String logId = screen.getCurrentExerciseId();
                    // The document path runs through users, the user's UID, logs and then the
                    // current exercise id.
                    com.google.firebase.firestore.DocumentReference logDocument = firestore.collection("users").document(userId).collection("logs").document(logId);
                    // The fetched document and its reference are handed to CallbackListener in
                    // mode 1.
                    logDocument.get().addOnCompleteListener(new CallbackListener(1, screen, logDocument));
                } else {
                    screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default: {
                // History for historyTargetId is reloaded first, and the log indicator is hidden
                // afterwards.
                screen.loadHistory(screen.historyTargetId);
                screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object result)
    {
        switch (mode) {
            case 0: {
                refreshLogState();
                return;
            }
            default: {
                refreshLogState();
            }
        }
    }
}
