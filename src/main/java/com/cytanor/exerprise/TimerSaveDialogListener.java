/*
 * Saves the timer currently set up in the fragment as a new TIMER row when the dialog button is
 * clicked, named by the text in input. Mode 0 stores a tempo timer: TYPE 1, the three tempo
 * values, and zero times and rounds. Any other mode stores an interval timer: TYPE 0 with work,
 * rest and rounds, and zero tempo values. Both paths then read the new row's id, load it back into
 * savedSettings, mark the fragment as editing that saved timer, and hide the matching save panel
 * before confirming.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;

public final class TimerSaveDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ExerciseListFragment dialog;
    public final EditText input;

    public TimerSaveDialogListener(ExerciseListFragment timerFragment, EditText editText, int mode1)
    {
        mode = mode1;
        dialog = timerFragment;
        input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // One boxed zero fills every column that the chosen timer type does not use.
        Integer zero = 0;
        switch (mode) {
            case 0: {
                String name = input.getText().toString();
                WorkoutDatabase store = dialog.savedTimerStore;
                int tempoFirst = dialog.tempoFirstValue;
                int tempoSecond = dialog.tempoSecondValue;
                int tempoThird = dialog.tempoThirdValue;
                // The store is opened writable before the insert, and getLastInsertId is called
                // before releaseDatabase, while the database is still open.
                store.openWritableDatabase();
                ContentValues values = new ContentValues();
                values.putNull("ID");
                values.put("NAME", name);
                values.put("TYPE", Integer.valueOf(1));
                values.put("ACTIVE_TIME", zero);
                values.put("REST_TIME", zero);
                values.put("ROUNDS", zero);
                values.put("TEMPO_FIRST", Integer.valueOf(tempoFirst));
                values.put("TEMPO_SECOND", Integer.valueOf(tempoSecond));
                values.put("TEMPO_THIRD", Integer.valueOf(tempoThird));
                // The new id is taken from getLastInsertId rather than from insert's return value.
                store.db.insert("TIMER", null, values);
                String timerId = store.getLastInsertId();
                store.releaseDatabase();
                // savedTimerName holds the new row's id string, not the name the user entered.
                dialog.savedTimerName = timerId;
                dialog.savedSettings = dialog.savedTimerStore.getTimer(timerId);
                dialog.editingSavedTimer = true;
                // INVISIBLE hides the save panel before the
                // confirmation shows.
                dialog.tempoSaveLayout.setVisibility(View.INVISIBLE);
                dialog.showTimerSavedDialog("Timer saved successfully.");
                return;
            }
            // For example, 40 s work, 20 s rest and 8 rounds store ACTIVE_TIME 40, REST_TIME 20,
            // ROUNDS 8 and TYPE 0, with all three tempo columns 0.
            default: {
                String name = input.getText().toString();
                WorkoutDatabase store = dialog.savedTimerStore;
                int workSeconds = dialog.intervalWorkSeconds;
                int restSeconds = dialog.intervalRestSeconds;
                int rounds = dialog.intervalRoundsTotal;
                store.openWritableDatabase();
                ContentValues values = new ContentValues();
                values.putNull("ID");
                values.put("NAME", name);
                values.put("TYPE", zero);
                values.put("ACTIVE_TIME", Integer.valueOf(workSeconds));
                values.put("REST_TIME", Integer.valueOf(restSeconds));
                values.put("ROUNDS", Integer.valueOf(rounds));
                values.put("TEMPO_FIRST", zero);
                values.put("TEMPO_SECOND", zero);
                values.put("TEMPO_THIRD", zero);
                store.db.insert("TIMER", null, values);
                String timerId = store.getLastInsertId();
                store.releaseDatabase();
                dialog.savedTimerName = timerId;
                dialog.savedSettings = dialog.savedTimerStore.getTimer(timerId);
                dialog.editingSavedTimer = true;
                // INVISIBLE hides the interval save panel before the
                // confirmation shows.
                dialog.intervalSaveLayout.setVisibility(View.INVISIBLE);
                dialog.showTimerSavedDialog("Timer saved successfully.");
                return;
            }
        }
    }
}
