package com.cytanor.exerprise;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import dialog.DialogBuilder;
import util.AppUtils;

import j$.util.Objects;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * One listener serves every Firestore read on the timer screen. The action number picks the
 * handler. A failed task is only read for its exception, so nothing is shown to the user.
 */
public final class TimerTaskListener implements OnCompleteListener {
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
            // Loads the exercise's history document and shows it in place of the log list. A
            // missing document shows a dialog instead.
            case 0:
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    if (result.exists()) {
                        String tag = screen.tag;
                        Objects.toString(result.getData());
                        Map map = result.getData();
                        Set set = map.keySet();
                        set.toString();
                        String[] keys = (String[]) set.toArray(new String[set.size()]);
                        // Keys are sorted in descending string order before filtering, so the
                        // history adapter receives the six-character keys in that order.
                        Arrays.sort(keys, Collections.reverseOrder());
                        keys.toString();
                        for (int i = 0; i < keys.length; i++) {
                            String key = keys[i];
                            // Only six-character keys hold history records
                            if (key.length() == 6) {
                                // Records are added to the screen's existing map and key list.
                                // Nothing here clears them first.
                                screen.historyRecords.put(key, map.get(key));
                                screen.historyKeys.add(key);
                            }
                        }
                        screen.historyRecords.toString();
                        screen.historyKeys.toString();
                        screen.historyLayout.setVisibility(0);
                        screen.historyTitleText.setText(screen.exerciseNameText.getText());
                        LinearLayoutManager manager = new LinearLayoutManager(screen);
                        screen.historyRecyclerView.setLayoutManager(manager);
                        // The log list is hidden with INVISIBLE (4), not GONE, so it keeps its
                        // layout space while the history list shows.
                        screen.logRecyclerView.setVisibility(4);
                        screen.historyRecyclerView.setVisibility(0);
                        HistoryAdapter adapter = new HistoryAdapter(screen, screen, null, screen.historyRecords, screen.historyKeys);
                        screen.historyRecyclerView.setAdapter(adapter);
                        screen.historyRecyclerView.setVisibility(0);
                    } else {
                        String tag = screen.tag;
                        DialogBuilder builder = new DialogBuilder(screen);
                        builder.setTitle("History");
                        builder.setMessage("No records found for this exercise.");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new TimerDialogListener(screen, 0));
                        builder.create().show();
                    }
                } else {
                    String tag = screen.tag;
                    task.getException();
                }
                return;
            // Builds one log entry per element of each document's entries array. An entry stores
            // its document id and array position, which later reads and writes use to find that
            // element again.
            case 1:
                {
                    if (task.isSuccessful()) {
                        Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                        while (iterator.hasNext()) {
                            QueryDocumentSnapshot document = (QueryDocumentSnapshot) iterator.next();
                            String tag = screen.tag;
                            String isKgKey = screen.isKgKey;
                            String setsKey = screen.setsKey;
                            String repsKey = screen.repsKey;
                            String weightKey = screen.weightKey;
                            String noteKey = screen.noteKey;
                            document.getId();
                            Objects.toString(document.getData());
                            // An error stops only the current document. Entries it already added
                            // stay in the list, and the next documents are still read.
                            try {
                                ArrayList list = (ArrayList) document.get(screen.entriesKey);
                                for (int i = 0; i < list.size(); i++) {
                                    ArrayIndices entry = new ArrayIndices(document.getId(), i);
                                    Map map = (Map) list.get(i);
                                    if (map.get(noteKey) != null) {
                                        entry.arrayIndex = (String) map.get(noteKey);
                                    }
                                    if (map.get(weightKey) != null) {
                                        // Firestore returns decimals as Double and whole numbers
                                        // as Long. These casts assume that shape.
                                        double weight = (Double) map.get(weightKey);
                                        // A weight is kept unchanged when its stored unit matches
                                        // the display unit; otherwise it is scaled by a fixed
                                        // factor. An element with a weight but no unit flag gets
                                        // no weight.
                                        if (map.get(isKgKey) != null) {
                                            boolean isKg = (Boolean) map.get(isKgKey);
                                            if (!isKg) {
                                                if (AppUtils.getWeightUnit(screen).equals("LBS")) {
                                                    entry.weight = weight;
                                                } else {
                                                    entry.weight = weight * 2.20462;
                                                }
                                            } else if (AppUtils.getWeightUnit(screen).equals("KG")) {
                                                entry.weight = weight;
                                            } else {
                                                entry.weight = weight * 0.453592;
                                            }
                                        }
                                    }
                                    if (map.get(repsKey) != null) {
                                        // Firestore hands back integers as Long, so they are
                                        // narrowed to int here.
                                        entry.count = (int) ((Long) map.get(repsKey)).longValue();
                                    }
                                    if (map.get(setsKey) != null) {
                                        entry.sets = (int) ((Long) map.get(setsKey)).longValue();
                                    }
                                    screen.logEntries.add(entry);
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                        String tag = screen.tag;
                        Item adapter = new Item(screen, screen.logEntries, null, screen);
                        LinearLayoutManager manager = new LinearLayoutManager(screen);
                        screen.logRecyclerView.setLayoutManager(manager);
                        screen.logRecyclerView.setAdapter(adapter);
                        screen.logRecyclerView.setVisibility(0);
                        screen.historyRecyclerView.setVisibility(4);
                        // The loading view is hidden on both success and failure.
                        screen.loadingView.setVisibility(4);
                        return;
                    }
                    String tag = screen.tag;
                    task.getException();
                    screen.loadingView.setVisibility(4);
                    return;
                }
            case 2:
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    ArrayList list = new ArrayList<>();
                    if (result.exists()) {
                        String tag = screen.tag;
                        Objects.toString(result.getData());
                        try {
                            list = (ArrayList) result.get(screen.entriesKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing document still adds an entry, starting from an empty list.
                        TimerScreen.addLogEntry(screen, list);
                    } else {
                        String tag = screen.tag;
                        TimerScreen.addLogEntry(screen, list);
                    }
                } else {
                    String tag = screen.tag;
                    task.getException();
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
                            list = (ArrayList) result.get(screen.entriesKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing document still goes through the replace path, with an empty
                        // list.
                        TimerScreen.replaceLogEntry(screen, list);
                    } else {
                        String tag = screen.tag;
                        TimerScreen.replaceLogEntry(screen, list);
                    }
                } else {
                    String tag = screen.tag;
                    task.getException();
                }
                return;
            case 4:
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    new ArrayList<>();
                    if (result.exists()) {
                        String tag = screen.tag;
                        String isKgKey = screen.isKgKey;
                        String repsKey = screen.repsKey;
                        String weightKey = screen.weightKey;
                        String noteKey = screen.noteKey;
                        Objects.toString(result.getData());
                        try {
                            ArrayList list = (ArrayList) result.get(screen.entriesKey);
                            Objects.toString(list);
                            // The stored index for the current exercise selects the element to
                            // show. A missing mapping fails the unboxing and ends in the catch
                            // below.
                            int index = (Integer) screen.entryIndexByExercise.get(screen.currentExerciseKey);
                            // An index past the end of the array leaves every field unchanged.
                            if (index < list.size()) {
                                Objects.toString(list.get(index));
                                Map map = (Map) list.get(index);
                                if (map.get(noteKey) != null) {
                                    screen.noteText.setText((String) map.get(noteKey));
                                }
                                if (map.get(weightKey) != null) {
                                    double weight;
                                    try {
                                        weight = (Double) map.get(weightKey);
                                    } catch (Exception e) {
                                        // This rethrow is caught by the outer catch, so a
                                        // non-Double weight leaves the weight and reps fields as
                                        // they were.
                                        throw new RuntimeException(e);
                                    }
                                    if (map.get(isKgKey) != null) {
                                        boolean isKg = (Boolean) map.get(isKgKey);
                                        NumberFormat format = screen.numberFormat;
                                        if (isKg) {
                                            if (AppUtils.getWeightUnit(screen).equals("KG")) {
                                                screen.weightText.setText(String.valueOf(format.format(weight)).concat(" KG"));
                                            } else {
                                                screen.weightText.setText(String.valueOf(format.format(weight * 0.453592))
                                                        .concat(" LBS"));
                                            }
                                        } else if (AppUtils.getWeightUnit(screen).equals("LBS")) {
                                            screen.weightText.setText(String.valueOf(format.format(weight)).concat(" LBS"));
                                        } else {
                                            screen.weightText.setText(String.valueOf(format.format(weight * 2.20462))
                                                    .concat(" KG"));
                                        }
                                    }
                                }
                                if (map.get(repsKey) != null) {
                                    long reps = (Long) map.get(repsKey);
                                    screen.repsText.setText(String.valueOf(reps) + " Reps");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String tag = screen.tag;
                    }
                    screen.loadingView.setVisibility(4);
                } else {
                    String tag = screen.tag;
                    task.getException();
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
                            list = (ArrayList) result.get(screen.entriesKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing document still goes through the remove path, with an empty
                        // list.
                        TimerScreen.removeLogEntry(screen, list);
                    } else {
                        String tag = screen.tag;
                        TimerScreen.removeLogEntry(screen, list);
                    }
                } else {
                    String tag = screen.tag;
                    task.getException();
                }
                return;
            default:
                // Updates the selected log entry with the entered values and merges it into the log document
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    ArrayList list = new ArrayList<>();
                    if (result.exists()) {
                        String tag = screen.tag;
                        String entriesKey = screen.entriesKey;
                        Objects.toString(result.getData());
                        try {
                            list = (ArrayList) result.get(entriesKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Writes the whole entries array back. A merge replaces only that field
                        // and leaves the document's other fields alone.
                        String uid = screen.auth.getCurrentUser().getUid();
                        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                        String logId = screen.logId;
                        int index = screen.selectedEntry.index;
                        // The unit flag records the current display unit, so the entered weight is
                        // taken to be in that unit.
                        boolean isKg = Objects.equals(AppUtils.getWeightUnit(screen), "KG");
                        Objects.toString(list.get(index));
                        Map map = (Map) list.get(index);
                        Double weight = screen.getEnteredWeight();
                        map.put(screen.weightKey, weight);
                        ((Map) list.get(index)).put(screen.isKgKey, isKg);
                        // A reps value of 0 keeps the stored reps instead of overwriting them.
                        if (screen.getEnteredReps() != 0) {
                            Map entryMap = (Map) list.get(index);
                            Integer reps = screen.getEnteredReps();
                            entryMap.put(screen.repsKey, reps);
                        }
                        // A null note is stored as an empty string, so the note field is always
                        // written.
                        String note = screen.noteInput.getText() != null ? String.valueOf(screen.noteInput.getText()) : "";
                        ((Map) list.get(index)).put(screen.noteKey, note);
                        Objects.toString(list.get(index));
                        HashMap data = new HashMap<>();
                        data.put(entriesKey, list);
                        firestore.collection("users").document(uid).collection("logs").document(logId)
                                .collection(screen.exerciseCollection).document(screen.selectedEntry.documentId)
                                .set(data, SetOptions.merge()).addOnSuccessListener(new TimerSuccessListener(screen, 1))
                                .addOnFailureListener(new TimerFailureListener(screen, 3));
                    } else {
                        String tag = screen.tag;
                    }
                } else {
                    String tag = screen.tag;
                    task.getException();
                }
                return;
        }
    }
}
