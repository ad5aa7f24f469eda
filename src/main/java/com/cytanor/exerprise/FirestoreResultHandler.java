/*
 * Receives finished Firestore tasks for the exercise log screen and acts on the LibraryFragment2
 * it was built with, choosing the branch by queryType. Type 0 takes a fetched set document, edits
 * one set inside its stored list and writes the list back. Type 1 turns a document of dates into a
 * reverse-sorted history list. Any other type turns a query of set documents into detail rows,
 * with weights converted to the user's unit. The branches read and fill fields on the fragment and
 * switch which of its layouts are visible.
 */
package com.cytanor.exerprise;

import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import util.AppUtils;

public final class FirestoreResultHandler implements OnCompleteListener {
    /**
     * 0 updates one stored set, 1 lists history dates, and every other value lists the sets of a
     * query.
     */
    public final int queryType;
    public final LibraryFragment2 fragment;

    public FirestoreResultHandler(LibraryFragment2 fragment, int queryType) {
        this.queryType = queryType;
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task task) {
        switch (queryType) {
            case 0:
                if (task.isSuccessful()) {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    ArrayList log = new ArrayList();
                    // A missing document ends this branch without writing and without hiding the
                    // indicator.
                    if (document.exists()) {
                        Objects.toString(document.getData());
                        try {
                            // The sets are stored as a list of maps under setsLabel; if reading
                            // them throws, the empty list made above stays in place.
                            log = (ArrayList) document.get(fragment.setsLabel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean useKg;
                        FirebaseFirestore db;
                        FirebaseUser currentUser = fragment.firebaseAuth.getCurrentUser();
                        // getCurrentUser() must return a signed-in user here, since its uid forms
                        // the write path.
                        String uid = currentUser.getUid();
                        db = FirebaseFirestore.getInstance();
                        String exercise = fragment.selectedExercise;
                        // editedSet.index must be a valid position in the stored list. That
                        // entry is changed in place and the whole list is written back.
                        int idx = fragment.editedSet.index;
                        // The unit flag records whether the weight is in kilograms, judged by the
                        // current unit preference being "KG".
                        useKg = Objects.equals(AppUtils.getWeightUnit(fragment.getActivity()), "KG");
                        Objects.toString(log.get(idx));

                        ((Map) log.get(idx)).put(fragment.weightLabel, fragment.getWeight());
                        ((Map) log.get(idx)).put(fragment.kgLabel, useKg);
                        // A reps value of 0 leaves any stored reps untouched rather than
                        // overwriting them.
                        if (fragment.getReps() != 0) {
                            ((Map) log.get(idx)).put(fragment.repLabel, fragment.getReps());
                        }
                        // Null text is stored as an empty string under notesLabel.
                        String notesText = "";
                        if (fragment.notesEditText.getText() != null) {
                            notesText = String.valueOf(fragment.notesEditText.getText());
                        }
                        ((Map) log.get(idx)).put(fragment.notesLabel, notesText);
                        Objects.toString(log.get(idx));
                        Map<String,Object> printdata1 = new HashMap<>();
                        // Only setsLabel is written and SetOptions.merge() is used, so other
                        // fields in the document are kept, while the list itself is replaced
                        // whole.
                        printdata1.put(fragment.setsLabel, log);

                        // The write path is
                        // users/<uid>/logs/<exercise>/<selectedDate>/<editedSet.key>.
                        db.collection("users")
                                .document(uid)
                                .collection("logs")
                                .document(exercise)
                                .collection(fragment.selectedDate)
                                .document(fragment.editedSet.key)
                                .set(printdata1, SetOptions.merge())
                                .addOnSuccessListener(new ArchiveSuccessListener(fragment, 3))
                                .addOnFailureListener(new FailureHandler(fragment, 6));
                    }
                } else {
                    // A failed read only hides the loading indicator.
                    fragment.logIndicatorLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (task.isSuccessful()) {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    if (document.exists()) {
                        Map dates;
                        Objects.toString(document.getData());

                        dates = document.getData();

                        Set keys = dates.keySet();
                        keys.toString();
                        // Keys are sorted in reverse string order, so equal-length numeric keys
                        // come out largest first.
                        String[] sortedKeys = (String[]) keys.toArray(new String[keys.size()]);
                        Arrays.sort(sortedKeys, Collections.reverseOrder());
                        sortedKeys.toString();
                        // Only six-character keys are taken as history entries
                        for (int i = 0; i < sortedKeys.length; i++) {
                            String key = sortedKeys[i];
                            // For example, keys "000001", "000002" and "notes" sort to "notes",
                            // "000002", "000001", and "notes" is then skipped for its length.
                            if (key.length() == 6) {
                                // Matches are appended to the fragment's map and list; nothing
                                // here clears earlier entries.
                                fragment.sessionsByDate.put(key, dates.get(key));
                                fragment.logEntries.add(key);
                            }
                        }

                        fragment.sessionsByDate.toString();
                        fragment.logEntries.toString();
                        fragment.historyPopupLayout.setVisibility(View.VISIBLE);
                        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false);
                        fragment.historyRecycler.setLayoutManager(linearLayoutManager0);
                        fragment.historyDetailRecycler.setVisibility(View.INVISIBLE);
                        fragment.historyRecycler.setVisibility(View.VISIBLE);
                        // The adapter gets the same map and list, in the sorted order built above.
                        final HistoryDatesAdapter adapter0 = new HistoryDatesAdapter(fragment.getContext(), null, fragment, fragment.sessionsByDate, fragment.logEntries);
                        fragment.historyRecycler.setAdapter(adapter0);
                        fragment.historyRecycler.setVisibility(View.VISIBLE);
                    } else {
                        // A missing document is reported with a dismissable dialog; a failed task
                        // in this branch does nothing.
                        final Context context = fragment.getContext();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("History");
                        builder.setMessage("No records found for this exercise.");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new NoOpDialogClickListener(1));
                        builder.create().show();
                    }
                } else {
                }
                break;

            default:
                if (task.isSuccessful()) {
                    // Each document is one session, and each entry of its setsLabel list becomes
                    // an ItemState keyed by the document id and the entry's index.
                    for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                        document.getId();
                        Objects.toString(document.getData());
                        // An exception anywhere in a document's entries ends that document's loop;
                        // entries already added stay, and later documents are still read.
                        try {
                            ArrayList<Map> iterable = (ArrayList<Map>) document.get(fragment.setsLabel);
                            for (int i = 0; i < iterable.size(); i++) {
                                String documentId = document.getId();

                                ItemState set = new ItemState(documentId, i);
                                // Absent fields keep ItemState's defaults.
                                if (((Map)iterable.get(i)).get(fragment.notesLabel)!=null) {
                                    set.notes = (String) ((Map)iterable.get(i)).get(fragment.notesLabel);
                                }

                                if(((Map)iterable.get(i)).get(fragment.weightLabel)!=null) {
                                    double hold = (double) ((Map)iterable.get(i)).get(fragment.weightLabel);
                                    // Weight is set only when the unit flag is present; otherwise
                                    // set.weight keeps its default.
                                    if(((Map)iterable.get(i)).get(fragment.kgLabel)!=null) {
                                        // Stored kilograms shown in another unit are multiplied by
                                        // 2.20462, so 100 kg becomes 220.462. Stored pounds shown
                                        // in a unit other than "LBS" are multiplied by 0.453592,
                                        // so 100 becomes 45.3592.
                                        if ((boolean) ((Map)iterable.get(i)).get(fragment.kgLabel)) {
                                            if (AppUtils.getWeightUnit(fragment.getContext()).equals("KG")) {
                                                set.weight = hold;
                                            } else {
                                                set.weight = hold * 2.20462;
                                            }

                                        } else {
                                            if (AppUtils.getWeightUnit(fragment.getContext()).equals("LBS")) {
                                                set.weight = hold;
                                            } else {
                                                set.weight = hold * 0.453592;
                                            }

                                        }
                                    }
                                }
                                if(((Map)iterable.get(i)).get(fragment.repLabel)!=null) {
                                    // Firestore returns whole numbers as Long, so the value is
                                    // unboxed to long before narrowing to int.
                                    set.reps = (int) (long) ((Map)iterable.get(i)).get(fragment.repLabel);
                                }
                                if(((Map)iterable.get(i)).get(fragment.restTimeLabel)!=null) {
                                    set.restSeconds = (int) (long) ((Map)iterable.get(i)).get(fragment.restTimeLabel);
                                }
                                fragment.historyItems.add(set);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // historyItems is appended to across all documents and passed whole to the
                    // detail adapter.
                    final HistoryDetailAdapter adapter1 = new HistoryDetailAdapter(fragment.getContext(), fragment.historyItems, fragment, null);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this.fragment.getContext(), LinearLayoutManager.VERTICAL, false);
                    fragment.historyDetailRecycler.setLayoutManager(linearLayoutManager1);

                    fragment.historyDetailRecycler.setAdapter(adapter1);

                    // The detail list replaces the dates list on screen, and the indicator is
                    // hidden.
                    fragment.historyDetailRecycler.setVisibility(View.VISIBLE);
                    fragment.historyRecycler.setVisibility(View.INVISIBLE);
                    fragment.logIndicatorLayout.setVisibility(View.INVISIBLE);
                } else {
                    fragment.logIndicatorLayout.setVisibility(View.INVISIBLE);
                }
        }
    }
}
