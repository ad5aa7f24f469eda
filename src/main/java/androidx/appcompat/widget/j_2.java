package androidx.appcompat.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytanor.exerprise.BackgroundTask;
import com.cytanor.exerprise.ProgramWorkouts;
import com.cytanor.exerprise.ProgramWorkoutsAdapter;
import com.cytanor.exerprise.WorkoutBuilder;
import com.cytanor.exerprise.WorkoutSummary;
import com.cytanor.exerprise.WorkoutSummaryWorker;

import org.json.JSONObject;

/**
 * A Runnable that finishes a background step on the UI thread; b picks the step, c is the object
 * that started it and d the value it produced. Kind 12: a daily JSON program's day list (c a
 * BackgroundTask on a ProgramWorkouts, d the program JSON). Kind 13: the builder's expected
 * workout time (c a BackgroundTask on a WorkoutBuilder, d the text). Kind 14: a weekly day's expected
 * workout time on the workout summary (c a WorkoutSummaryWorker, d the text).
 */
public final class j_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public j_2(int kind, Object c, Object d) {
        this.b = kind;
        this.c = c;
        this.d = d;
    }

    @Override
    public final void run() {
        switch (b) {
            case 12: {
                ProgramWorkouts programWorkouts = (ProgramWorkouts) ((BackgroundTask) c).host;
                programWorkouts.otherWorkoutsAdapter = new ProgramWorkoutsAdapter((JSONObject) d,
                        programWorkouts.loadSavedProgress(), programWorkouts, programWorkouts.indicatorLayout, 0);
                // onBackPressed unlocks weekWorkoutsAdapter after a purchase for every program
                // that is not TYPE_DAILY, this one included.
                programWorkouts.weekWorkoutsAdapter = programWorkouts.otherWorkoutsAdapter;
                programWorkouts.workoutListView.setLayoutManager(new LinearLayoutManager(programWorkouts));
                programWorkouts.workoutListView.setAdapter(programWorkouts.otherWorkoutsAdapter);
                programWorkouts.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
            case 13: {
                WorkoutBuilder builder = (WorkoutBuilder) ((BackgroundTask) c).host;
                builder.indicatorLayout.setVisibility(View.INVISIBLE);
                builder.totalTimeText.setText((String) d);
                return;
            }
            case 14: {
                WorkoutSummary summary = ((WorkoutSummaryWorker) c).summary;
                summary.totalTimeText.setText((String) d);
                summary.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
