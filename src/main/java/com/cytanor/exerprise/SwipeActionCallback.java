/*
 * Drives swipe and drag gestures for several RecyclerView adapters, with mode choosing both the
 * adapter class and the behaviour. Modes 0 to 4 allow only a leftward swipe and paint a coloured
 * strip and the adapter's delete icon behind the moving row. A finished swipe then opens a
 * confirmation dialog (0, 1), hands the row to the adapter or its fragment (2, 4), or deletes a
 * calorie entry on the spot (3). Any other mode allows only vertical drag, and onMove swaps muscle
 * groups while rebuilding the linked SummaryAdapter's flat list. The adapter must be the class its
 * mode casts to, or a ClassCastException follows.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.appcompat.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public final class SwipeActionCallback extends ItemTouchHelper.Callback {
    /**
     * Held as the raw adapter type and cast to the concrete class each mode expects.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * Values 0 to 4 pick a swipe-to-delete flavour; any other value selects drag-to-reorder.
     */
    public final int mode;

    /**
     * The third argument becomes mode, which is the value every method switches on.
     */
    public SwipeActionCallback(RecyclerView.Adapter adapter, int dragDirs, int swipeDirs) {
        super();
        this.mode = swipeDirs;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag = 0;
        int swipeFlags = 4; // left

        switch (mode) {
            case 0 :
            case 1 :
            case 2 : {
                return makeMovementFlags(dragFlag, swipeFlags);
            }
            case 3 : {
                // In mode 3, only rows of view type 0 may be swiped; any other row type gets no
                // movement.
                return viewHolder.getItemViewType() == 0 ? makeMovementFlags(dragFlag, swipeFlags) : makeMovementFlags(dragFlag, dragFlag);
            }
            case 4 : {
                CustomMealLibraryAdapter adapter = (CustomMealLibraryAdapter) this.adapter;

                // Swiping is allowed only while the shown list is as long as the full one, so with
                // 3 of 10 items shown, no row can be swiped.
                return adapter.items.size() == adapter.allItems.size() ? makeMovementFlags(dragFlag, swipeFlags) : makeMovementFlags(dragFlag, dragFlag);
            }
            default : {
                // Drag is vertical and the swipe flags are 0, so rows can be reordered but not
                // swiped away.
                dragFlag = 3; // up | down

                return makeMovementFlags(dragFlag, 0);
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Modes 0 to 4 paint the same picture and differ only in the adapter class and its field
        // names. Each draws a strip behind the row, then the delete icon over it, and super then
        // moves the row by dX. The icon size is written back into the adapter on every frame.
        switch (mode) {
            case 0 : {
                View itemView = viewHolder.itemView;
                int height = itemView.getBottom() - itemView.getTop();
                ColorDrawable background = new ColorDrawable();
                background.setColor(Color.parseColor("#f44336"));
                // dX is negative while swiping left, so the strip runs from the row's moved right
                // edge to its fixed right edge and grows with the swipe: right 1080 and dX -300
                // give 780 to 1080.
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                SavedItemsAdapter adapter = (SavedItemsAdapter) this.adapter;

                float scale = adapter.context.getResources().getDisplayMetrics().density;
                // The icon is 24 dp scaled by 1.5 and converted with the screen density, so at
                // density 3 it is 108 px.
                adapter.deleteIconHeight = (int) (scale * 24.0F * 1.5);
                adapter.deleteIconWidth = adapter.deleteIconHeight;

                // Vertically centred in the row
                int deleteIconTop = (height - adapter.deleteIconHeight) / 2 + itemView.getTop();

                float margin = 5;
                int scaledMargin = (int) (margin * scale);

                // The icon stays at a fixed spot, inset 5 dp from the row's right edge, so the
                // moving row uncovers it. With right 1080, density 3, top 400 and height 200, the
                // bounds are 957, 446, 1065, 554.
                int deleteIconLeft = itemView.getRight() - scaledMargin - adapter.deleteIconWidth;
                int deleteIconRight = itemView.getRight() - scaledMargin;
                int deleteIconBottom = deleteIconTop + adapter.deleteIconHeight;

                adapter.deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
                adapter.deleteIcon.draw(c);

                // super moves the row by dX, uncovering the strip and icon drawn beneath it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                break;
            }
            // Same drawing as mode 0, with the same adapter class.
            case 1 : {
                View itemView = viewHolder.itemView;
                int height = itemView.getBottom() - itemView.getTop();
                ColorDrawable background = new ColorDrawable();
                background.setColor(Color.parseColor("#f44336"));
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                SavedItemsAdapter adapter = (SavedItemsAdapter) this.adapter;

                float scale = adapter.context.getResources().getDisplayMetrics().density;
                adapter.deleteIconHeight = (int) (scale * 24.0F * 1.5);
                adapter.deleteIconWidth = adapter.deleteIconHeight;

                // Vertically centred in the row
                int deleteIconTop = (height - adapter.deleteIconHeight) / 2 + itemView.getTop();

                float margin = 5;
                int scaledMargin = (int) (margin * scale);

                int deleteIconLeft = itemView.getRight() - scaledMargin - adapter.deleteIconWidth;
                int deleteIconRight = itemView.getRight() - scaledMargin;
                int deleteIconBottom = deleteIconTop + adapter.deleteIconHeight;

                adapter.deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
                adapter.deleteIcon.draw(c);

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                break;
            }
            // Same as mode 0, but SavesAdapter names its size fields iconHeight and iconWidth.
            case 2 : {
                View itemView = viewHolder.itemView;
                int height = itemView.getBottom() - itemView.getTop();
                ColorDrawable background = new ColorDrawable();
                background.setColor(Color.parseColor("#f44336"));
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                SavesAdapter adapter = (SavesAdapter) this.adapter;

                float scale = adapter.context.getResources().getDisplayMetrics().density;
                adapter.iconHeight = (int) (scale * 24.0F * 1.5);
                adapter.iconWidth = adapter.iconHeight;

                // Vertically centred in the row
                int deleteIconTop = (height - adapter.iconHeight) / 2 + itemView.getTop();

                float margin = 5;
                int scaledMargin = (int) (margin * scale);

                int deleteIconLeft = itemView.getRight() - scaledMargin - adapter.iconWidth;
                int deleteIconRight = itemView.getRight() - scaledMargin;
                int deleteIconBottom = deleteIconTop + adapter.iconHeight;

                adapter.deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
                adapter.deleteIcon.draw(c);

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                break;
            }
            // Same as mode 0, except that the density comes from the adapter's calorieCounterRef
            // rather than a context field.
            case 3 : {
                View itemView = viewHolder.itemView;
                int height = itemView.getBottom() - itemView.getTop();
                ColorDrawable background = new ColorDrawable();
                background.setColor(Color.parseColor("#f44336"));
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                CalorieMealAdapter adapter = (CalorieMealAdapter) this.adapter;

                float scale = adapter.calorieCounterRef.getResources().getDisplayMetrics().density;
                adapter.iconHeight = (int) (scale * 24.0F * 1.5);
                adapter.iconWidth = adapter.iconHeight;

                // Vertically centred in the row
                int deleteIconTop = (height - adapter.iconHeight) / 2 + itemView.getTop();

                float margin = 5;
                int scaledMargin = (int) (margin * scale);

                int iconLeft = itemView.getRight() - scaledMargin - adapter.iconWidth;
                int iconRight = itemView.getRight() - scaledMargin;
                int iconBottom = deleteIconTop + adapter.iconHeight;

                adapter.deleteIcon.setBounds(iconLeft, deleteIconTop, iconRight, iconBottom);
                adapter.deleteIcon.draw(c);

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                break;
            }
            // Same as mode 0, for CustomMealLibraryAdapter, whose field names match
            // SavedItemsAdapter's.
            case 4 : {
                View itemView = viewHolder.itemView;
                int height = itemView.getBottom() - itemView.getTop();
                ColorDrawable background = new ColorDrawable();
                background.setColor(Color.parseColor("#f44336"));
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                CustomMealLibraryAdapter adapter = (CustomMealLibraryAdapter) this.adapter;

                float scale = adapter.context.getResources().getDisplayMetrics().density;
                adapter.deleteIconHeight = (int) (scale * 24.0F * 1.5);
                adapter.deleteIconWidth = adapter.deleteIconHeight;

                // Vertically centred in the row
                int deleteIconTop = (height - adapter.deleteIconHeight) / 2 + itemView.getTop();

                float margin = 5;
                int scaledMargin = (int) (margin * scale);

                int deleteIconLeft = itemView.getRight() - scaledMargin - adapter.deleteIconWidth;
                int deleteIconRight = itemView.getRight() - scaledMargin;
                int deleteIconBottom = deleteIconTop + adapter.deleteIconHeight;

                adapter.deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
                adapter.deleteIcon.draw(c);

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                break;
            }
            // Drag mode adds no drawing; super only moves the row.
            default : {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    }

    /**
     * ItemTouchHelper calls this when a dragged row passes over another, and returning true
     * accepts the move. Swipe modes 0 to 4 refuse the move. In drag mode, this swaps two muscle
     * groups, mirrors the swap in the parallel lists of WorkoutSummary and SummaryAdapter, and
     * rebuilds the summary's flat rows.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        RecyclerView.ViewHolder viewHolder1 = source;
        RecyclerView.ViewHolder viewHolder2 = target;
        switch (mode) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 : {
                break;
            }
            default : {
                MuscleGroupReorderAdapter adapter = (MuscleGroupReorderAdapter) this.adapter;

                // These positions in the reorder list are used directly as indices into
                // workoutSummary.muscleGroups below.
                int fromPosition = viewHolder1.getAdapterPosition();
                int toPosition = viewHolder2.getAdapterPosition();

                SummaryAdapter summaryAdapter = adapter.summaryAdapter;
                // Called before any list is changed, so it sees the summary as it was before this
                // move.
                summaryAdapter.saveHistory();

                ArrayList<ArrayList<SummaryExercise>> exercisesByGroup = new ArrayList<>();
                ArrayList<SummaryExercise> exercises = summaryAdapter.exercises;

                ArrayList<Integer> headerPositions = summaryAdapter.headerPositions;

                // Splits the flat exercise list into one list per header. Each group takes the
                // rows after its header up to the next header, and the last group runs to the end:
                // headers at 0, 3 and 5 over 8 rows give groups of rows 1-2, 4 and 6-7.
                for (int j = 0; j < headerPositions.size(); j++) {
                    ArrayList<SummaryExercise> exercisesForGroup = new ArrayList<>();

                    if (j == headerPositions.size() - 1) {
                        int currentHeaderPosition = headerPositions.get(j);
                        for (int k = currentHeaderPosition + 1; k < exercises.size(); k++) {
                            exercisesForGroup.add(exercises.get(k));
                        }
                    } else {
                        int currentHeaderPosition = headerPositions.get(j);
                        int nextHeaderPosition = headerPositions.get(j + 1);

                        for (int k = currentHeaderPosition + 1; k < nextHeaderPosition; k++) {
                            exercisesForGroup.add(exercises.get(k));
                        }
                    }

                    exercisesByGroup.add(exercisesForGroup);
                }

                WorkoutSummary workoutSummary = summaryAdapter.summary;
                // muscleGroups is swapped at the raw positions in both branches. The other lists
                // depend on whether a warm-up section leads them.
                Collections.swap(workoutSummary.muscleGroups, fromPosition, toPosition);

                boolean hasWarmUpStretching = workoutSummary.hasWarmUpStretching();
                boolean reps = summaryAdapter.setsMode;
                ArrayList<String> muscleGroupNames = summaryAdapter.muscleGroupNames;
                // Without warm-up and stretching, the names, the groups, the sets/reps lists (when
                // setsMode is on) and groupedExercises all line up with the reorder positions.
                if (!hasWarmUpStretching) {
                    Collections.swap(muscleGroupNames, fromPosition, toPosition);
                    Collections.swap(exercisesByGroup, fromPosition, toPosition);

                    if (reps) {
                        Collections.swap(workoutSummary.setsRepsLists, fromPosition, toPosition);
                    }

                    Collections.swap(summaryAdapter.groupedExercises, fromPosition, toPosition);

                } else {
                    // With warm-up and stretching, names, exercisesByGroup and setsRepsLists carry
                    // one extra leading entry, so both indices shift by one: moving 0 to 1 swaps
                    // entries 1 and 2.
                    Collections.swap(muscleGroupNames, fromPosition + 1, toPosition + 1);
                    Collections.swap(exercisesByGroup, fromPosition + 1, toPosition + 1);
                    int fromGroupIndex = fromPosition;
                    int fromArrayIndex = fromGroupIndex;

                    int toGroupIndex = toPosition;
                    int toArrayIndex = toGroupIndex;

                    if (reps) {
                        Collections.swap(workoutSummary.setsRepsLists, fromArrayIndex + 1, toArrayIndex + 1);
                    }

                    // groupedExercises is instead offset by the number of dynamic warm-up muscle
                    // groups: with 2 of them, moving 0 to 1 swaps entries 2 and 3.
                    fromGroupIndex += workoutSummary.dynamicWarmUpMuscleGroups.size();

                    toGroupIndex += workoutSummary.dynamicWarmUpMuscleGroups.size();

                    Collections.swap(summaryAdapter.groupedExercises, fromGroupIndex, toGroupIndex);
                }

                ArrayList<SummaryExercise> updatedExercises = new ArrayList<>();
                ArrayList<Integer> updatedHeaderPositions = new ArrayList<>();

                List<String> listTest = Constants.ITEM_LIST;

                // Placeholder row that stands for each group header
                SummaryExercise summaryExercise = new SummaryExercise("dummy", "1", "eq", "mg", false, false, 0, 0, 99, 0, 0);

                // Rebuilds the flat list with a header row before each group and records each
                // header's index: groups [a, b] and [c] give rows H, a, b, H, c with headers at 0
                // and 3. The same placeholder object serves as every header.
                for (int j = 0; j < exercisesByGroup.size(); j++) {
                    updatedExercises.add(summaryExercise);
                    updatedHeaderPositions.add(updatedExercises.size() - 1);
                    updatedExercises.addAll(exercisesByGroup.get(j));
                }

                summaryAdapter.exercises = updatedExercises;
                summaryAdapter.headerPositions = updatedHeaderPositions;
                // Marks every rebuilt row as changed, so the summary list rebinds in the new
                // order.
                summaryAdapter.notifyItemRangeChanged(0, updatedExercises.size());

                int firstVisibleItemPosition = summaryAdapter.layoutManager.findFirstVisibleItemPosition();
                // Refreshes the summary's header text for the row now at the top of the visible
                // area.
                summaryAdapter.updateHeaderText(firstVisibleItemPosition);

                // notifyItemMoved animates the drag in the reorder list, and the two changed calls
                // rebind both rows to match the swapped lists.
                adapter.notifyItemMoved(fromPosition, toPosition);
                adapter.notifyItemChanged(fromPosition);
                adapter.notifyItemChanged(toPosition);

                return true;
            }
        }

        return false;
    }

    /**
     * Acts on a finished left swipe according to mode; drag mode does nothing.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (mode) {
            case 0 : {
                AlertDialog.Builder builder = new AlertDialog.Builder(((SavedItemsAdapter) this.adapter).context);
                builder.setTitle("Confirm Delete");
                String taggedMessage = "Are you sure you want to delete this workout?";
                builder.setMessage(taggedMessage);
                // Back and outside touches can't dismiss the dialog, so one of the two buttons
                // decides the outcome. Both listeners receive this callback and the swiped holder.
                builder.setCancelable(false);
                builder.setPositiveButton("Delete", new ActionDialogClickListener(this, viewHolder, 0));
                builder.setNegativeButton("Cancel", new ActionDialogClickListener(this, viewHolder, 1));
                builder.create().show();
                break;
            }
            case 1 : {
                AlertDialog.Builder builder = new AlertDialog.Builder(((SavedItemsAdapter) this.adapter).context);
                builder.setTitle("Confirm Delete");
                String taggedMessage = "Are you sure you want to delete this timer?";
                builder.setMessage(taggedMessage);
                builder.setCancelable(false);
                // Same confirmation flow as mode 0, for a timer, with DialogClickListener3
                // handling the buttons.
                builder.setPositiveButton("Delete", new DialogClickListener3(this, viewHolder, 0));
                builder.setNegativeButton("Cancel", new DialogClickListener3(this, viewHolder, 1));
                builder.create().show();


                break;
            }
            // The adapter's confirmDelete takes over, starting from the swiped row's position.
            case 2 : {
                ((SavesAdapter) adapter).confirmDelete(viewHolder.getAdapterPosition());
                break;
            }
            case 3 : {
                // Repeats the view-type check from getMovementFlags, so only type 0 rows are
                // deleted.
                if(viewHolder.getItemViewType() == 0) {
                    CalorieMealAdapter adapter = (CalorieMealAdapter) this.adapter;

                    int position = viewHolder.getAdapterPosition();

                    // The group index is found before any list is changed.
                    int groupIndex = adapter.findGroupIndex(position);

                    // flatItems and rowItems are parallel flat lists and must lose the same index.
                    adapter.flatItems.remove(position);
                    adapter.rowItems.remove(position);
                    ArrayList<ArrayList<KeyedValue>> groups = adapter.groups;


                    ArrayList<KeyedValue> group = groups.get(groupIndex);
                    int groupIndex1 = adapter.findGroupIndex(position);
                    Integer headerPosition = adapter.headerPositions.get(groupIndex1);
                    // The index inside the group is the distance past its header row: a header at
                    // 4 and a row at 6 give index 1.
                    int exerciseIndex =position - headerPosition - 1;
                    group.remove(exerciseIndex);

                    boolean emptyGroup = false;

                    // If that was the group's last entry, the section goes as well. Its header,
                    // directly above at position - 1, leaves both flat lists, and its header
                    // position and name are removed too.
                    if (groups.get(groupIndex).size() == 0) {
                        groups.remove(groupIndex);
                        adapter.flatItems.remove(position - 1);
                        adapter.rowItems.remove(position - 1);
                        adapter.headerPositions.remove(groupIndex);
                        adapter.groupNames.remove(groupIndex);
                        emptyGroup = true;
                    }

                    // If sections remain, the day's sections and meals are saved again for
                    // currentDate. If none remain, every CALORIE row for that date is deleted
                    // instead.
                    if (groups.size() > 0) {
                        CalorieDatabase.getInstance(adapter.calorieCounterRef).saveSectionsAndMeals(adapter.calorieCounter.currentDate, adapter.groupNames, groups);
                    }
                    else {
                        CalorieDatabase database = CalorieDatabase.getInstance(adapter.calorieCounterRef);
                        String date = adapter.calorieCounter.currentDate;
                        String[] arrayOfString = new String[1];
                        arrayOfString[0] = date;
                        // Opens a writable handle, stores it on the database object, deletes by
                        // date, and then closes it.
                        SQLiteDatabase obj = database.database = database.openHelper.getWritableDatabase();
                        obj.delete("CALORIE", "DATE=?", arrayOfString);
                        SQLiteDatabase sqLiteDatabase = database.database;
                        if (sqLiteDatabase != null) {
                            sqLiteDatabase.close();
                        }
                    }

                    // When the section vanished, this removes two rows, header and entry, starting
                    // at position - 1; otherwise it removes just the entry.
                    if (emptyGroup) {
                        adapter.notifyItemRangeRemoved(position - 1, 2);
                    }
                    else {
                        adapter.notifyItemRangeRemoved(position, 1);
                    }
                    // The later rows' header positions, the section's and the day's totals change
                    // too: the day is shown again as saved.
                    adapter.calorieCounter.loadMeals();

                }

                break;
            }
            case 4 : {
                CustomMealLibraryAdapter adapter = (CustomMealLibraryAdapter) this.adapter;

                int position = viewHolder.getAdapterPosition();

                // Rebinding the swiped row brings it back into view, and whether it goes is left
                // to confirmDeleteMeal.
                adapter.notifyItemChanged(position);
                // The item at the swiped position is cast to FoodItem3. getMovementFlags allows
                // this swipe only while items holds all entries.
                FoodItem3 item = (FoodItem3) adapter.items.get(position);
                adapter.fragment.confirmDeleteMeal(item);
                break;
            }
            default : {
                break;
            }
        }
    }
}
