/*
 * Turns a JSON workout plan into a flat RecyclerView list: the plan's "w" array holds entries,
 * each with a type "tp" and usually an exercise array "e". buildRows flattens every entry into an
 * optional header row plus one row per set index. getItemViewType maps an entry's type and the
 * row's set index to a view type, onCreateViewHolder inflates the matching layout, and bindRow
 * fills the holder from the plan. swapExercise and playVideo change the plan or the player on the
 * shared WorkoutSummary. After any change to plan, buildRows must run before notifyDataSetChanged,
 * because every position lookup reads rows.
 */
package com.cytanor.exerprise;

import androidx.core.content.ContextCompat;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;


import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

public final class WorkoutSummaryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements l_2.HeaderOwner {
    /**
     * Set to the same WorkoutSummary object as workoutSummary. Both names are used for resource
     * lookups and for reading the shared maps.
     */
    public final WorkoutSummary context;
    public final LayoutInflater inflater;
    public final WorkoutSummary workoutSummary;
    /**
     * Each row is either a one-element list [entryIndex] for a header or a two-element list
     * [entryIndex, setIndex]. Element 0 is always the entry index, which getExerciseIndex reads.
     */
    public ArrayList<ArrayList<Integer>> rows = new ArrayList<>();
    /**
     * Adapter positions of the header rows. getItemViewType checks this list first, so a header's
     * one-element row never reaches rows.get(position).get(1).
     */
    public ArrayList<Integer> headerPositions = new ArrayList<>();

    /**
     * The adapter passes itself, so this object receives it through the HeaderOwner interface the
     * class implements.
     */
    public final l_2 dataObserver =
            new l_2(this,
                    4);
    /**
     * Pinned title view outside the list. It is styled here and again whenever a header row is
     * bound, and updateHeaderText sets its text and visibility.
     */
    public final TextView headerText;
    public final LinearLayoutManager layoutManager;
    /**
     * Plan read by every method: "w" entries carry "tp", optional "n" or "tc" for a header, and
     * timing keys such as "t", "rt", "at", "rd", "cs" and "crt". Each "e" item carries an id "i"
     * plus "r", "s", "t" or "rt".
     */
    public JSONObject plan;

    /**
     * Styles the pinned header and fetches the inflater. It then calls buildRows so that
     * getItemCount is correct before the RecyclerView first asks for it.
     */
    public WorkoutSummaryAdapter2(
            JSONObject jSONObject,
            WorkoutSummary workoutSummary2,
            TextView textView,
            LinearLayoutManager linearLayoutManager) {
        super();
        context = workoutSummary2;
        workoutSummary = workoutSummary2;
        AppUtils.isSubscribed(workoutSummary2);
        plan = jSONObject;
        headerText = textView;
        layoutManager = linearLayoutManager;
        textView.setTypeface(AppUtils.getLabelTypeface(workoutSummary2));
        textView.setTextColor(ContextCompat.getColor(workoutSummary2, R.color.appDarkBlue));
        textView.setBackgroundColor(ContextCompat.getColor(workoutSummary2, R.color.appSuperLightBlue));
        // The string is the system service name for the layout inflater, so the cast to
        // LayoutInflater holds.
        inflater = (LayoutInflater) workoutSummary2.getSystemService("layout_inflater");
        buildRows();
    }

