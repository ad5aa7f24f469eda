/*
 * ListView adapter that shows a list of strings with header rows inserted at fixed positions, each
 * uppercased and drawn in one font loaded from assets. Each constructor first builds the combined
 * list and then sizes checkedStates to it, so every position, header or row, has a flag.
 * getItemViewType tells headers (1) from rows (0) by looking the position up in headerPositions,
 * and getView uses that type to pick the header or row layout. viewMode 1 recycles rows through a
 * WorkoutRowHolder stored as the view's tag; viewMode 0 inflates a fresh view on every call.
 */
package com.cytanor.exerprise;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public final class ItemSelection extends BaseAdapter {
    /**
     * 1 from the one-list constructor and 0 from the two-list one; only getView behaves
     * differently between them, since getCount, getItem, getItemId and getItemViewType return the
     * same thing in both modes.
     */
    public final int viewMode;
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * Positions in the final combined list, not in the input lists, where header strings sit; both
     * the view-type choice and the divider rule look positions up here.
     */
    public final ArrayList headerPositions;
	/**
	 * One flag per position, headers included; getView reads a row's flag to set its checkbox, and
	 * the array length is fixed once the list is built.
	 */
	public final boolean checkedStates[];
    public final Typeface typeface;

    public ItemSelection(Activity activity, ArrayList items, String[] headers) {

        viewMode = 1;
        // With these six offsets the caller's list needs at least 18 items and headers at least 6
        // entries: after five inserts the list has n + 5 elements, and ArrayList.add at index 23
        // needs n + 5 >= 23, otherwise it throws IndexOutOfBoundsException.
        headerPositions = new ArrayList<>(Arrays.asList(0, 4, 12, 16, 21, 23));

        for (int i = 0; i < headerPositions.size(); i++) {
            // Inserting in ascending order keeps each offset final, because a later insert only
            // shifts elements after it, so the header placed at 4 stays at 4; the headers go into
            // the caller's own list object, which is then kept as items.
            items.add((Integer) headerPositions.get(i), headers[i]);
        }

        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkedStates = new boolean[items.size()];
        typeface = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.esfont));

    }

    public ItemSelection(Activity activity, ArrayList items1, ArrayList items2, String[] headers) {

        viewMode = 0;
        // The second header goes right after items1 and the first header: with 3 items in items1
        // the headers land at 0 and 4, giving header, the three items1 entries, header, then
        // items2; headers needs at least 2 entries.
        headerPositions = new ArrayList<>(Arrays.asList(0, items1.size() + 1));
        this.items = new ArrayList<>();
        this.items.addAll(items1);
        this.items.addAll(items2);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.esfont));

        for (int i = 0; i < headerPositions.size(); i++) {
            this.items.add((Integer) headerPositions.get(i), headers[i]);
        }

        checkedStates = new boolean[this.items.size()];
        
    }

    @Override
    public int getCount() {
        switch (viewMode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
	public Object getItem(int position) {
        switch (viewMode) {
            case 0:
                return items.get(position);
            default:
                return items.get(position);
        }
	}

	@Override
	public long getItemId(int position) {
        switch (viewMode) {
            case 0:
                return position;
            default:
                return position;
        }
	}

    @Override
    public int getViewTypeCount() {
        // Two view types, row (0) and header (1), so a convertView handed back to getView was
        // built for the same type as the position.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        switch (viewMode) {
            case 0:
                return headerPositions.contains(position) ? 1 : 0;
            default:
                return headerPositions.contains(position) ? 1 : 0;
        }
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        switch(viewMode) {

	        case 0:



                // This mode ignores convertView and inflates a new row or header each time, so no
                // holder tag is used.
                int type0 = getItemViewType(position);

                switch (type0) {

                    case 0:

                        convertView = inflater.inflate(R.layout.muscle_group_row, parent, false);

                        TextView textView1 = (TextView) convertView.findViewById(R.id.textView);

                        CheckBox checkBox = convertView.findViewById(R.id.checkBox);

                        View divider = convertView.findViewById(R.id.divider);

                        textView1.setText(((String) items.get(position)).toUpperCase());
                        textView1.setTypeface(typeface);

                        if (checkedStates[position]) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }

                        // Here only the very last position hides its divider; rows just before a
                        // header keep theirs, unlike viewMode 1.
                        if (position == items.size() - 1) {
                            divider.setVisibility(View.INVISIBLE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }

                        break;

                    case 1:

                        convertView = inflater.inflate(R.layout.muscle_group_header, parent, false);
                        TextView header0 = (TextView) convertView.findViewById(R.id.textView);
                        header0.setText(((String) items.get(position)).toUpperCase());
                        header0.setTypeface(typeface);

                        break;

                }

	            return convertView;

            default:

                int type = getItemViewType(position);

                WorkoutRowHolder workoutHolder;

                // A recycled convertView always has the same view type as this position, so its
                // tagged holder carries the fields that type filled in.
                if (convertView == null) {

                    workoutHolder = new WorkoutRowHolder();

                    switch (type) {

                        case 0:

                            convertView = inflater.inflate(R.layout.muscle_group_row, parent, false);
                            workoutHolder.titleText = (TextView) convertView.findViewById(R.id.textView);

                            workoutHolder.checkBox = convertView.findViewById(R.id.checkBox);
                            workoutHolder.rowView = convertView.findViewById(R.id.divider);

                            break;

                        case 1:

                            convertView = inflater.inflate(R.layout.muscle_group_header, parent, false);
                            workoutHolder.titleText = (TextView) convertView.findViewById(R.id.textView);
                            break;

                    }

                    convertView.setTag(workoutHolder);

                } else workoutHolder = (WorkoutRowHolder) convertView.getTag();

                // Header holders only get titleText; checkBox and rowView exist for rows alone,
                // which is why the type check below guards them.
                workoutHolder.titleText.setText(((String) items.get(position)).toUpperCase());
                workoutHolder.titleText.setTypeface(typeface);

                if (type == 0) {

                    if (checkedStates[position]) {
                        workoutHolder.checkBox.setChecked(true);
                    } else {
                        workoutHolder.checkBox.setChecked(false);
                    }

                    // Hides the divider when the next position is a header or this is the last
                    // item, so no line closes a group; with headers at 0 and 4, row 3 hides its
                    // divider and row 2 shows it.
                    if (headerPositions.contains(position + 1) || position == items.size() - 1) {
                        workoutHolder.rowView.setVisibility(View.INVISIBLE);
                    } else {
                        workoutHolder.rowView.setVisibility(View.VISIBLE);
                    }

                }

                return convertView;

        }

	}

}
