/*
 * Flattens a list of LabeledList sections into one ListView list, in which a placeholder entry
 * marks each section's header row. Header rows and entry rows are rendered as two view types. Mode
 * 0 (LibraryFragment2 host) labels headers WORKOUT n and rows ROUND n; mode 1 (SavesFragment host)
 * labels headers SESSION n and rows with the exercise name. Each constructor also works out a
 * row-based height and the host's maximum, and hands both to a HeightAdjustRunnable run on the UI
 * thread.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import util.AppUtils;

public final class SessionListAdapter extends BaseAdapter {

    // 0 for exercise sessions, 1 for workout sessions
    public final int mode;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Header placeholders and section entries in display order; getCount, getItem and getView all
     * index into it.
     */
    public final ArrayList<SessionEntry> items;
    // positions of the header rows in items
    public final ArrayList<Integer> sectionStarts;
    /**
     * 12-hour time with seconds and AM/PM in English, e.g. 02:05:09 PM.
     */
    public final SimpleDateFormat timeFormat;
    public SessionListAdapter(Context context,
                              ArrayList sourceLists,
                              LibraryFragment2 host) {
        this.mode = 0;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        this.sectionStarts = new ArrayList<>();
        this.items = new ArrayList<>();
        // Example: sections of 3, 0 and 2 entries give items H a b c H H d e and sectionStarts 0,
        // 4, 5. Each start is the previous start plus its header plus the previous section's size.
        for (int i = 0; i < sourceLists.size(); i++) {
            // placeholder entry that stands for the section's header row
            this.items.add(new SessionEntry(0, 0, 0, "0", 99, 0, 0, 0, 0));

            this.items.addAll(((LabeledList) sourceLists.get(i)).items);

            if (i == 0) {

                this.sectionStarts.add(0);
            } else {

                int prevSize = ((LabeledList) sourceLists.get(i - 1)).items.size();
                this.sectionStarts.add(sectionStarts.get(sectionStarts.size() - 1) + 1 + prevSize);
            }
        }

        this.timeFormat = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);

        final float dpi = context.getResources().getDisplayMetrics().density;
        // 45 units per row, headers included, so 8 rows give 360.
        final int actualHeight = (items.size())* 45;
        // The host layout's pixel height divided by density, e.g. 900 px at density 3.0 gives 300;
        // the cast drops any fraction.
        final int maxHeight = (int) ((float) host.maxHeightLayout.getHeight() / dpi);
        final FrameLayout.LayoutParams listLayoutParams = (FrameLayout.LayoutParams)
                host.exerciseSessionsList.getLayoutParams();

        // Both heights, the density and the list's layout parameters go to a HeightAdjustRunnable,
        // run on the host activity's UI thread with mode 0.
        host.getActivity().runOnUiThread(new HeightAdjustRunnable(
                maxHeight,
                actualHeight,
                listLayoutParams,
                dpi,
                host,
                0
        ));
    }





    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // Two view types, headers and entries, let ListView hand each recycled layout only to rows
        // of its own type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions recorded in sectionStarts are headers (1); every other position is an entry
        // (0).
        return sectionStarts.contains(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                int rowType = getItemViewType(position);
                View view = convertView;
                ExerciseSessionViewHolder holder;
                // A view is inflated only when none is recycled, and its holder is stored as the
                // tag so reuse skips findViewById. Recycled views come from the same view type, so
                // the tag's filled fields match the row type.
                if (view == null) {
                    holder = new ExerciseSessionViewHolder();
                    switch (rowType) {
                        case 0: {
                            view = inflater.inflate(R.layout.exercise_sessions_row, parent, false);
                            holder.setTitle = (TextView) view.findViewById(R.id.tvSetTitle);
                            holder.timeText = (TextView) view.findViewById(R.id.tvTime);
                            holder.weightText = (TextView) view.findViewById(R.id.tvWeight);
                            holder.unitText = (TextView) view.findViewById(R.id.tvUnit);
                            break;
                        }
                        case 1: {
                            view = inflater.inflate(R.layout.exercise_sessions_header_row, parent, false);
                            holder.titleText = (TextView) view.findViewById(R.id.tvWorkoutTitle);
                            holder.repsText = (TextView) view.findViewById(R.id.tvReps);
                            holder.restTimeText = (TextView) view.findViewById(R.id.tvRestTime);
                            break;
                        }


                    }

                    view.setTag(holder);
                } else {
                    holder = (ExerciseSessionViewHolder) view.getTag();
                }


                // Typefaces are set on every bind, not only when a view is inflated.
                switch (rowType) {
                    case 0: {
                        holder.setTitle.setTypeface(AppUtils.getTypeface(context));
                        holder.weightText.setTypeface(AppUtils.getTypeface(context));
                        holder.unitText.setTypeface(AppUtils.getTypeface(context));


                        SessionEntry entry = items.get(position);
                        // Entry rows show the round number, the timestamp as time of day, and the
                        // weight with the user's unit.
                        holder.setTitle.setText("ROUND " + entry.round);
                        Date date = new Date(entry.timestamp);
                        String formattedTime = timeFormat.format(date);
                        holder.timeText.setText(formattedTime);
                        holder.weightText.setText(String.valueOf(entry.weight));
                        holder.unitText.setText(AppUtils.getWeightUnit(context));
                        break;
                    }
                    case 1: {
                        holder.titleText.setTypeface(AppUtils.getTypeface(context));
                        holder.repsText.setTypeface(AppUtils.getTypeface(context));
                        holder.restTimeText.setTypeface(AppUtils.getTypeface(context));



                        // The header's index in sectionStarts gives its section number; with
                        // starts 0, 4, 5, position 4 shows WORKOUT 2.
                        int sectionNumber = sectionStarts.indexOf(position);
                        holder.titleText.setText("WORKOUT " + (sectionNumber + 1));
                        // The header's details come from the next item, the section's first entry:
                        // active time for type 0, reps otherwise, plus rest time.
                        SessionEntry entry = items.get(position + 1);

                        if (entry.type == 0) {
                            holder.repsText.setText("ACTIVE TIME: " + entry.activeTime + " SECS");
                        } else {
                            holder.repsText.setText("REPS: " + entry.reps);
                        }
                        holder.restTimeText.setText("REST TIME: " + entry.restTime + " SECS");

                        break;
                    }
                }


                return view;
            }
            // Mode 1 repeats the same holder reuse with the workout session layouts.
            default: {
                int rowType = getItemViewType(position);
                View view = convertView;
                ExerciseSessionViewHolder holder;
                if (view == null) {
                    holder = new ExerciseSessionViewHolder();
                    switch (rowType) {
                        case 0: {
                            view = inflater.inflate(R.layout.workout_sessions_row, parent, false);
                            holder.setTitle = (TextView) view.findViewById(R.id.tvSetTitle);
                            holder.timeText = (TextView) view.findViewById(R.id.tvTime);
                            holder.weightText = (TextView) view.findViewById(R.id.tvWeight);
                            holder.unitText = (TextView) view.findViewById(R.id.tvUnit);
                            break;
                        }
                        case 1: {
                            view = inflater.inflate(R.layout.workout_sessions_header_row, parent, false);
                            holder.titleText = (TextView) view.findViewById(R.id.tvWorkoutTitle);
                            holder.repsText = (TextView) view.findViewById(R.id.tvReps);
                            holder.restTimeText = (TextView) view.findViewById(R.id.tvRestTime);
                            break;
                        }
                    }

                    view.setTag(holder);
                } else {
                    holder = (ExerciseSessionViewHolder) view.getTag();
                }

                switch (rowType) {
                    case 0: {
                        holder.setTitle.setTypeface(AppUtils.getTypeface(context));
                        holder.weightText.setTypeface(AppUtils.getTypeface(context));
                        holder.unitText.setTypeface(AppUtils.getTypeface(context));

                        SessionEntry entry = items.get(position);
                        // In this mode an entry row shows the exercise name instead of a round
                        // number, looked up from ExerciseDatabase by exerciseId as a string.
                        holder.setTitle.setText(ExerciseDatabase.getInstance(context)
                                .getNameForImage(Integer.toString(entry.exerciseId)));
                        Date date = new Date(entry.timestamp);
                        String formattedTime = timeFormat.format(date);
                        holder.timeText.setText(formattedTime);
                        holder.weightText.setText(String.valueOf(entry.weight));
                        holder.unitText.setText(AppUtils.getWeightUnit(context));
                        break;
                    }
                    case 1: {
                        holder.titleText.setTypeface(AppUtils.getTypeface(context));
                        holder.repsText.setTypeface(AppUtils.getTypeface(context));
                        holder.restTimeText.setTypeface(AppUtils.getTypeface(context));

                        int sectionNumber = sectionStarts.indexOf(position);
                        // The section number comes from the header's index in sectionStarts, as in
                        // mode 0, but reads SESSION n.
                        holder.titleText.setText("SESSION " + (sectionNumber + 1));

                        // a header may be the last row when its section has no entries
                        if (items.size() > position + 1) {
                            SessionEntry entry = items.get(position + 1);

                            if (entry.type == 0) {
                                holder.repsText.setText("ACTIVE TIME: " + entry.activeTime + " SECS");
                            } else {
                                holder.repsText.setText("REPS: " + entry.reps);
                            }
                            holder.restTimeText.setText("REST TIME: " + entry.restTime + " SECS");
                        } else {
                            // Clearing the text keeps a recycled header from showing an earlier
                            // section's values.
                            holder.repsText.setText("");
                            holder.restTimeText.setText("");
                        }

                        break;
                    }
                }

                return view;
            }
        }
    }

    /**
     * Same flattening and height work as the mode 0 constructor, but reading maxHeightHelper and
     * workoutSessionsList from a SavesFragment host.
     */
    public SessionListAdapter(Context context,
                              ArrayList sourceLists,
                              SavesFragment host) {
        this.mode = 1;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        this.sectionStarts = new ArrayList<>();
        this.items = new ArrayList<>();
        for (int i = 0; i < sourceLists.size(); i++) {
            // placeholder entry that stands for the section's header row
            this.items.add(new SessionEntry(0, 0, 0, "0", 99, 0, 0, 0, 0));

            this.items.addAll(((LabeledList) sourceLists.get(i)).items);

            if (i == 0) {

                this.sectionStarts.add(0);
            } else {

                int prevSize = ((LabeledList) sourceLists.get(i - 1)).items.size();
                this.sectionStarts.add(sectionStarts.get(sectionStarts.size() - 1) + 1 + prevSize);
            }
        }

        this.timeFormat = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);

        final float dpi = context.getResources().getDisplayMetrics().density;
        final int actualHeight = (items.size())* 45;
        final int maxHeight = (int) ((float) host.maxHeightHelper.getHeight() / dpi);
        final FrameLayout.LayoutParams listLayoutParams = (FrameLayout.LayoutParams)
                host.workoutSessionsList.getLayoutParams();

        // Posted to the UI thread like the mode 0 case, but with mode 1.
        host.getActivity().runOnUiThread(new HeightAdjustRunnable(
                maxHeight,
                actualHeight,
                listLayoutParams,
                dpi,
                host,
                1
        ));
    }
}
