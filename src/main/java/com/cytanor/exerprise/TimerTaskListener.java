/*
 * Handles completion of Firestore tasks for a TimerScreen, with the action code fixed at
 * construction choosing how the result is used. Codes 0 and 1 build the two history lists: 0 turns
 * one document's keys into a list of entries, and 1 expands every set of every queried document
 * into detail items. Codes 2, 3 and 5 pass a document's sets array to the screen's weight, notes
 * and reps save methods. Code 4 fills the log inputs from one set, and any other code writes an
 * edited set back. All paths work directly on TimerScreen fields, and many hide logIndicatorLayout
 * when done.
 */
package com.cytanor.exerprise;

import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import util.AppUtils;

import java.util.Objects;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TimerTaskListener implements OnCompleteListener {
    /**
     * Codes outside 0 to 5 all reach the edit-and-save branch.
     */
    public final int action;
    public final TimerScreen screen;

    public TimerTaskListener(TimerScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onComplete(Task task) {
        TimerScreen screen = this.screen;
        switch (action) {
            case 0:
                // A failed task in this branch leaves the screen unchanged, including the
                // indicator.
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    if (result.exists()) {
                        String tag = screen.tag;
                        Objects.toString(result.getData());
                        Map map = result.getData();
                        Set set = map.keySet();
                        set.toString();
                        String[] keys = (String[]) set.toArray(new String[set.size()]);
                        // Keys are sorted in reverse string order. For keys a, 100002 and 100001
                        // the order is a, 100002, 100001, and a is then dropped by the length
                        // test.
                        Arrays.sort(keys, Collections.reverseOrder());
                        keys.toString();
                        for (int i = 0; i < keys.length; i++) {
                            String key = keys[i];
                            // Only six-character keys hold history records
                            if (key.length() == 6) {
                                // Each kept key maps to its raw value in historyByDate and is
                                // appended to historyEntries in sorted order; neither collection
                                // is cleared here, so another completion adds to what is already
                                // there.
                                screen.historyByDate.put(key, map.get(key));
                                screen.historyEntries.add(key);
                            }
                        }
                        screen.historyByDate.toString();
                        screen.historyEntries.toString();
                        screen.historyPopupLayout.setVisibility(View.VISIBLE);
                        screen.historyTitleText.setText(screen.exerciseNameText.getText());
                        // The dates list gets a new layout manager and adapter on each completion,
                        // built over the same shared map and list.
                        LinearLayoutManager manager = new LinearLayoutManager(screen);
                        screen.historyRecyclerView.setLayoutManager(manager);
                        // The log list is hidden with INVISIBLE, not GONE, so it keeps its
                        // layout space while the history list shows.
                        screen.historyDetailRecyclerView.setVisibility(View.INVISIBLE);
                        screen.historyRecyclerView.setVisibility(View.VISIBLE);
                        HistoryDatesAdapter adapter = new HistoryDatesAdapter(screen, screen, null, screen.historyByDate, screen.historyEntries);
                        screen.historyRecyclerView.setAdapter(adapter);
                        screen.historyRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // With no document, a dialog reports that no records exist; its OK button
                        // uses TimerDialogClickListener with code 0.
                        AlertDialog.Builder builder = new AlertDialog.Builder(screen);
                        builder.setTitle("History");
                        builder.setMessage("No records found for this exercise.");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new TimerDialogClickListener(screen, 0));
                        builder.create().show();
                    }
                } else {
                }
                return;
            case 1:
                {
                    if (task.isSuccessful()) {
                        // Every document of the query is read in turn. Each element of its sets
                        // array becomes one ItemState, keyed by the document id and the element's
                        // position.
                        Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                        while (iterator.hasNext()) {
                            QueryDocumentSnapshot document = (QueryDocumentSnapshot) iterator.next();
                            String isKgKey = screen.weightUnitKey;
                            String restTimeKey = screen.restTimeKey;
                            String repsKey = screen.repsKey;
                            String weightKey = screen.weightKey;
                            String noteKey = screen.notesKey;
                            document.getId();
                            Objects.toString(document.getData());
                            // A failure inside a document, such as a missing sets array or a value
                            // of another type, ends that document's loop through the catch. Items
                            // already added stay, and the next document is still read.
                            try {
                                ArrayList list = (ArrayList) document.get(screen.setsKey);
                                for (int i = 0; i < list.size(); i++) {
                                    ItemState entry = new ItemState(document.getId(), i);
                                    Map map = (Map) list.get(i);
                                    if (map.get(noteKey) != null) {
                                        entry.notes = (String) map.get(noteKey);
                                    }
                                    if (map.get(weightKey) != null) {
                                        double weight = (Double) map.get(weightKey);
                                        // A weight is stored only when the unit flag is also
                                        // present; without the flag the item keeps its default
                                        // weight.
                                        if (map.get(isKgKey) != null) {
                                            boolean isKg = (Boolean) map.get(isKgKey);
                                            // A false flag means the stored value is in pounds. It
                                            // is kept for an LBS display and converted otherwise,
                                            // so 100 becomes 45.3592.
                                            if (!isKg) {
                                                if (AppUtils.getWeightUnit(screen).equals("LBS")) {
                                                    entry.weight = weight;
                                                } else {
                                                    entry.weight = weight * 0.453592;
                                                }
                                            } else if (AppUtils.getWeightUnit(screen).equals("KG")) {
                                                entry.weight = weight;
                                            } else {
                                                entry.weight = weight * 2.20462;
                                            }
                                        }
                                    }
                                    if (map.get(repsKey) != null) {
                                        // Firestore returns whole numbers as Long, so reps and
                                        // rest time are unboxed as Long and narrowed to int.
                                        entry.reps = (int) ((Long) map.get(repsKey)).longValue();
                                    }
                                    if (map.get(restTimeKey) != null) {
                                        entry.restSeconds = (int) ((Long) map.get(restTimeKey)).longValue();
                                    }
                                    // Items are appended to historyDetails, which is not cleared
                                    // in this method.
                                    screen.historyDetails.add(entry);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Once all documents are read, the detail list takes the place of the
                        // dates list and the indicator is hidden.
                        HistoryDetailAdapter adapter = new HistoryDetailAdapter(screen, screen.historyDetails, null, screen);
                        LinearLayoutManager manager = new LinearLayoutManager(screen);
                        screen.historyDetailRecyclerView.setLayoutManager(manager);
                        screen.historyDetailRecyclerView.setAdapter(adapter);
                        screen.historyDetailRecyclerView.setVisibility(View.VISIBLE);
                        screen.historyRecyclerView.setVisibility(View.INVISIBLE);
                        screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // A failed query only hides the indicator.
                    screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                    return;
                }
            case 2:
                // Codes 2, 3 and 5 share one shape. A missing document, or a failed read of the
                // sets field, hands an empty list to the save method. A document that lacks the
                // field hands null, because casting a null result succeeds.
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    ArrayList list = new ArrayList<>();
                    if (result.exists()) {
                        String tag = screen.tag;
                        Objects.toString(result.getData());
                        try {
                            list = (ArrayList) result.get(screen.setsKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TimerScreen.saveWeightLog(screen, list);
                    } else {
                        // The save runs for a missing document too, so the first log for it starts
                        // from an empty list.
                        TimerScreen.saveWeightLog(screen, list);
                    }
                } else {
                    // A failed read hides the indicator without saving.
                    screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                }
                return;
            case 3:
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    ArrayList list = new ArrayList<>();
                    if (result.exists()) {
                        String tag = screen.tag;
                        Objects.toString(result.getData());
                        try {
                            list = (ArrayList) result.get(screen.setsKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TimerScreen.saveNotesLog(screen, list);
                    } else {
                        TimerScreen.saveNotesLog(screen, list);
                    }
                } else {
                    screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                }
                return;
            case 4:
                // Fills the log inputs from one stored set, then hides the indicator whether or
                // not anything was found.
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    new ArrayList<>();
                    if (result.exists()) {
                        String tag = screen.tag;
                        String isKgKey = screen.weightUnitKey;
                        String repsKey = screen.repsKey;
                        String weightKey = screen.weightKey;
                        String noteKey = screen.notesKey;
                        Objects.toString(result.getData());
                        try {
                            ArrayList list = (ArrayList) result.get(screen.setsKey);
                            // The Integer stored at currentExerciseIndex picks which element of
                            // the sets array to show; a position past the end leaves all inputs as
                            // they were.
                            int index = (Integer) screen.exerciseOccurrences.get(screen.currentExerciseIndex);
                            if (index < list.size()) {
                                Objects.toString(list.get(index));
                                Map map = (Map) list.get(index);
                                if (map.get(noteKey) != null) {
                                    // Notes are set first, so they stay filled even if the weight
                                    // step below fails.
                                    screen.logNotesInput.setText((String) map.get(noteKey));
                                }
                                if (map.get(weightKey) != null) {
                                    double weight;
                                    try {
                                        weight = (Double) map.get(weightKey);
                                    } catch (Exception e) {
                                        // The RuntimeException is caught by the outer catch, which
                                        // prints it, so weight and reps are left unchanged.
                                        throw new RuntimeException(e);
                                    }
                                    if (map.get(isKgKey) != null) {
                                        boolean isKg = (Boolean) map.get(isKgKey);
                                        // The shown weight is formatted with screen.weightFormat
                                        // and gets the display unit as suffix, converted when the
                                        // stored unit differs; 50 kg shown in pounds is 110.231
                                        // before formatting.
                                        NumberFormat format = screen.weightFormat;
                                        if (isKg) {
                                            if (AppUtils.getWeightUnit(screen).equals("KG")) {
                                                screen.weightInput.setText(String.valueOf(format.format(weight)).concat(" KG"));
                                            } else {
                                                screen.weightInput.setText(String.valueOf(format.format(weight * 2.20462))
                                                        .concat(" LBS"));
                                            }
                                        } else if (AppUtils.getWeightUnit(screen).equals("LBS")) {
                                            screen.weightInput.setText(String.valueOf(format.format(weight)).concat(" LBS"));
                                        } else {
                                            screen.weightInput.setText(String.valueOf(format.format(weight * 0.453592))
                                                    .concat(" KG"));
                                        }
                                    }
                                }
                                if (map.get(repsKey) != null) {
                                    long reps = (Long) map.get(repsKey);
                                    // For example 12 is shown as "12 Reps".
                                    screen.repsInput.setText(String.valueOf(reps) + " Reps");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                    }
                    // Reached for a missing document as well as an existing one.
                    screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                } else {
                    screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                }
                return;
            case 5:
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    ArrayList list = new ArrayList<>();
                    if (result.exists()) {
                        String tag = screen.tag;
                        Objects.toString(result.getData());
                        try {
                            list = (ArrayList) result.get(screen.setsKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TimerScreen.saveRepsLog(screen, list);
                    } else {
                        TimerScreen.saveRepsLog(screen, list);
                    }
                } else {
                    screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                }
                return;
            default:
                // Updates the selected log entry with the entered values and merges it into the log document
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    ArrayList list = new ArrayList<>();
                    if (result.exists()) {
                        String tag = screen.tag;
                        String entriesKey = screen.setsKey;
                        Objects.toString(result.getData());
                        try {
                            list = (ArrayList) result.get(entriesKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Needs a signed-in user, since the current user is dereferenced directly.
                        String uid = screen.auth.getCurrentUser().getUid();
                        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                        String logId = screen.historyWorkoutKey;
                        // editedSet gives both the position within the sets array and, further
                        // down, the id of the document to write.
                        int index = screen.editedSet.index;
                        // The unit flag comes from the current display unit, so the entered weight
                        // is stored as being in that unit. Code 1 reads it back by that flag.
                        boolean isKg = Objects.equals(AppUtils.getWeightUnit(screen), "KG");
                        Objects.toString(list.get(index));
                        Map map = (Map) list.get(index);
                        Double weight = screen.getEditWeight();
                        map.put(screen.weightKey, weight);
                        ((Map) list.get(index)).put(screen.weightUnitKey, isKg);
                        // Reps of 0 leave the stored reps value as it was.
                        if (screen.getEditReps() != 0) {
                            Map entryMap = (Map) list.get(index);
                            Integer reps = screen.getEditReps();
                            entryMap.put(screen.repsKey, reps);
                        }
                        // A null notes text is saved as an empty string, which overwrites any
                        // earlier note.
                        String note = screen.editNotesInput.getText() != null ? String.valueOf(screen.editNotesInput.getText()) : "";
                        ((Map) list.get(index)).put(screen.notesKey, note);
                        Objects.toString(list.get(index));
                        // The whole sets array is written back with only the edited element
                        // changed; merge keeps the document's other fields.
                        HashMap data = new HashMap<>();
                        data.put(entriesKey, list);
                        // Success goes to FirestoreSuccessListener with code 1 and failure to
                        // FailureLogger with code 3. A missing document writes nothing and leaves
                        // the indicator unchanged.
                        firestore.collection("users").document(uid).collection("logs").document(logId)
                                .collection(screen.historyTargetId).document(screen.editedSet.key)
                                .set(data, SetOptions.merge()).addOnSuccessListener(new FirestoreSuccessListener(screen, 1))
                                .addOnFailureListener(new FailureLogger(screen, 3));
                    } else {
                    }
                } else {
                    // A failed read only hides the indicator.
                    screen.logIndicatorLayout.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }
}
