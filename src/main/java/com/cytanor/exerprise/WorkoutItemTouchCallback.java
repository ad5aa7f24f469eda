/*
 * Drives drag-to-reorder and swipe-to-delete for a SetsRepsEditor or a SummaryAdapter. During one
 * drag, ItemTouchHelper calls onMove again and again. Each call changes the list data at once and
 * records the drag's first source position and its latest target position. clearView runs when the
 * row is released, acts on that pair and resets both to -1. Undo state is saved at most once per
 * drag, guarded by the adapter's editing or flag field, which clearView clears afterwards.
 * onChildDraw paints a red strip and a delete icon behind a swiped row, and onSwiped then deletes
 * the row or asks for confirmation.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.appcompat.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Serves two lists: callbackKind 0 works on a SetsRepsEditor and any other value on a
 * SummaryAdapter. Every method casts target to the matching type, so a wrong pairing throws
 * ClassCastException on first use.
 */
public final class WorkoutItemTouchCallback extends ItemTouchHelper.Callback {
    public final int callbackKind;
    public final RecyclerView.Adapter target;
    /**
     * -1 means no drag is in progress; the first onMove of a drag sets it, and it is kept until
     * clearView.
     */
    public int dragStartPosition = -1;
    /**
     * Every onMove call overwrites this, so it holds the last target position, even one that
     * onMove then refused.
     */
    public int dragEndPosition = -1;

