/*
 * Shows one row per logged date for a RecyclerView. The dates list sets the order and the item
 * count, and each date string is looked up in historyByDate to get that day's log. Each row shows
 * the date as day plus short month, the comma-joined weights with the user's weight unit, and the
 * comma-joined reps. Clicking a row hands its position to ActionClickListener with mode 1.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import util.AppUtils;

public final class HistoryDatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LibraryFragment2 fragment;
    public final TimerScreen screen;
    public final DecimalFormat weightFormat = new DecimalFormat("0.#");
    public final LayoutInflater inflater;
    /**
     * Keyed by the same strings as dates; each value is a map whose optional "w" list holds
     * weights and optional "r" list holds reps.
     */
    public final Map historyByDate;
    public final ArrayList dates;
    /**
     * Reads keys written as a two-digit year, month and day with no separators.
     */
    public final SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyMMdd", Locale.ENGLISH);
    /**
     * Locale.ENGLISH keeps the month abbreviations in English whatever the device language is.
     */
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);

    public HistoryDatesAdapter(Context context, TimerScreen screen, LibraryFragment2 fragment, Map historyByDate, ArrayList dates) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.screen = screen;
        this.fragment = fragment;
        this.historyByDate = historyByDate;
        this.dates = dates;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.history_dates_row, parent, false);
        return new LogViewHolder(view, this.context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        LogViewHolder holder = (LogViewHolder) rawHolder;

        // The unit is read again on every bind, so a unit change shows up once rows are rebound.
        String weightUnit = AppUtils.getWeightUnit(context);
        holder.unitView.setText(weightUnit);

        String dateString = (String) dates.get(position);
        Date date = null;
        try {
            date = inputDateFormat.parse(dateString);
            String formattedDate = displayDateFormat.format(date);
            holder.dateView.setText(formattedDate);
        } catch (ParseException e) {
            // A key that does not parse in that pattern stops binding with an unchecked exception.
            throw new RuntimeException(e);
        }

        Map log = (Map) historyByDate.get(dateString);
        String joinedWeights = "";
        if (log.containsKey("w")) {
            ArrayList weightsArray = (ArrayList) log.get("w");
            for (int i = 0; i < weightsArray.size(); i++) {
                if (i == 0) {
                    // The "0.#" pattern keeps at most one decimal and drops a zero fraction, so
                    // the weights 60.0 and 62.5 join as "60, 62.5".
                    joinedWeights = String.valueOf(weightFormat.format(weightsArray.get(i)));
                } else {
                    joinedWeights = joinedWeights + ", " + weightFormat.format(weightsArray.get(i));
                }
            }
        }
        holder.weightView.setText(joinedWeights);
        if (joinedWeights.equals("")) {
            // The unit label is hidden when there are no weights, so a bare unit never shows.
            holder.unitView.setVisibility(View.INVISIBLE);
        } else {
            holder.unitView.setVisibility(View.VISIBLE);
        }

        String joinedReps = "";
        if (log.containsKey("r")) {
            ArrayList repsArray = (ArrayList) log.get("r");
            for (int i = 0; i < repsArray.size(); i++) {
                if (i == 0) {
                    // Reps are joined with their own toString, without weightFormat.
                    joinedReps = String.valueOf(repsArray.get(i));
                } else {
                    joinedReps = joinedReps + ", " + repsArray.get(i);
                }
            }
        }
        holder.repsView.setText(joinedReps);
        if (joinedReps.equals("")) {
            holder.repsLabelView.setVisibility(View.INVISIBLE);
        } else {
            holder.repsLabelView.setVisibility(View.VISIBLE);
        }

        if (joinedWeights.equals("") && joinedReps.equals("")) {
            // With neither weights nor reps, the weight field shows "Notes" instead, while the
            // unit and reps labels stay hidden.
            holder.weightView.setText("Notes");
        }

        ActionClickListener listener = new ActionClickListener(this, position, 1);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public final int getItemCount() {
        return dates.size();
    }
}
