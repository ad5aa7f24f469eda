package androidx.appcompat.widget;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytanor.exerprise.BackgroundTask;
import com.cytanor.exerprise.BackgroundTask2;
import com.cytanor.exerprise.LabeledList;
import com.cytanor.exerprise.LibraryFragment2;
import com.cytanor.exerprise.MealSummary;
import com.cytanor.exerprise.ProgramWorkouts;
import com.cytanor.exerprise.ProgramWorkoutsAdapter;
import com.cytanor.exerprise.SavesFragment;
import com.cytanor.exerprise.SessionEntry;
import com.cytanor.exerprise.SessionListAdapter;
import com.cytanor.exerprise.WorkoutDatabase;
import com.cytanor.exerprise.WorkoutBuilder;
import com.cytanor.exerprise.WorkoutSummary;
import com.cytanor.exerprise.WorkoutSummaryWorker;

import org.json.JSONObject;

import java.util.ArrayList;


/**
 * A Runnable that finishes a background step on the UI thread; b picks the step, c is the object
 * that started it and d the value it produced. Kind 12: a daily JSON program's day list (c a
 * BackgroundTask on a ProgramWorkouts, d the program JSON). Kind 13: the builder's expected
 * workout time (c a BackgroundTask on a WorkoutBuilder, d the text). Kind 14: a weekly day's expected
 * workout time on the workout summary (c a WorkoutSummaryWorker, d the text). Kind 17: shows the dialog
 * built in d (c a PromoCodeFragment). Kind 18 runs on a worker thread: the sessions that
 * WORKOUTLOG holds for the saved workout whose id is d, each with its EXERCISELOG sets, become the
 * session list of c (a SavesFragment), shown through BackgroundTask2 type 6. Kind 15, the same for
 * one exercise of the library (c a LibraryFragment2, d the exercise id): the sessions that logged
 * it, each with its sets, shown through BackgroundTask2 type 3. Kind 11 runs on a worker thread: the
 * plan of c (a MealSummary, its JSON and goals just serialized) is saved in MEAL_SAVES under the
 * name d, then confirmed through androidx.activity.b_2 kind 16.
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
            case 11: {
                MealSummary summary = (MealSummary) c;
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("NAME", (String) d);
                values.put("MEAL_ID", summary.mealIdsJson);
                values.put("MULTIPLIER", summary.mealAmountsJson);
                values.put("CALORIES", summary.savedGoalCalories);
                values.put("CARB", summary.savedCarbs);
                values.put("PROTEIN", summary.savedProtein);
                values.put("FAT", summary.savedFat);
                values.put("NUMBER_OF_MEALS", summary.mealCount);
                values.put("ALLERGENS", summary.defaultText);
                summary.planStore.openWritableDatabase();
                summary.planStore.db.insert("MEAL_SAVES", null, values);
                summary.planStore.releaseDatabase();
                summary.runOnUiThread(new androidx.activity.b_2(this, 16));
                return;
            }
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
            case 15: {
                LibraryFragment2 fragment = (LibraryFragment2) c;
                Activity activity = fragment.getActivity();
                WorkoutDatabase logs = WorkoutDatabase.getInstanceType1(activity.getApplicationContext());
                logs.openWritableDatabase();
                ArrayList<LabeledList> sessions = new ArrayList<>();
                Cursor sessionCursor = logs.db.rawQuery("SELECT DISTINCT SESSION_ID FROM 'EXERCISELOG' WHERE EXERCISE_ID=? ORDER BY END_TIME ASC", new String[]{(String) d});
                while (sessionCursor.moveToNext()) {
                    String sessionId = sessionCursor.getString(0);
                    sessions.add(new LabeledList(sessionId, loadSets(logs, "SESSION_ID=? AND EXERCISE_ID=?", new String[]{sessionId, (String) d})));
                }
                sessionCursor.close();
                logs.releaseDatabase();
                fragment.sessionListAdapter = new SessionListAdapter(activity, sessions, fragment);
                activity.runOnUiThread(new BackgroundTask2(this, 3));
                return;
            }
            case 17:
                ((AlertDialog.Builder) d).create().show();
                return;
            case 18: {
                SavesFragment fragment = (SavesFragment) c;
                Activity activity = fragment.getActivity();
                WorkoutDatabase logs = new WorkoutDatabase(activity.getApplicationContext(), 8);
                logs.openWritableDatabase();
                ArrayList<LabeledList> sessions = new ArrayList<>();
                Cursor sessionCursor = logs.db.rawQuery("SELECT SESSION_ID FROM 'WORKOUTLOG' WHERE SAVE_ID=? ORDER BY START_TIME ASC", new String[]{(String) d});
                while (sessionCursor.moveToNext()) {
                    String sessionId = sessionCursor.getString(0);
                    sessions.add(new LabeledList(sessionId, loadSets(logs, "SESSION_ID=?", new String[]{sessionId})));
                }
                sessionCursor.close();
                logs.closeDatabase();
                fragment.sessionsAdapter = new SessionListAdapter(activity, sessions, fragment);
                activity.runOnUiThread(new BackgroundTask2(this, 6));
                return;
            }
        }
    }

    // The EXERCISELOG sets that match where, in time order.
    public static ArrayList<SessionEntry> loadSets(WorkoutDatabase logs, String where, String[] args) {
        ArrayList<SessionEntry> sets = new ArrayList<>();
        Cursor setCursor = logs.db.rawQuery("SELECT EXERCISE_ID, SET_NUMBER, WEIGHT, SESSION_ID, TYPE, REPS, REST_TIME, ACTIVE_TIME, END_TIME FROM 'EXERCISELOG' WHERE " + where + " ORDER BY END_TIME ASC", args);
        while (setCursor.moveToNext()) {
            sets.add(new SessionEntry(setCursor.getInt(0), setCursor.getInt(1), setCursor.getDouble(2), setCursor.getString(3), setCursor.getInt(4), setCursor.getInt(5), setCursor.getInt(6), setCursor.getInt(7), setCursor.getLong(8)));
        }
        setCursor.close();
        return sets;
    }
}
