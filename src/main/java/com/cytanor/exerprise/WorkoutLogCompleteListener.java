package com.cytanor.exerprise;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts logged reps into the exercise's day summary, the field named by screen.logDate in
 * users/{uid}/logs/{image}: its "r" list is kept newest first, without repeats and at most three
 * long. The log indicator is hidden once the write ends, or at once when there is nothing to write.
 */
public final class WorkoutLogCompleteListener implements OnCompleteListener {
    public final TimerScreen screen;
    public final int reps;
    public final DocumentReference documentRef;

    public WorkoutLogCompleteListener(TimerScreen screen, int reps, DocumentReference documentRef) {
        this.screen = screen;
        this.reps = reps;
        this.documentRef = documentRef;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful() || reps == 0) {
            screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
            return;
        }
        DocumentSnapshot result = (DocumentSnapshot) task.getResult();
        Task write;
        if (result.exists() && result.get(screen.logDate) instanceof Map) {
            Map dayMap = (Map) result.get(screen.logDate);
            List repsList = dayMap.get("r") instanceof List ? (List) dayMap.get("r") : new ArrayList();
            boolean logged = false;
            for (Object value : repsList) {
                logged |= ((Number) value).intValue() == reps;
            }
            if (!logged) {
                repsList.add(0, reps);
                if (repsList.size() > 3) {
                    repsList.remove(repsList.size() - 1);
                }
            }
            dayMap.put("r", repsList);
            write = documentRef.update(screen.logDate, dayMap);
        } else {
            Map dayMap = new HashMap<>();
            dayMap.put("r", new ArrayList<>(Arrays.asList(reps)));
            Map map = new HashMap<>();
            map.put(screen.logDate, dayMap);
            write = documentRef.set(map, SetOptions.merge());
        }
        write.addOnCompleteListener(done -> screen.logIndicatorLayout.setVisibility(View.INVISIBLE));
    }
}
