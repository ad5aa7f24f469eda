/*
 * Backs a RecyclerView that lists a workout stored as JSON. The workout is a "w" array of groups,
 * and each group usually holds an "e" array of exercises plus fields such as "tp", "n", "s", "r",
 * "t" and "rt". The adapter edits its own copy in workout and writes every change into
 * builder.workoutJson as well. Outside summary mode, the adapter's copy ends with one extra marker
 * group that the builder's copy is kept without. rebuildRows flattens the groups into header,
 * exercise and add rows and records each row's group and exercise indices in positionMap, which
 * getItemViewType, the bind methods and the move methods all read. Any change to the groups must
 * be followed by rebuildRows before rows are bound again, or positions will point into the old
 * layout.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row types are plain ints: 0 is an exercise row, 1 a section header, 2 the add row backed by the
 * marker group, 3 a non-last row of a tp 2 group and 4 that group's last row. onCreateViewHolder
 * picks a layout per type, and onBindViewHolder casts every holder to ExerciseRowHolder.
 */
public final class SetsRepsEditor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final WorkoutItemTouchCallback rowRefresher = new WorkoutItemTouchCallback(this, 0);
    public final String logTag = "WBRA";
    public final androidx.recyclerview.widget.l_2 dataObserver = new androidx.recyclerview.widget.l_2(this, 1);
    /**
     * The adapter's deep copy of the workout. Outside summary mode it carries one trailing marker
     * group, which is why edits that replace the whole "w" array drop the last element before
     * handing the array to builder.workoutJson.
     */
    public final JSONObject workout;
    /**
     * builder and activity are both set to the same WorkoutBuilder in the constructor; builder is
     * used for workout state and the maps, activity as the Context for resources, typefaces and
     * colors.
     */
    public final WorkoutBuilder builder;
    public final WorkoutBuilder activity;

    public final LayoutInflater inflater;
    /**
     * Loaded in the constructor; only its intrinsic width and height are read in this class.
     */
    public final Drawable deleteIcon;
    // Maps each adapter position to {groupIndex} or {groupIndex, exerciseIndex}
    public HashMap positionMap;
    /**
     * Adapter positions of section-header rows, rebuilt with positionMap. getItemViewType checks
     * this list first because header entries in positionMap hold only a group index.
     */
    public ArrayList headerPositions;
    /**
     * Row count produced by rebuildRows and returned as is by getItemCount, so it is stale after
     * an edit until rebuildRows runs.
     */
    public int itemCount;
    /**
     * Each move method pushes an undo state only while this is false and then sets it, so a run of
     * moves shares one undo snapshot until something clears the flag.
     */
    public Boolean editing;
    /**
     * Intrinsic size of deleteIcon, read once in the constructor.
     */
    public int iconWidth;
    public int iconHeight;

    // Moves one exercise out of its group into a new group of the same kind at targetGroupIndex
    public final void extractExerciseToNewGroup(int exerciseIndex, int sourceGroupIndex, int targetGroupIndex) {
        // The source group is copied whole to serve as the new group, so the new group keeps every
        // field of the old one, such as its tp, n and sets, and only "e" is replaced by a
        // one-element array holding the moved exercise.
        WorkoutBuilder builder = this.builder;
        JSONObject workout = this.workout;
        try {
            JSONObject sourceGroup = workout.getJSONArray("w").getJSONObject(sourceGroupIndex);
            JSONArray sourceExercises = new JSONArray(sourceGroup.getJSONArray("e").toString());
            JSONObject movedExercise = new JSONObject(sourceExercises.getJSONObject(exerciseIndex).toString());
            JSONObject newGroup = new JSONObject(workout.getJSONArray("w").getJSONObject(sourceGroupIndex).toString());
            JSONArray newGroupExercises = new JSONArray();
            newGroupExercises.put(0, movedExercise);
            newGroup.put("e", newGroupExercises);
            // The removal happens on a detached copy. The reduced list is then written as two
            // separate copies, one into workout and one into builder.workoutJson, so the two
            // documents do not share arrays.
            sourceExercises.remove(exerciseIndex);
            workout.getJSONArray("w").getJSONObject(sourceGroupIndex).put("e", new JSONArray(sourceExercises.toString()));
            builder.workoutJson.getJSONArray("w").getJSONObject(sourceGroupIndex).put("e", new JSONArray(sourceExercises.toString()));
            JSONArray allGroups = new JSONArray(workout.getJSONArray("w").toString());
            allGroups.toString();
            // targetGroupIndex counts positions in the adapter's array, marker included. insertAt
            // shifts later groups right: inserting N at 1 in [A, B, marker] gives [A, N, B,
            // marker].
            insertAt(targetGroupIndex, new JSONObject(newGroup.toString()), allGroups);
            workout.put("w", new JSONArray(allGroups.toString()));
            allGroups.toString();
            if (!builder.summaryMode) {
                // Outside summary mode the last element is the marker group. It is dropped only
                // after workout has taken its own copy, so only builder.workoutJson loses it. Rows
                // are not rebuilt here; the caller does that.
                allGroups.remove(allGroups.length() - 1);
            }
            builder.workoutJson.put("w", allGroups);
            Objects.toString(builder.workoutJson.getJSONArray("w"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts item at position by shifting each element from the end down to position one slot
     * right and then overwriting that slot, changing the array in place. Example: [a, b, c] with
     * position 1 runs put(3, c), put(2, b) and then put(1, item), giving [a, item, b, c]. A
     * position equal to the length simply appends.
     */
    public static void insertAt(int position, JSONObject item, JSONArray array) {
        try {
            int i = array.length();
            while (i > position) {
                array.put(i, array.get(i - 1));
                i--;
            }
            array.put(position, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the groups in order and gives out consecutive positions: an optional header row, then
     * one of three things. The marker group gets one add row, a group with "e" gets one row per
     * exercise, and a tp 1 group without "e" gets a single row. Example: a tp 7 warm-up with two
     * exercises, a tp 1 group with three, then the marker gives header 0 {0}, rows 1-2 {0,0}
     * {0,1}, header 3 {1}, rows 4-6 {1,0..2} and add row 7 {2}, so itemCount is 8.
     */
    public final void rebuildRows() {
        WorkoutBuilder builder = this.builder;
        JSONObject workout = this.workout;
        // State is reset first so that no entry from the previous layout survives.
        itemCount = 0;
        positionMap = new HashMap();
        headerPositions = new ArrayList();

        try {
            JSONArray groups = workout.getJSONArray("w");
            Objects.toString(builder.workoutJson);

            // Covers a "w" array with no groups at all. Outside summary mode isLastRow(0) is then
            // true, so a single add row mapped to group 0 is shown; in summary mode the list stays
            // empty.
            if (groups.length() == 0 && isLastRow(0)) {
                ++itemCount;
                positionMap.put(itemCount - 1, new int[]{0});
            }

            for (int groupIndex = 0; groupIndex < groups.length(); ++groupIndex) {
                // A header row is placed before the group's own rows.
                if (isSectionHeader(groupIndex)) {
                    ++itemCount;
                    headerPositions.add(Integer.valueOf(itemCount - 1));
                    positionMap.put(itemCount - 1, new int[]{groupIndex});
                }

                // The marker test comes before the "e" test so the marker group contributes
                // exactly one row.
                if (isLastRow(groupIndex)) {
                    ++itemCount;
                    positionMap.put(itemCount - 1, new int[]{groupIndex});
                } else if (groups.getJSONObject(groupIndex).has("e")) {
                    for (int exerciseIndex = 0; exerciseIndex < groups.getJSONObject(groupIndex).getJSONArray("e").length(); ++exerciseIndex) {
                        ++itemCount;
                        positionMap.put(itemCount - 1, new int[]{groupIndex, exerciseIndex});
                    }
                } else if (groups.getJSONObject(groupIndex).getInt("tp") == 1) {
                    ++itemCount;
                    positionMap.put(itemCount - 1, new int[]{groupIndex, 0});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing "w" also ends up here. isLastRow treats an absent "w" as empty, so outside
            // summary mode the add row is still shown. Rows counted before a failure are kept.
            if (isLastRow(0)) {
                ++itemCount;
                positionMap.put(itemCount - 1, new int[]{0});
            }
        }

        new Gson().toJson(positionMap);
    }

    // Replaces the exercise with the first queued alternate of its category and queues the old one
    public static void swapExercise(SetsRepsEditor editor, int category, int exerciseIndex, int groupIndex) {
        // Nothing changes, and no undo state is pushed, when the category has no queue or an empty
        // one; updateSelectionBadge shows the badge under the same test. Example: exercise A with
        // queue [B, C] becomes B and the queue becomes [C, A], so repeated swaps cycle through
        // every alternate and back to A.
        WorkoutBuilder builder = editor.builder;
        if (builder.exercisesByCategory.containsKey(category)) {
            ArrayList exercises = (ArrayList) builder.exercisesByCategory.get(category);
            if (exercises.size() > 0) {
                // pushUndoState runs before any field is rewritten, so whatever it records
                // reflects the workout as it was.
                builder.pushUndoState();
                JSONObject workout = editor.workout;

                try {
                    String previousExerciseId = workout.getJSONArray("w").getJSONObject(groupIndex).getJSONArray("e").getJSONObject(exerciseIndex).getString("i");
                    String newExerciseId = (String) exercises.get(0);

                    // The same group and exercise indices are applied to builder.workoutJson. This
                    // relies on both documents listing the real groups in the same order, with the
                    // marker only appended after them.
                    workout.getJSONArray("w").getJSONObject(groupIndex).getJSONArray("e").getJSONObject(exerciseIndex).put("i", newExerciseId);
                    builder.workoutJson.getJSONArray("w").getJSONObject(groupIndex).getJSONArray("e").getJSONObject(exerciseIndex).put("i", newExerciseId);

                    workout.getJSONArray("w").getJSONObject(groupIndex).getInt("tp");
                    ((ArrayList) builder.exercisesByCategory.get(category)).remove(0);
                    ((ArrayList) builder.exercisesByCategory.get(category)).add(previousExerciseId);
                    builder.updateSaveButton();
                    // Positions are recomputed and every row is rebound, which also refreshes the
                    // name, thumbnail and badge of the swapped row.
                    editor.rebuildRows();
                    editor.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves one exercise from the group under sourceRow into the group under targetRow, at the
     * target row's exercise index. Both rows must be exercise rows, since header and add rows
     * store no exercise index. Example: with rows {0,2} and {1,0}, exercise 2 of group 0 becomes
     * exercise 0 of group 1, and the old first exercise moves to index 1.
     */
    public static void moveExerciseToGroup(SetsRepsEditor editor, int sourceRow, int targetRow) {
        WorkoutBuilder builder = editor.builder;
        // Only the first move of an editing run pushes an undo state.
        if (!editor.editing) {
            builder.pushUndoState();
            editor.editing = Boolean.TRUE;
        }

        int sourceGroupIndex = editor.groupIndexOf(sourceRow);
        int sourceExerciseIndex = editor.exerciseIndexOf(sourceRow);
        int targetGroupIndex = editor.groupIndexOf(targetRow);
        int targetExerciseIndex = editor.exerciseIndexOf(targetRow);
        JSONObject workout = editor.workout;

        try {
            JSONArray targetExercises = workout.getJSONArray("w").getJSONObject(targetGroupIndex).getJSONArray("e");
            JSONObject movedExercise = workout.getJSONArray("w").getJSONObject(sourceGroupIndex).getJSONArray("e").getJSONObject(sourceExerciseIndex);

            // insertAt changes the target "e" array inside workout in place. That array is then
            // replaced by a fresh copy in workout and by another copy in builder.workoutJson, so
            // the documents stay separate.
            insertAt(targetExerciseIndex, new JSONObject(movedExercise.toString()), targetExercises);
            workout.getJSONArray("w").getJSONObject(targetGroupIndex).put("e", new JSONArray(targetExercises.toString()));
            builder.workoutJson.getJSONArray("w").getJSONObject(targetGroupIndex).put("e", new JSONArray(targetExercises.toString()));

            JSONArray sourceExercises = workout.getJSONArray("w").getJSONObject(sourceGroupIndex).getJSONArray("e");
            sourceExercises.remove(sourceExerciseIndex);
            workout.getJSONArray("w").getJSONObject(sourceGroupIndex).put("e", new JSONArray(sourceExercises.toString()));
            builder.workoutJson.getJSONArray("w").getJSONObject(sourceGroupIndex).put("e", new JSONArray(sourceExercises.toString()));

            // A group left with no exercises is removed. builder.removeGroup is given the index,
            // and workout drops the same index from a copy of its array.
            if (sourceExercises.length() == 0) {
                builder.removeGroup(sourceGroupIndex);
                JSONArray allGroups = new JSONArray(workout.getJSONArray("w").toString());
                allGroups.remove(sourceGroupIndex);
                workout.put("w", allGroups);
            }

            // The move is announced first, then positions are recomputed, then both rows are
            // rebound with their new mapping.
            editor.notifyItemMoved(sourceRow, targetRow);
            editor.rebuildRows();
            editor.notifyItemChanged(sourceRow);
            editor.notifyItemChanged(targetRow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one exercise out of its group and places it beside the target row's group instead of
     * inside it: dragging down uses the group after the target, dragging up the group before it.
     * If that neighbour has tp 1, the exercise joins it. Otherwise extractExerciseToNewGroup wraps
     * it in a new group copied from its source group. Either way an emptied source group is
     * removed and the whole list is refreshed.
     */
    public static void moveExerciseToAdjacentGroup(SetsRepsEditor editor, int sourceRow, int targetRow) {
        WorkoutBuilder builder = editor.builder;
        if (!editor.editing) {
            builder.pushUndoState();
            editor.editing = Boolean.TRUE;
        }

        int sourceGroupIndex = editor.groupIndexOf(sourceRow);
        int targetGroupIndex = editor.groupIndexOf(targetRow);
        int sourceExerciseIndex = editor.exerciseIndexOf(sourceRow);
        editor.exerciseIndexOf(targetRow);
        JSONObject workout = editor.workout;

        try {
            JSONObject sourceGroupJson = workout.getJSONArray("w").getJSONObject(sourceGroupIndex);
            // sourceExercises is a detached copy. It is trimmed in every branch, so the final
            // length check sees how many exercises the source group has left.
            JSONArray sourceExercises = new JSONArray(sourceGroupJson.getJSONArray("e").toString());
            JSONObject movedExercise = new JSONObject(sourceExercises.getJSONObject(sourceExerciseIndex).toString());

            if (sourceRow <= targetRow) {
                int destinationIndex = targetGroupIndex + 1;
                boolean nextGroupIsCardio = false;
                // The marker group is never used as a destination, so a drop below the last real
                // group takes the extract path. Example: [A, B, marker], dragging from A down onto
                // B makes destinationIndex 2, and the new group goes in at 2, giving [A, B, new,
                // marker].
                if (!editor.isLastRow(destinationIndex)) {
                    try {
                        nextGroupIsCardio = workout.getJSONArray("w").length() > destinationIndex
                                && workout.getJSONArray("w").getJSONObject(destinationIndex).getInt("tp") == 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        nextGroupIsCardio = false;
                    }
                }

                if (nextGroupIsCardio) {
                    // Returns without any change or notification when the chosen neighbour is the
                    // source group itself.
                    if (destinationIndex == sourceGroupIndex) {
                        return;
                    }

                    JSONObject destinationGroup = workout.getJSONArray("w").getJSONObject(destinationIndex);
                    JSONArray destinationExercises = new JSONArray(destinationGroup.getJSONArray("e").toString());

                    // Going down, the exercise becomes the first exercise of the next group.
                    insertAt(0, movedExercise, destinationExercises);

                    sourceExercises.remove(sourceExerciseIndex);
                    sourceExercises.toString();

                    Objects.toString(builder.workoutJson);

                    workout.getJSONArray("w").getJSONObject(destinationIndex).put("e", new JSONArray(destinationExercises.toString()));
                    builder.workoutJson.getJSONArray("w").getJSONObject(destinationIndex).put("e", new JSONArray(destinationExercises.toString()));

                    Objects.toString(builder.workoutJson);

                    workout.getJSONArray("w").getJSONObject(sourceGroupIndex).put("e", new JSONArray(sourceExercises.toString()));
                    builder.workoutJson.getJSONArray("w").getJSONObject(sourceGroupIndex).put("e", new JSONArray(sourceExercises.toString()));

                    Objects.toString(builder.workoutJson);
                } else {
                    // Here destinationIndex is after the source group, so inserting the new group
                    // does not shift sourceGroupIndex.
                    editor.extractExerciseToNewGroup(sourceExerciseIndex, sourceGroupIndex, destinationIndex);
                    sourceExercises.remove(sourceExerciseIndex);
                }
            } else {
                boolean previousGroupIsCardio = false;
                // Group 0 has no predecessor, so a drop whose target row is in group 0 takes the
                // extract path.
                if (targetGroupIndex > 0) {
                    try {
                        int previousGroupType = workout.getJSONArray("w").getJSONObject(targetGroupIndex - 1).getInt("tp");
                        if (previousGroupType == 1) {
                            previousGroupIsCardio = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        previousGroupIsCardio = false;
                    }
                }

                if (previousGroupIsCardio) {
                    int destinationIndex = targetGroupIndex - 1;
                    if (destinationIndex == sourceGroupIndex) {
                        return;
                    }

                    JSONObject destinationGroup = workout.getJSONArray("w").getJSONObject(destinationIndex);
                    JSONArray destinationExercises = new JSONArray(destinationGroup.getJSONArray("e").toString());

                    // targetRow is pulled back by the destination's exercise count before it is
                    // passed to notifyItemMoved. Example: target row 9 with a previous group of 3
                    // exercises gives 6.
                    targetRow -= destinationExercises.length();
                    destinationExercises.length();
                    // Going up, the exercise is appended and becomes the last exercise of the
                    // previous group.
                    insertAt(destinationExercises.length(), movedExercise, destinationExercises);

                    sourceExercises.toString();
                    sourceExercises.remove(sourceExerciseIndex);
                    sourceExercises.toString();

                    Objects.toString(builder.workoutJson);

                    workout.getJSONArray("w").getJSONObject(destinationIndex).put("e", new JSONArray(destinationExercises.toString()));
                    builder.workoutJson.getJSONArray("w").getJSONObject(destinationIndex).put("e", new JSONArray(destinationExercises.toString()));

                    Objects.toString(builder.workoutJson);

                    workout.getJSONArray("w").getJSONObject(sourceGroupIndex).put("e", new JSONArray(sourceExercises.toString()));
                    builder.workoutJson.getJSONArray("w").getJSONObject(sourceGroupIndex).put("e", new JSONArray(sourceExercises.toString()));

                    Objects.toString(builder.workoutJson);
                } else {
                    // The new group goes in at targetGroupIndex, in front of the target row's
                    // group.
                    editor.extractExerciseToNewGroup(sourceExerciseIndex, sourceGroupIndex, targetGroupIndex);
                    sourceExercises.remove(sourceExerciseIndex);
                    // Inserting at or before the source group pushes that group one place right,
                    // so the index is bumped for the empty-group check below. Example: source 3
                    // with the new group at 1 leaves the source at 4.
                    if (targetGroupIndex <= sourceGroupIndex) {
                        sourceGroupIndex++;
                    }
                }
            }

            // This test uses the possibly bumped sourceGroupIndex.
            if (sourceExercises.length() == 0) {
                builder.removeGroup(sourceGroupIndex);
                JSONArray allGroups = new JSONArray(workout.getJSONArray("w").toString());
                allGroups.remove(sourceGroupIndex);
                workout.put("w", allGroups);
            }

            editor.notifyItemMoved(sourceRow, targetRow);
            editor.rebuildRows();
            // Groups may have been created or removed, so the whole list is refreshed instead of
            // single rows.
            editor.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the whole group under sourceRow, depending on where it is dropped. Dropped onto the
     * first exercise of a group, it goes in front of that group. Dropped past the last exercise,
     * it goes after the group. Dropped onto a later exercise of a tp 1 group, that group is split
     * in two around it. Dropping inside a group of any other tp does nothing.
     */
    public static void moveRow(SetsRepsEditor editor, int sourceRow, int targetRow) {
        WorkoutBuilder builder = editor.builder;
        if (!editor.editing) {
            builder.pushUndoState();
            editor.editing = Boolean.TRUE;
        }

        // Both rows must map to exercise rows, because exerciseIndexOf reads the second stored
        // index.
        int sourceGroupIndex = editor.groupIndexOf(sourceRow);
        int sourceExerciseIndex = editor.exerciseIndexOf(sourceRow);
        int targetGroupIndex = editor.groupIndexOf(targetRow);
        int targetExerciseIndex = editor.exerciseIndexOf(targetRow);
        JSONObject workout = editor.workout;

        try {
            // Counted before the move and used below to widen the refreshed range when dragging
            // up.
            int sourceExerciseCount = workout.getJSONArray("w").getJSONObject(sourceGroupIndex).getJSONArray("e").length();
            int targetGroupType = workout.getJSONArray("w").getJSONObject(targetGroupIndex).getInt("tp");

            if (targetExerciseIndex == 0) {
                // moveGroup(s, s + 1) would leave the order unchanged, so it is skipped. Example:
                // [A, B, C] moving 0 to 1 inserts A at 1 and removes index 0, giving [A, B, C]
                // again.
                if (targetGroupIndex == sourceGroupIndex + 1) {
                    return;
                }

                editor.moveGroup(sourceGroupIndex, targetGroupIndex);
            } else {
                boolean shouldMoveBelow = false;
                try {
                    // A target exercise index beyond the end of the group's "e" means the drop
                    // lands below that group.
                    if (workout.getJSONArray("w").getJSONObject(targetGroupIndex).has("e")
                            && targetExerciseIndex > workout.getJSONArray("w").getJSONObject(targetGroupIndex).getJSONArray("e").length() - 1) {
                        shouldMoveBelow = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (shouldMoveBelow) {
                    // Moving a group to just below its own predecessor is also a no-op, so the
                    // method returns early.
                    if (targetGroupIndex == sourceGroupIndex - 1) {
                        return;
                    }

                    editor.moveGroup(sourceGroupIndex, targetGroupIndex + 1);
                } else {
                    // Only tp 1 groups are split; dropping into the middle of any other group
                    // leaves everything as it is.
                    if (targetGroupType != 1) {
                        return;
                    }

                    // Split the target group in two at the drop point and put the moved group between the halves
                    JSONObject targetGroupJson = workout.getJSONArray("w").getJSONObject(targetGroupIndex);
                    // The target group is duplicated first so that both halves keep all its other
                    // fields.
                    JSONArray updatedGroups = new JSONArray(workout.getJSONArray("w").toString());

                    updatedGroups.toString();
                    insertAt(targetGroupIndex, new JSONObject(targetGroupJson.toString()), updatedGroups);
                    updatedGroups.toString();

                    // The exercises come from a fresh copy of workout taken before any change, so
                    // the slicing does not depend on the edits to updatedGroups.
                    JSONArray targetGroupExercises = new JSONObject(workout.toString()).getJSONArray("w").getJSONObject(targetGroupIndex).getJSONArray("e");

                    JSONArray topExercises = new JSONArray();
                    // Example: exercises [e0, e1, e2] split at 1 give top [e0] and bottom [e1,
                    // e2].
                    for (int exerciseIndex = 0; exerciseIndex < targetExerciseIndex; exerciseIndex++) {
                        topExercises.put(new JSONObject(targetGroupExercises.get(exerciseIndex).toString()));
                    }
                    topExercises.toString();

                    JSONArray bottomExercises = new JSONArray();
                    for (int exerciseIndex = targetExerciseIndex; exerciseIndex < targetGroupExercises.length(); exerciseIndex++) {
                        bottomExercises.put(new JSONObject(targetGroupExercises.get(exerciseIndex).toString()));
                    }
                    topExercises.toString();
                    bottomExercises.toString();

                    int duplicatedGroupIndex = targetGroupIndex + 1;
                    Objects.toString(updatedGroups.getJSONObject(targetGroupIndex));
                    Objects.toString(updatedGroups.getJSONObject(duplicatedGroupIndex));

                    updatedGroups.getJSONObject(targetGroupIndex).put("e", topExercises);
                    updatedGroups.getJSONObject(duplicatedGroupIndex).put("e", bottomExercises);
                    updatedGroups.toString();

                    JSONObject sourceGroup = new JSONObject(workout.getJSONArray("w").getJSONObject(sourceGroupIndex).toString());
                    int insertionIndex = duplicatedGroupIndex;

                    // The duplicate and the moved group both go in ahead of a later source group,
                    // shifting it two places; an earlier source group keeps its index. Example:
                    // [A, B, C, marker] with C dropped on B's second exercise gives [A, Btop, C,
                    // Bbottom, C, marker], and then the old C at index 4 is removed.
                    if (sourceGroupIndex > targetGroupIndex) {
                        sourceGroupIndex += 2;
                        insertionIndex = duplicatedGroupIndex;
                    }

                    updatedGroups.toString();
                    insertAt(insertionIndex, sourceGroup, updatedGroups);
                    updatedGroups.remove(sourceGroupIndex);
                    updatedGroups.toString();

                    // workout gets its own copy before the marker group is dropped for
                    // builder.workoutJson (outside summary mode), so workout keeps it.
                    workout.put("w", new JSONArray(updatedGroups.toString()));
                    Objects.toString(workout.getJSONArray("w"));

                    if (!builder.summaryMode) {
                        updatedGroups.remove(updatedGroups.length() - 1);
                    }
                    builder.workoutJson.put("w", updatedGroups);
                    Objects.toString(builder.workoutJson.getJSONArray("w"));
                }
            }

            editor.notifyItemMoved(sourceRow, targetRow);
            editor.rebuildRows();

            // Dragging up refreshes from targetRow through the moved group's rows: source 7,
            // target 3 and 2 exercises give 7 rows, positions 3 to 9. Dragging down starts at the
            // first row of the source group: source row 5 at exercise 2 with target 9 gives start
            // 3 and 7 rows.
            if (sourceRow > targetRow) {
                editor.notifyItemRangeChanged(targetRow, sourceRow - targetRow + 1 + sourceExerciseCount);
            } else {
                int rangeStart = sourceRow;
                if (sourceExerciseIndex > 0) {
                    rangeStart = sourceRow - sourceExerciseIndex;
                }
                editor.notifyItemRangeChanged(rangeStart, targetRow - rangeStart + 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    /**
     * Decides in order: header positions, then the marker's add row, then tp 2 groups, whose last
     * exercise gets type 4 and whose other exercises get type 3. Everything else, including a JSON
     * failure, is type 0. Example: a tp 2 group with three exercises yields 3, 3, 4.
     */
    @Override
    public final int getItemViewType(int position) {
        if (headerPositions.contains(position)) {
            return 1;
        } else if (isLastRow(groupIndexOf(position))) {
            return 2;
        } else {
            try {
                if (workout.getJSONArray("w").getJSONObject(groupIndexOf(position)).getInt("tp") == 2) {
                    int groupIndex = groupIndexOf(position);
                    if (exerciseIndexOf(position) < workout.getJSONArray("w").getJSONObject(groupIndex).getJSONArray("e").length() - 1) {
                        return 3;
                    } else {
                        return 4;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    /**
     * Type 0 rows are dispatched by their group's tp, type 2 gets a click handler, types 3 and 4
     * are bound inline as circuit rows, and type 1 gets its header text.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExerciseRowHolder row = (ExerciseRowHolder) holder;
        int viewType = getItemViewType(position);
        JSONObject workout = this.workout;
        View view = row.divider;
        ImageView imageView = row.bottomLinkImage;
        ImageView topLinkImage = row.topLinkImage;

        if (viewType == 0) {
            try {
                int groupTypeValue = workout.getJSONArray("w").getJSONObject(groupIndexOf(position)).getInt("tp");
                // tp 1, 7 and 8 share bindExerciseRow, and tp 4 and 5 use bindCardioRow. Any other
                // tp only gets its link images and divider set, and the rest of the recycled view
                // is left as it was.
                if (groupTypeValue == 1 || groupTypeValue == 7 || groupTypeValue == 8) {
                    bindExerciseRow(row, position);
                } else if (groupTypeValue == 4 || groupTypeValue == 5) {
                    bindCardioRow(row, position);
                } else {
                    // INVISIBLE keeps the view's space.
                    topLinkImage.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                    view.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (viewType != 1) {
            TextView exerciseNameText = row.exerciseNameText;
            WorkoutBuilder activity = this.activity;

            if (viewType != 2) {
                if (viewType == 3 || viewType == 4) {
                    TextView textView = row.exerciseNumberText;
                    TextView textView2 = row.muscleGroupsText;
                    TextView textView3 = row.circuitBottomText;

                    row.repsText.setTypeface(AppUtils.labelTypeface(activity));
                    row.setsText.setTypeface(AppUtils.labelTypeface(activity));
                    row.restText.setTypeface(AppUtils.labelTypeface(activity));

                    int groupIndex = groupIndexOf(position);
                    int exerciseIndex = exerciseIndexOf(position);
                    int circuitRowType = getItemViewType(position);
                    WorkoutBuilder bd = this.builder;
                    ImageView bottomArrow = row.bottomArrowImage;
                    ImageView upArrow = row.topArrowImage;

                    // Type 3 rows hide the up arrow only on the first exercise. The last row, type
                    // 4, hides the down arrow and carries the circuit summary bar, so a
                    // three-exercise circuit shows down, up and down, then up.
                    if (circuitRowType == 3) {
                        if (exerciseIndex == 0) {
                            upArrow.setVisibility(View.INVISIBLE);
                            bottomArrow.setVisibility(View.VISIBLE);
                        } else {
                            upArrow.setVisibility(View.VISIBLE);
                            bottomArrow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        upArrow.setVisibility(View.VISIBLE);
                        bottomArrow.setVisibility(View.INVISIBLE);

                        try {
                            // The summary reads "cs" as the round count and "crt" as the rest from
                            // the group. For example, cs 3 gives a text starting "CIRCUIT: 3
                            // ROUNDS", because the whole string is upper-cased after formatting.
                            textView3.setText(("CIRCUIT: " + workout.getJSONArray("w").getJSONObject(groupIndex).getInt("cs")
                                    + " rounds " + AppUtils.formatRestTime(workout.getJSONArray("w").getJSONObject(groupIndex).getInt("crt"))
                                    + " rest").toUpperCase());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        textView3.setTypeface(AppUtils.labelTypeface(activity));

                        WorkoutBuilderClickListener2 circuitClickListener = new WorkoutBuilderClickListener2(this, groupIndex, exerciseIndex, 4);
                        textView3.setOnClickListener(circuitClickListener);

                        // In reorder mode the bar is inverted: white text (-1 is opaque white) on
                        // the active color. Otherwise the text uses the active color on the light
                        // background.
                        if (bd.reorderMode) {
                            textView3.setTextColor(-1);
                            row.bottomLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.activeTimeColor));
                        } else {
                            textView3.setTextColor(ContextCompat.getColor(activity, R.color.activeTimeColor));
                            row.bottomLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.lightOrangeBackground));
                        }
                    }

                    row.compoundSetText.setVisibility(View.INVISIBLE);

                    try {
                        JSONObject currentExercise = workout.getJSONArray("w").getJSONObject(groupIndex).getJSONArray("e").getJSONObject(exerciseIndex);
                        String mediaId = currentExercise.getString("i");

                        TagClickListener mediaClick = new TagClickListener(this, mediaId, 0);
                        row.itemView.setOnClickListener(mediaClick);
                        row.exerciseImage.setImageBitmap(AppUtils.loadAssetBitmap(activity, "Thumbs/" + mediaId + ".jpg"));

                        // The name, category and thumbnail ("Thumbs/" plus the id plus ".jpg" in
                        // assets) are all keyed by the exercise's "i" id. The id must be a key in
                        // exerciseCategoryMap, because the Integer is unboxed without a null
                        // check.
                        exerciseNameText.setText((CharSequence) bd.exerciseTypeMap.get(currentExercise.getString("i")));
                        exerciseNameText.setTypeface(AppUtils.titleTypeface(activity));

                        Integer categoryType = (Integer) bd.exerciseCategoryMap.get(currentExercise.getString("i"));
                        textView2.setText(((String) AppConstants.muscleGroupNames.get(categoryType.intValue())).toUpperCase());
                        textView2.setTypeface(AppUtils.labelTypeface(activity));

                        int restSeconds = currentExercise.getInt("rt");
                        // A rest of 0 or less is shown as 0:00 instead of being passed to
                        // formatTime.
                        row.restText.setText(restSeconds > 0 ? AppUtils.formatTime(restSeconds) : "0:00");

                        WorkoutBuilderClickListener2 restClick = new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 5);
                        row.restText.setOnClickListener(restClick);
                        row.backgroundView.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.VISIBLE);

                        // A string "r" of "0" shows AMRAP, and any other string gets " REPS"
                        // appended. A numeric "r" is plural only above 1, so 1 gives "1 REP" and
                        // 12 gives "12 REPS". Without "r" the row is timed, and "t" is shown
                        // through formatTime.
                        if (currentExercise.has("r")) {
                            if (currentExercise.get("r") instanceof String) {
                                String reps = currentExercise.getString("r");
                                row.repsText.setText(reps.equals("0") ? "AMRAP" : reps.concat(" REPS"));
                            } else {
                                int reps = currentExercise.getInt("r");
                                row.repsText.setText(reps > 1 ? reps + " REPS" : reps + " REP");
                            }
                            WorkoutBuilderClickListener2 repsClick = new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 6);
                            row.repsText.setOnClickListener(repsClick);
                        } else {
                            row.repsText.setText(AppUtils.formatTime(currentExercise.getInt("t")));
                            row.repsText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 7));
                        }

                        row.setsText.setVisibility(View.INVISIBLE);
                        row.setsText.setText("");
                        row.checkBox.setVisibility(View.INVISIBLE);
                        // Circuit rows show a 1-based order number in place of a set count.
                        textView.setText("" + (exerciseIndex + 1));

                        textView.setTypeface(AppUtils.labelTypeface(activity));
                        updateSelectionBadge(row.alternateImage, categoryType);

                        SetsRepsClickListener altClick = new SetsRepsClickListener(this, categoryType, exerciseIndex, groupIndex, 1);
                        row.altButton.setOnClickListener(altClick);

                        topLinkImage.setVisibility(View.INVISIBLE);
                        imageView.setVisibility(View.INVISIBLE);
                        view.setVisibility(View.INVISIBLE);
                        applyTextColors(row);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The add row only restyles its label and gets a click handler; its text is not
                // set here.
                View actionView = row.itemView;
                exerciseNameText.setTypeface(AppUtils.labelTypeface(activity));

                actionView.setOnClickListener(new androidx.appcompat.widget.w2_2(this, 3));
            }
        } else {
            TextView headerView = row.exerciseNameText;
            headerView.setTypeface(AppUtils.labelTypeface(this.activity));

            // Header text priority is "n", then "tc", then tp 7 or 8. "EXERCISES" is used for
            // group 1 after a warm-up when nothing else names it, or when its name is SUPERSET or
            // COMPOUND SET. This mirrors the cases in which isSectionHeader creates a header row.
            int groupIndex = groupIndexOf(position);
            String headerText = "";

            try {
                if (workout.getJSONArray("w").getJSONObject(groupIndex).has("n")) {
                    headerText = workout.getJSONArray("w").getJSONObject(groupIndex).getString("n").toUpperCase();

                    if ((headerText.equals("SUPERSET") || headerText.equals("COMPOUND SET")) && groupIndex == 1 && hasWarmUp()) {
                        headerText = "Exercises".toUpperCase();
                    }
                } else if (workout.getJSONArray("w").getJSONObject(groupIndex).has("tc")) {
                    headerText = getCardioLabel(workout.getJSONArray("w").getJSONObject(groupIndex).getInt("tc"), groupIndex);
                } else if (workout.getJSONArray("w").getJSONObject(groupIndex).has("tp")) {
                    int groupType = workout.getJSONArray("w").getJSONObject(groupIndex).getInt("tp");

                    if (groupType == 7) {
                        headerText = "Dynamic Warm Up Stretching".toUpperCase();
                    } else if (groupType == 8) {
                        headerText = "Static Cool Down Stretching".toUpperCase();
                    } else if (groupIndex == 1 && hasWarmUp()) {
                        headerText = "Exercises".toUpperCase();
                    }
                } else if (groupIndex == 1 && hasWarmUp()) {
                    headerText = "Exercises".toUpperCase();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure leaves the header blank instead of keeping the old text of a
                // recycled view.
                headerText = "";
            }

            headerView.setText(headerText);
        }
    }

    /**
     * True only when the first group has tp 7. An empty or missing "w" throws inside the try and
     * yields false.
     */
    public final boolean hasWarmUp() {
        try {
            if (workout.getJSONArray("w").getJSONObject(0).has("tp") && workout.getJSONArray("w").getJSONObject(0).getInt("tp") == 7) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tells whether the group at groupIndex is the add-row marker, and returns false in summary
     * mode. An empty workout object, a missing or null "w", or an empty "w" all count as the
     * marker for any index; this is how rebuildRows shows a lone add row. Otherwise only a group
     * with a "lastRow" key qualifies, and an out-of-range index is caught and gives false.
     */
    public final boolean isLastRow(int groupIndex) {
        if (this.builder.summaryMode) { return false; }
        if (this.workout.length() == 0) { return true; }
        if (this.workout.isNull("w")) { return true; }
        try {
            if (this.workout.getJSONArray("w").length() == 0) { return true; }
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
        try {
            if (this.workout.getJSONArray("w").getJSONObject(groupIndex).has("lastRow")) { return true; }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Type 0, and any value outside 1-4, share the sets layout. Types 3 and 4 use the two circuit
     * layouts; the type 4 layout's bottom bar is filled in onBindViewHolder.
     */
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ExerciseRowHolder(this.inflater.inflate(R.layout.workout_builder_summary_row_sets, parent, false), viewType);
        } else if (viewType == 1) {
            return new ExerciseRowHolder(this.inflater.inflate(R.layout.muscle_group_header, parent, false), viewType);
        } else if (viewType == 2) {
            return new ExerciseRowHolder(this.inflater.inflate(R.layout.workout_builder_add_exercise_row, parent, false), viewType);
        } else if (viewType == 3) {
            return new ExerciseRowHolder(this.inflater.inflate(R.layout.workout_builder_summary_row_circuits, parent, false), viewType);
        } else {
            return viewType != 4 ? new ExerciseRowHolder(this.inflater.inflate(R.layout.workout_builder_summary_row_sets, parent, false), viewType) : new ExerciseRowHolder(this.inflater.inflate(R.layout.workout_builder_summary_row_circuits_bottom, parent, false), viewType);
        }
    }

    /**
     * Binds a row of a tp 4 or 5 group. The first exercise shows only image, name and category,
     * with the lower link image. Each later exercise shows the group's "rt", "r" or "t", "s" and
     * "n", not values of its own, with the upper link image. Rows after the first therefore need
     * "rt", "s" and "n" on the group; a missing one throws and leaves the row partly bound.
     */
    public final void bindCardioRow(ExerciseRowHolder holder, int position) {
        WorkoutBuilder builder = this.builder;
        int groupIndex = this.groupIndexOf(position);
        int exerciseIndex = this.exerciseIndexOf(position);
        TextView exerciseNameText = holder.exerciseNameText;
        TextView muscleGroupsText = holder.muscleGroupsText;
        TextView compoundSetText = holder.compoundSetText;
        WorkoutBuilder activity = this.activity;

        try {
            JSONObject group = this.workout.getJSONArray("w").getJSONObject(groupIndex);
            JSONObject exercise = group.getJSONArray("e").getJSONObject(exerciseIndex);
            String mediaId = exercise.getString("i");
            holder.itemView.setOnClickListener(new TagClickListener(this, mediaId, 2));

            holder.exerciseImage.setImageBitmap(AppUtils.loadAssetBitmap(activity, "Thumbs/" + mediaId + ".jpg"));
            exerciseNameText.setText((CharSequence) builder.exerciseTypeMap.get(exercise.getString("i")));
            exerciseNameText.setTypeface(AppUtils.titleTypeface(activity));

            Integer muscleGroup = (Integer) builder.exerciseCategoryMap.get(exercise.getString("i"));
            muscleGroupsText.setText(((String) AppConstants.muscleGroupNames.get(muscleGroup.intValue())).toUpperCase());
            muscleGroupsText.setTypeface(AppUtils.labelTypeface(activity));
            muscleGroupsText.setVisibility(View.VISIBLE);
            compoundSetText.setVisibility(View.INVISIBLE);
            holder.backgroundView.setVisibility(View.VISIBLE);

            ImageView bottomImage = holder.bottomLinkImage;
            ImageView topImage = holder.topLinkImage;
            TextView setsText = holder.setsText;
            TextView restText = holder.restText;
            TextView repsText = holder.repsText;

            // The first row blanks and hides sets, reps and rest entirely.
            if (exerciseIndex == 0) {
                restText.setText("");
                repsText.setText("");
                setsText.setText("");
                restText.setVisibility(View.INVISIBLE);
                setsText.setVisibility(View.INVISIBLE);
                repsText.setVisibility(View.INVISIBLE);
                topImage.setVisibility(View.INVISIBLE);
                bottomImage.setVisibility(View.VISIBLE);
            } else {
                repsText.setTypeface(AppUtils.labelTypeface(activity));
                setsText.setTypeface(AppUtils.labelTypeface(activity));
                restText.setTypeface(AppUtils.labelTypeface(activity));
                int restSeconds = group.getInt("rt");
                restText.setText(restSeconds > 0 ? AppUtils.formatTime(restSeconds) : "0:00");
                restText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 0));
                setsText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 1));

                // Same reps rules as the circuit rows, but read from the group instead of the
                // exercise.
                if (group.has("r")) {
                    if (group.get("r") instanceof String) {
                        String reps = group.getString("r");
                        repsText.setText(reps.equals("0") ? "AMRAP" : reps.concat(" REPS"));
                    } else {
                        int reps = group.getInt("r");
                        repsText.setText(reps > 1 ? reps + " REPS" : reps + " REP");
                    }
                    repsText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 2));
                } else {
                    repsText.setText(AppUtils.formatTime(group.getInt("t")));
                    repsText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 3));
                }

                // Example: "s" of 1 gives "1 SET" and 4 gives "4 SETS".
                int sets = group.getInt("s");
                String setLabel = sets > 1 ? sets + " SETS" : sets + " SET";
                setsText.setText(setLabel);
                topImage.setVisibility(View.VISIBLE);
                bottomImage.setVisibility(View.INVISIBLE);
                compoundSetText.setVisibility(View.VISIBLE);
                compoundSetText.setText(group.getString("n").toUpperCase());
                compoundSetText.setTypeface(AppUtils.labelTypeface(activity));
                restText.setVisibility(View.VISIBLE);
                setsText.setVisibility(View.VISIBLE);
                repsText.setVisibility(View.VISIBLE);
            }

            holder.checkBox.setVisibility(View.INVISIBLE);
            updateSelectionBadge(holder.alternateImage, muscleGroup);
            holder.altButton.setOnClickListener(new SetsRepsClickListener(this, muscleGroup, exerciseIndex, groupIndex, 0));
            holder.divider.setVisibility(View.INVISIBLE);
            applyTextColors(holder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hidden first, then shown only when the category's queue in exercisesByCategory is non-empty,
     * the same test swapExercise makes before swapping. The reset matters because views are
     * recycled.
     */
    public final void updateSelectionBadge(ImageView badgeView, int categoryId) {
        badgeView.setVisibility(View.INVISIBLE);
        WorkoutBuilder builder = this.builder;
        if (builder.exercisesByCategory.containsKey(categoryId) && ((ArrayList) builder.exercisesByCategory.get(categoryId)).size() > 0) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches set text and background on all three labels, so a recycled view does not keep
     * the other mode's colors. -1 is opaque white and 0 is a fully transparent background.
     */
    public final void applyTextColors(ExerciseRowHolder holder) {
        WorkoutBuilder activity = this.activity;
        TextView restTextView = holder.restText;
        TextView setsTextView = holder.setsText;
        TextView repsTextView = holder.repsText;
        if (this.builder.reorderMode) {
            repsTextView.setTextColor(-1);
            setsTextView.setTextColor(-1);
            restTextView.setTextColor(-1);
            repsTextView.setBackgroundColor(ContextCompat.getColor(activity, R.color.setsRepsGray));
            setsTextView.setBackgroundColor(ContextCompat.getColor(activity, R.color.setsRepsGray));
            restTextView.setBackgroundColor(ContextCompat.getColor(activity, R.color.setsRepsGray));
        } else {
            repsTextView.setTextColor(ContextCompat.getColor(activity, R.color.setsRepsGray));
            setsTextView.setTextColor(ContextCompat.getColor(activity, R.color.setsRepsGray));
            restTextView.setTextColor(ContextCompat.getColor(activity, R.color.setsRepsGray));
            repsTextView.setBackgroundColor(0);
            setsTextView.setBackgroundColor(0);
            restTextView.setBackgroundColor(0);
        }
    }

    /**
     * Valid for any position below itemCount after the latest rebuildRows. A position with no
     * entry gets null from the map, so indexing it throws.
     */
    public final int groupIndexOf(int position) {
        int[] indices = (int[]) this.positionMap.get(position);
        return indices[0];
    }

    /**
     * Only for exercise rows. Header and add rows store a one-element array, so reading index 1
     * there throws ArrayIndexOutOfBoundsException.
     */
    public final int exerciseIndexOf(int position) {
        int[] indices = (int[]) this.positionMap.get(position);
        return indices[1];
    }

    /**
     * Group 1 after a warm-up gets a header. Otherwise a name gives a header unless it is SUPERSET
     * or COMPOUND SET in any letter case, since names are upper-cased before comparing; a "tc" key
     * or tp 7 or 8 also gives one. Example: "n" of "Superset" gives no header, while "Legs" gives
     * one.
     */
    public final boolean isSectionHeader(int groupIndex) {
        JSONObject workout = this.workout;
        if (groupIndex == 1 && this.hasWarmUp()) {
            return true;
        }

        try {
            if (workout.getJSONArray("w").getJSONObject(groupIndex).has("n")) {
                String groupName = workout.getJSONArray("w").getJSONObject(groupIndex).getString("n").toUpperCase();
                return !groupName.equals("SUPERSET") && !groupName.equals("COMPOUND SET");
            }
            if (workout.getJSONArray("w").getJSONObject(groupIndex).has("tc")) {
                return true;
            }
            if (workout.getJSONArray("w").getJSONObject(groupIndex).has("tp")) {
                int groupType = workout.getJSONArray("w").getJSONObject(groupIndex).getInt("tp");
                if (groupType == 7 || groupType == 8) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Works on a deep copy made by a round trip through a string, so changes to workout do not
     * touch the object passed in. If parsing fails, workout stays null.
     */
    public SetsRepsEditor(JSONObject workout, WorkoutBuilder activity) {
        this.editing = false;
        this.activity = activity;

        JSONObject workoutCopy = null;
        try {
            workout.toString();
            workoutCopy = new JSONObject(workout.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.workout = workoutCopy;

        this.builder = activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");

        // The marker is added only outside summary mode and only when "w" exists. An empty "w"
        // still gets it, which yields one add row. Objects without "w" get none, and isLastRow
        // treats them as empty instead.
        if (!activity.summaryMode) {
            JSONObject workoutDescription = this.workout;
            if (workoutDescription.length() != 0 && workoutDescription.has("w")) {
                // Trailing marker group that backs the "add exercise" row
                try {
                    JSONArray groups = new JSONArray(workoutDescription.getJSONArray("w").toString());
                    JSONObject extraRow = new JSONObject();
                    extraRow.put("lastRow", 1);
                    groups.put(extraRow);
                    groups.toString();
                    workoutDescription.put("w", groups);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // rebuildRows reads workout and builder, so it runs only after both are set.
        this.rebuildRows();
        this.deleteIcon = ContextCompat.getDrawable(this.activity, R.drawable.ic_delete_white_24dp);
        this.iconWidth = this.deleteIcon.getIntrinsicWidth();
        this.iconHeight = this.deleteIcon.getIntrinsicHeight();
    }

    /**
     * Binds a row of a tp 1, 7 or 8 group from the exercise's own fields. Sets, reps and rest
     * start hidden and are shown only as their values are bound, so a JSON failure part way leaves
     * the remaining ones hidden. With "r" the row also needs "s"; without "r" it is timed from
     * "t", and "s" is shown only when present.
     */
    public final void bindExerciseRow(ExerciseRowHolder holder, int position) {
        WorkoutBuilder builder = this.builder;
        TextView exerciseNameText = holder.exerciseNameText;
        TextView muscleGroupsText = holder.muscleGroupsText;
        WorkoutBuilder activity = this.activity;
        TextView repsText = holder.repsText;
        repsText.setTypeface(AppUtils.labelTypeface(activity));
        TextView setsText = holder.setsText;
        setsText.setTypeface(AppUtils.labelTypeface(activity));
        TextView restText = holder.restText;
        restText.setTypeface(AppUtils.labelTypeface(activity));
        restText.setVisibility(View.INVISIBLE);
        setsText.setVisibility(View.INVISIBLE);
        repsText.setVisibility(View.INVISIBLE);
        int groupIndex = groupIndexOf(position);
        int exerciseIndex = exerciseIndexOf(position);

        try {
            JSONObject exercise = workout.getJSONArray("w").getJSONObject(groupIndex).getJSONArray("e").getJSONObject(exerciseIndex);
            String mediaId = exercise.getString("i");
            holder.itemView.setOnClickListener(new TagClickListener(this, mediaId, 1));
            holder.exerciseImage.setImageBitmap(AppUtils.loadAssetBitmap(activity, "Thumbs/" + mediaId + ".jpg"));
            exerciseNameText.setText((CharSequence) builder.exerciseTypeMap.get(exercise.getString("i")));
            exerciseNameText.setTypeface(AppUtils.titleTypeface(activity));
            Integer muscleGroup = (Integer) builder.exerciseCategoryMap.get(exercise.getString("i"));
            muscleGroupsText.setText(((String) AppConstants.muscleGroupNames.get(muscleGroup.intValue())).toUpperCase());
            muscleGroupsText.setTypeface(AppUtils.labelTypeface(activity));
            int restSeconds = exercise.getInt("rt");
            restText.setText(restSeconds > 0 ? AppUtils.formatTime(restSeconds) : "0:00");
            restText.setVisibility(View.VISIBLE);
            restText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 8));
            holder.backgroundView.setVisibility(View.INVISIBLE);
            muscleGroupsText.setVisibility(View.VISIBLE);

            if (exercise.has("r")) {
                if (exercise.get("r") instanceof String) {
                    String reps = exercise.getString("r");
                    repsText.setText(reps.equals("0") ? "AMRAP" : reps.concat(" REPS"));
                } else {
                    int reps = exercise.getInt("r");
                    repsText.setText(reps > 1 ? reps + " REPS" : reps + " REP");
                }
                repsText.setVisibility(View.VISIBLE);
                repsText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 9));
                int sets = exercise.getInt("s");
                setsText.setText(sets > 1 ? sets + " SETS" : sets + " SET");
                setsText.setVisibility(View.VISIBLE);
                setsText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 10));
            } else {
                repsText.setText(AppUtils.formatTime(exercise.getInt("t")));
                repsText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 11));
                repsText.setVisibility(View.VISIBLE);
                setsText.setText("");
                // A timed exercise without "s" keeps an empty, hidden sets label, which still gets
                // a click handler below.
                if (exercise.has("s")) {
                    int sets = exercise.getInt("s");
                    setsText.setText(sets > 1 ? sets + " SETS" : sets + " SET");
                    setsText.setVisibility(View.VISIBLE);
                }
                setsText.setOnClickListener(new WorkoutBuilderClickListener2(this, exerciseIndex, groupIndex, 12));
            }

            holder.checkBox.setVisibility(View.INVISIBLE);
            updateSelectionBadge(holder.alternateImage, muscleGroup);
            holder.altButton.setOnClickListener(new SetsRepsClickListener(this, muscleGroup, exerciseIndex, groupIndex, 2));
            holder.compoundSetText.setVisibility(View.INVISIBLE);
            holder.topLinkImage.setVisibility(View.INVISIBLE);
            holder.bottomLinkImage.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            applyTextColors(holder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * tc 3 gives CIRCUIT. tc 4 and 5 read the group's "t" as minutes; for example, t 20 with tc 5
     * gives "CARDIO OF CHOICE: 20 MINS". A missing "t" shows 0, and any other code gives an empty
     * header.
     */
    public final String getCardioLabel(int typeCode, int groupIndex) {
        switch (typeCode) {
            case 3:
                return "CIRCUIT";
            case 4: {
                int time = 0;
                try {
                    time = this.workout.getJSONArray("w").getJSONObject(groupIndex).getInt("t");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ("Steady State Cardio of Choice: " + time + " mins").toUpperCase();
            }
            case 5: {
                int time = 0;
                try {
                    time = this.workout.getJSONArray("w").getJSONObject(groupIndex).getInt("t");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ("Cardio of Choice: " + time + " mins").toUpperCase();
            }
            default:
                return "";
        }
    }

    /**
     * Does nothing in reorder mode. Otherwise the exercise id is stored in builder.workoutName,
     * and the clip is looked up as the raw resource "vid" plus the id, so id 12 gives vid12. The
     * URI is built from android.resource, the package name and the numeric resource id;
     * getIdentifier returns 0 when no such resource exists.
     */
    public static void playVideo(SetsRepsEditor editor, String exerciseId) {
        WorkoutBuilder builder = editor.builder;
        if (!builder.reorderMode) {
            builder.workoutName = exerciseId;
            WorkoutBuilder activity = editor.activity;
            int identifier = activity.getResources()
                    .getIdentifier("vid" + exerciseId, "raw", activity.getPackageName());
            String videoUri = "android.resource://" + activity.getPackageName() + "/" + identifier;
            builder.playerView.setVideoURI(Uri.parse(videoUri));
            builder.playerView.setVisibility(View.VISIBLE);
            builder.playerLayout.setVisibility(View.VISIBLE);
            builder.playerView.start();
        }
    }

    /**
     * "No" on the delete dialog: the swiped row is rebound, so it slides back into place.
     */
    public final void deleteRow(int position) {
        // No JSON changes here, so positionMap is still valid and rebuildRows is not needed.
        notifyItemChanged(position);
    }

    /**
     * Moves a group by inserting a copy at toGroupIndex and removing the original, whose index
     * grew by one if the copy went in before it. toGroupIndex names the slot in the original order
     * that the group lands in front of: [A, B, C, D] moving 3 to 1 gives [A, D, B, C], and 0 to 2
     * gives [B, A, C, D]. Rows are not rebuilt here, so callers must call rebuildRows.
     */
    public final void moveGroup(int fromGroupIndex, int toGroupIndex) {
        WorkoutBuilder builder = this.builder;
        JSONObject workout = this.workout;
        try {
            JSONArray groups = new JSONArray(workout.getJSONArray("w").toString());
            groups.toString();
            String movedGroup = new JSONObject(workout.getJSONArray("w").getJSONObject(fromGroupIndex).toString()).toString();
            insertAt(toGroupIndex, new JSONObject(movedGroup), groups);
            groups.remove(fromGroupIndex > toGroupIndex ? fromGroupIndex + 1 : fromGroupIndex);
            groups.toString();
            workout.put("w", new JSONArray(groups.toString()));
            Objects.toString(workout.getJSONArray("w"));
            // workout keeps the marker, and builder.workoutJson gets the same order without the
            // array's last element.
            if (!builder.summaryMode) {
                groups.remove(groups.length() - 1);
            }
            builder.workoutJson.put("w", groups);
            Objects.toString(builder.workoutJson.getJSONArray("w"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
