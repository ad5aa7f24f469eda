/*
 * Handles three button actions on a WorkoutBuilder screen, chosen by the action code fixed at
 * construction: closing the video player, confirming a reps or time picker, and hiding the
 * exercise preview popup. Confirming hides every picker layer and the dark background. It then
 * either stores the picked value as a default or writes it into the exercise or group being
 * edited. The edited workout lives in two JSON trees, adapter.workout and workoutJson, at w[group]
 * or w[group].e[exercise]. A value is written only when it differs from the stored one.
 */
package com.cytanor.exerprise;

import android.graphics.Color;
import android.view.View;

import org.json.JSONException;

public final class WorkoutBuilderClickListener implements View.OnClickListener {
    public final int action;
    public final WorkoutBuilder builder;
    public WorkoutBuilderClickListener(WorkoutBuilder builder, int action) {
        this.action=action;
        this.builder=builder;
    }
    public final void onClick(View view) {
        WorkoutBuilder builder=this.builder;
        // Action 0 closes the player, 1 confirms a picker, and any other value hides the preview
        // popup.
        switch(action){
            case 0:
                // The player and its texture background are hidden and playerView.stopPlayback() is called
                // before the view turns white and the overlay is hidden.
                builder.playerLayout.setVisibility(View.INVISIBLE);
                builder.textureBackground.setVisibility(View.INVISIBLE);
                builder.playerView.stopPlayback();
                builder.playerView.setBackgroundColor(Color.WHITE);
                builder.tempWhiteOverlay.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // All picker layouts are hidden whichever one was open, so this one handler serves
                // every picker mode.
                builder.repsTimePickerLayout.setVisibility(View.INVISIBLE);
                builder.repsPickerLayout.setVisibility(View.INVISIBLE);
                builder.timePickerLayout.setVisibility(View.INVISIBLE);
                builder.darkBackgroundLayout.setVisibility(View.INVISIBLE);
                //update exercise recycler row and workout json obj
                if (builder.inputMode == 0) {//reps picker
                    // Input mode 0 touches no workout entry: the picked reps only become the
                    // default, with no undo state pushed and no total time recalculated.
                    builder.defaultReps = builder.repsValue;
                } else if (builder.inputMode == builder.modeTimeSingle) {
                    // In the single-time mode the picked seconds become the default; like mode 0,
                    // this skips the JSON trees and updateTotalTime.
                    builder.defaultTimeSeconds = builder.durationSeconds;
                } else {
                    //update only if value has changed
                    int g = builder.currentGroupIndex;
                    int e = builder.currentExerciseIndex;
                    //set reps for single reps exercise
                    if (builder.inputMode == builder.modeRepsSingle) {
                        // Every branch follows one rule. If the stored value differs from the
                        // picker, call pushUndoState before any write, then write
                        // adapter.workout and workoutJson alike, then call adapter.d().
                        // Updating only one copy would leave the two trees disagreeing.
                        try {
                            // getInt throws when "r" is missing or not numeric, so such an entry
                            // is never written. Example: stored r is 10 and the picker shows 12,
                            // so an undo state is pushed and both trees become 12; if the picker
                            // shows 10, nothing happens.
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).getInt("r") != builder.repsValue) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).put("r", builder.repsValue);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).put("r", builder.repsValue);
                                // notifyDataSetChanged redraws the whole list, not just the edited
                                // row.
                                builder.adapter.notifyDataSetChanged();
                            }//end reps changed
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else if (builder.inputMode == builder.modeRepsCompound) {//set reps for compound reps exercise
                        try {
                            // Compound exercises keep their reps under "s" rather than "r".
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).getInt("s") != builder.repsValue) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).put("s", builder.repsValue);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).put("s", builder.repsValue);
                                builder.adapter.notifyDataSetChanged();
                            }//end reps changed
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else if (builder.inputMode == builder.modeTimeSuperset) {//set reps time for superset exercise
                        try {
                            // Superset time is stored under "rt" on the exercise; the circuit rest
                            // mode below also uses "rt", but on the group.
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).getInt("rt") != builder.durationSeconds) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).put("rt", builder.durationSeconds);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).put("rt", builder.durationSeconds);
                                builder.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else if (builder.inputMode == builder.modeTimeCompound) {//set hold duration for simultaneous exercise
                        try {
                            // Hold time uses key "t" on the exercise, while the alternating mode
                            // below writes the same key one level up, on the group.
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).getInt("t") != builder.durationSeconds) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).put("t", builder.durationSeconds);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).getJSONArray("e").getJSONObject(e).put("t", builder.durationSeconds);
                                builder.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else if (builder.inputMode == builder.modeRoundsCircuit) {//set number of rounds for circuit
                        try {
                            // This and every later mode edit the group object w[g] itself and
                            // ignore e.
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getInt("cs") != builder.repsValue) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).put("cs", builder.repsValue);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).put("cs", builder.repsValue);
                                builder.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else if (builder.inputMode == builder.modeTimeCircuit) {//set duration of circuit
                        try {
                            // "crt" holds the circuit duration in seconds, taken from
                            // durationSeconds like the other time modes.
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getInt("crt") != builder.durationSeconds) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).put("crt", builder.durationSeconds);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).put("crt", builder.durationSeconds);
                                builder.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else if (builder.inputMode == builder.modeTimeAlternate) {//set hold duration for alternating exercise
                        try {
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getInt("t") != builder.durationSeconds) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).put("t", builder.durationSeconds);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).put("t", builder.durationSeconds);
                                builder.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }  else if (builder.inputMode == builder.modeRestCircuit) {//set rest duration for circuit
                        try {
                            // Circuit rest shares the key "rt" with superset time, but is stored
                            // on the group rather than on an exercise.
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getInt("rt") != builder.durationSeconds) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).put("rt", builder.durationSeconds);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).put("rt", builder.durationSeconds);
                                builder.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else if (builder.inputMode == builder.modeSetsCircuit) {//set sets for circuit
                        try {
                            // Circuit sets use "s" on the group, which is separate from the
                            // exercise-level "s" of compound reps.
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getInt("s") != builder.repsValue) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).put("s", builder.repsValue);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).put("s", builder.repsValue);
                                builder.adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }  else if (builder.inputMode == builder.modeRepsCircuit) {
                        try {
                            //set reps for circuit exercise
                            if (builder.adapter.workout.getJSONArray("w").getJSONObject(g).getInt("r") != builder.repsValue) {
                                builder.pushUndoState();
                                builder.adapter.workout.getJSONArray("w").getJSONObject(g).put("r", builder.repsValue);
                                builder.workoutJson.getJSONArray("w").getJSONObject(g).put("r", builder.repsValue);
                                builder.adapter.notifyDataSetChanged();
                            }//end reps changed
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Runs after the mode chain on every confirm outside the two default modes,
                    // whether or not a value changed, and also when the mode matches no branch.
                    builder.updateTotalTime();
                }
                //end update only if value has changed
                break;
            default:
                ((WorkoutBuilder)builder).previewExercisesPopup.setVisibility(View.INVISIBLE);
        }
    }//end onClick
}
