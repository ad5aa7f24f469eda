/*
 * Lists the weeks of a program as rows labelled "WEEK n" and highlights the row that matches the
 * activity's selectedWeek. The data is read through the activity on each call, so the row count
 * follows whatever program weekWorkoutsAdapter holds at that moment. Each row's click goes to an
 * ItemClickListener3 in mode 4 with this adapter, the holder and the position.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;

public final class WeekSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ProgramWorkouts activity;
    public final LayoutInflater inflater;

    public WeekSelectionAdapter(ProgramWorkouts activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    }

    @Override
    public int getItemCount() {
        // program must hold a "p" array, with one row per entry.
        return activity.weekWorkoutsAdapter.program.optJSONArray("p").length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WeekViewHolder holder = (WeekViewHolder) viewHolder;
        TextView weekSelectText = holder.weekText;
        View selectLayout = holder.backgroundLayout;
        ProgramWorkouts programWorkouts = activity;

        weekSelectText.setTypeface(AppUtils.getHeaderTypeface(programWorkouts));
        weekSelectText.setText("WEEK " + (i + 1));
        // selectedWeek is 1-based while positions are 0-based, so selectedWeek 2 highlights
        // position 1.
        if (programWorkouts.selectedWeek == (i + 1)) {
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, shown on the blue background of the
            // selected row.
            weekSelectText.setTextColor(-1);
            selectLayout.setBackground(ContextCompat.getDrawable(programWorkouts, R.drawable.rounded_blue_background));
        } else {
            weekSelectText.setTextColor(ContextCompat.getColor(programWorkouts, R.color.appDarkBlue));
            selectLayout.setBackground(ContextCompat.getDrawable(programWorkouts, R.drawable.rounded_light_blue_background));
        }
        holder.itemView.setOnClickListener(new ItemClickListener3(this, holder, i, 4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        return new WeekViewHolder(inflater.inflate(R.layout.program_week_selection_row, recyclerView, false));
    }
}
