/*
 * Shows the sets of one history entry as rows, one per ItemState in the supplied list, with set
 * number, rest time, reps, weight with the current unit, and notes. Fields with no value (zero
 * rest, reps or weight) are blanked and their label hidden with INVISIBLE, so the row keeps its
 * shape. Each row gets an ActionClickListener in mode 0, which opens the set editor on
 * detailFragment when it is non-null and on timerScreen otherwise.
 */
package com.cytanor.exerprise;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import util.AppUtils;

public final class HistoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * "0.#" prints at most one decimal and drops a trailing zero: 62.5 stays 62.5, 60.0 prints 60,
     * and 62.56 rounds to 62.6.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.#");
    public final Context context;
    /**
     * Raw list in which every element must be an ItemState; ActionClickListener reads it at the
     * same position.
     */
    public final ArrayList sets;
    public final LayoutInflater inflater;
    public final LibraryFragment2 detailFragment;
    public final TimerScreen timerScreen;

    public HistoryDetailAdapter(Context context, ArrayList sets, LibraryFragment2 detailFragment, TimerScreen timerScreen) {
        this.context = context;
        this.sets = sets;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.detailFragment = detailFragment;
        this.timerScreen = timerScreen;
    }

    @Override
    public int getItemCount() {
        return sets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SetViewHolder holder = (SetViewHolder) viewHolder;
        ItemState currentSet = (ItemState) sets.get(i);

        String unit = AppUtils.getWeightUnit(context);
        TextView unitText = holder.unitView;
        unitText.setText(unit);
        // Set numbers are 1-based: position 0 shows "SET 1".
        String setnum = "SET " + String.valueOf(i + 1);
        holder.setNumberView.setText(setnum);
        TextView restTimeText = holder.restView;
        restTimeText.setText("");
        View restLabelText = holder.restLabelView;
        // INVISIBLE: the view keeps its space. Rows are recycled, so each view is
        // reset on every bind.
        restLabelText.setVisibility(View.INVISIBLE);

        if (currentSet.restSeconds > 0) {
            // Rest time is stored in seconds and shown as mm:ss
            Object[] timeArgs = new Object[2];
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // Example: restSeconds 95 gives 95000 ms, 1 minute and 95 seconds, and 1 % 60 and 95 %
            // 60 print as 01:35. Minutes wrap at 60, so 3600 seconds shows 00:00.
            long restMillis = currentSet.restSeconds * 1000;
            long toMinutes = timeUnit.toMinutes(restMillis);
            timeArgs[0] = toMinutes % TimeUnit.HOURS.toMinutes(1L);
            long toSeconds = timeUnit.toSeconds(restMillis);
            timeArgs[1] = toSeconds % TimeUnit.MINUTES.toSeconds(1L);
            restTimeText.setText(String.format(Locale.US, "%02d:%02d", timeArgs));
            restLabelText.setVisibility(View.VISIBLE);
        }
        else {
            restTimeText.setText("");
            restLabelText.setVisibility(View.INVISIBLE);
        }

        TextView repsText = holder.repsView;
        View repsLabelText = holder.repsLabelView;

        if (currentSet.reps > 0) {
            repsText.setText(String.valueOf(currentSet.reps));
            repsLabelText.setVisibility(View.VISIBLE);
        }
        else {
            repsText.setText("");
            repsLabelText.setVisibility(View.INVISIBLE);
        }

        double userWeight = currentSet.weight;
        TextView weightText = holder.weightView;

        // The unit label is shown only when there is a weight to go with it.
        if (userWeight > 0) {
            weightText.setText(decimalFormat.format(userWeight));
            unitText.setVisibility(View.VISIBLE);
        }
        else {
            weightText.setText("");
            unitText.setVisibility(View.INVISIBLE);
        }

        TextView notesDisplay = holder.notesView;

        // notes must not be null, since equals is called on it.
        if (!currentSet.notes.equals("")) {
            notesDisplay.setText(currentSet.notes);
        }
        else {
            notesDisplay.setText("");
        }

        // A new listener is made on every bind so that its position matches the row now shown.
        holder.itemView.setOnClickListener(new ActionClickListener(this, i, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int id) {
        // Each row is inflated from history_detail_row without attaching it to the parent, because
        // RecyclerView adds it itself.
        return new SetViewHolder(inflater.inflate(R.layout.history_detail_row, parent, false), context);
    }
}