    /**
     * Replaces exercise position of entry workoutIndex with the first alternative listed under
     * exerciseType in exerciseIdMap. It then moves the replaced id to the end of that list, so
     * repeated swaps cycle through the choices. Example: the current id is A and the alternatives
     * are [B, C]. After one swap the exercise is B and the list is [C, A]; after the next it is C
     * and [A, B].
     */
    public static void swapExercise(WorkoutSummaryAdapter2 workoutSummaryAdapter2, int exerciseType, int position, int workoutIndex) {
        if (workoutSummaryAdapter2.workoutSummary.exerciseIdMap.containsKey(exerciseType)) {
            ArrayList arrayList = (ArrayList) workoutSummaryAdapter2.workoutSummary.exerciseIdMap.get(exerciseType);
            // An empty or missing alternatives list leaves the plan untouched and records no undo
            // snapshot.
            if (arrayList.size() > 0) {
                // The snapshot is taken before any mutation so that undo brings back the plan as
                // it was before the swap.
                workoutSummaryAdapter2.workoutSummary.addUndoSnapshot();
                try {
                    // The old id is read before the put below overwrites it, because it is needed
                    // for the cardio set and for the rotation.
                    String string = workoutSummaryAdapter2.plan.getJSONArray("w").getJSONObject(workoutIndex).getJSONArray("e").getJSONObject(position).getString("i");
                    workoutSummaryAdapter2.plan.getJSONArray("w").getJSONObject(workoutIndex).getJSONArray("e").getJSONObject(position).put("i", arrayList.get(0));
                    // Only type 3 workouts keep selectedCardioExercises in step with the swap. The old
                    // id is removed and the new one is added.
                    if (workoutSummaryAdapter2.plan.getJSONArray("w").getJSONObject(workoutIndex).getInt("tp") == 3) {
                        workoutSummaryAdapter2.workoutSummary.selectedCardioExercises.remove(string);
                        workoutSummaryAdapter2.workoutSummary.selectedCardioExercises.add((String) arrayList.get(0));
                    }
                    ((ArrayList) workoutSummaryAdapter2.workoutSummary.exerciseIdMap.get(exerciseType)).remove(0);
                    ((ArrayList) workoutSummaryAdapter2.workoutSummary.exerciseIdMap.get(exerciseType)).add(string);
                    // Rows are rebuilt before the notify so that positions and view types match
                    // the changed plan. If a JSON lookup throws, the error is printed and neither
                    // call runs.
                    workoutSummaryAdapter2.buildRows();
                    workoutSummaryAdapter2.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Records the exercise id as pendingWorkoutName, then plays the raw video resource named "vid"
     * plus that id in the activity's player. If the exercise lookup fails, the method returns
     * before it touches the player.
     */
    public static void playVideo(WorkoutSummaryAdapter2 workoutSummaryAdapter2, int workoutIndex, int exerciseIndex) {
        JSONObject exercise = null;
        try {
            exercise = workoutSummaryAdapter2.plan.getJSONArray("w").getJSONObject(workoutIndex).getJSONArray("e").getJSONObject(exerciseIndex);
            String string = exercise.getString("i");
            workoutSummaryAdapter2.workoutSummary.pendingWorkoutName = exercise.getString("i");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        WorkoutSummary context2 = workoutSummaryAdapter2.context;
        try {
            // getIdentifier yields 0 when no raw resource of that name exists. The URI is still
            // built with that value.
            String uriToPlay = "android.resource://" + context2.getPackageName() + "/" + context2.getResources().getIdentifier("vid" + exercise.getString("i"), "raw", context2.getPackageName());
            workoutSummaryAdapter2.workoutSummary.playerView.setVideoURI(Uri.parse(uriToPlay));
            workoutSummaryAdapter2.workoutSummary.playerView.setVisibility(View.VISIBLE);
            workoutSummaryAdapter2.workoutSummary.playerLayout.setVisibility(View.VISIBLE);
            workoutSummaryAdapter2.workoutSummary.playerView.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits totalSeconds into hours, minutes and seconds, and picks singular or plural units.
     * Seconds are dropped once hours are present. Examples: 3660 gives "1 HR 1 MIN", 7500 gives "2
     * HRS 5 MINS", 125 gives "2 MINS 5 SECS", 45 gives "45 SECS" and 120 gives "2 MINS".
     */
    public static String formatDuration(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int remainingSeconds = totalSeconds % 3600;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;

        if (hours > 0) {
            StringBuilder result = new StringBuilder();
            if (hours > 1) {
                result.append(hours).append(" HRS");
            } else {
                result.append(hours).append(" HR");
            }

            if (minutes > 0) {
                if (minutes > 1) {
                    result.append(" ").append(minutes).append(" MINS");
                } else {
                    result.append(" 1 MIN");
                }
            }
            return result.toString();
        }

        if (seconds > 0) {
            StringBuilder result = new StringBuilder();
            if (minutes > 0) {
                if (minutes > 1) {
                    result.append(minutes).append(" MINS");
                } else {
                    result.append(minutes).append(" MIN");
                }

                if (seconds > 1) {
                    result.append(" ").append(seconds).append(" SECS");
                } else {
                    result.append(" 1 SEC");
                }
                return result.toString();
            } else {
                if (seconds > 1) {
                    return seconds + " SECS";
                } else {
                    return "1 SEC";
                }
            }
        }

        // Reached only when there are no hours and no leftover seconds. Zero, and any negative
        // input, come out as "0 MIN".
        StringBuilder result = new StringBuilder();
        result.append(minutes);
        if (minutes > 1) {
            result.append(" MINS");
        } else {
            result.append(" MIN");
        }
        return result.toString();
    }

    /**
     * Counts header rows plus set rows, so the value changes only when buildRows runs.
     */
    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns an ExerciseViewHolder2 for every view
        // type.
        bindRow((ExerciseViewHolder2) holder, position);
    }

    /**
     * Picks a layout for each view type. Type 1 is the header, 2 the circuit top, 5 the choose row
     * and 8 the choose-circuit-top row; types 0, 4, 6 and 7 use the sets layout. Type 3 also uses
     * the sets layout but with a fixed height.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        LayoutInflater layoutInflater = inflater;
        int identifier;
        View view;
        if (viewType == 1) {
            identifier = R.layout.muscle_group_header;
        } else if (viewType == 2) {
            identifier = R.layout.summary_row_circuit_top;
        } else {
            if (viewType == 3) {
                view = layoutInflater.inflate(R.layout.summary_row_sets, recyclerView, false);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Unit 1 is the density-independent pixel unit, so 90 dp is converted to pixels
                // for the current screen density.
                int applyDimension = (int) TypedValue.applyDimension(1, 90, workoutSummary.getResources().getDisplayMetrics());
                layoutParams.height = applyDimension;
                view.setLayoutParams(layoutParams);
                return new ExerciseViewHolder2(view, viewType);
            }
            if (viewType == 5) {
                view = layoutInflater.inflate(R.layout.summary_row_choose_exercise, recyclerView, false);
                return new ExerciseViewHolder2(view, viewType);
            }
            identifier = viewType == 8 ? R.layout.summary_row_choose_exercise_circuit_top : R.layout.summary_row_sets;
        }
        view = layoutInflater.inflate(identifier, recyclerView, false);
        return new ExerciseViewHolder2(view, viewType);
    }

    /**
     * Header positions return 1. Otherwise the entry's "tp" and the row's set index pick the type:
     * tp1 gives 0, tp4 gives 6 and tp5 gives 7. tp2 gives 2 for the first row and 3 after that.
     * tp3 gives 4 for exercise rows and 5 for the extra trailing row. tp6 works like tp2 on its
     * exercise rows; its trailing row is 8 when there are no exercises and 5 otherwise. An unknown
     * type or a JSON failure gives 0.
     */
    @Override
    public final int getItemViewType(int position) {
        if (headerPositions.contains(position)) {
            return 1;
        }

        int exerciseIndex = getExerciseIndex(position);
        int currentPosition = rows.get(position).get(1);

        try {
            JSONObject exercise = plan.getJSONArray("w").getJSONObject(exerciseIndex);
            int type = exercise.getInt("tp");

            if (type == 2) {
                return (currentPosition == 0) ? 2 : 3;
            } else if (type == 3) {
                int exerciseLength = exercise.has("e") ?
                        exercise.getJSONArray("e").length() : 0;
                // Example: a tp3 entry with 2 exercises has set indexes 0, 1 and 2, which give 4,
                // 4 and 5; index 2 is the row past the last exercise.
                return (currentPosition < exerciseLength) ? 4 : 5;
            } else if (type == 1) {
                return 0;
            } else if (type == 4) {
                return 6;
            } else if (type == 5) {
                return 7;
            } else if (type == 6) {
                int exerciseLength = exercise.has("e") ?
                        exercise.getJSONArray("e").length() : 0;
                if (currentPosition < exerciseLength) {
                    return (currentPosition == 0) ? 2 : 3;
                } else {
                    // A tp6 entry with an empty or missing "e" has a single row at index 0, which
                    // becomes type 8.
                    return (currentPosition == 0) ? 8 : 5;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fills a recycled holder for the given position. View types are recomputed with
     * getItemViewType, so the binding matches whatever onCreateViewHolder inflated. Each branch
     * resets the texts and visibilities it uses, because a holder may still carry values from
     * another row.
     */
    public final void bindRow(ExerciseViewHolder2 holder, int position) {
        int exerciseIndex = getExerciseIndex(position);
        int itemViewType = getItemViewType(position);
        View itemView = holder.itemView;
        TextView nameText = holder.nameText;
        WorkoutSummary workoutSummary2 = this.workoutSummary;
        WorkoutSummary context2 = this.context;
        TextView circuitTopBottomLabel = holder.topLabel;

        if (itemViewType == 1) {
            // For a header row the entry index doubles as the title lookup key.
            nameText.setText(getHeaderTitle(exerciseIndex));
            nameText.setTypeface(AppUtils.getLabelTypeface(context2));
            nameText.setTextColor(ContextCompat.getColor(workoutSummary2, R.color.appDarkBlue));
            nameText.setBackgroundColor(ContextCompat.getColor(workoutSummary2, R.color.appSuperLightBlue));
            headerText.setTextColor(ContextCompat.getColor(workoutSummary2, R.color.appDarkBlue));
            headerText.setBackgroundColor(ContextCompat.getColor(workoutSummary2, R.color.appSuperLightBlue));

            itemView.setOnClickListener(new androidx.appcompat.widget.w2_2(this, 6));
        } else {
            // Reading element 1 is only valid here, after header rows have been handled above.
            int exerciseSetIndex = rows.get(position).get(1);

            TextView restText = holder.restText;
            TextView repsText = holder.repsText;
            TextView setsText = holder.setsText;
            ImageView imageView = holder.imageView;
            View altButton = holder.altButton;
            View divider = holder.divider;
            ImageView linkBottomImage = holder.linkBottomImage;
            ImageView linkTopImage = holder.linkTopImage;
            View checkBox = holder.checkBox;
            View muscleGroupsText = holder.muscleGroupsText;
            ImageView alternateImage = holder.alternateImage;
            View stretchingLayout = holder.stretchingLayout;

            // Type 0 is a plain exercise row: thumbnail, name, rest, and either reps and sets or a
            // timed duration.
            if (itemViewType == 0) {
                try {
                    JSONObject exercise = plan.getJSONArray("w").getJSONObject(exerciseIndex).getJSONArray("e").getJSONObject(exerciseSetIndex);
                    Bitmap thumbBitmap = AppUtils.loadAssetBitmap(context2, "Thumbs/" + exercise.getString("i") + ".jpg");
                    imageView.setImageBitmap(thumbBitmap);

                    nameText.setText((CharSequence) workoutSummary2.exerciseTypeMap.get(exercise.getString("i")));
                    nameText.setTypeface(AppUtils.getNameTypeface(context2));

                    // Rest text is shown only for rep-based exercises and reads the exercise's own
                    // "rt". formatRest returns an empty string for 0.
                    if (exercise.has("r")) {
                        String restText2 = formatRest(exercise.getInt("rt"));
                        restText.setText(restText2);
                    } else {
                        restText.setText("");
                    }

                    repsText.setTypeface(AppUtils.getLabelTypeface(context2));
                    setsText.setTypeface(AppUtils.getLabelTypeface(context2));
                    restText.setTypeface(AppUtils.getLabelTypeface(context2));

                    if (exercise.has("r")) {
                        // "r" may be a string or a number. The string "0" shows AMRAP and other
                        // strings get " REPS". A number uses singular only when it is not above 1,
                        // so 1 gives "1 REP" and 0 gives "0 REP".
                        if (exercise.get("r") instanceof String) {
                            String reps = exercise.getString("r");
                            if (reps.equals("0")) {
                                repsText.setText("AMRAP");
                            } else {
                                repsText.setText(reps + " REPS");
                            }
                        } else {
                            int reps = exercise.getInt("r");
                            repsText.setText(reps > 1 ? reps + " REPS" : reps + " REP");
                        }
                        int sets = exercise.getInt("s");
                        setsText.setText(sets > 1 ? sets + " SETS" : sets + " SET");
                    } else {
                        // Without "r" the exercise is timed. "t" is formatted by WorkoutSummary,
                        // and sets are shown only when "s" exists.
                        int duration = exercise.getInt("t");
                        repsText.setText(WorkoutSummary.formatMinutesSeconds(duration));
                        setsText.setText("");
                        if (exercise.has("s")) {
                            int sets = exercise.getInt("s");
                            setsText.setText(sets > 1 ? sets + " SETS" : sets + " SET");
                        }
                    }

                    // The exercise id must be present in exerciseMuscleMap, because the Integer is
                    // unboxed. The result is the key into exerciseIdMap for alternatives.
                    int exerciseId = (Integer) workoutSummary2.exerciseMuscleMap.get(exercise.getString("i"));
                    setSwapIndicatorVisibility(alternateImage, exerciseId);

                    // Each row kind builds its alternate-button listener with the same indices and
                    // a different trailing code: 3 here, then 4, 5, 6 and 2 in the branches below.
                    altButton.setOnClickListener(new ClickActionListener(this, exerciseId, exerciseSetIndex, exerciseIndex, 3));
                    itemView.setOnClickListener(new IndexedClickListener(this, holder, position, exerciseIndex, exerciseSetIndex, 1));
                    divider.setVisibility(View.VISIBLE);
                    stretchingLayout.setVisibility(View.INVISIBLE);
                    linkTopImage.setVisibility(View.INVISIBLE);
                    linkBottomImage.setVisibility(View.INVISIBLE);
                    muscleGroupsText.setVisibility(View.INVISIBLE);
                    checkBox.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                switch (itemViewType) {
                    // Type 2 is the first row of a tp2 or tp6 circuit. It also shows a summary
                    // label built from the entry's timing keys.
                    case 2:
                        try {
                            JSONObject json = plan.getJSONArray("w").getJSONObject(exerciseIndex).getJSONArray("e").getJSONObject(exerciseSetIndex);
                            Bitmap bitmap = AppUtils.loadAssetBitmap(context2, "Thumbs/" + json.getString("i") + ".jpg");
                            imageView.setImageBitmap(bitmap);
                            nameText.setText((CharSequence) workoutSummary2.exerciseTypeMap.get(json.getString("i")));
                            nameText.setTypeface(AppUtils.getNameTypeface(context2));
                            repsText.setTypeface(AppUtils.getLabelTypeface(context2));
                            setsText.setTypeface(AppUtils.getLabelTypeface(context2));
                            restText.setTypeface(AppUtils.getLabelTypeface(context2));
                            checkBox.setVisibility(View.GONE);
                            circuitTopBottomLabel.setTypeface(AppUtils.getLabelTypeface(context2));

                            // tp6 shows "at:rt intervals for each exercise", uppercased. For
                            // example, at 40 and rt 20 give "40:20 INTERVALS FOR EACH EXERCISE".
                            if (plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("tp") == 6) {
                                String label = plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("at") + ":" + (plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("rt") + " intervals for each exercise");
                                circuitTopBottomLabel.setText(label.toUpperCase());
                            } else if (plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("rt") == 0
                                    && plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("crt") == 0) {
                                // With no rest between exercises ("rt" is 0) and none between sets
                                // ("crt" is 0), the label gives seconds per exercise and the round
                                // count "rd".
                                String label = plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("t") + " seconds each exercise, \n"
                                        + plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("rd") + "x through without rest";
                                circuitTopBottomLabel.setText(label.toUpperCase());
                            } else {
                                int workoutTime = plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("t");
                                int restTime = plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("rt");
                                int numExercises = plan.getJSONArray("w").getJSONObject(exerciseIndex).getJSONArray("e").length();
                                // The set length is (t + rt) × exercise count × rd. Example: t 40,
                                // rt 20, 3 exercises and rd 2 give 360 seconds, which formats as
                                // "6 MINS". With cs 3 and crt 90, the second line reads "3 SETS 1
                                // MIN 30 SECS REST".
                                String label = workoutTime + ":" + restTime + " intervals for " + formatDuration((workoutTime + restTime) * numExercises * plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("rd")) + " set,\n"
                                        + plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("cs") + " sets " + formatDuration(plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("crt")) + " rest";
                                circuitTopBottomLabel.setText(label.toUpperCase());
                            }

                            int exerciseId = (Integer) workoutSummary2.exerciseMuscleMap.get(json.getString("i"));
                            setSwapIndicatorVisibility(alternateImage, exerciseId);
                            altButton.setOnClickListener(new ClickActionListener(this, exerciseId, exerciseSetIndex, exerciseIndex, 4));
                            // On this row the tap listener is attached to bottomView, not to the
                            // whole item.
                            holder.bottomView.setOnClickListener(new IndexedClickListener(this, holder, position, exerciseIndex, exerciseSetIndex, 2));
                            divider.setVisibility(View.INVISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Type 3 covers later circuit rows. They show only the thumbnail and name, and
                    // every label is cleared.
                    case 3:
                        try {
                            JSONObject json = plan.getJSONArray("w").getJSONObject(exerciseIndex).getJSONArray("e").getJSONObject(exerciseSetIndex);
                            Bitmap bitmap = AppUtils.loadAssetBitmap(context2, "Thumbs/" + json.getString("i") + ".jpg");
                            imageView.setImageBitmap(bitmap);
                            nameText.setText((CharSequence) workoutSummary2.exerciseTypeMap.get(json.getString("i")));
                            nameText.setTypeface(AppUtils.getNameTypeface(context2));
                            restText.setText("");
                            repsText.setText("");
                            setsText.setText("");
                            repsText.setTypeface(AppUtils.getLabelTypeface(context2));
                            setsText.setTypeface(AppUtils.getLabelTypeface(context2));
                            restText.setTypeface(AppUtils.getLabelTypeface(context2));

                            int exerciseId = (Integer) workoutSummary2.exerciseMuscleMap.get(json.getString("i"));
                            setSwapIndicatorVisibility(alternateImage, exerciseId);
                            altButton.setOnClickListener(new ClickActionListener(this, exerciseId, exerciseSetIndex, exerciseIndex, 5));
                            itemView.setOnClickListener(new IndexedClickListener(this, holder, position, exerciseIndex, exerciseSetIndex, 3));
                            divider.setVisibility(View.INVISIBLE);
                            stretchingLayout.setVisibility(View.INVISIBLE);
                            linkTopImage.setVisibility(View.INVISIBLE);
                            linkBottomImage.setVisibility(View.INVISIBLE);
                            muscleGroupsText.setVisibility(View.INVISIBLE);
                            checkBox.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Type 4 covers exercise rows of a tp3 entry. Each one shows the exercise's
                    // "t" followed by " MINS".
                    case 4:
                        try {
                            if (plan.getJSONArray("w").getJSONObject(exerciseIndex).has("e")) {
                                int count = plan.getJSONArray("w").getJSONObject(exerciseIndex).getJSONArray("e").length();
                            }
                            Objects.toString(plan.getJSONArray("w").getJSONObject(plan.getJSONArray("w").length() - 1).getJSONArray("e"));
                            JSONObject json = plan.getJSONArray("w").getJSONObject(exerciseIndex).getJSONArray("e").getJSONObject(exerciseSetIndex);
                            Bitmap bitmap = AppUtils.loadAssetBitmap(context2, "Thumbs/" + json.getString("i") + ".jpg");
                            imageView.setImageBitmap(bitmap);
                            nameText.setText((CharSequence) this.workoutSummary.exerciseTypeMap.get(json.getString("i")));
                            nameText.setTypeface(AppUtils.getNameTypeface(context2));
                            restText.setText("");
                            repsText.setText(json.getInt("t") + " MINS");
                            json.getInt("t");
                            repsText.setTypeface(AppUtils.getLabelTypeface(context2));
                            setsText.setText("");
                            int exerciseId = (Integer) workoutSummary2.exerciseMuscleMap.get(json.getString("i"));
                            setSwapIndicatorVisibility(alternateImage, exerciseId);
                            altButton.setOnClickListener(new ClickActionListener(this, exerciseId, exerciseSetIndex, exerciseIndex, 6));
                            itemView.setOnClickListener(new IndexedClickListener(this, holder, position, exerciseIndex, exerciseSetIndex, 4));
                            stretchingLayout.setVisibility(View.INVISIBLE);
                            linkTopImage.setVisibility(View.INVISIBLE);
                            linkBottomImage.setVisibility(View.INVISIBLE);
                            muscleGroupsText.setVisibility(View.INVISIBLE);
                            checkBox.setVisibility(View.GONE);
                            divider.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Type 5 is the trailing row past the last exercise. tp6 entries pass their
                    // "at" and "rt" to the listener with code 0; the others use
                    // ActionClickListener with code 4.
                    case 5:
                        try {
                            int type = plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("tp");
                            holder.titleText.setTypeface(AppUtils.getPromptTypeface(context2));
                            if (type == 6) {
                                int at = plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("at");
                                int rt = plan.getJSONArray("w").getJSONObject(exerciseIndex).getInt("rt");
                                itemView.setOnClickListener(new ClickActionListener(this, exerciseIndex, at, rt, 0));
                            } else {
                                itemView.setOnClickListener(new ActionClickListener(this, exerciseIndex, 4));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Types 6 and 7 cover tp4 and tp5 entries. The first row clears its labels and
                    // shows the bottom link image. Later rows show rest, reps and sets together
                    // with the top link image.
                    case 6:
                    case 7:
                        try {
                            JSONObject json = plan.getJSONArray("w").getJSONObject(exerciseIndex);
                            JSONObject exercise = json.getJSONArray("e").getJSONObject(exerciseSetIndex);
                            Bitmap bitmap = AppUtils.loadAssetBitmap(context2, "Thumbs/" + exercise.getString("i") + ".jpg");
                            imageView.setImageBitmap(bitmap);
                            nameText.setText((CharSequence) workoutSummary2.exerciseTypeMap.get(exercise.getString("i")));
                            nameText.setTypeface(AppUtils.getNameTypeface(context2));
                            if (exerciseSetIndex == 0) {
                                restText.setText("");
                                repsText.setText("");
                                setsText.setText("");
                                linkTopImage.setVisibility(View.INVISIBLE);
                                linkBottomImage.setVisibility(View.VISIBLE);
                            } else {
                                // Rest, reps and sets here come from the entry object json, not
                                // from the exercise, so every non-first row of one entry shows the
                                // same values.
                                restText.setText(formatRest(json.getInt("rt")));
                                setsText.setText("");
                                repsText.setTypeface(AppUtils.getLabelTypeface(context2));
                                setsText.setTypeface(AppUtils.getLabelTypeface(context2));
                                restText.setTypeface(AppUtils.getLabelTypeface(context2));
                                if (json.get("r") instanceof String) {
                                    String reps = json.getString("r");
                                    if (reps.equals("0")) {
                                        repsText.setText("AMRAP");
                                    } else {
                                        repsText.setText(reps + " REPS");
                                    }
                                } else {
                                    int reps = json.getInt("r");
                                    repsText.setText(reps > 1 ? reps + " REPS" : reps + " REP");
                                }
                                int sets = json.getInt("s");
                                setsText.setText(sets > 1 ? sets + " SETS" : sets + " SET");
                                linkTopImage.setVisibility(View.VISIBLE);
                                linkBottomImage.setVisibility(View.INVISIBLE);
                            }
                            int exerciseId = (Integer) workoutSummary2.exerciseMuscleMap.get(exercise.getString("i"));
                            setSwapIndicatorVisibility(alternateImage, exerciseId);
                            altButton.setOnClickListener(new ClickActionListener(this, exerciseId, exerciseSetIndex, exerciseIndex, 2));
                            itemView.setOnClickListener(new IndexedClickListener(this, holder, position, exerciseIndex, exerciseSetIndex, 0));
                            divider.setVisibility(View.VISIBLE);
                            stretchingLayout.setVisibility(View.INVISIBLE);
                            muscleGroupsText.setVisibility(View.INVISIBLE);
                            checkBox.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Type 8 is the only row of a tp6 entry without exercises. It shows the
                    // interval label and passes "at" and "rt" to the listener with code 1.
                    case 8:
                        try {
                            JSONObject exercise = plan.getJSONArray("w").getJSONObject(exerciseIndex);
                            int at = exercise.getInt("at");
                            int rt = exercise.getInt("rt");
                            circuitTopBottomLabel.setTypeface(AppUtils.getLabelTypeface(context2));
                            circuitTopBottomLabel.setText((at + ":" + rt + " intervals for each exercise").toUpperCase());
                            holder.titleText.setTypeface(AppUtils.getPromptTypeface(context2));
                            itemView.setOnClickListener(new ClickActionListener(this, exerciseIndex, at, rt, 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Hides the indicator first, so a recycled view never keeps a previous row's state. It shows
     * the indicator again only when exerciseIdMap has a non-empty alternatives list for
     * exerciseId.
     */
    public final void setSwapIndicatorVisibility(ImageView altButton, int exerciseId) {
        altButton.setVisibility(View.INVISIBLE);
        if (workoutSummary.exerciseIdMap.containsKey(exerciseId) && ((ArrayList) workoutSummary.exerciseIdMap.get(exerciseId)).size() > 0) {
            altButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds rows and headerPositions from plan. Example: entry 0 is tp1 with "n" and 2
     * exercises, and entry 1 is tp3 with 1 exercise and no name. The result is rows
     * [[0],[0,0],[0,1],[1,0],[1,1]] with headerPositions [0].
     */
    public final void buildRows() {
        // Fresh lists replace the old ones rather than clearing them, so code still holding the
        // old lists keeps their old contents.
        rows = new ArrayList<>();
        headerPositions = new ArrayList<>();

        try {
            JSONArray workoutArray = plan.getJSONArray("w");
            for (int i = 0; i < workoutArray.length(); i++) {
                boolean hasOptional = false;

                try {
                    // Any failure while checking for "n" or "tc" is printed and treated as no
                    // header.
                    boolean hasName = plan.optJSONArray("w").optJSONObject(i).has("n");
                    boolean hasCircuitName = plan.optJSONArray("w").optJSONObject(i).has("tc");
                    hasOptional = hasName || hasCircuitName;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (hasOptional) {
                    // The position is recorded before the add, so it equals the header row's index
                    // in rows.
                    headerPositions.add(rows.size());

                    // Add header
                    ArrayList<Integer> headerEntry = new ArrayList<>(Arrays.asList(i));
                    rows.add(headerEntry);
                }

                // Add exercise or set entries
                int setCount = getSetCount(i);
                // A set count of 0 adds no rows for the entry, so the entry appears only as its
                // header, if it has one.
                for (int setIndex = 0; setIndex < setCount; setIndex++) {
                    rows.add(new ArrayList<>(Arrays.asList(i, setIndex)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is an entry index into "w", not an adapter position. "n" wins over "tc" and is
     * uppercased. With neither key, or on any exception, the result is an empty string.
     */
    public final String getHeaderTitle(int position) {
        try {
            boolean hasName = plan.optJSONArray("w").optJSONObject(position).has("n");
            boolean hasCircuitName = plan.optJSONArray("w").optJSONObject(position).has("tc");

            if (hasName) {
                return plan.getJSONArray("w").getJSONObject(position).getString("n").toUpperCase();
            } else if (hasCircuitName) {
                int circuitType = plan.getJSONArray("w").getJSONObject(position).getInt("tc");
                return getCircuitLabel(circuitType, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Counts the non-header rows for one entry. tp3 and tp6 get their exercise count plus 1 for
     * the trailing row. An entry without "e" gets 1 row if it is tp1 and 0 otherwise. Every other
     * entry gets one row per exercise. If a JSON lookup throws, the count stays 0.
     */
    public final Integer getSetCount(int workoutIndex) {
        int setCount = 0;
        try {
            if (plan.getJSONArray("w").getJSONObject(workoutIndex).getInt("tp") == 3
                    || plan.getJSONArray("w").getJSONObject(workoutIndex).getInt("tp") == 6) {

                int exerciseCount = plan.getJSONArray("w").getJSONObject(workoutIndex).has("e")
                        ? plan.getJSONArray("w").getJSONObject(workoutIndex).getJSONArray("e").length()
                        : 0;

                setCount = exerciseCount + 1;

            } else if (!plan.getJSONArray("w").getJSONObject(workoutIndex).has("e")) {

                if (plan.getJSONArray("w").getJSONObject(workoutIndex).getInt("tp") == 1) {
                    setCount = 1;
                } else {
                    setCount = 0;
                }

            } else {
                setCount = plan.getJSONArray("w").getJSONObject(workoutIndex).getJSONArray("e").length();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return setCount;
    }

    /**
     * Works for header and set rows alike, since both store the entry index in element 0.
     */
    public final int getExerciseIndex(int position) {
        return rows.get(position).get(0);
    }

    /**
     * Shows the title of the workout entry that firstVisibleItem belongs to; with no header rows
     * the pinned title is hidden.
     */
    @Override
    public final void updateHeaderText(int firstVisibleItem) {
        // A negative index, such as -1 when no row is visible, hides the title, just as a list
        // with no header rows does.
        if (headerPositions.isEmpty() || firstVisibleItem < 0) {
            headerText.setVisibility(View.INVISIBLE);
            return;
        }
        headerText.setVisibility(View.VISIBLE);
        // The title follows the entry of the first visible row, even a set row. Entries without
        // "n" or "tc" produce an empty title while the view stays visible.
        headerText.setText(getHeaderTitle(getExerciseIndex(firstVisibleItem)));
    }

    /**
     * Zero or negative seconds give an empty string, so callers can set the result directly
     * without hiding the view.
     */
    public final String formatRest(int seconds) {
        String restText = "";
        if (seconds > 0) {
            restText = WorkoutSummary.formatMinutesSeconds(seconds) + " REST";
        }
        return restText;
    }

    /**
     * tc 3 gives "CIRCUIT". tc 4 and tc 5 read the entry's "t" as minutes; for example, tc 5 with
     * t 30 gives "CARDIO OF CHOICE: 30 MINS". A failed read leaves the minutes at 0, and any other
     * code returns an empty string.
     */
    public final String getCircuitLabel(int circuitType, int workoutIndex) {
        String label = "";
        int selectedMinutes = 0;
        switch (circuitType) {
            case 3:
                label = "CIRCUIT";
                break;
            case 4:
                try {
                    selectedMinutes = plan.getJSONArray("w").getJSONObject(workoutIndex).getInt("t");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                label = ("Steady State Cardio of Choice: " + selectedMinutes + " mins").toUpperCase();
                break;
            case 5:
                try {
                    selectedMinutes = plan.getJSONArray("w").getJSONObject(workoutIndex).getInt("t");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                label = ("Cardio of Choice: " + selectedMinutes + " mins").toUpperCase();
                break;
        }
        return label;
    }
}
