/*
 * Backs a sectioned exercise list. The constructor flattens groups of ExerciseInfo rows into one
 * list, putting a shared placeholder row before each group and recording those indices as header
 * positions. It also reads which exercise ids have log entries. getView draws headers with titles
 * from a parallel title list, and draws exercise rows whose buttons depend on the host's mode.
 * filter rebuilds the visible rows, headers and titles from a snapshot, and resetFilter restores
 * them. The visible lists must stay aligned, because a header's title is looked up by its rank
 * among the visible header positions.
 */
package com.cytanor.exerprise;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import util.AppUtils;

import java.util.ArrayList;

/**
 * Custom Adapter for list view for rendering rows.
 */
public final class ExerciseListAdapter extends BaseAdapter {

    public ArrayList exerciseGroups = new ArrayList<>();
    /**
     * Flat-list indices of the placeholder header rows, built once in the constructor.
     */
    public final ArrayList headerPositions;
    /**
     * Rows now shown, header placeholders included. filter and resetFilter replace this list, and
     * getCount, getItem and getView read it.
     */
    public ArrayList visibleItems;
    /**
     * Deep copy of the groups passed in. filter searches this copy, not the caller's lists.
     */
    public ArrayList groupsSnapshot;
    /**
     * Group titles, index-aligned with the groups; filter picks a title by its group index.
     */
    public ArrayList groupTitles = new ArrayList<>();
    /**
     * Header indices within visibleItems. The nth entry pairs with the nth entry of
     * visibleGroupTitles.
     */
    public ArrayList visibleHeaderPositions;
    /**
     * Unfiltered header indices that resetFilter restores. This is the same list object as
     * headerPositions.
     */
    public ArrayList allHeaderPositions;
    public ArrayList visibleGroupTitles = new ArrayList<>();
    public int scrollOffset = 0;
    public final androidx.appcompat.widget.o1_2 adapterCallback = new androidx.appcompat.widget.o1_2(this, 3);
    /**
     * The caller's groups list, kept without copying.
     */
    public final ArrayList<ArrayList<ExerciseInfo>> originalGroups;
    public final ArrayList itemsBackup;
    /**
     * Deep copy of the unfiltered flat list. resetFilter copies it again on each reset, so the
     * rows shown never share objects with this backup.
     */
    public ArrayList allItemsBackup;
    public final LayoutInflater layoutInflater;
    public final TextView titleView;
    public final LibraryFragment2 host;
    public final Context context;
    /**
     * Read once at construction. An enabled row shows its lock layout only when this is false.
     */
    public final boolean isSubscribed;
    /**
     * Distinct exercise ids found in the log table. getView enables the graph button only for rows
     * whose duration value is in this list.
     */
    public final ArrayList loggedExerciseIds;
    public final SearchView searchView;
    public final int rowLayoutId;

    public ExerciseListAdapter(LibraryFragment2 host, ArrayList groups,
                       ArrayList groupsWithTitles) {
        this.host = host;
        context = host.getContext();
        rowLayoutId = R.layout.library_row;
        originalGroups = groups;
        groupsSnapshot = copyGroups(groups);
        ArrayList flatItems = new ArrayList<>();
        headerPositions = new ArrayList<>();
        // One placeholder object serves as every group's header row. Its fields are never read for
        // display, because getView takes header text from the title list.
        ExerciseInfo separatorItem = new ExerciseInfo("dummy", "1", "", false);
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            flatItems.add(separatorItem);
            // Example: groups of sizes 3 and 2 give header 0, rows 1 to 3, header 4 and rows 5 to
            // 6, so headerPositions is [0, 4].
            headerPositions.add(flatItems.size() - 1);
            flatItems.addAll((ArrayList) groups.get(groupIndex));
        }
        // Both fields start as the same list object. filter assigns new lists instead of editing
        // this one, so the full positions stay intact.
        visibleHeaderPositions = headerPositions;
        allHeaderPositions = headerPositions;
        visibleItems = flatItems;
        itemsBackup = copyRows(flatItems);
        allItemsBackup = copyRows(flatItems);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleView = host.headerText;
        titleView.setTypeface(AppUtils.getTypeface(context));
        searchView = host.searchView;
        isSubscribed = AppUtils.isSubscribed(context);
        WorkoutDatabase dbHelper = WorkoutDatabase.getInstanceType1(context);
        ArrayList exerciseIds = new ArrayList<>();
        dbHelper.openWritableDatabase();
        // The query returns ids in ascending order with duplicates removed. The cursor is closed
        // before the database is released.
        Cursor cursor = dbHelper.db.rawQuery(
                "SELECT DISTINCT EXERCISE_ID FROM 'EXERCISELOG' ORDER BY EXERCISE_ID ASC", null);
        if (cursor.moveToFirst()) {
            do {
                exerciseIds.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbHelper.releaseDatabase();
        exerciseIds.toString();
        loggedExerciseIds = exerciseIds;
        exerciseGroups = groupsWithTitles;
        groupTitles = AppUtils.copyList(groupsWithTitles);
        visibleGroupTitles = AppUtils.copyList(groupTitles);
    }

    /**
     * Each row is copied through the ExerciseInfo copy constructor, so the result holds none of the
     * input's row objects.
     */
    public static ArrayList copyRows(ArrayList rows) {
        ArrayList copy = new ArrayList<>(rows.size());
        for (ExerciseInfo row : (ArrayList<ExerciseInfo>) rows) {
            copy.add(new ExerciseInfo(row));
        }
        return copy;
    }

    /**
     * Deep-copies a list of row lists with one copyRows call per group. Changes to the copy's rows
     * do not reach the input.
     */
    public static ArrayList copyGroups(ArrayList groups) {
        ArrayList copy = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            copy.add(copyRows((ArrayList) groups.get(i)));
        }
        return copy;
    }

