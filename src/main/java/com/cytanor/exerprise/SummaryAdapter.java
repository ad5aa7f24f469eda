/*
 * Drives a RecyclerView that lists a workout's exercises. It flattens per-group exercise lists
 * into one row list, where a single shared placeholder object marks each header row. It keeps four
 * things in step: the row list, the header row indices, the per-group pools of alternate
 * exercises, and the hosting screen's sets-and-reps lists. The constructor picks the row layout
 * from the header and stretching settings. getItemViewType and onBindViewHolder then map each row
 * to a header, strength or stretch layout and wire listeners that capture the row's position,
 * section index and index within its section. deleteExercise and replaceWithAlternate snapshot
 * state through saveHistory before changing it, then recompute link flags and stretch totals and
 * notify the adapter, while updateHeaderText keeps the floating header label on the section
 * holding the first visible row.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import com.google.gson.Gson;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import util.AppUtils;

/**
 * Rows mix real exercises with header placeholders of exercise type 99, so every method that turns
 * a row position into a section index or list index has to skip or subtract those rows.
 */
public final class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements androidx.recyclerview.widget.l_2.HeaderOwner
{
    /**
     * The hosting screen, also used as a Context for colours; it owns setsRepsLists, the mode
     * flags and the views this adapter shows and hides.
     */
    public final WorkoutSummary summary;
    public final Context context;
    public final String tag = "SRA";
    /**
     * Read once from summary.setsAndRepsMode in the constructor, so a later change on the summary
     * is not seen by this adapter.
     */
    public final boolean setsMode;
    public final Gson gson;
    /**
     * Undo stacks filled by saveHistory: each call appends one entry to this list and to the
     * group, flag, muscle and header lists, so entry k of each describes the same moment.
     */
    public final ArrayList<ArrayList<?>> historyExercises;
    public final ArrayList<ArrayList<?>> historyGroups;
    public final ArrayList<Boolean> historyFlags;
    /**
     * Grows only when setsMode is true; because setsMode is final, it either stays empty or stays
     * the same length as the other history lists.
     */
    public final ArrayList<ArrayList<?>> historySets;
    public final ArrayList<ArrayList<String>> historyMuscles;
    public final ArrayList<ArrayList<Integer>> historyHeaders;
    /**
     * In muscle-header mode, header k is titled with entry k; getGroupIndex also uses it to find
     * an exercise's pool in groupedExercises.
     */
    public final ArrayList<String> muscleGroupNames;
    public final LayoutInflater inflater;
    public final TextView headerView;
    public final LinearLayoutManager layoutManager;
    public final Drawable deleteIcon;
    public final androidx.recyclerview.widget.l_2 recyclerCallback;
    public final WorkoutItemTouchCallback touchCallback;
    public final androidx.recyclerview.widget.ItemTouchHelper reorderTouchHelper;
    public final MutedVideoView videoView;
    public final ConstraintLayout videoContainer;
    public final ConstraintLayout reorderLayout;
    /**
     * Parallel to headerPositions in stretching mode: header k is titled with entry k.
     */
    public final ArrayList<String> headerTitles;
    /**
     * Source lists the constructor flattens into exercises; rows added later are not written back
     * here.
     */
    public final ArrayList<ArrayList<SummaryExercise>> exerciseGroups;
    /**
     * Ascending row indices of the header placeholders; entry k is the row of section k, and it is
     * empty when no headers are shown.
     */
    public ArrayList<Integer> headerPositions;
    /**
     * The rows the RecyclerView shows, header placeholders included; getItemCount is its size.
     */
    public ArrayList<SummaryExercise> exercises;
    /**
     * Pools of exercises not currently shown, one per group: replaceWithAlternate takes from the
     * front and appends the replaced exercise, and deleteExercise appends the deleted one.
     */
    public ArrayList<ArrayList<SummaryExercise>> groupedExercises;
    public int deleteIconWidth;
    public int deleteIconHeight;
    /**
     * Seconds of round plus rest time across the leading warm-up rows and trailing cool-down rows,
     * set by updateStretchTotals and shown on the last row of each block.
     */
    public int warmUpTotal = 0;
    public int coolDownTotal = 0;
    /**
     * True when the user is subscribed or the summary forces premium level 1; it unlocks premium
     * videos and hides the lock overlay.
     */
    public boolean isPro;

    public boolean flag = false;

    /**
     * Builds the flattened row list and headerPositions from exerciseGroups according to the
     * header and stretching settings, then sets up the muscle reorder panel and the stretching
     * header titles; summary's views must already exist, since they are read here.
     */
    public SummaryAdapter(Context context, ArrayList<String> muscleGroupNames, WorkoutSummary summary, ArrayList<ArrayList<SummaryExercise>> exerciseGroups,
                   ArrayList<ArrayList<SummaryExercise>> groupedExercises, TextView headerView, LinearLayoutManager manager) {
        recyclerCallback = new androidx.recyclerview.widget.l_2(this, 3);

        touchCallback = new WorkoutItemTouchCallback(this, 1);

        // Gson set to write null fields as well as filled ones.
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.serializeNulls();
        gson = builder.create();

        this.context = context;
        this.summary = summary;
        this.historyExercises = new ArrayList<>();
        this.historyGroups = new ArrayList<>();
        this.historyFlags = new ArrayList<>();
        this.historySets = new ArrayList<>();
        this.historyMuscles = new ArrayList<>();
        this.historyHeaders = new ArrayList<>();

        this.muscleGroupNames = muscleGroupNames;
        this.exerciseGroups = exerciseGroups;
        this.headerPositions = new ArrayList<>();
        this.setsMode = summary.setsAndRepsMode;
        this.groupedExercises = groupedExercises;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerView = headerView;
        Typeface coveredTypeface = AppUtils.getLabelTypeface(context);
        this.headerView.setTypeface(coveredTypeface);
        this.layoutManager = manager;
        this.videoView = summary.playerView;
        this.videoContainer = summary.playerLayout;
        this.deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_white_24dp);
        this.deleteIconWidth = deleteIcon.getIntrinsicWidth();
        this.deleteIconHeight = deleteIcon.getIntrinsicHeight();

        Boolean proStatus = (AppUtils.isSubscribed(context) || summary.forcePremiumLevel == 1) ? true : false;
        this.isPro = proStatus ? true : false;


        // When a saved workout is reopened with muscle headers, summary.muscleGroups is rebuilt
        // from the first exercise of each non-empty group, in group order; for example, groups
        // [[chest a, chest b], [], [back c]] give [chest, back].
        if (summary.fromSavedWorkout && summary.showMuscleHeaders && !summary.isStretchingMode()) {
            ArrayList<String> muscleGroupsFromLists = new ArrayList<>();
            for (int g = 0; g < exerciseGroups.size(); g++) {
                if (exerciseGroups.get(g).size() > 0) {
                    muscleGroupsFromLists.add(exerciseGroups.get(g).get(0).getMuscleGroup());
                }
            }
            if (!muscleGroupsFromLists.equals(summary.muscleGroups)) {
                Objects.toString(summary.muscleGroups);
                summary.muscleGroups = muscleGroupsFromLists;
            }
        }

        this.headerPositions = new ArrayList<>();
        ArrayList<SummaryExercise> combinedExercises = new ArrayList<>();
        // One placeholder instance is inserted at every header row, so any change to it shows on
        // all headers; header rows are recognised elsewhere by exercise type 99 and by muscle
        // group "mg".
        SummaryExercise exercisePlaceholderObject = new SummaryExercise("dummy", "1", "eq", "mg", false, false, 0, 0, 99, 0, 0);
        boolean showMuscleGroups = this.summary.showMuscleHeaders;

