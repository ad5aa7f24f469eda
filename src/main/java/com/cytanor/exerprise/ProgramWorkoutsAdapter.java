/*
 * Drives the list of a program's workouts in two modes that share one class. Mode 0 lists every
 * day in the program JSON's "p" array; any other mode lists the "d" days of the week chosen by the
 * activity's 1-based selectedWeek. Rows show a name, a thumbnail from the app assets, a completion
 * check read from the completions JSON under "c", and a lock for non-subscribers. A row tap hands
 * the position to ItemClickListener3, and openWorkout either shows the premium popup or starts the
 * daily builder or weekly summary screen with the day's JSON.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

public final class ProgramWorkoutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 selects the daily layout, holder and day array; every other value selects the weekly ones
     * in each switch below.
     */
    public final int mode;
    public final ProgramWorkouts programWorkouts;
    public final ConstraintLayout loadingOverlay;
    public final LayoutInflater inflater;
    /**
     * Holds the same ProgramWorkouts instance as programWorkouts; both names are used below.
     */
    public final ProgramWorkouts activity;
    /**
     * True for subscribers and when the activity's openFlag is 1; read once in the constructor.
     */
    public boolean isPremium;
    public final JSONObject program;
    /**
     * Completion state: under "c", keys are 0-based week numbers as strings, each holding the
     * 0-based positions that are finished.
     */
    public JSONObject completions;

    public ProgramWorkoutsAdapter(JSONObject program, JSONObject completions, ProgramWorkouts context, ConstraintLayout loadingOverlay, int mode) {
        this.mode = mode;
        // Both branches assign the same fields, so the mode only matters after construction.
        switch (mode) {
            default: {
                this.activity = context;
                this.programWorkouts = context;
                this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.loadingOverlay = loadingOverlay;
                this.isPremium = AppUtils.isSubscribed(context) || context.openFlag == 1;
                this.program = program;
                this.completions = completions;
                break;
            }
            case 1: {
                this.activity = context;
                this.programWorkouts = context;
                this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.loadingOverlay = loadingOverlay;
                this.isPremium = AppUtils.isSubscribed(context) || context.openFlag == 1;
                this.program = program;
                this.completions = completions;
            }
        }
    }

    // Formats seconds as hours:minutes:seconds from one hour up, else as minutes:seconds.
    public static String formatDuration(int seconds) {
        // Exactly 3600 seconds takes the hours:minutes:seconds form, because the test includes
        // it.
        if (seconds >= 3600) {
            // 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "01:02:05".
            return String.format(Locale.US, "%02d:%02d:%02d", TimeUnit.SECONDS.toHours(seconds),
                    TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.HOURS.toMinutes(1L),
                    seconds % TimeUnit.MINUTES.toSeconds(1L));
        }
        // 125 seconds gives 2 minutes and 5 seconds, so "02:05".
        return String.format(Locale.US, "%02d:%02d",
                TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.HOURS.toMinutes(1L),
                seconds % TimeUnit.MINUTES.toSeconds(1L));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored and the mode alone picks the layout, so every row in one
        // adapter has the same holder type.
        switch (this.mode) {
            case 0: {
                View view = this.inflater.inflate(R.layout.program_workout_row, parent, false);
                return new ProgramWorkoutViewHolder(view);
            }
            default: {
                View view = this.inflater.inflate(R.layout.program_weekly_workout_row, parent, false);
                return new ProgramViewHolder3(view);
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0: {
                int size = 0;
                try {
                    // A missing or malformed "p" array is logged and yields zero rows rather than
                    // a crash.
                    size = this.program.getJSONArray("p").length();
                } catch (JSONException error) {
                    error.printStackTrace();
                }

                return size;
            }
            default: {
                int size = 0;
                try {
                    // selectedWeek is 1-based, so week 1 reads index 0; a week past the array's
                    // end throws JSONException and yields zero rows.
                    JSONObject week = (JSONObject) this.program.getJSONArray("p").get(this.programWorkouts.selectedWeek - 1);
                    size = week.getJSONArray("d").length();
                } catch (JSONException error) {
                    error.printStackTrace();
                }

                return size;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                String dayName;
                TextView programName = ((ProgramWorkoutViewHolder) holder).programName;
                ImageView programImage = ((ProgramWorkoutViewHolder) holder).programImage;
                ImageView checkImage = ((ProgramWorkoutViewHolder) holder).checkImage;
                TextView totalTime = ((ProgramWorkoutViewHolder) holder).totalTime;
                TextView bottomText = ((ProgramWorkoutViewHolder) holder).bottomText;
                View lockLayout = ((ProgramWorkoutViewHolder) holder).lockLayout;
                try {
                    // A row whose day cannot be read keeps whatever the recycled holder showed
                    // before, because the method returns before setting any view.
                    JSONObject day = (JSONObject) this.program.getJSONArray("p").get(position);
                    dayName = day.optString("n");
                    if (dayName.equals("")) {
                        // An unnamed first day shows "Day 1".
                        dayName = "Day " + (position + 1);
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    return;
                }

                programName.setText(dayName);
                programName.setTypeface(AppUtils.getHeadingTypeface(this.activity));
                // With image "abs" and position 0 the asset is "ProgWorkThumbs/abs_1.jpg", since
                // thumbnails are numbered from 1.
                String image = this.programWorkouts.program.image + "_" + (position + 1) + ".jpg";
                String assetPath = "ProgWorkThumbs/" + image;
                programImage.setImageBitmap(AppUtils.loadAssetBitmap(this.activity, assetPath));
                // workoutList is indexed like the rows, and its value is passed to formatDuration
                // as seconds.
                int dayCount = (Integer) this.programWorkouts.workoutList.get(position);
                String formattedTime = formatDuration(dayCount);
                totalTime.setText(formattedTime);
                totalTime.setTypeface(AppUtils.getBodyTypeface(this.activity));
                bottomText.setTypeface(AppUtils.getBodyTypeface(this.activity));

                boolean shouldLock = false;
                // Program id 1 stays open to everyone in the daily list; other programs lock for
                // non-subscribers.
                if (!this.isPremium && this.programWorkouts.programId != 1) {
                    shouldLock = true;
                }

                if (shouldLock) {
                    lockLayout.setVisibility(View.VISIBLE);
                } else {
                    lockLayout.setVisibility(View.INVISIBLE);
                }

                // The check is hidden first, so a recycled holder does not keep a previous row's
                // check.
                checkImage.setVisibility(View.INVISIBLE);
                try {
                    if (this.completions.has("c")) {
                        if (this.completions.getJSONObject("c").has("0")) {
                            // The daily list reads completions from key "0", the same key weekly
                            // mode uses for week 1.
                            ArrayList<Integer> completionList = AppUtils.toIntList(this.completions.getJSONObject("c").getJSONArray("0"));
                            if (completionList.contains(position)) {
                                checkImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                }

                // Kind 6 is used here for daily rows, and kind 7 below for weekly rows.
                holder.itemView.setOnClickListener(
                        new ItemClickListener3(this, (ProgramWorkoutViewHolder) holder, position, 6));

                return;
            }
            default: {
                String dayTitle;
                TextView dayTitleText = ((ProgramViewHolder3) holder).programNameView;
                ImageView dayThumbnail = ((ProgramViewHolder3) holder).programImageView;
                ImageView completeImage = ((ProgramViewHolder3) holder).checkImageView;
                TextView dayText = ((ProgramViewHolder3) holder).dayNumberView;
                View lockLayout = ((ProgramViewHolder3) holder).lockLayout;
                try {
                    // The same week lookup as getItemCount, so position indexes that week's "d"
                    // array.
                    JSONObject week = (JSONObject) this.program.getJSONArray("p").get(this.programWorkouts.selectedWeek - 1);
                    JSONObject day = week.getJSONArray("d").getJSONObject(position);
                    dayTitle = day.optString("n");
                    if (dayTitle.equals("")) {
                        dayTitle = "Workout " + (position + 1);
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    return;
                }

                String daySubtitle;
                Bitmap dayImage;
                String imageAssetPath;
                dayTitleText.setText(dayTitle);
                dayTitleText.setTypeface(AppUtils.getAccentTypeface(this.programWorkouts));
                // Days count on across weeks at seven per week, so week 2, position 0 gives "DAY
                // 8".
                String dayLabel = "DAY " + (position + 1 + (this.programWorkouts.selectedWeek - 1) * 7);
                dayText.setText(dayLabel);
                dayText.setTypeface(AppUtils.getAccentTypeface(this.programWorkouts));
                String titleString;
                // titles and subtitles are per-row lists on the activity; an empty entry in either
                // uses the fallback below.
                if (this.programWorkouts.titles.get(position).equals("") ||
                        this.programWorkouts.subtitles.get(position).equals("")) {
                    // In the fallback only a title of "R" gets an image, "DayThumbs/R.png"; any
                    // other title clears the thumbnail so a recycled image is not shown.
                    if (!this.programWorkouts.titles.get(position).equals("R")) {
                        dayThumbnail.setImageDrawable(null);
                    } else {
                        imageAssetPath = (String) this.programWorkouts.titles.get(position);
                        imageAssetPath = "DayThumbs/" + imageAssetPath + ".png";
                        dayImage = AppUtils.loadAssetBitmap(this.programWorkouts, imageAssetPath);
                        dayThumbnail.setImageBitmap(dayImage);
                    }
                } else {
                    // When both entries are present, supportsReset makes the title the image name;
                    // otherwise the subtitle is used.
                    if (this.programWorkouts.supportsReset) {
                        titleString = (String) this.programWorkouts.titles.get(position);
                    } else {
                        daySubtitle = (String) this.programWorkouts.subtitles.get(position);
                        titleString = daySubtitle;
                    }

                    dayImage = AppUtils.loadAssetBitmap(this.programWorkouts, "DayThumbs/" + titleString + ".png");
                    dayThumbnail.setImageBitmap(dayImage);
                }
                completeImage.setVisibility(View.INVISIBLE);
                // The completion key is the 0-based week as a string, so week 3 reads "2".
                String key = Integer.toString(this.programWorkouts.selectedWeek - 1);
                try {
                    if (this.completions.has("c")) {
                        if (this.completions.getJSONObject("c").has(key)) {
                            ArrayList<Integer> completionList = AppUtils.toIntList(this.completions.getJSONObject("c").getJSONArray(key));
                            if (completionList.contains(position)) {
                                completeImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                }

                // Weekly rows lock for every non-subscriber, with no program id exemption unlike
                // the daily list.
                if (!this.isPremium) {
                    lockLayout.setVisibility(View.VISIBLE);
                } else {
                    lockLayout.setVisibility(View.INVISIBLE);
                }

                ((ProgramViewHolder3) holder).mainParentLayout.setOnClickListener(
                        new ItemClickListener3(this, (ProgramViewHolder3) holder, position, 7));
            }
        }
    }

    /**
     * Called with a row position. It shows the premium popup instead of navigating when the row is
     * locked, and in weekly mode it does nothing for a rest day.
     */
    public final void openWorkout(int position) {
        switch (this.mode) {
            case 0: {
                // The same lock rule as the daily rows in onBindViewHolder, so a row shown locked
                // gets the popup.
                if (!this.isPremium && this.programWorkouts.programId != 1) {
                    switch (this.mode) {
                        case 0: {
                            this.programWorkouts.showPremiumPopup();
                            break;
                        }
                        default: {
                            this.programWorkouts.showPremiumPopup();
                        }
                    }
                } else {
                    JSONObject day = this.program.optJSONArray("p").optJSONObject(position);

                    this.loadingOverlay.setVisibility(View.VISIBLE);
                    // counter is set before the extras are built, because "dayIndex" is read back
                    // from it.
                    this.programWorkouts.counter = position;

                    Intent navIntent = new Intent(this.activity, WorkoutBuilder.class);
                    navIntent.putExtra("fromProgramDailyWorkout", true);
                    navIntent.putExtra("generatedJSON", day.toString());
                    navIntent.putExtra("programID", this.programWorkouts.programId);
                    navIntent.putExtra("dayIndex", this.programWorkouts.counter);
                    this.activity.startActivity(navIntent);
                    // The custom animation pair replaces the default transition for the screen
                    // just started.
                    this.programWorkouts.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    this.loadingOverlay.setVisibility(View.INVISIBLE);
                }

                break;
            }
            default: {
                if (!this.isPremium) {
                    switch (this.mode) {
                        case 0: {
                            this.programWorkouts.showPremiumPopup();
                            break;
                        }
                        default: {
                            this.programWorkouts.showPremiumPopup();
                        }
                    }
                } else {
                    JSONObject week = this.program.optJSONArray("p").optJSONObject(this.programWorkouts.selectedWeek - 1);
                    JSONObject day = week.optJSONArray("d").optJSONObject(position);
                    String nameCheck = day.optString("n");
                    // The check is case-insensitive and on a substring, so "Rest", "REST DAY" and
                    // "Active rest" are all skipped without a popup or screen change.
                    if (!nameCheck.toLowerCase().contains("rest")) {

                        this.loadingOverlay.setVisibility(View.VISIBLE);
                        this.programWorkouts.counter = position;

                        Intent navIntent = new Intent(this.activity, WorkoutSummary.class);
                        // The activity's openFlag travels under the forcePremiumKey string
                        // resource, so the summary screen receives the flag that made this list
                        // premium when it is 1.
                        navIntent.putExtra(this.activity.getString(R.string.forcePremiumKey),
                                this.programWorkouts.openFlag);
                        navIntent.putExtra("fromProgramWeeklyWorkout", true);
                        navIntent.putExtra("originalDayJSON", day.toString());
                        navIntent.putExtra("programID", this.programWorkouts.programId);
                        // weekIndex is 0-based here, while selectedWeek is 1-based.
                        navIntent.putExtra("weekIndex", this.programWorkouts.selectedWeek - 1);
                        navIntent.putExtra("dayIndex", this.programWorkouts.counter);

                        this.activity.startActivity(navIntent);
                        this.programWorkouts.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        this.loadingOverlay.setVisibility(View.INVISIBLE);
                    }
                }

                break;
            }
        }
    }

}