    /**
     * Filters rows by search query, updating visible groups and headers.
     */
    public void filter(String query) {
        // An empty query restores the full list instead of matching every row.
        if (query.isEmpty()) {
            resetFilter();
        } else {
            visibleGroupTitles = new ArrayList<>();
            visibleHeaderPositions = new ArrayList<>();
            visibleItems = new ArrayList<>();
            ExerciseInfo separatorItem = new ExerciseInfo("dummy", "1", "", false);
            for (int into_group_position = 0; into_group_position < groupsSnapshot.size(); into_group_position++) {
                ArrayList into = new ArrayList<>();
                for (int into_group_row_position = 0; into_group_row_position < ((ArrayList) groupsSnapshot.get(into_group_position)).size(); into_group_row_position++) {
                    // Matching is a case-insensitive substring test on the name, so "PUSH" matches
                    // "Push-up". Matched rows are the snapshot's objects, not copies.
                    if (((ExerciseInfo) (((ArrayList) groupsSnapshot.get(into_group_position)).get(into_group_row_position))).name.toLowerCase().contains(query.toLowerCase())) {
                        into.add(((ExerciseInfo) ((ArrayList) groupsSnapshot.get(into_group_position)).get(into_group_row_position)));
                    }
                }
                // A group with no match is dropped along with its header and title, which keeps
                // titles aligned with header positions. Example: if only the second group has 2
                // matches, visibleItems is one header and 2 rows, the headers are [0], and the
                // titles hold only the second title.
                if (into.size() > 0) {
                    visibleGroupTitles.add((String) groupTitles.get(into_group_position));
                    visibleItems.add(separatorItem);
                    visibleHeaderPositions.add(visibleItems.size() - 1);
                    visibleItems.addAll(into);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Points visible headers back at the full positions and copies the backup rows anew, then
     * refreshes the list.
     */
    public void resetFilter() {
        visibleGroupTitles = AppUtils.copyList(groupTitles);
        visibleHeaderPositions = allHeaderPositions;
        visibleItems = copyRows(allItemsBackup);
        notifyDataSetChanged();
    }

    /**
     * Clears search focus, then animates an int from one value to the other over 100 ms, passing
     * each update to an AnimationUpdater of kind 0.
     */
    public void animateHeight(int from, int to) {
        searchView.clearFocus();
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new AnimationUpdater(this, 0));
        animator.setDuration(100);
        animator.start();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when filtering shifts it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two types, 0 for exercise rows and 1 for headers, matching getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header lookup is a linear contains over the visible header positions.
        if (visibleHeaderPositions.contains(position)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramRowViews holder;
        int rowViewType = getItemViewType(position);
        // The list recycles views only within a view type, so a reused view's tag always holds a
        // holder of the matching kind.
        if (convertView == null) {
            holder = new ProgramRowViews();
            switch (rowViewType) {
                case 0:
                    convertView = layoutInflater.inflate(rowLayoutId, parent, false);
                    holder.titleText = convertView.findViewById(R.id.tvExerciseName);
                    holder.iconImage = convertView.findViewById(R.id.exerciseImageView);
                    holder.headerLayout = convertView.findViewById(R.id.lockLayout);
                    holder.divider = convertView.findViewById(R.id.divider);
                    holder.detailsLayout = convertView.findViewById(R.id.graphIconLayout);
                    holder.primaryButton = convertView.findViewById(R.id.graphButton);
                    holder.footerLayout = convertView.findViewById(R.id.addButtonLayout);
                    holder.secondaryButton = convertView.findViewById(R.id.addButton);
                    holder.leftIcon = convertView.findViewById(R.id.imgAdd);
                    holder.rightIcon = convertView.findViewById(R.id.imgRemove);
                    holder.badgeLayout = convertView.findViewById(R.id.removeWhiteBackgroundLayout);
                    break;
                case 1:
                    convertView = layoutInflater.inflate(R.layout.muscle_group_header, parent, false);
                    holder.titleText = convertView.findViewById(R.id.textView);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ProgramRowViews) convertView.getTag();
        }
        Context context = this.context;
        switch (rowViewType) {
            case 1:
                // The title index is this header's rank among the visible header positions.
                // Example: with headers [0, 4], position 4 takes the second visible title.
                String viewSectionTitle = (String) visibleGroupTitles.get(visibleHeaderPositions.indexOf(position));
                holder.titleText.setText(viewSectionTitle.toUpperCase());
                holder.titleText.setTypeface(AppUtils.getTypeface(context));
                break;
            case 0:
                ExerciseInfo item = (ExerciseInfo) visibleItems.get(position);
                holder.titleText.setText(item.name);
                holder.titleText.setTypeface(AppUtils.getBoldTypeface(context));
                // The thumbnail path is built from the row's duration value, so a value of 12
                // loads Thumbs/12.jpg.
                holder.iconImage.setImageBitmap(AppUtils.loadThumbnail(context, "Thumbs/" + item.duration + ".jpg"));
                // The lock layout shows only for enabled rows when the user is not subscribed.
                if (!isSubscribed && item.enabled) {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.headerLayout.setVisibility(View.INVISIBLE);
                }
                // In selection mode the row shows add/remove controls instead of the graph button.
                LibraryFragment2 host = this.host;
                if (host.isCompactMode) {
                    holder.detailsLayout.setVisibility(View.INVISIBLE);
                    holder.primaryButton.setOnClickListener(new NoOpClickListener(0));
                    holder.footerLayout.setVisibility(View.VISIBLE);
                    // A row already in pendingSelections shows the remove icon and badge.
                    // Otherwise, in mode 1 the add icon shows only while fewer than two selections
                    // are pending, and both icons hide at two. In other modes the add icon shows.
                    if (host.pendingSelections.contains(item.duration)) {
                        holder.leftIcon.setVisibility(View.INVISIBLE);
                        holder.rightIcon.setVisibility(View.VISIBLE);
                        holder.badgeLayout.setVisibility(View.VISIBLE);
                    } else if (host.mode == 1) {
                        if (host.pendingSelections.size() < 2) {
                            holder.leftIcon.setVisibility(View.VISIBLE);
                            holder.rightIcon.setVisibility(View.INVISIBLE);
                            holder.badgeLayout.setVisibility(View.INVISIBLE);
                        } else {
                            holder.leftIcon.setVisibility(View.INVISIBLE);
                            holder.rightIcon.setVisibility(View.INVISIBLE);
                            holder.badgeLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.leftIcon.setVisibility(View.VISIBLE);
                        holder.rightIcon.setVisibility(View.INVISIBLE);
                        holder.badgeLayout.setVisibility(View.INVISIBLE);
                    }
                    // In every selection-mode branch the add button gets an ItemClickListener of
                    // kind 0 for this row.
                    holder.secondaryButton.setOnClickListener(new ItemClickListener(this, item, 0));
                } else {
                    holder.footerLayout.setVisibility(View.INVISIBLE);
                    // The graph button is live only for exercises with log entries. Other rows get
                    // a NoOpClickListener, so a recycled view keeps no listener bound to an
                    // earlier row.
                    if (loggedExerciseIds.contains(item.duration)) {
                        holder.detailsLayout.setVisibility(View.VISIBLE);
                        holder.primaryButton.setOnClickListener(new ItemClickListener(this, item, 1));
                    } else {
                        holder.detailsLayout.setVisibility(View.INVISIBLE);
                        holder.primaryButton.setOnClickListener(new NoOpClickListener(1));
                    }
                }
                // The divider is hidden before a header and on the last row, so it only separates
                // rows within a group.
                if (!visibleHeaderPositions.contains(position + 1) && position != visibleItems.size() - 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.INVISIBLE);
                }
                break;
        }
        return convertView;
    }
}