        // One header before every group, empty groups included. For example, groups of sizes 2 and
        // 3 give rows [H, a, b, H, c, d, e] and headerPositions [0, 3].
        if (showMuscleGroups) {
            for (int g = 0; g < exerciseGroups.size(); g++) {
                if (this.summary.showMuscleHeaders) {
                    combinedExercises.add(exercisePlaceholderObject);
                    this.headerPositions.add(combinedExercises.size() - 1);
                    combinedExercises.addAll(exerciseGroups.get(g));
                }
            }
        } else if (this.summary.isStretchingMode()) {
            // Warm up only: group 0 gets the first header, and every later group shares one second
            // header. If summary.muscleGroups is empty, the later groups are not added at all. For
            // example, sizes [2, 1, 2] give [H, w, w, H, m, m, m] and headerPositions [0, 3].
            if (this.summary.stretchingType == 1) {
                // Add dynamic warmup group.
                combinedExercises.add(exercisePlaceholderObject);
                this.headerPositions.add(0);
                combinedExercises.addAll(exerciseGroups.get(0));

                // If muscle groups exist, add them under one header.
                if (!this.summary.muscleGroups.isEmpty()) {
                    combinedExercises.add(exercisePlaceholderObject);
                    this.headerPositions.add(combinedExercises.size() - 1);
                    for (int i = 1; i < exerciseGroups.size(); i++) {
                        combinedExercises.addAll(exerciseGroups.get(i));
                    }
                }

            } else if (this.summary.stretchingType == 3) {
                // Add dynamic warmup group.
                combinedExercises.add(exercisePlaceholderObject);
                this.headerPositions.add(0);
                combinedExercises.addAll(exerciseGroups.get(0));

                // If muscle groups exist, add them under one header.
                if (!this.summary.muscleGroups.isEmpty()) {
                    combinedExercises.add(exercisePlaceholderObject);
                    this.headerPositions.add(combinedExercises.size() - 1);
                    for (int i = 1; i < exerciseGroups.size() - 1; i++) {
                        combinedExercises.addAll(exerciseGroups.get(i));
                    }
                }

                // Add cool down group.
                combinedExercises.add(exercisePlaceholderObject);
                this.headerPositions.add(combinedExercises.size() - 1);
                combinedExercises.addAll(exerciseGroups.get(exerciseGroups.size() - 1));

            } else if (this.summary.stretchingType == 2) {
                // If muscle groups exist, add them under one header.
                if (!this.summary.muscleGroups.isEmpty()) {
                    combinedExercises.add(exercisePlaceholderObject);
                    this.headerPositions.add(combinedExercises.size() - 1);
                    for (int i = 0; i < exerciseGroups.size() - 1; i++) {
                        combinedExercises.addAll(exerciseGroups.get(i));
                    }
                }

                // Add cool down group.
                combinedExercises.add(exercisePlaceholderObject);
                this.headerPositions.add(combinedExercises.size() - 1);
                combinedExercises.addAll(exerciseGroups.get(exerciseGroups.size() - 1));

            }
        } else {
            for (int g = 0; g < exerciseGroups.size(); g++) {
                 combinedExercises.addAll(exerciseGroups.get(g));
            }
        }

        this.exercises = combinedExercises;


        // The reorder adapter gets this adapter, so reordering muscle groups can act on the rows
        // shown here.
        final MuscleGroupReorderAdapter muscleGroupReorderAdapter = new MuscleGroupReorderAdapter(context, this);
        this.reorderLayout = summary.muscleReorderLayout;
        this.reorderLayout.setOnClickListener(new SummaryClickListener(this, 0));

        TextView caption = (TextView) reorderLayout.findViewById(R.id.tvMuscleReorderCaption);
        caption.setTypeface(AppUtils.getCaptionTypeface(context));

        TextView tapHere = (TextView) reorderLayout.findViewById(R.id.tvReorderTapHere);
        tapHere.setTypeface(AppUtils.getLabelTypeface(context));

