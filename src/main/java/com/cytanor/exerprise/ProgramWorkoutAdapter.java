/*
 * Binds a program's workout list into RecyclerView rows. Each row shows the workout's name, a
 * thumbnail, its formatted length, active and rest times, muscle groups, a lock overlay and a
 * completion check. Lock state is settled once in the constructor from the subscription check and
 * the program's open flag. Completion is read from the progress JSON on each bind. Row taps are
 * handed to ItemClickListener3 together with the adapter, the holder and the position.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import android.content.Context;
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

public final class ProgramWorkoutAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList filteredWorkouts;
    public ArrayList items;
    public final ConstraintLayout emptyView;
    public boolean expanded;
    public final LayoutInflater inflater;
    /**
     * Progress data: on each bind, the "0" array inside its "c" object is searched for the row's
     * position.
     */
    public JSONObject json;
    public boolean premium;
    public final ProgramWorkouts programWorkouts;
    public int selectedIndex;
    public ArrayList selectedItems;
    public final ArrayList workouts;

    public ProgramWorkoutAdapter(
            Context context,
            ArrayList workouts,
            JSONObject progressJson,
            ProgramWorkouts programWorkouts,
            ConstraintLayout emptyView) {
        this.filteredWorkouts = new ArrayList<>();
        this.selectedIndex = 0;
        this.selectedItems = new ArrayList<>();
        this.expanded = false;
        this.items = new ArrayList<>();
        this.context = context;
        this.workouts = workouts;
        this.programWorkouts = programWorkouts;
        this.inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
        this.emptyView = emptyView;
        boolean subscribed = AppUtils.isSubscribed(context);
        // Rows are unlocked when the user is subscribed or the program's open flag is 1; an
        // unsubscribed user with open flag 0 gets premium false.
        boolean unlocked = true;
        if (!subscribed
                && programWorkouts.openFlag != 1) {
            unlocked = false;
        }
        this.premium = unlocked;
        this.json = progressJson;
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from workouts; the filtered and selection lists play no part in
        // it.
        return this.workouts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramWorkoutViewHolder programWorkoutViewHolder = (ProgramWorkoutViewHolder) holder;
        ProgramWorkoutEntry item = (ProgramWorkoutEntry) this.workouts.get(position);
        TextView textView = programWorkoutViewHolder.programName;
        textView.setText(item.name);
        Context context = this.context;
        textView.setTypeface(AppUtils.titleTypeface(context));
        // The path is built from the entry's image name, so image "abc" requests
        // "ProgWorkThumbs/abc.jpg".
        Bitmap bitmap = AppUtils.loadAssetBitmap(context, "ProgWorkThumbs/" + item.image + ".jpg");
        programWorkoutViewHolder.programImage.setImageBitmap(bitmap);
        // workoutLength must hold a whole number of minutes, otherwise parseInt throws
        // NumberFormatException.
        int durationMinutes = Integer.parseInt(item.workoutLength);
        String formattedTime;
        // From 60 minutes three two-digit fields are printed, otherwise two, so exactly 60 uses
        // the long form. Locale.US keeps the digits ASCII.
        if (durationMinutes >= 60) {
            TimeUnit minutes = TimeUnit.MINUTES;
            long duration = durationMinutes;
            Object[] args = new Object[3];
            // For 75 minutes: hours are 1, 75 % 60 is 15, and 4500 seconds % 60 is 0, giving
            // 01:15:00.
            args[0] = minutes.toHours(duration);
            args[1] = duration % TimeUnit.HOURS.toMinutes(1L);
            args[2] = minutes.toSeconds(duration) % minutes.toSeconds(1L);
            formattedTime = String.format(Locale.US, "%02d:%02d:%02d", args);
        } else {
            long duration = durationMinutes;
            Object[] args = new Object[2];
            // For 45 minutes this gives 45 and 0, so 45:00; the seconds field is always 00 because
            // the input is in whole minutes.
            args[0] = duration % TimeUnit.HOURS.toMinutes(1L);
            TimeUnit minutes = TimeUnit.MINUTES;
            args[1] = minutes.toSeconds(duration) % minutes.toSeconds(1L);
            formattedTime = String.format(Locale.US, "%02d:%02d", args);
        }
        TextView totalTime = programWorkoutViewHolder.totalTime;
        totalTime.setText(formattedTime);
        totalTime.setTypeface(AppUtils.bodyTypeface(context));
        programWorkoutViewHolder.bottomText.setTypeface(AppUtils.bodyTypeface(context));
        // Each of the three assignments is followed by updateSummaryText, so the text is rebuilt
        // three times and only the last call sees all three new values.
        programWorkoutViewHolder.activeTime = item.activeTime;
        programWorkoutViewHolder.updateSummaryText();
        programWorkoutViewHolder.restTime = item.restTime;
        programWorkoutViewHolder.updateSummaryText();
        // The space after each comma is dropped, then commas become spaces, so ["Chest", "Middle Abs"]
        // ends up as CHEST MIDDLE ABS.
        programWorkoutViewHolder.detail = item.muscleGroupsJson.replace("[", "").replace("]", "")
                .replace(", ", ",").replace("\"", "")
                .replaceAll("\n", "").replace(",", " ").toUpperCase();
        programWorkoutViewHolder.updateSummaryText();
        // Program id 1 is never locked; other programs lock only when premium is false.
        boolean locked = !this.premium && this.programWorkouts.programId.intValue() != 1;
        View lockLayout = programWorkoutViewHolder.lockLayout;
        if (locked) {
            lockLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space.
            lockLayout.setVisibility(View.INVISIBLE);
        }
        ImageView checkImage = programWorkoutViewHolder.checkImage;
        // The check is reset first because holders are recycled: a row that showed it before must
        // hide it unless this position is found below.
        checkImage.setVisibility(View.INVISIBLE);
        try {
            // Each has call guards a missing key, so progress without "c" or "0" simply shows no
            // check; a JSONException is printed and also leaves the check hidden.
            if (this.json.has("c") && this.json.getJSONObject("c").has("0")
                    && AppUtils.jsonArrayToList(this.json.getJSONObject("c").getJSONArray("0")).contains(position)) {
                checkImage.setVisibility(View.VISIBLE);
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        // A fresh listener is made on every bind and captures this row's position, so a recycled
        // holder never keeps an old position.
        ItemClickListener3 listener = new ItemClickListener3(this, programWorkoutViewHolder, position, 5);
        programWorkoutViewHolder.itemView.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = this.inflater.inflate(R.layout.program_workout_row, recyclerView, false);
        return new ProgramWorkoutViewHolder(view);
    }
}