    public WorkoutItemTouchCallback(RecyclerView.Adapter target, int callbackKind) {
        this.callbackKind = callbackKind;
        this.target = target;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        switch (callbackKind) {
            case 0: {
                super.clearView(recyclerView, viewHolder);
                SetsRepsEditor target = (SetsRepsEditor) this.target;
                String LOG_TAG = target.logTag;
                // Both are still -1 when a row was picked up but never moved, and then nothing is
                // done.
                if (dragStartPosition != -1 && dragEndPosition != -1) {
                    // A drag that ends where it started leaves nothing to undo
                    if (dragStartPosition == dragEndPosition && target.editing) {
                        target.builder.discardUndoState();
                    }
                    // Cleared so that the first same-group onMove of the next drag pushes a fresh
                    // undo state.
                    target.editing = false;
                }
                // Reset on every path so the next drag starts recording from scratch.
                dragEndPosition = -1;
                dragStartPosition = -1;
                return;
            }
            default: {
                super.clearView(recyclerView, viewHolder);
                SummaryAdapter target = (SummaryAdapter) this.target;
                String LOG_TAG = target.tag;
                // A release with no onMove call fails this check and skips everything below.
                if (dragStartPosition != -1 && dragEndPosition != -1) {
                    WorkoutSummary summary = target.summary;
                    // With a net-zero drag, the WorkoutSummaryWorker starts only if flag is set, which
                    // happens once f has swapped rows and saved history.
                    if (dragStartPosition == dragEndPosition) {
                        if (target.flag) {
                            new WorkoutSummaryWorker(summary, 8).start();
                        }
                    }
                    else {
                        // onMove has already swapped rows, so these read whatever now sits at the
                        // recorded positions: after swaps of 2 with 3 and then 3 with 4, the
                        // dragged row is at index 4 and index 2 holds the row that was at 3.
                        SummaryExercise startExercise = target.exercises.get(dragStartPosition);
                        SummaryExercise targetExercise = target.exercises.get(dragEndPosition);
                        // Rows of type 99 are left alone, matching onMove, which never swaps them.
                        if (startExercise.getExerciseType() != 99 && targetExercise.getExerciseType() != 99) {
                            // In stretching mode, applyExerciseMove runs only when neither row is
                            // type 1 or 2, or when both rows have the same type; otherwise it is
                            // not called.
                            if (summary.isStretchingMode()) {
                                startExercise.getName();
                                startExercise.getExerciseType();
                                targetExercise.getName();
                                targetExercise.getExerciseType();
                                if (startExercise.getExerciseType() != 1 && startExercise.getExerciseType() != 2
                                        && targetExercise.getExerciseType() != 1 && targetExercise.getExerciseType() != 2) {
                                    applyExerciseMove(dragStartPosition, dragEndPosition);
                                }
                                else if (startExercise.getExerciseType() == targetExercise.getExerciseType()) {
                                    applyExerciseMove(dragStartPosition, dragEndPosition);
                                }
                            }
                            else {
                                applyExerciseMove(dragStartPosition, dragEndPosition);
                            }
                        }
                    }
                    // Cleared so saveHistory runs again on the first swap of the next drag.
                    target.flag = false;
                }
                dragEndPosition = -1;
                dragStartPosition = -1;
                return;
            }
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag up and down, swipe to the left; fixed rows get no movement
        int movableFlags = makeMovementFlags(3, 4);
        int fixedFlags = makeMovementFlags(0, 0);
        switch (callbackKind) {
            case 0: {
                // The editor fixes view types 1 and 2 in place, while the summary fixes only type
                // 1.
                int type = viewHolder.getItemViewType();
                if (type == 1 || type == 2) {
                    return fixedFlags;
                }
                return movableFlags;
            }
            default: {
                if (viewHolder.getItemViewType() == 1) {
                    return fixedFlags;
                }
                return movableFlags;
            }
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target1) {
        switch (callbackKind) {
            case 0: {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target1.getAdapterPosition();
                SetsRepsEditor target = (SetsRepsEditor) this.target;
                // Only the first call of a drag records the start; later calls keep it.
                if (dragStartPosition == -1) {
                    dragStartPosition = fromPosition;
                }
                final int HEADER = 2;
                dragEndPosition = toPosition;
                // Rows of type 1 or 2 never accept a drop, but dragEndPosition is already updated,
                // so clearView still sees this refused position as the end.
                if (target1.getItemViewType() == 1 || target1.getItemViewType() == HEADER) {
                    return false;
                }
                // Moves between groups depend on the types of both groups
                int startGroupIndex = target.groupIndexOf(fromPosition);
                int targetGroupIndex = target.groupIndexOf(toPosition);
                int startExerciseIndex = target.exerciseIndexOf(fromPosition);
                int targetExerciseIndex = target.exerciseIndexOf(toPosition);
                // This cross-group path pushes no undo state and leaves editing as it was.
                if (startGroupIndex != targetGroupIndex) {
                    try {
                        // Each group's type comes from its "tp" in the workout's "w" array; a
                        // missing key or index throws JSONException, and the move is then refused.
                        int startGroupType =
                                target.workout.getJSONArray("w").getJSONObject(startGroupIndex).getInt("tp");
                        int targetGroupType =
                                target.workout.getJSONArray("w").getJSONObject(targetGroupIndex).getInt("tp");
                        // A type 1 group's exercise moves into another type 1 group with
                        // moveExerciseToGroup, or into a type 2, 4 or 5 group with
                        // moveExerciseToAdjacentGroup; any other target is refused.
                        if (startGroupType == 1) {  // exercise
                            if (startGroupType == targetGroupType) {
                                SetsRepsEditor.moveExerciseToGroup(target, viewHolder.getAdapterPosition(), target1.getAdapterPosition());
                            }
                            else if (targetGroupType == 2 || targetGroupType == 4 || targetGroupType == 5) {
                                SetsRepsEditor.moveExerciseToAdjacentGroup(target, viewHolder.getAdapterPosition(), target1.getAdapterPosition());
                            }
                            else {
                                return false;
                            }
                        }
                        else if (startGroupType == 2 || startGroupType == 4 || startGroupType == 5) {  // circuit, compound, superset
                            // Rows from a type 2, 4 or 5 group move with moveRow whatever the
                            // target group's type is; any other start type is refused.
                            SetsRepsEditor.moveRow(target, viewHolder.getAdapterPosition(), target1.getAdapterPosition());
                        }
                        else {
                            return false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                else {
                    // Save state for undo of the move
                    int startPosition = viewHolder.getAdapterPosition();
                    int targetPosition = target1.getAdapterPosition();
                    // Pushed only on the first same-group swap of a drag; clearView later clears
                    // editing, and discards this state if the drag ended where it began.
                    if (!target.editing) {
                        target.builder.pushUndoState();
                        target.editing = true;
                    }
                    startGroupIndex = target.groupIndexOf(startPosition);
                    startExerciseIndex = target.exerciseIndexOf(startPosition);
                    targetExerciseIndex = target.exerciseIndexOf(targetPosition);
                    try {
                        // Swaps the two entries of the group's "e" array in place; for exercise
                        // indexes 0 and 2, e[0] and e[2] trade places.
                        JSONArray exercises = target.workout.getJSONArray("w").getJSONObject(startGroupIndex)
                                .getJSONArray("e");
                        JSONObject chosenExercise = exercises.getJSONObject(startExerciseIndex);
                        exercises.put(startExerciseIndex, exercises.getJSONObject(targetExerciseIndex));
                        exercises.put(targetExerciseIndex, chosenExercise);
                        target.workout.getJSONArray("w").getJSONObject(startGroupIndex)
                                .put("e", exercises);
                        // The swapped array is stored in both target.workout and
                        // builder.workoutJson so that the two JSON trees hold the same order.
                        target.builder.workoutJson.getJSONArray("w").getJSONObject(startGroupIndex)
                                .put("e", exercises);
                        // notifyItemMoved animates the swap, and the two notifyItemChanged calls
                        // rebind both rows so what they show matches the swapped data.
                        target.notifyItemMoved(startPosition, targetPosition);
                        target.notifyItemChanged(startPosition);
                        target.notifyItemChanged(targetPosition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after a cross-group move and after the same-group swap, including when
                // that swap hit a JSONException.
                return true;
            }
            default: {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target1.getAdapterPosition();
                if (dragStartPosition == -1) {
                    dragStartPosition = fromPosition;
                }
                dragEndPosition = toPosition;
                SummaryAdapter target = (SummaryAdapter) this.target;
                final boolean DRAG_SUCCESS = true;
                final boolean DRAG_FAILURE = false;
                // Header positions block drops only while showMuscleHeaders is on.
                if ((target.summary.showMuscleHeaders &&
                        target.headerPositions.contains(target1.getAdapterPosition()))) { // ignore headers
                    return DRAG_FAILURE;
                }

                // exercises is read at the raw adapter positions, so its indexes must match the
                // adapter's.
                SummaryExercise startExercise = target.exercises.get(fromPosition);
                SummaryExercise targetExercise = target.exercises.get(toPosition);
                // A type 99 row can neither be dragged nor displaced.
                if (startExercise.getExerciseType() == 99
                        || targetExercise.getExerciseType() == 99) {
                    return DRAG_FAILURE;
                }
                // In stretching mode, exercises of type 1 or 2 only swap with their own type
                if (target.summary.isStretchingMode()) {
                    int startStretchID = startExercise.getExerciseType();
                    int targetStretchID = targetExercise.getExerciseType();
                    String startExerciseName = startExercise.getName();
                    String targetExerciseName = targetExercise.getName();
                    if (startStretchID == 1 || startStretchID == 2
                            || targetStretchID == 1 || targetStretchID == 2) {
                        if (startStretchID != targetStretchID) {
                            return DRAG_FAILURE;
                        }
                    }
                }
                int startPosition = viewHolder.getAdapterPosition();
                int targetPosition = target1.getAdapterPosition();

                // Save state for undo of the move
                if (!target.flag) {
                    // History is saved once, before the first swap of a drag.
                    target.saveHistory();
                    target.flag = true;
                }

                // The data list is swapped live on each call, so by the time clearView runs, the
                // dragged row already sits at its final index.
                Collections.swap(target.exercises, startPosition, targetPosition);
                target.notifyItemMoved(startPosition, targetPosition);
                target.notifyItemChanged(startPosition);
                target.notifyItemChanged(targetPosition);

                return DRAG_SUCCESS;
            }
        }
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        switch (callbackKind) {
            // The cast applies to the signum before the multiplication: an overflow of -37 px
            // gives -1 and so -10 px per call, and zero overflow gives 0.
            case 0:
                // Scroll at a fixed speed in the direction of the overflow
                return (int) Math.signum(viewSizeOutOfBounds) * 10;
            default:
                // The summary keeps ItemTouchHelper's default scroll curve.
                return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        switch (callbackKind) {
            case 0: {
                int HEADER = 2;
                // Fixed rows get only the default drawing, with no red strip and no icon.
                if (viewHolder.getItemViewType() == 1 || viewHolder.getItemViewType() == HEADER) {
                        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    return;
                }

                final int DELETE_RED = Color.parseColor("#f44336");
                View itemView = viewHolder.itemView;
                int itemHeight = itemView.getBottom() - itemView.getTop();
                ColorDrawable background = new ColorDrawable();
                background.setColor(DELETE_RED);
                // The strip runs from right + dX to the right edge; a left swipe has negative dX,
                // so with right 1080 and dX -300 it covers 780 to 1080.
                background.setBounds(
                        itemView.getRight() + (int) dX, itemView.getTop(),
                        itemView.getRight(), itemView.getBottom()
                );
                background.draw(canvas);

                SetsRepsEditor target = (SetsRepsEditor) this.target;
                final int BASE_100_DPI = 24;
                final double SCALE_FACTOR = 1.5;
                final DisplayMetrics DISPLAY_METRICS = target.activity.getResources().getDisplayMetrics();
                int BASE = BASE_100_DPI;
                // The icon side is 24 times density times 1.5, so at density 2.0 it is 72 px; it
                // is stored on the editor again on every frame.
                target.iconWidth = target.iconHeight =
                        (int) (BASE * DISPLAY_METRICS.density * SCALE_FACTOR);

                int iconMargin = 5;
                final float VIEW_DENSITY = target.activity.getResources().getDisplayMetrics().density;
                // The 5-unit margin becomes 10 px at density 2.0.
                iconMargin = (int) (VIEW_DENSITY * iconMargin);
                // This centres the icon vertically; with right 1080, margin 10 and side 72, it
                // spans 998 to 1070 horizontally.
                int iconTop = itemView.getTop() + (itemHeight - target.iconHeight) / 2;
                int iconLeft = itemView.getRight() - iconMargin - target.iconWidth;
                int iconRight = itemView.getRight() - iconMargin;
                int iconBottom = iconTop + target.iconHeight;
                target.deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                target.deleteIcon.draw(canvas);
                
                // super applies dX as the row's translation, which uncovers the strip and icon
                // painted underneath it.
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            }
            default:
                final int DELETE_RED100 = Color.parseColor("#f44336");
                // Same drawing as the editor branch, except that only type 1 is skipped and the
                // icon size goes to deleteIconWidth and deleteIconHeight.
                if (viewHolder.getItemViewType() != 1) {
                    View itemView = viewHolder.itemView;
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    ColorDrawable background = new ColorDrawable();
                    background.setColor(DELETE_RED100);
                    background.setBounds(
                            itemView.getRight() + (int) dX, itemView.getTop(),
                            itemView.getRight(), itemView.getBottom()
                    );
                    background.draw(canvas);

                    SummaryAdapter target = (SummaryAdapter) this.target;
                    final int BASE_100_DPI = 24;
                    int BASE = BASE_100_DPI;
                    final double SCALE_FACTOR = 1.5;
                    final DisplayMetrics DISPLAY_METRICS = target.context.getResources().getDisplayMetrics();
                    target.deleteIconWidth = target.deleteIconHeight =
                            (int) (BASE * DISPLAY_METRICS.density * SCALE_FACTOR);

                    int iconMargin = 5;
                    final float VIEW_DENSITY = target.context.getResources().getDisplayMetrics().density;
                    iconMargin = (int) (VIEW_DENSITY * iconMargin);
                    int iconTop = itemView.getTop() + (itemHeight - target.deleteIconHeight) / 2;
                    int iconLeft = itemView.getRight() - iconMargin - target.deleteIconWidth;
                    int iconRight = itemView.getRight() - iconMargin;
                    int iconBottom = iconTop + target.deleteIconHeight;
                    target.deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                    target.deleteIcon.draw(canvas);
                }
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
        }
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target1, int toPos, int x, int y) {
        switch (callbackKind) {
            case 0: {
                SetsRepsEditor target = (SetsRepsEditor) this.target;
                String LOG_TAG = target.logTag;
                // Data changes already happen in onMove, so both kinds leave this callback to
                // ItemTouchHelper's default.
                super.onMoved(recyclerView, viewHolder, fromPos, target1, toPos, x, y);
                return;
            }
            default:
                super.onMoved(recyclerView, viewHolder, fromPos, target1, toPos, x, y);
                return;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (callbackKind) {
            case 0: {
                SetsRepsEditor target = (SetsRepsEditor) this.target;
                String LOG_TAG = target.logTag;
                int HEADER = 2;
                // Their movement flags already stop fixed rows from being swiped, and they are
                // ignored here as well.
                if (viewHolder.getItemViewType() == 1 || viewHolder.getItemViewType() == HEADER) {
                    return;
                }

                int position = viewHolder.getAdapterPosition();
                Gson gSON = new Gson();
                String serializedPositions = gSON.toJson(target.positionMap);

                String name, messageText, positiveLabel, negativeLabel;
                int groupIndex = target.groupIndexOf(position);
                int exerciseIndex = target.exerciseIndexOf(position);
                try {
                    final int COMPOUND_SET = 4;
                    final int SUPERSET = 5;
                    final int CIRCUIT = 2;
                    final int CIRCUIT_EXERCISE_LIMIT = 3;
                    // The message follows the group's "tp": 4 and 5 name the whole set, and 2
                    // names the circuit only when it has fewer than 3 exercises. So a 2-exercise
                    // circuit asks about the circuit and a 3-exercise one asks about the exercise.
                    // Any other type, or a JSON error, asks about the exercise.
                    if (target.workout.getJSONArray("w").getJSONObject(groupIndex).getInt("tp") == COMPOUND_SET) {
                        messageText = "Are you sure you want to delete this compound set?";
                    }
                    else if  (target.workout.getJSONArray("w").getJSONObject(groupIndex).getInt("tp") == SUPERSET) {
                        messageText = "Are you sure you want to delete this superset?";
                    }
                    else if  (target.workout.getJSONArray("w").getJSONObject(groupIndex).getInt("tp") == CIRCUIT
                            && target.workout.getJSONArray("w").getJSONObject(groupIndex)
                            .getJSONArray("e").length() < CIRCUIT_EXERCISE_LIMIT) {
                        messageText = "Are you sure you want to delete this circuit?";
                    }
                    else {
                        messageText = "Are you sure you want to delete this exercise?";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    messageText = "Are you sure you want to delete this exercise?";
                }

                AlertDialog.Builder deleteWarning = new AlertDialog.Builder(
                        target.activity
                );
                deleteWarning.setTitle("Confirm Delete");
                deleteWarning.setMessage(messageText);
                // Not cancelable, so back or an outside tap does not close it; only Yes or No
                // does.
                deleteWarning.setCancelable(false);
                name = "Yes";
                positiveLabel = name;
                negativeLabel = "No";
                // Yes passes the group and exercise indexes to WorkoutDialogClickListener in mode
                // 1; No passes the adapter position to DialogClickListener5 in mode 0.
                deleteWarning.setPositiveButton(positiveLabel,
                        new WorkoutDialogClickListener(
                                groupIndex, target, exerciseIndex, 1
                        ));
                deleteWarning.setNegativeButton(negativeLabel,
                        new DialogClickListener5(
                                target, position, 0
                        ));
                deleteWarning.create().show();
                return;
            }
            default:
                SummaryAdapter target = (SummaryAdapter) this.target;
                String LOG_TAG = target.tag;
                // The summary deletes a swiped non-header row at once, with no confirmation.
                if (viewHolder.getItemViewType() != 1) {
                    SummaryAdapter.deleteExercise(target, viewHolder.getAdapterPosition());
                }
        }
    }

    /**
     * Called from clearView once a summary drag ends at a new position; the parameters shadow the
     * fields of the same names.
     */
    public final void applyExerciseMove(int dragStartPosition, int dragEndPosition) {
        int startPosition, targetPosition;
        SummaryExercise startExercise;
        SummaryExercise targetExercise;

        SummaryAdapter target = (SummaryAdapter) this.target;
        String LOG_TAG = target.tag;
        startPosition = dragStartPosition;
        targetPosition = dragEndPosition;
        startExercise = target.exercises.get(startPosition);
        targetExercise = target.exercises.get(targetPosition);    
        // indexOf gives -1 for a muscle group not in the list, so two rows whose groups are both
        // absent count as the same group.
        int startGroupIndex = target.summary.muscleGroups.indexOf(startExercise.getMuscleGroup());
        int targetGroupIndex = target.summary.muscleGroups.indexOf(targetExercise.getMuscleGroup());

        // A move within one muscle group only tidies compound flags.
        if (startGroupIndex == targetGroupIndex) {
            target.clearInvalidCompoundFlags();
            return;
        }

        String LOG_TAG2 = target.tag;

        // flag is still true here if onMove swapped rows, because clearView resets it only after
        // this call; so history is saved here only when no swap has saved it already.
        if (!target.flag) {
            String LOG_TAG3 = target.tag;
            target.saveHistory();
        }
        else {
            String LOG_TAG4 = target.tag;
        }

        target.clearInvalidCompoundFlags();
        // Placeholders are removed only while muscle headers are shown.
        if (target.summary.showMuscleHeaders) {
            target.removePlaceholders();
        }
    }
}
