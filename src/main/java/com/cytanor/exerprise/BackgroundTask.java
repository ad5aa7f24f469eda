/*
 * Runs on its own thread to total workout durations for the host activity, with mode choosing the
 * job. Modes 0 and 1 first expand the WorkoutBuilder's workout; mode 0 then sums the seconds of
 * the expanded items and hands a formatted duration line to the UI thread, while mode 1 only hands
 * control back. Any other mode reads the ProgramWorkouts program JSON, adds one estimated duration
 * per week to workoutList in array order, and passes the parsed object to the UI thread. The
 * host's fields are written off the UI thread and reach it only through runOnUiThread.
 */
package com.cytanor.exerprise;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import util.AppUtils;

/**
 * Background worker used to calculate workout totals and expand workout plans away from the UI thread.
 */
public final class BackgroundTask extends Thread {

  /**
   * Cast to WorkoutBuilder for modes 0 and 1 and to ProgramWorkouts for every other mode, so a
   * host of the wrong type makes run() throw ClassCastException.
   */
  public final BaseActivity host;

  public final int mode;

  /**
   * Nothing runs here; the work happens in run() on the new thread once start() is called.
   */
  public BackgroundTask(BaseActivity host, int mode) {
    this.mode = mode;
    this.host = host;
  }

  @Override
  public void run() {
    StringBuilder titleBuilder;
    StringBuilder builder2;
    switch (mode) {
      case 0: {  // WorkoutBuilder
        WorkoutBuilder workoutBuilder = (WorkoutBuilder) host;
        WorkoutBuilder.expandWorkout(workoutBuilder);

        int totalTime = 0;
        JSONObject obj;

        try {
          // The loop reads expandedWorkout, so expandWorkout above must run first; a JSONException
          // from getJSONObject ends the loop with the total built so far.
          for (int i = 0; i < workoutBuilder.expandedWorkout.length(); i++) {
            obj = workoutBuilder.expandedWorkout.getJSONObject(i);

            int itemTotalTime;

            try {
              // Item seconds depend on the et code: for 1, 3 and 6 it is t plus rt, for 2, 4, 5
              // and 7 it is rt plus 30, and any other code or a missing key counts 0; for example
              // t 40 with rt 20 gives 60, and et 2 with rt 15 gives 45.
              switch (obj.getInt("et")) {
                case 1:
                case 3:
                case 6:
                  itemTotalTime =
                      obj.getInt("t") + obj.getInt("rt");
                  break;
                case 2:
                case 4:
                case 5:
                case 7:
                  itemTotalTime = obj.getInt("rt") + 30;
                  break;
                default:
                  itemTotalTime = 0;
              }
            } catch (JSONException exception) {
              exception.printStackTrace();
              itemTotalTime = 0;
            }

            totalTime += itemTotalTime;
          }
        } catch (JSONException er) {
          er.printStackTrace();
        }

        int totalSeconds = totalTime;
        titleBuilder = new StringBuilder("Expected Workout Time : ");
        // For example 3720 seconds gives 1 hour, remainder 120, 2 minutes and 0 seconds, so the
        // text becomes EXPECTED WORKOUT TIME : 1 HOUR 2 MINUTES; seconds appear only when hours is
        // 0.
        int hours = totalSeconds / 3600;
        int remainder = totalSeconds % 3600;
        int minutes = remainder / 60;
        int seconds = remainder % 60;
        if (hours > 0) {
          if (minutes > 0) {
            String hoursPart = (hours > 1) ? (hours + " HOURS") : (hours + " HOUR");
            String minutesPart = (minutes > 1) ? (" " + minutes + " MINUTES") : " 1 MINUTE";
            builder2 = new StringBuilder(hoursPart + minutesPart);
          } else {
            builder2 = new StringBuilder(
                (hours > 1) ? (hours + " HOURS") : (hours + " HOUR"));
          }
        } else if (seconds > 0) {
          String minutesPart = (minutes > 1) ? (minutes + " MINUTES") : (minutes + " MINUTE");
          String secondsPart = (seconds > 1) ? (" " + seconds + " SECONDS") : " 1 SECOND";
          builder2 = new StringBuilder(minutesPart + secondsPart);
        } else {
          builder2 = new StringBuilder(
              (minutes > 1) ? (minutes + " MINUTES") : (minutes + " MINUTE"));
        }
        String durationText = builder2.toString();
        String time = titleBuilder.append(durationText).toString();
        final String finalTime = time.toUpperCase();
        workoutBuilder.runOnUiThread(new androidx.appcompat.widget.j_2(13, this, finalTime));
        break;
      }
      case 1: {  // WorkoutBuilder, UI update only
        WorkoutBuilder workoutBuilderEdit = (WorkoutBuilder) host;
        WorkoutBuilder.expandWorkout(workoutBuilderEdit);
        workoutBuilderEdit.runOnUiThread(new androidx.activity.b_2(this, 21));
        break;
      }
      default: {  // ProgramWorkouts
        ProgramWorkouts parent = (ProgramWorkouts) host;
        String programJson = AppUtils.readProgramJson(parent, parent.program.image);
        JSONObject jsonObject = null;

        try {
          jsonObject = new JSONObject(programJson);
        } catch (JSONException exception) {
          exception.printStackTrace();
        }

        try {
          // Each entry of "p" is one week, turned by buildWorkoutEntries into a list whose
          // durations are summed as in mode 0, except that et codes 6 and 7 count 0 here.
          for (int i = 0; i < jsonObject.getJSONArray("p").length(); i++) {
            ProgramWorkouts programWorkouts = (ProgramWorkouts) host;
            String tagName = programWorkouts.tag;
            ProgramWorkouts programWorkouts2 = (ProgramWorkouts) host;
            JSONArray weeks = jsonObject.getJSONArray("p");
            JSONObject weekArray = weeks.getJSONObject(i);
            ProgramWorkouts.buildWorkoutEntries(programWorkouts2, weekArray).toString();
            JSONArray weekWorkouts = ProgramWorkouts.buildWorkoutEntries((ProgramWorkouts) host, jsonObject.getJSONArray("p").getJSONObject(i));
            int estimatedWeekDuration = 0;
            // A failure while reading an entry ends this week early; the partial total is still stored
            try {
              for (int j = 0; j < weekWorkouts.length(); j++) {
                JSONObject exerciseObj = weekWorkouts.getJSONObject(j);
                int exerciseDuration;
                try {
                  switch (exerciseObj.getInt("et")) {
                    case 1:
                    case 3:
                      exerciseDuration = exerciseObj.getInt("t") + exerciseObj.getInt("rt");
                      break;
                    case 2:
                    case 4:
                    case 5:
                      exerciseDuration = 30 + exerciseObj.getInt("rt");
                      break;
                    default:
                      exerciseDuration = 0;
                  }
                } catch (JSONException exception) {
                  exception.printStackTrace();
                  exerciseDuration = 0;
                }
                estimatedWeekDuration += exerciseDuration;
              }
            } catch (JSONException exception) {
              exception.printStackTrace();
            }
            ((ProgramWorkouts) host).workoutList.add(estimatedWeekDuration);
          }
        } catch (JSONException er) {
          er.printStackTrace();
        }
        ((ProgramWorkouts) host).workoutList.toString();
        ProgramWorkouts programWorkouts3 = (ProgramWorkouts) host;
        // Runs after the week loop ends or stops, so workoutList holds one entry per week
        // processed.
        programWorkouts3.runOnUiThread(new androidx.appcompat.widget.j_2(12, this, jsonObject));
      }
    }
  }
}
