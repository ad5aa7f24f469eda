/*
 * Handles the read of a Firestore document and records a weight, its unit flag and an optional rep
 * count under the field named by screen.logDate. For an existing document it edits that day's map,
 * putting new values at the front of the lists "w", "k" and "r", each capped at three, and writes
 * the map back with update. For a missing document it creates the day entry with a merged set. A
 * failed read, or any exception while editing, hides screen.logIndicatorLayout without writing;
 * write results go to listeners built with code 0 for update and 1 for set.
 */
package com.cytanor.exerprise;

import com.google.firebase.firestore.SetOptions;
import android.view.View;

import com.google.android.gms.tasks.Task;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class HistoryUpdateListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final TimerScreen screen;
    public final Double weight;
    public final boolean metric;
    /**
     * Zero means no rep count is recorded.
     */
    public final int reps;
    public final com.google.firebase.firestore.DocumentReference documentRef;

    public HistoryUpdateListener(final TimerScreen screen, final Double weight,  final boolean metric, final int reps, final com.google.firebase.firestore.DocumentReference documentRef) {
        this.screen = screen;
        this.weight = weight;
        this.metric = metric;
        this.reps = reps;
        this.documentRef = documentRef;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(final Task task) {
        if (task.isSuccessful()) {
            final com.google.firebase.firestore.DocumentSnapshot result =
                    (com.google.firebase.firestore.DocumentSnapshot) task.getResult();
            final Map<String, Object> result1 = new HashMap<>();
            if (result.exists()) {
                Objects.toString(result.getData());
                try {
                    // A day entry that is not a map throws here and lands in the catch below.
                    Map<String, Object> dayMap = (Map<String, Object>) result.get(screen.logDate);
                    if (dayMap != null && dayMap.containsKey("w")) {
                        // A weight already in the list changes neither "w" nor "k", so the two
                        // lists keep matching positions.
                        if (!((ArrayList<Double>) dayMap.get("w")).contains(weight)) {
                            final ArrayList<Double> weightsList =
                                    (ArrayList<Double>) dayMap.get("w");
                            // Example: with w = [80, 75, 70] and weight 85, the list becomes [85,
                            // 80, 75, 70], and dropping the last entry leaves [85, 80, 75].
                            weightsList.add(0, weight);
                            if (weightsList.size() > 3) {
                                weightsList.remove(weightsList.size() - 1);
                            }
                            dayMap.put("w", weightsList);
                            final ArrayList<Boolean> mList =
                                    (ArrayList<Boolean>) dayMap.get("k");
                            mList.add(0, metric);
                            if (mList.size() > 3) {
                                mList.remove(mList.size() - 1);
                            }
                            dayMap.put("k", mList);
                        }
                        // Rep counts follow the same rule, newest first and capped at three, and a
                        // missing "r" list is created.
                        if (reps != 0) {
                            if (dayMap.containsKey("r")) {
                                // Firestore hands whole numbers back as Long, so reps is looked
                                // up as a long.
                                if (!((ArrayList<Integer>) dayMap.get("r")).contains((long) reps)) {
                                    final ArrayList<Integer> repsList =
                                                (ArrayList<Integer>)dayMap.get("r");
                                    repsList.add(0, reps);
                                    if (repsList.size() > 3)
                                        repsList.remove(repsList.size() - 1);
                                    dayMap.put("r", repsList);
                                }
                            }
                            else
                                dayMap.put("r", new ArrayList<>(Arrays.asList(reps)));
                        }
                    }
                    else {
                        // A missing day gets a new map; an existing map without "w" keeps its
                        // other keys, while "w" and "k" start fresh.
                        if (dayMap == null) {
                            dayMap = new HashMap<>();
                        }
                        dayMap.put("w", new ArrayList<>(Arrays.asList(weight)));
                        dayMap.put("k", new ArrayList<>(Arrays.asList(metric)));
                        if (reps != 0)
                            dayMap.put("r", new ArrayList<>(Arrays.asList(reps)));
                    }
                    // update replaces the whole day field with dayMap; the empty array fills the
                    // varargs slot for further field-value pairs.
                    documentRef.update(screen.logDate, dayMap, new Object[0])
                            .addOnSuccessListener(new com.cytanor.exerprise.HideSpinnerOnSuccessListener(this, 0))
                            .addOnFailureListener(new com.cytanor.exerprise.DocumentFailureListener(this, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                }
            }
            else {
                final Map<String, Object> weightsMap = new HashMap<>();
                weightsMap.put("w", new ArrayList<>(Arrays.asList(weight)));
                weightsMap.put("k", new ArrayList<>(Arrays.asList(metric)));
                if (reps != 0)
                    weightsMap.put("r", new ArrayList<>(Arrays.asList(reps)));
                final Map<String, Object> map = new HashMap<>();
                map.put(screen.logDate, weightsMap);
                // merge keeps any other fields if the document exists by the time the write lands.
                documentRef.set(map, SetOptions.merge())
                        .addOnSuccessListener(new com.cytanor.exerprise.HideSpinnerOnSuccessListener(this, 1))
                        .addOnFailureListener(new com.cytanor.exerprise.DocumentFailureListener(this, 1));
            }
        }
        else {
            // A failed read writes nothing and hides the log indicator.
            screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
        }
    }
}
