package com.cytanor.exerprise;

import android.app.Activity;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Work for SavesFragment's graph panel. Kind 0, posted on the chart, keeps the chart's laid-out
 * height in selectedPosition. Kind 1 runs on its own thread: it sums the logged sessions of each
 * day (weight from EXERCISELOG) into the dates list's adapter, which kind 2 then sets on the UI
 * thread.
 */
public final class FragmentTask implements Runnable {
    public final SavesFragment fragment;
    public final int kind;

    public FragmentTask(SavesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                fragment.selectedPosition = fragment.barChart.getHeight();
                return;
            case 1: {
                Activity activity = fragment.getActivity();
                // Its own connection, so the adapter closing the shared log instance on the UI
                // thread cannot close this one.
                WorkoutDatabase logs = new WorkoutDatabase(activity.getApplicationContext(), 8);
                logs.openWritableDatabase();
                Cursor cursor = logs.db.rawQuery("SELECT W.START_TIME, (SELECT TOTAL(E.WEIGHT) FROM EXERCISELOG E WHERE E.SESSION_ID = W.SESSION_ID) FROM WORKOUTLOG W ORDER BY W.START_TIME ASC", null);
                SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
                LinkedHashMap<String, double[]> days = new LinkedHashMap<>();
                while (cursor.moveToNext()) {
                    double[] day = days.computeIfAbsent(dayFormat.format(new Date(cursor.getLong(0))), key -> new double[2]);
                    day[0] += cursor.getDouble(1);
                    day[1]++;
                }
                cursor.close();
                logs.closeDatabase();
                ArrayList<SessionSummary> summaries = new ArrayList<>();
                for (Map.Entry<String, double[]> day : days.entrySet()) {
                    summaries.add(new SessionSummary(day.getKey(), day.getValue()[0], (int) day.getValue()[1]));
                }
                fragment.datesAdapter = new MultiTypeListAdapter(activity, summaries, 1);
                activity.runOnUiThread(new FragmentTask(fragment, 2));
                return;
            }
            default:
                fragment.workoutDatesList.setAdapter(fragment.datesAdapter);
        }
    }
}