        // The reorder panel gets 45 dp per muscle group, converted to pixels by screen density; 4
        // groups give 180 dp, which is 360 px at density 2.0.
        int height1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (this.summary.muscleGroups.size() * 45), context.getResources().getDisplayMetrics());
        ConstraintLayout linearLayoutReorder = (ConstraintLayout) reorderLayout.findViewById(R.id.constraintLayoutMuscleReordering);
        android.view.ViewGroup.LayoutParams layoutParams1 = linearLayoutReorder.getLayoutParams();
        layoutParams1.height = height1;

        RecyclerView muscleReorderRecyclerView = summary.muscleReorderRecyclerView;
        muscleReorderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        muscleReorderRecyclerView.setHasFixedSize(true);
        muscleReorderRecyclerView.setAdapter(muscleGroupReorderAdapter);

        // Drag and swipe on the reorder list come from the reorder adapter's own callback,
        // attached through a separate ItemTouchHelper.
        SwipeActionCallback reorderCallback = muscleGroupReorderAdapter.swipeActionCallback;
        reorderTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(reorderCallback);
        reorderTouchHelper.attachToRecyclerView(muscleReorderRecyclerView);

        // Titles end up in section order: warm up first (inserted at index 0), then "Muscle
        // Groups", then cool down. With both stretch blocks the list is [warm up, Muscle Groups,
        // cool down].
        this.headerTitles = new ArrayList<>();
        headerTitles.add("Muscle Groups");
        if (summary.hasWarmUpStretching()) {
            headerTitles.add(0, "Dynamic Warm Up Stretching");
        }
        if (summary.hasCoolDownStretching()) {
            headerTitles.add("Static Cool Down Stretching");
        }

        // Computed here so the first bind of a last stretch row already has the block totals.
        updateStretchTotals();

        Gson gson = this.gson;
        gson.toJson(this.summary.setsRepsLists);
    }

    /**
     * Removes one exercise row and keeps headerPositions, the alternate pools and the sets lists
     * in step. The order of steps matters: the section index is read before removal, and header
     * shifts happen before the sets index is computed.
     */
    public static void deleteExercise(SummaryAdapter summaryRecyclerAdapter, int position) {
        // Always ensure there's at least one exercise in list.
        SummaryExercise currentExercise = summaryRecyclerAdapter.exercises.get(position);
        // Counts non-header rows and stops once two are found, since only "more than one" matters;
        // rows [H, a, H, b] reach 2 and allow the delete.
        int exerciseCount = 0;
        for (int i = 0; i < summaryRecyclerAdapter.exercises.size(); i++) {
            if (summaryRecyclerAdapter.exercises.get(i).getExerciseType() != 99) {
                exerciseCount++;
            }
            if (exerciseCount > 1) {
                break;
            }
        }

        if (exerciseCount <= 1) {
            // Always leave at least one exercise in list.
            AppUtils.showAlert(
                    summaryRecyclerAdapter.context, "Deletion Failed",
                    "Workout needs at least one exercise.",
                    false
            );
            // Nothing was removed, so the row is only rebound in place.
            summaryRecyclerAdapter.notifyItemChanged(position);
        } else {
            // The snapshot is taken before any change, so undo returns the list as it was before
            // this delete.
            summaryRecyclerAdapter.saveHistory();

            // Flags are reset before the exercise goes back to its pool, so when it later returns
            // as an alternate it gets the replaced row's flags rather than stale ones.
            currentExercise.setCompoundSetFlag(0);
            currentExercise.setCheckedState(0);

            // Add deleted exercise back to groupedExercises list.
            int groupIndex = summaryRecyclerAdapter.getGroupIndex(currentExercise);
            summaryRecyclerAdapter.groupedExercises.get(groupIndex).add(currentExercise);

            // Read before removal because getHeaderIndex looks at exercises.get(position).
            int headerPosition = summaryRecyclerAdapter.getHeaderIndex(position);
            // Shift the positions of all following headers after deleting the cell.
            if (summaryRecyclerAdapter.headerPositions.size() > 1) {
                if (headerPosition + 1 < summaryRecyclerAdapter.headerPositions.size()) {
                    for (int i = headerPosition + 1; i < summaryRecyclerAdapter.headerPositions.size(); i++) {
                        int endStartPosition = summaryRecyclerAdapter.headerPositions.get(i);
                        summaryRecyclerAdapter.headerPositions.set(i, summaryRecyclerAdapter.headerPositions.get(i) - 1);
                    }
                }
            }

            // The section's own header row did not move, so the index within the section can still
            // be computed from it after this removal.
            summaryRecyclerAdapter.exercises.remove(position);

            if (summaryRecyclerAdapter.setsMode) {
                if (summaryRecyclerAdapter.summary.setsRepsLists.size() > 1) {
                    // Index within the section's sets list: deleting row 5 with the section header
                    // at row 3 removes entry 5 - 3 - 1 = 1 from list 1.
                    int positionInList = position - summaryRecyclerAdapter.headerPositions.get(headerPosition) - 1;
                    summaryRecyclerAdapter.summary.setsRepsLists.get(headerPosition).remove(positionInList);
                    summaryRecyclerAdapter.summary.updateExpectedTimeText();
                } else {
                    if (summaryRecyclerAdapter.summary.showMuscleHeaders || summaryRecyclerAdapter.summary.isStretchingMode()) {
                        // With headers and a single sets list, the only header is at row 0,
                        // so entries are offset by one.
                        summaryRecyclerAdapter.summary.setsRepsLists.get(0).remove(position - 1);
                        summaryRecyclerAdapter.summary.updateExpectedTimeText();
                    } else {
                        // Without headers, row positions and sets list indices match one to one.
                        summaryRecyclerAdapter.summary.setsRepsLists.get(0).remove(position);
                        summaryRecyclerAdapter.summary.updateExpectedTimeText();
                    }
                }
            }

            // A pair that lost its other half is unlinked once the row and its sets entry are gone.
            summaryRecyclerAdapter.clearInvalidCompoundFlags();
            // Totals are recomputed because the removed row may have been part of the warm-up or
            // cool-down block.
            summaryRecyclerAdapter.updateStretchTotals();
            summaryRecyclerAdapter.notifyItemRangeRemoved(position, 1);
            // Rows from position on are rebound so their listeners capture the new, shifted
            // positions.
            summaryRecyclerAdapter.notifyItemRangeChanged(position, summaryRecyclerAdapter.getItemCount());

            Gson gson = summaryRecyclerAdapter.gson;
            gson.toJson(summaryRecyclerAdapter.summary.setsRepsLists);
        }

    }

    /**
     * Plays the row's exercise clip in the summary's video view, or shows the premium popup when
     * the exercise is premium and the user is not pro; it does nothing while edit mode is on.
     */
    public static void playVideo(SummaryAdapter summaryRecyclerAdapter, int position) {
        if (!summaryRecyclerAdapter.summary.editModeEnabled) {
            SummaryExercise exercise = summaryRecyclerAdapter.exercises.get(position);

            if (summaryRecyclerAdapter.isPro || !exercise.getPremium()) {
                summaryRecyclerAdapter.summary.pendingWorkoutName = exercise.getImg();

                Context context = summaryRecyclerAdapter.context;
                // Looks up the raw resource named "vid" plus the exercise image name; an unknown
                // name makes getIdentifier return 0, so the URI then ends in "/0".
                int videoResourceID = context.getResources().getIdentifier("vid" + exercise.getImg(), "raw", context.getPackageName());
                String videoFileName = "android.resource://" + context.getPackageName() + "/" + videoResourceID;
                Uri videoURI = Uri.parse(videoFileName);

                MutedVideoView videoView = summaryRecyclerAdapter.videoView;
                videoView.setVideoURI(videoURI);
                videoView.setVisibility(View.VISIBLE);
                summaryRecyclerAdapter.videoContainer.setVisibility(View.VISIBLE);
                videoView.start();
            } else {
                // The popup fades from fully transparent to opaque over 500 ms.
                summaryRecyclerAdapter.summary.premiumPopupLayout.setVisibility(View.VISIBLE);
                AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeInAnimation.setDuration(500);
                summaryRecyclerAdapter.summary.premiumPopupLayout.startAnimation(fadeInAnimation);
            }

        }
    }

    /**
     * View types: 0 for exercise type 0, 1 for header placeholders, and for stretch rows 3 when
     * the row is last in the list or the next row has a different exercise type, otherwise 2. For
     * rows [H, w1, w2, H, m] with warm-up rows of type 1, w1 gives 2 and w2 gives 3.
     */
    @Override
    public final int getItemViewType(int position) {
        int exerciseType = exercises.get(position).getExerciseType();

        if (exerciseType == 0) {
            return 0;
        } else if (exerciseType == 99) {
            // Header placeholder
            return 1;
        } else if (position == exercises.size() - 1 || exercises.get(position + 1).getExerciseType() != exerciseType) {
            // Last row of its stretch type
            return 3;
        } else {
            // Followed by a row of the same stretch type
            return 2;
        }
    }

    @Override
    public final int getItemCount() {
        return exercises.size();
    }

    /**
     * Type 0 picks the plain or sets layout by setsMode; type 2 always uses the sets layout, and
     * unknown types fall back to the plain row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            if (!setsMode) {
                view = inflater.inflate(R.layout.summary_row, parent, false);
            } else {
                view = inflater.inflate(R.layout.summary_row_sets, parent, false);
            }
        } else if (viewType == 1) {
            // Header Row
            view = inflater.inflate(R.layout.muscle_group_header, parent, false);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.summary_row_sets, parent, false);
        } else if (viewType == 3) {
            // Stretch Row
            view = inflater.inflate(R.layout.summary_row_stretch, parent, false);
        } else {
            view = inflater.inflate(R.layout.summary_row, parent, false);
        }

        // The holder gets the view type so it can look up the fields of the layout it was inflated
        // from.
        return new ExerciseViewHolder(view, viewType);
    }

    /**
     * Binds by view type: header rows and last stretch rows return early, and strength rows (type
     * 0) and inner stretch rows (type 2) share the common block. Every visibility and colour is
     * set explicitly, because holders are recycled between rows of the same type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {

        ExerciseViewHolder holder = (ExerciseViewHolder) rvHolder;
        final int type = getItemViewType(position);
        final SummaryExercise exercise = exercises.get(position);

        TextView name = holder.nameText;
        TextView restText = holder.restText;
        TextView setsText = holder.setsText;
        TextView repsText = holder.repsText;
        TextView stretchRoundText = holder.stretchRoundTimeText;
        TextView stretchRestText = holder.stretchRestTimeText;
        TextView muscleGroupsText = holder.muscleGroupsText;
        TextView compoundSetText = holder.compoundSetText;
        // The floating header above the list is restyled on each bind so it matches the rows' edit
        // or normal scheme.
        TextView headerTextView = (TextView) headerView;
        View divider = holder.divider;
        View stretchingLayout = holder.stretchingLayout;
        View lightBlueBackground = holder.lightBlueBackground;
        View lockLayout = holder.lockLayout;
        CheckBox selectCheckBox = holder.selectCheckBox;
        ImageView imageThumb = holder.exerciseImage;
        ImageView linkImageTop = holder.linkImageTop;
        ImageView linkImageBottom = holder.linkImageBottom;
        ImageView arrowImageBlack = holder.alternateImageBlack;
        View containerView = holder.itemView;

        if (type == 1) {
            // Header Row
            String headerText;

            // The header's title index is its rank in headerPositions, so muscleGroupNames (or
            // headerTitles) must have at least as many entries as there are headers.
            if (summary.showMuscleHeaders) {
                int indexPosition = headerPositions.indexOf(position);
                headerText = muscleGroupNames.get(indexPosition).toUpperCase();
            } else if (summary.isStretchingMode()) {
                int indexPosition = headerPositions.indexOf(position);
                headerText = headerTitles.get(indexPosition).toUpperCase();
            } else {
                headerText = "";
            }

            name.setText(headerText);
            Typeface muscleGroupTypeface = AppUtils.getLabelTypeface(context);
            name.setTypeface(muscleGroupTypeface);
            containerView.setOnClickListener(new SummaryClickListener(this, 1));
            // Colour scheme priority: edit mode, then program workout, then the default header
            // colours.
            if (summary.editModeEnabled) {
                name.setTextColor(Color.WHITE);
                name.setBackgroundColor(Color.BLACK);
                headerTextView.setTextColor(Color.WHITE);
                headerTextView.setBackgroundColor(Color.BLACK);
            } else if (summary.fromProgramWorkout) {
                int forestGreen = ContextCompat.getColor(summary, R.color.appDarkBlue);
                int mintCream = ContextCompat.getColor(summary, R.color.appSuperLightBlue);

                name.setTextColor(forestGreen);
                name.setBackgroundColor(mintCream);
                headerTextView.setTextColor(forestGreen);
                headerTextView.setBackgroundColor(mintCream);
            } else {
                name.setTextColor(Color.BLACK);
                headerTextView.setTextColor(Color.BLACK);
                name.setBackgroundColor(ContextCompat.getColor(context, R.color.listViewHeaderBackground));
                headerTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.listViewHeaderBackground));
            }

            return;
        }

        if (type == 3) {
            // Last stretch row of a warm up or cool down block.
            selectCheckBox.setVisibility(View.GONE);
            name.setText(exercise.getName());
            name.setTypeface(AppUtils.getNameTypeface(context));
            imageThumb.setImageBitmap(AppUtils.loadBitmap(context, "Thumbs/" + exercise.getImg() + ".jpg"));
            stretchingLayout.setVisibility(View.VISIBLE);
            stretchRoundText.setText(WorkoutSummary.formatMinutesSeconds(exercise.getStretchRoundTime()) + " ROUND");
            stretchRestText.setText(WorkoutSummary.formatMinutesSeconds(exercise.getStretchRestTime()) + " REST");
            stretchRoundText.setTypeface(AppUtils.getLabelTypeface(context));
            stretchRestText.setTypeface(AppUtils.getLabelTypeface(context));

            // The section index and index within the section are captured now; they become stale
            // if rows shift, which is why deletion rebinds the following rows.
            int groupIndex = getHeaderIndex(position);
            int listPosition = position - headerPositions.get(groupIndex) - 1;
            stretchRoundText.setOnClickListener(new RowClickListener(this, position, 2));
            stretchRestText.setOnClickListener(new ProgramClickListener(this, groupIndex, listPosition, position, 1));

            TextView stretchTotalText = holder.stretchTotalTimeText;
            // Exercise type 1 shows the warm-up total; any other type on this row shows the
            // cool-down total.
            if (exercise.getExerciseType() == 1) {
                stretchTotalText.setText("WARM UP TIME: " + summary.formatDurationText(warmUpTotal));
            } else {
                stretchTotalText.setText("COOL DOWN TIME: " + summary.formatDurationText(coolDownTotal));
            }
            stretchTotalText.setTypeface(AppUtils.getLabelTypeface(context));

            updateArrowVisibility(arrowImageBlack, exercise);

            // The lock overlay shows only for a premium exercise when the user is not pro and the
            // workout is not from a program.
            if (isPro || summary.fromProgramWorkout) {
                lockLayout.setVisibility(View.INVISIBLE);
            } else {
                if (exercise.getPremium() && !isPro) {
                    lockLayout.setVisibility(View.VISIBLE);
                } else {
                    lockLayout.setVisibility(View.INVISIBLE);
                }
            }

            RowClickListener alternateClickListener = new RowClickListener(this, position, 3);
            holder.altButton.setOnClickListener(alternateClickListener);
            containerView.setOnClickListener(new PositionClickListener(this, holder, position, 1));

            linkImageTop.setVisibility(View.INVISIBLE);
            linkImageBottom.setVisibility(View.INVISIBLE);

            // Edit mode marks the round and rest fields as editable with white text on grey.
            if (summary.editModeEnabled) {
                stretchRestText.setTextColor(Color.WHITE);
                stretchRoundText.setTextColor(Color.WHITE);
                stretchRestText.setBackgroundColor(ContextCompat.getColor(context, R.color.setsRepsGray));
                stretchRoundText.setBackgroundColor(ContextCompat.getColor(context, R.color.setsRepsGray));
                return;
            }
            stretchRestText.setTextColor(ContextCompat.getColor(context, R.color.setsRepsGray));
            stretchRoundText.setTextColor(ContextCompat.getColor(context, R.color.setsRepsGray));
            stretchRestText.setBackgroundColor(0);
            stretchRoundText.setBackgroundColor(0);
            return;
        }

        // Only plain exercise rows (type 0) and inner stretch rows (type 2) go on past this point.
        if (type != 0 && type != 2) {
            return;
        }

        name.setText(exercise.getName());
        Typeface exerciseNameTypeface = AppUtils.getNameTypeface(context);
        name.setTypeface(exerciseNameTypeface);

        imageThumb.setImageBitmap(AppUtils.loadBitmap(context, "Thumbs/" + exercise.getImg() + ".jpg"));
        String exerciseMuscleGroupText = exercise.getMuscleGroup().toUpperCase();
        muscleGroupsText.setText(exerciseMuscleGroupText);
        Typeface exerciseMuscleGroupTypeface = AppUtils.getLabelTypeface(context);
        muscleGroupsText.setTypeface(exerciseMuscleGroupTypeface);

        // Under muscle headers the header already names the group, so the per-row label is hidden
        // but keeps its space.
        if (summary.showMuscleHeaders) {
            muscleGroupsText.setVisibility(View.INVISIBLE);
        } else {
            muscleGroupsText.setVisibility(View.VISIBLE);
        }

        // Section index and index within the section, matching how setsRepsLists is split; without
        // any headers, the row position itself is the index into the single list.
        int groupIndex = getHeaderIndex(position);
        int listPosition;
        if (!summary.showMuscleHeaders && !summary.isStretchingMode()) {
            listPosition = position;
        } else {
            listPosition = position - headerPositions.get(groupIndex) - 1;
        }

        // Sets, reps and rest are shown only for strength exercises (type 0) in sets mode.
        if (setsMode) {
            if (exercise.getExerciseType() == 0) {
                stretchingLayout.setVisibility(View.INVISIBLE);
                compoundSetText.setTypeface(AppUtils.getLabelTypeface(context));
                stretchingLayout.setVisibility(View.INVISIBLE);

                // Any failure while reading the sets entry is printed and skips the rest of this
                // block, leaving those fields as the recycled view last showed them.
                try {
                    SummaryExerciseSetsReps mSetsRepsItem = summary.setsRepsLists.get(groupIndex).get(listPosition);

                    // Singular only for 1 or less, so 0 shows "0 REP".
                    if (mSetsRepsItem.getReps() > 1) {
                        repsText.setText(mSetsRepsItem.getReps() + " REPS");
                    } else {
                        repsText.setText(mSetsRepsItem.getReps() + " REP");
                    }
                    if (mSetsRepsItem.getSets() > 1) {
                        setsText.setText(mSetsRepsItem.getSets() + " SETS");
                    } else {
                        setsText.setText(mSetsRepsItem.getSets() + " SET");
                    }

                    restText.setText(WorkoutSummary.formatMinutesSeconds(mSetsRepsItem.getRestTimeInSeconds()) + " REST");

                    // Set custom typeface for Set-Reps-Rest text fields.
                    Typeface coveredTypeface = AppUtils.getLabelTypeface(context);
                    repsText.setTypeface(coveredTypeface);
                    setsText.setTypeface(coveredTypeface);
                    restText.setTypeface(coveredTypeface);

                    // Flags 1 and 3 mark the first row of a pair (compound set and superset),
                    // whose partner row follows with flag 2 or 4. The first row hides its own
                    // sets, reps and rest and gets different tap handlers.
                    if (exercise.getCompoundSetFlag() == 1 || exercise.getCompoundSetFlag() == 3) {
                        setsText.setVisibility(View.INVISIBLE);
                        repsText.setVisibility(View.INVISIBLE);
                        restText.setVisibility(View.INVISIBLE);

                        repsText.setOnClickListener(new SummaryClickListener(this, 2));
                        setsText.setOnClickListener(new SummaryClickListener(this, 3));
                        restText.setOnClickListener(new SummaryClickListener(this, 4));
                    } else {
                        setsText.setVisibility(View.VISIBLE);
                        repsText.setVisibility(View.VISIBLE);
                        restText.setVisibility(View.VISIBLE);

                        repsText.setOnClickListener(new RepsSetsClickListener(this, groupIndex, listPosition, 0));
                        setsText.setOnClickListener(new RepsSetsClickListener(this, groupIndex, listPosition, 1));
                        restText.setOnClickListener(new ProgramClickListener(this, groupIndex, listPosition, position, 2));
                    }

                    selectCheckBox.setOnClickListener(new RowClickListener(this, position, 4));

                    // Any linked row, first or second, gets the light blue background.
                    if (exercise.getCompoundSetFlag() == 0) {
                        lightBlueBackground.setVisibility(View.INVISIBLE);
                    } else {
                        lightBlueBackground.setVisibility(View.VISIBLE);
                    }

                    // All link visuals are cleared before the flag adds back the ones it needs, so
                    // a recycled holder shows no leftover link.
                    compoundSetText.setVisibility(View.INVISIBLE);
                    linkImageTop.setVisibility(View.INVISIBLE);
                    linkImageBottom.setVisibility(View.INVISIBLE);

                    // Checked states come from updateSupersetState: 0 is free, 1 is selected, and
                    // 2 is blocked because two rows are already selected.
                    if (exercise.getCheckedState() == 0) {
                        // Compound Set/Superset checkbox NOT CHECKED
                        selectCheckBox.setEnabled(true);
                        selectCheckBox.setChecked(false);
                    } else if (exercise.getCheckedState() == 1) {
                        // Compound Set/Superset checkbox CHECKED
                        selectCheckBox.setEnabled(true);
                        selectCheckBox.setChecked(true);
                    } else if (exercise.getCheckedState() == 2) {
                        // Not eligible for checking: uncheck and disable the checkbox.
                        selectCheckBox.setEnabled(false);
                        selectCheckBox.setChecked(false);
                    }

                    // The first row of a pair shows the bottom link image and the second shows the
                    // top one plus the pair label, so the two images join across the rows.
                    if (exercise.getCompoundSetFlag() == 1) {
                        linkImageBottom.setVisibility(View.VISIBLE);
                    } else if (exercise.getCompoundSetFlag() == 2) {
                        compoundSetText.setVisibility(View.VISIBLE);
                        compoundSetText.setText("COMPOUND SET");
                        linkImageTop.setVisibility(View.VISIBLE);
                    } else if (exercise.getCompoundSetFlag() == 3) {
                        linkImageBottom.setVisibility(View.VISIBLE);
                    } else if (exercise.getCompoundSetFlag() == 4) {
                        compoundSetText.setVisibility(View.VISIBLE);
                        compoundSetText.setText("SUPERSET");
                        linkImageTop.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The selection checkbox exists only in edit mode; outside it, the checkbox is
                // removed from layout.
                if (summary.editModeEnabled) {
                    repsText.setTextColor(Color.WHITE);
                    setsText.setTextColor(Color.WHITE);
                    restText.setTextColor(Color.WHITE);

                    repsText.setBackgroundColor(ContextCompat.getColor(context, R.color.setsRepsGray));
                    setsText.setBackgroundColor(ContextCompat.getColor(context, R.color.setsRepsGray));
                    restText.setBackgroundColor(ContextCompat.getColor(context, R.color.setsRepsGray));

                    headerTextView.setTextColor(Color.WHITE);
                    headerTextView.setBackgroundColor(Color.BLACK);
                    selectCheckBox.setVisibility(View.VISIBLE);
                } else {
                    repsText.setTextColor(ContextCompat.getColor(context, R.color.setsRepsGray));
                    setsText.setTextColor(ContextCompat.getColor(context, R.color.setsRepsGray));
                    restText.setTextColor(ContextCompat.getColor(context, R.color.setsRepsGray));

                    repsText.setBackgroundColor(0);
                    setsText.setBackgroundColor(0);
                    restText.setBackgroundColor(0);

                    headerTextView.setTextColor(Color.BLACK);
                    headerTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.listViewHeaderBackground));
                    selectCheckBox.setVisibility(View.GONE);
                }
            }
        }

        if (isPro || summary.fromProgramWorkout) {
            lockLayout.setVisibility(View.INVISIBLE);
        } else {
            if (exercise.getPremium() && !isPro) {
                lockLayout.setVisibility(View.VISIBLE);
            } else {
                lockLayout.setVisibility(View.INVISIBLE);
            }
        }

        // With muscle headers, the divider is hidden on the row just before a header and on the
        // last row. With headerPositions [0, 3], row 2 hides it and row 1 shows it.
        if (this.summary.showMuscleHeaders) {
            if (!headerPositions.contains(position + 1) && position != exercises.size() - 1) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        String uppercaseFirstLetter;
        uppercaseFirstLetter = exercise.getMuscleGroup().toUpperCase();
        Objects.toString(summary.muscleGroups);

        // The alternate arrow shows only when this exercise's pool still holds at least one
        // alternate.
        updateArrowVisibility(arrowImageBlack, exercise);

        RowClickListener alternateClickListener = new RowClickListener(this, position, 0);
        holder.altButton.setOnClickListener(alternateClickListener);

        PositionClickListener positionClickListener = new PositionClickListener(this, holder, position, 0);
        containerView.setOnClickListener(positionClickListener);


        // Inner stretch rows reuse the stretch fields but pass different listener codes than the
        // last row of a block, and they carry no checkbox or muscle label.
        if (type == 2) {
            selectCheckBox.setVisibility(View.GONE);

            stretchingLayout.setVisibility(View.VISIBLE);
            stretchRoundText.setText(WorkoutSummary.formatMinutesSeconds(exercise.getStretchRoundTime()) + " ROUND");
            stretchRestText.setText(WorkoutSummary.formatMinutesSeconds(exercise.getStretchRestTime()) + " REST");
            stretchRoundText.setTypeface(AppUtils.getLabelTypeface(context));
            stretchRestText.setTypeface(AppUtils.getLabelTypeface(context));
            stretchRoundText.setOnClickListener(new RowClickListener(this, position, 1));
            stretchRestText.setOnClickListener(new ProgramClickListener(this, groupIndex, listPosition, position, 0));

            muscleGroupsText.setVisibility(View.INVISIBLE);

            if (summary.editModeEnabled) {
                stretchRestText.setTextColor(Color.WHITE);
                stretchRoundText.setTextColor(Color.WHITE);
                stretchRestText.setBackgroundColor(ContextCompat.getColor(context, R.color.setsRepsGray));
                stretchRoundText.setBackgroundColor(ContextCompat.getColor(context, R.color.setsRepsGray));
            } else {
                stretchRestText.setTextColor(ContextCompat.getColor(context, R.color.setsRepsGray));
                stretchRoundText.setTextColor(ContextCompat.getColor(context, R.color.setsRepsGray));
                stretchRestText.setBackgroundColor(0);
                stretchRoundText.setBackgroundColor(0);
            }
        }
    }

    /**
     * Pushes one undo entry: the row list and each alternate pool through
     * summary.copyExerciseList, the header flag, new ArrayLists holding the muscle group names and
     * header positions and, in sets mode, each sets list through copySetsRepsList. It also reveals
     * the undo button.
     */
    public final void saveHistory() {
        ArrayList<SummaryExercise> currentExercises = summary.copyExerciseList(exercises);
        historyExercises.add(currentExercises);

        ArrayList<ArrayList<SummaryExercise>> nestedExercises = groupedExercises;
        ArrayList<ArrayList<?>> newGroups = new ArrayList<>();
        for (int i = 0; i < nestedExercises.size(); i++) {
            newGroups.add(summary.copyExerciseList(nestedExercises.get(i)));
        }
        historyGroups.add(newGroups);

        Boolean muscleHeaderFlag = summary.showMuscleHeaders;
        historyFlags.add(muscleHeaderFlag);

        ArrayList<String> headerGroups = new ArrayList<>(summary.muscleGroups);
        historyMuscles.add(headerGroups);

        ArrayList<Integer> headerPos = new ArrayList<>(headerPositions);
        historyHeaders.add(headerPos);

        summary.undoLayout.setVisibility(View.VISIBLE);

        if (setsMode) {
            ArrayList<ArrayList<SummaryExerciseSetsReps>> setRepsLists = summary.setsRepsLists;
            ArrayList<ArrayList<?>> updatedsetsRepsLists = new ArrayList<>();
            for (int i = 0; i < setRepsLists.size(); i++) {
                updatedsetsRepsLists.add(WorkoutSummary.copySetsRepsList(setRepsLists.get(i)));
            }
            historySets.add(updatedsetsRepsLists);
        }
    }

    /**
     * Swaps the row for the first exercise in its group's pool. The alternate takes over the old
     * row's link flags, check state and stretch times, while the replaced exercise is reset to
     * unlinked, 30 s round and 0 s rest and appended to the pool. With fromSwipe true no snapshot
     * is taken and no dialog is shown.
     */
    public final void replaceWithAlternate(int position, boolean fromSwipe) {
        if (!fromSwipe) {
            saveHistory();
        }

        final SummaryExercise currentExercise = exercises.get(position);

        int previousCompoundSetFlag = currentExercise.getCompoundSetFlag();
        int previousCheckedState = currentExercise.getCheckedState();
        int previousRoundTime = currentExercise.getStretchRoundTime();
        int previousRestTime = currentExercise.getStretchRestTime();

        currentExercise.setCompoundSetFlag(0);
        currentExercise.setCheckedState(0);
        currentExercise.setStretchRoundTime(30);
        currentExercise.setStretchRestTime(0);

        // Add replaced exercise to correct leaf of groupedExercises list.
        int groupIndex = getGroupIndex(currentExercise);

        // Check there's an alternate exercise available.
        if (groupedExercises.get(groupIndex).size() > 0) {
            // Add first/only exercise from leaf to the active exercise list.
            SummaryExercise alternate = groupedExercises.get(groupIndex).remove(0);
            alternate.setCompoundSetFlag(previousCompoundSetFlag);
            alternate.setCheckedState(previousCheckedState);
            alternate.setStretchRoundTime(previousRoundTime);
            alternate.setStretchRestTime(previousRestTime);

            exercises.set(position, alternate);
            groupedExercises.get(groupIndex).add(currentExercise);

            notifyItemChanged(position);

        } else {
            // No alternate: the values that were just reset are put back, so the row is left
            // unchanged.
            currentExercise.setCompoundSetFlag(previousCompoundSetFlag);
            currentExercise.setCheckedState(previousCheckedState);
            currentExercise.setStretchRoundTime(previousRoundTime);
            currentExercise.setStretchRestTime(previousRestTime);
            if (!fromSwipe) {
                // No alternates available.  Alert user and offer to delete exercise instead.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Oops!");
                builder.setMessage("Alternate exercise is not available. Would you like to delete this exercise?");
                builder.setCancelable(true);
                // "Yes" offers deletion of the same row through the dialog listener; "No" just
                // dismisses.
                builder.setPositiveButton("Yes", new DialogClickListener5(this, position, 1));
                builder.setNegativeButton("No", new DismissDialogListener(this, 1));
                builder.create().show();
            }
        }

    }

    /**
     * Both totals count contiguous runs only. Warm-up rows are counted from row 1, after the
     * warm-up header at row 0, until the first row that is not type 1. Cool-down rows are counted
     * backward from the end until the first row that is not type 2. For rows [H, w 30+0, w 45+15,
     * H, m, H, c 30+10], warm up is 90 and cool down is 40.
     */
    public final void updateStretchTotals() {
        // Calculate running total of seconds for Dynamic Warm Up stretching.
        int warmUpTotal = 0;
        for (int i = 1; i < exercises.size(); i++) {
            if (exercises.get(i).getExerciseType() == 1) {
                warmUpTotal += exercises.get(i).getStretchRoundTime();
                warmUpTotal += exercises.get(i).getStretchRestTime();
            } else {
                break;
            }
        }

        // Calculate running total of seconds for Static Cool Down stretching.
        int coolDownTotal = 0;
        for (int i = exercises.size() - 1; i >= 0; i--) {
            if (exercises.get(i).getExerciseType() == 2) {
                coolDownTotal += exercises.get(i).getStretchRoundTime();
                coolDownTotal += exercises.get(i).getStretchRestTime();
            } else {
                break;
            }
        }

        this.warmUpTotal = warmUpTotal;
        this.coolDownTotal = coolDownTotal;
    }

    /**
     * Finds the same pool index that getGroupIndex computes, then shows the arrow only if that
     * pool is non-empty. The exercise's muscle group must be present in the list that is searched;
     * otherwise the index is -1 or off range and get throws.
     */
    public final void updateArrowVisibility(ImageView imageView, SummaryExercise currentExercise) {

        if (summary.stretchingType == 0) {
            // Search all muscle groups
            int index = muscleGroupNames.indexOf(currentExercise.getMuscleGroup());
            if (groupedExercises.get(index).size() > 0) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        } else if (summary.stretchingType == 1) {
            // Search Dynamic Warm Ups and muscle groups
            if (currentExercise.getExerciseType() == 1) {
                int index = summary.dynamicWarmUpMuscleGroups.indexOf(currentExercise.getMuscleGroup());

                if (groupedExercises.get(index).size() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }

            } else {
                // Muscle group pools come after the warm-up pools. With 3 warm-up groups and a
                // muscle at muscleGroupNames index 2, the pool is 2 - 1 + 3 = 4.
                int index = muscleGroupNames.indexOf(currentExercise.getMuscleGroup()) - 1;

                int groupID = index + summary.dynamicWarmUpMuscleGroups.size();
                if (groupedExercises.get(groupID).size() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (summary.stretchingType == 3) {
            // Search Dynamic Warm Ups, Static Cool Downs, and muscle groups
            if (currentExercise.getExerciseType() == 1) {
                // Dynamic Warm Up
                int index = summary.dynamicWarmUpMuscleGroups.indexOf(currentExercise.getMuscleGroup());

                if (groupedExercises.get(index).size() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else if (currentExercise.getExerciseType() == 2) {
                // Static Cool Down
                int startIndex = groupedExercises.size() - summary.staticCoolDownMuscleGroups.size();
                int index = summary.staticCoolDownMuscleGroups.indexOf(currentExercise.getMuscleGroup()) + startIndex;

                if (groupedExercises.get(index).size() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else {
                int index = muscleGroupNames.indexOf(currentExercise.getMuscleGroup()) - 1;

                int groupID = index + summary.dynamicWarmUpMuscleGroups.size();
                if (groupedExercises.get(groupID).size() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (summary.stretchingType == 2) {
            // Search Static Cool Downs and muscle groups
            if (currentExercise.getExerciseType() == 2) {
                int startIndex = groupedExercises.size() - summary.staticCoolDownMuscleGroups.size();
                int index = summary.staticCoolDownMuscleGroups.indexOf(currentExercise.getMuscleGroup()) + startIndex;

                if (groupedExercises.get(index).size() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else {
                int index = muscleGroupNames.indexOf(currentExercise.getMuscleGroup());

                if (groupedExercises.get(index).size() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Maps an exercise to its pool in groupedExercises, which is laid out as warm-up pools, then
     * muscle group pools, then cool-down pools, depending on stretchingType. Any stretchingType
     * other than 0 to 3 gives 0.
     */
    public final int getGroupIndex(SummaryExercise currentExercise) {
        int groupIndex = 0;
        if (summary.stretchingType == 0) {
            groupIndex = muscleGroupNames.indexOf(currentExercise.getMuscleGroup());

        } else if (summary.stretchingType == 1) {
            if (currentExercise.getExerciseType() == 1) {
                groupIndex = summary.dynamicWarmUpMuscleGroups.indexOf(currentExercise.getMuscleGroup());
            } else {
                int index = muscleGroupNames.indexOf(currentExercise.getMuscleGroup()) - 1;
                groupIndex = index + summary.dynamicWarmUpMuscleGroups.size();
            }

        } else if (summary.stretchingType == 3) {
            if (currentExercise.getExerciseType() == 1) {
                groupIndex = summary.dynamicWarmUpMuscleGroups.indexOf(currentExercise.getMuscleGroup());
            } else if (currentExercise.getExerciseType() == 2) {
                int groupID = groupedExercises.size() - summary.staticCoolDownMuscleGroups.size();
                // For example, with 8 pools and cool-down groups [x, y], an exercise in y maps to
                // 1 + 6 = 7.
                groupIndex = summary.staticCoolDownMuscleGroups.indexOf(currentExercise.getMuscleGroup()) + groupID;
            } else {
                int index = muscleGroupNames.indexOf(currentExercise.getMuscleGroup()) - 1;
                groupIndex = index + summary.dynamicWarmUpMuscleGroups.size();
            }
        } else if (summary.stretchingType == 2) {
            if (currentExercise.getExerciseType() == 2) {
                int groupID = groupedExercises.size() - summary.staticCoolDownMuscleGroups.size();
                groupIndex = summary.staticCoolDownMuscleGroups.indexOf(currentExercise.getMuscleGroup()) + groupID;
            } else {
                groupIndex = muscleGroupNames.indexOf(currentExercise.getMuscleGroup());
            }
        }

        return groupIndex;
    }

    /**
     * Returns the section (header) index, not a row. Warm up is 0 and cool down is the last
     * header; a muscle row under muscle headers uses its muscleGroupNames index; other
     * stretching-mode rows use 1 after a warm-up block or 0 otherwise, and rows with no headers
     * use 0.
     */
    public final int getHeaderIndex(int position) {
        int startIndex = 0;
        SummaryExercise currentExercise = exercises.get(position);
        String muscleGroup = currentExercise.getMuscleGroup();

        if (currentExercise.getExerciseType() == 1) {
            // Dynamic Warm Ups ALWAYS at header index 0 (when available).

        } else if (currentExercise.getExerciseType() == 2) {
            // Static Cool Downs ALWAYS at last header index (when available).
            startIndex = headerPositions.size() - 1;
        } else if (summary.showMuscleHeaders) {
            startIndex = muscleGroupNames.indexOf(muscleGroup);
        } else if (summary.isStretchingMode()) {
            if (summary.hasWarmUpStretching()) {
                startIndex = 1;
            }
        }

        return startIndex;
    }

    /**
     * Recomputes checkbox states over all rows. Rows already linked are forced unchecked. With two
     * or more checked rows, the first two decide the button text (same muscle group gives compound
     * set, different gives superset) and all others are blocked. Otherwise the button is hidden
     * and blocked rows are freed.
     */
    public final void updateSupersetState() {
        int checkedCount = 0;
        ArrayList<String> checkedMuscleGroups = new ArrayList<>();
        for (int i = 0; i < exercises.size(); i++) {
            // Exercises already in a compound set or superset are always unchecked.
            if (exercises.get(i).getCompoundSetFlag() != 0) {
                exercises.get(i).setCheckedState(0);
            }

            if (exercises.get(i).getCheckedState() == 1) {
                checkedCount++;
                checkedMuscleGroups.add(exercises.get(i).getMuscleGroup());
            }
        }

        if (checkedCount > 1) {
            // Checking two chest rows gives the compound set label; checking a chest row and a
            // back row gives the superset label.
            if (checkedMuscleGroups.get(0).equals(checkedMuscleGroups.get(1))) {
                summary.compoundSetButton.setText(R.string.compoundSet);
            } else {
                summary.compoundSetButton.setText(R.string.superset);
            }
            summary.compoundSetButton.setVisibility(View.VISIBLE);

            // Disable all remaining unchecked exercise checkboxes.
            for (int i = 0; i < exercises.size(); i++) {
                if (exercises.get(i).getCheckedState() != 1) {
                    exercises.get(i).setCheckedState(2);
                }
            }
        } else {
            summary.compoundSetButton.setVisibility(View.INVISIBLE);

            // Reset remaining exercise checkbox states to match default (unchecked) state.
            for (int i = 0; i < exercises.size(); i++) {
                if (exercises.get(i).getCheckedState() == 2) {
                    exercises.get(i).setCheckedState(0);
                }
            }
        }

        // Checkbox states may change on any row, so the whole list is rebound.
        notifyDataSetChanged();
    }

    /**
     * Clears pair flags that no longer have a valid partner: 1 must be followed by 2, 3 by 4, and
     * neither first half may be last in its section's sets list. The scan goes forward, and each
     * row's section and index within the section are found the same way as in onBindViewHolder.
     */
    public final void clearInvalidCompoundFlags() {
        if (this.setsMode) {
            for (int i = 0; i < exercises.size(); i++) {
                SummaryExercise currentExercise = exercises.get(i);
                if (currentExercise.getExerciseType() != 99) {
                    int index = 0;
                    int position = 0;

                    // The warm-up header is always row 0, so a warm-up row's index within its
                    // section is its row minus one.
                    if (currentExercise.getExerciseType() == 1) {
                        // Dynamic Warm Up
                        position = i - 1;
                    } else if (currentExercise.getExerciseType() == 2) {
                        // Static Cool Down
                        index = headerPositions.size() - 1;
                        position = i - headerPositions.get(index) - 1;
                    } else if (summary.showMuscleHeaders) {
                        // Exercise under its muscle group header
                        index = muscleGroupNames.indexOf(currentExercise.getMuscleGroup());
                        position = i - headerPositions.get(index) - 1;
                    } else if (summary.isStretchingMode()) {
                        // Exercise with potential warm up and/or cool down headings
                        index = 0;
                        if (summary.hasWarmUpStretching()) {
                            index = 1;
                        }
                        position = i - headerPositions.get(index) - 1;
                    } else {
                        // No headers at all
                        position = i;
                    }

                    // For example, rows [H, a(1), b(2), c(0)] with b deleted become [H, a(1),
                    // c(0)], and a drops to 0 because c is not flagged 2.
                    switch (currentExercise.getCompoundSetFlag()) {
                        case 0:
                            break;
                        case 1:
                            if (position < summary.setsRepsLists.get(index).size() - 1) {
                                // The size check above guarantees row i + 1 exists and lies in the
                                // same section before its flag is read.
                                if (exercises.get(i + 1).getCompoundSetFlag() != 2) {
                                    exercises.get(i).setCompoundSetFlag(0);
                                }
                            } else {
                                // Remove invalid superset/compound set selections.
                                exercises.get(i).setCompoundSetFlag(0);
                            }
                            break;
                        case 2:
                            // Remove invalid superset/compound set selections.
                            if (position == 0) {
                                exercises.get(i).setCompoundSetFlag(0);
                            } else if (exercises.get(i - 1).getCompoundSetFlag() != 1) {
                                exercises.get(i).setCompoundSetFlag(0);
                            }
                            break;
                        case 3:
                            // Remove invalid superset/compound set selections.
                            if (position < summary.setsRepsLists.get(index).size() - 1) {
                                if (exercises.get(i + 1).getCompoundSetFlag() != 4) {
                                    exercises.get(i).setCompoundSetFlag(0);
                                }
                            } else {
                                // Remove invalid superset/compound set selections.
                                exercises.get(i).setCompoundSetFlag(0);
                            }
                            break;
                        case 4:
                            // Remove invalid superset/compound set selections.
                            if (position == 0) {
                                exercises.get(i).setCompoundSetFlag(0);
                            } else if (exercises.get(i - 1).getCompoundSetFlag() != 3) {
                                exercises.get(i).setCompoundSetFlag(0);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            // Flags may change on any row, so the whole list is rebound; outside sets mode nothing
            // is checked or rebound.
            notifyDataSetChanged();
        }
    }

    /**
     * Picks the section holding firstVisibleItem as the last header at or above it. With
     * headerPositions [0, 5, 9], item 6 gives section 1 and item 9 or later gives section 2; with
     * no headers, the floating header is hidden.
     */
    public final void updateHeaderText(final int firstVisibleItem) {
        // Track and display top visible header/separator on first visible item.
        int mHeaderPositionSize = headerPositions.size();
        if (mHeaderPositionSize > 0) {

            headerView.setVisibility(View.VISIBLE);
            int i = 0;
            int finalSize = headerPositions.size() - 1;
            String headerText = "";
            // When the last header is still below the first visible row, the loop finds the first
            // header past it and shows the one before.
            if (headerPositions.get(finalSize) > firstVisibleItem) {
                for (; i < headerPositions.size() - 1; i++) {
                    if (headerPositions.get(i + 1) > firstVisibleItem) {
                        // Only trigger text change if text is different than current string.
                        if (summary.showMuscleHeaders) {
                            headerText = muscleGroupNames.get(i).toUpperCase();
                        } else if (summary.isStretchingMode()) {
                            headerText = headerTitles.get(i).toUpperCase();
                        }

                        if (headerView.getText() != headerText) {
                            headerView.setText(headerText);
                        }

                        return;
                    }
                }
                return;
            }

            // First visible item is past the last header: display the last header.
            if (summary.showMuscleHeaders) {
                headerText = muscleGroupNames.get(headerPositions.size() - 1).toUpperCase();
            } else if (summary.isStretchingMode()) {
                headerText = headerTitles.get(headerPositions.size() - 1).toUpperCase();
            }

            if (headerView.getText() != headerText) {
                headerView.setText(headerText);
            }
        } else {
            headerView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Removes header rows so the list is shown without muscle headers, merging the sets lists to
     * match. Stretching headers are kept: warm up, at most one muscle header and cool down.
     * headerPositions is then rebuilt from the remaining type 99 rows.
     */
    public final void removePlaceholders() {
        ArrayList<Integer> placeholders = new ArrayList<>();
        for (int i = 0; i < exercises.size(); i++) {
            // Collect the positions of the header placeholder rows.
            if (exercises.get(i).getMuscleGroup().equals("mg")) {
                placeholders.add(i);
            }
        }

        placeholders.toString();

        ArrayList<ArrayList<SummaryExerciseSetsReps>> newSetsRepsList;


        if (summary.stretchingType == 0) {
            // Remove all placeholders.
            for (int i = placeholders.size() - 1; i >= 0; i--) {
                int position = placeholders.get(i);
                exercises.remove(position);
            }

            if (setsMode) {
                newSetsRepsList = new ArrayList<>();
                // Every later sets list is appended into list 0 in section order, so list 0 is
                // changed in place and becomes the only list.
                newSetsRepsList.add((ArrayList<SummaryExerciseSetsReps>) summary.setsRepsLists.get(0));

                if (summary.setsRepsLists.size() > 1) {
                    for (int i = 1; i < summary.setsRepsLists.size(); i++) {
                        newSetsRepsList.get(0).addAll(summary.setsRepsLists.get(i));
                    }
                }

                summary.setsRepsLists = newSetsRepsList;
            }

        } else if (summary.stretchingType == 1) {
            // Keep the warm up placeholder and, if muscle groups exist, the one after it.
            int placeholderStart = summary.muscleGroups.isEmpty() ? 1 : 2;

            // Keeps the warm-up header and, when muscle groups exist, the one after it.
            // Placeholders [0, 3, 6, 9] with start 2 remove rows 9 and 6.
            for (int i = placeholders.size() - 1; i >= placeholderStart; i--) {
                int position = placeholders.get(i);
                exercises.remove(position);
            }

            if (setsMode) {
                newSetsRepsList = new ArrayList<>();
                // Warm-up list stays first, and lists 2 and up are merged into list 1.
                newSetsRepsList.add(summary.setsRepsLists.get(0));

                if (summary.setsRepsLists.size() > 1) {
                    newSetsRepsList.add(summary.setsRepsLists.get(1));
                    if (summary.setsRepsLists.size() > 2) {
                        for (int i = 2; i < summary.setsRepsLists.size(); i++) {
                            newSetsRepsList.get(1).addAll(summary.setsRepsLists.get(i));
                        }
                    }
                }

                summary.setsRepsLists = newSetsRepsList;
            }

        } else if (summary.stretchingType == 3) {
            // Keep the warm up, first muscle group and cool down placeholders.
            int placeholderStart = summary.muscleGroups.isEmpty() ? 1 : 2;

            // Starting one before the end keeps the cool-down header. Placeholders [0, 3, 6, 9,
            // 12] with start 2 remove rows 9 and 6, keeping 0, 3 and 12.
            for (int i = placeholders.size() - 2; i >= placeholderStart; i--) {
                int position = placeholders.get(i);
                exercises.remove(position);
            }

            if (setsMode) {
                newSetsRepsList = new ArrayList<>();
                // Results in warm-up list, merged middle list (lists 1 to size-2), then cool-down
                // list; with only two lists, warm up and cool down are kept as they are.
                newSetsRepsList.add(summary.setsRepsLists.get(0));

                if (summary.setsRepsLists.size() > 2) {
                    newSetsRepsList.add(summary.setsRepsLists.get(1));
                    if (summary.setsRepsLists.size() > 3) {
                        for (int i = 2; i < summary.setsRepsLists.size() - 1; i++) {
                            newSetsRepsList.get(1).addAll(summary.setsRepsLists.get(i));
                        }
                    }
                }
                newSetsRepsList.add((ArrayList<SummaryExerciseSetsReps>) summary.setsRepsLists.get(summary.setsRepsLists.size() - 1));
                summary.setsRepsLists = newSetsRepsList;
            }

        } else if (summary.stretchingType == 2) {
            // Keep the first muscle group and cool down placeholders.
            int placeholderStart = summary.muscleGroups.isEmpty() ? 0 : 1;

            // Keeps the first header and the cool-down header. Placeholders [0, 4, 7, 10] with
            // start 1 remove rows 7 and 4.
            for (int i = placeholders.size() - 2; i >= placeholderStart; i--) {
                int position = placeholders.get(i);
                exercises.remove(position);
            }

            if (setsMode) {
                newSetsRepsList = new ArrayList<>();
                newSetsRepsList.add(summary.setsRepsLists.get(0));

                // Middle lists are merged into list 0 and the cool-down list is kept last.
                if (!summary.muscleGroups.isEmpty()) {
                    if (summary.setsRepsLists.size() > 2) {
                        for (int i = 1; i < summary.setsRepsLists.size() - 1; i++) {
                            newSetsRepsList.get(0).addAll(summary.setsRepsLists.get(i));
                        }
                    }
                    newSetsRepsList.add((ArrayList<SummaryExerciseSetsReps>) summary.setsRepsLists.get(summary.setsRepsLists.size() - 1));
                    summary.setsRepsLists = newSetsRepsList;
                }
            }
        }

        // Rebuilt by scanning for type 99 rows, so it matches the rows left after removal.
        headerPositions = new ArrayList<>();
        for (int i = 0; i < exercises.size(); i++) {
            if (exercises.get(i).getExerciseType() == 99) {
                headerPositions.add(i);
            }
        }

        for (int i = 0; i < exercises.size(); i++) {
            exercises.get(i).getMuscleGroup().equals("mg");
        }

        // Muscle headers are no longer shown.
        summary.showMuscleHeaders = false;
        summary.headerCopyLayout.setVisibility(View.INVISIBLE);
        notifyDataSetChanged();

        ArrayList<ArrayList<SummaryExerciseSetsReps>> finalSetsRepsList = summary.setsRepsLists;
        Gson gson = this.gson;
        gson.toJson(finalSetsRepsList);

    }
}
