/*
 * Handles button presses on the timer screen's dialogs, and the action number chosen at
 * construction decides what a press does. Most actions work through the TimerScreen: ending the
 * workout log and showing the post-workout prompt, saving or asking for a name, updating an
 * already saved workout, or opening the premium screen. Several actions only cancel the dialog.
 * The exitAfterSave flag links the flows: actions that start a save set it, and action 11 checks
 * it later.
 */
package com.cytanor.exerprise;

import androidx.fragment.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.tracking.AnalyticsHelper;

public final class TimerDialogClickListener implements DialogInterface.OnClickListener {
    // selects which dialog action this listener performs
    public final int action;
    public final TimerScreen screen;

    public TimerDialogClickListener(TimerScreen timerScreen, int i) {
        this.action = i;
        this.screen = timerScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        TimerScreen timerScreen = this.screen;
        switch (action) {
            // Actions 0 and 13 make no change to the screen.
            case 0:
                return;
            case 1:
                // Actions 1 and 7 behave alike: the workout log is ended first, then the
                // post-workout prompt is shown.
                TimerScreen.endWorkoutLog(timerScreen);
                TimerScreen.showPostWorkoutPrompt(timerScreen);
                return;
            case 7:
                TimerScreen.endWorkoutLog(timerScreen);
                TimerScreen.showPostWorkoutPrompt(timerScreen);
                return;
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                // exitAfterSave is set before saveOrPrompt so that it is already true when the
                // saved dialog's OK (action 11) is pressed; actions 3, 4 and any unlisted number
                // take this path.
                timerScreen.exitAfterSave = true;
                timerScreen.saveOrPrompt();
                return;
            case 4:
                timerScreen.exitAfterSave = true;
                timerScreen.saveOrPrompt();
                return;
            case 5:
                // Workouts opened from the builder go through saveWorkout with an empty name and
                // true; otherwise the existing row at savedWorkoutId is overwritten.
                if (timerScreen.fromWorkoutBuilder) {
                    TimerScreen.saveWorkout(timerScreen, "", true);
                } else {
                    // The indicator stays visible across the update calls and is hidden before the
                    // success dialog appears.
                    timerScreen.indicatorLayout.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    // A null extra-equipment list is replaced with an empty one so Gson stores
                    // "[]" instead of "null".
                    if (timerScreen.extraEquipments == null) {
                        timerScreen.extraEquipments = new ArrayList<>();
                    }
                    // Sets-and-reps workouts store sets/reps, compound flags, workout types and
                    // exercises per group, while timed workouts store activeTime and restTime
                    // instead; every list field is saved as a JSON string.
                    if  (timerScreen.useSetsAndReps) {
                        timerScreen.database.updateWorkoutSave(timerScreen.savedWorkoutId,
                                gson.toJson(timerScreen.muscleGroups),
                                gson.toJson(timerScreen.equipments),
                                gson.toJson(timerScreen.extraEquipments),
                                timerScreen.workoutLength,
                                gson.toJson(timerScreen.summaryExerciseImages),
                                gson.toJson(timerScreen.workoutTypes),
                                timerScreen.exercisesPerGroup,
                                gson.toJson(timerScreen.setsRepsForSaving),
                                timerScreen.showMuscleHeaders,
                                gson.toJson(timerScreen.compoundFlagsForSaving),
                                timerScreen.stretchingSelectionType,
                                gson.toJson(timerScreen.stretchingValues), gson.toJson(timerScreen.dynamicWarmUpGroups), gson.toJson(timerScreen.coolDownGroups));
                    } else {
                        timerScreen.database.updateSaveDetails(timerScreen.savedWorkoutId,
                                gson.toJson(timerScreen.muscleGroups),
                                gson.toJson(timerScreen.equipments),
                                gson.toJson(timerScreen.extraEquipments),
                                timerScreen.activeTime, timerScreen.restTime,
                                timerScreen.workoutLength,
                                gson.toJson(timerScreen.summaryExerciseImages),
                                timerScreen.showMuscleHeaders,
                                timerScreen.stretchingSelectionType,
                                gson.toJson(timerScreen.stretchingValues), gson.toJson(timerScreen.dynamicWarmUpGroups), gson.toJson(timerScreen.coolDownGroups));
                    }
                    // saveWorkoutToDatabase runs after either update call, and action 5 cancels
                    // the dialog whichever branch ran.
                    timerScreen.saveWorkoutToDatabase();
                    timerScreen.indicatorLayout.setVisibility(View.INVISIBLE);
                    timerScreen.showSavedDialog("Workout updated successfully.");
                }
                dialogInterface.cancel();
                return;
            case 6:
                timerScreen.promptSaveWorkout();
                dialogInterface.cancel();
                return;
            case 8:
                // saveRequested is set and the premium event logged before the promo fragment
                // replaces content_frame.
                timerScreen.saveRequested = true;
                AnalyticsHelper.trackEvent(AppConstants.SAVE_WORKOUT_PREMIUM_EVENT);
                PromoCodeFragment premiumFragment = new PromoCodeFragment();
                FragmentManager fm = timerScreen.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.content_frame, premiumFragment, null);
                // The transaction is added to the back stack so Back pops the promo fragment;
                // fragmentShown is set once the commit is issued.
                transaction.addToBackStack(null);
                transaction.commit();
                premiumFragment.showBackIcon = true;
                timerScreen.fragmentShown = true;
                return;
            // Actions 9, 10, 12 and 15 only cancel the dialog.
            case 9:
            case 10:
                dialogInterface.cancel();
                return;
            case 12:
                dialogInterface.cancel();
                return;
            case 11:
                // OK on the saved dialog ends the workout when the save came from "Save & Exit".
                if (timerScreen.exitAfterSave) {
                    TimerScreen.endWorkoutLog(timerScreen);
                    TimerScreen.showPostWorkoutPrompt(timerScreen);
                }
                return;
            case 14:
                Intent intent = new Intent();
                // Opens the system app-details screen for the package named by the literal
                // "com.cytanor.exerprise" as a new task, then falls through to action 13's return.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", "com.cytanor.exerprise", null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                timerScreen.startActivity(intent);
                // app settings opened; fall through to return
            case 13:
                return;
            case 15:
                dialogInterface.cancel();
                return;
            // Any unlisted action, like 3 and 4, sets exitAfterSave and starts the save flow.
            default:
                timerScreen.exitAfterSave = true;
                timerScreen.saveOrPrompt();
        }
    }
}
