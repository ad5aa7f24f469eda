/*
 * Holds the views of one workout row for a RecyclerView. Each view is looked up once by id at
 * construction, so code that binds a recycled row can reuse the fields without searching again.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WorkoutViewHolder extends RecyclerView.ViewHolder {
  public final AppCompatTextView muscleGroups;
  public final Button graphButton;
  public final ConstraintLayout graphIconLayout;
  public final View divider;
  public final ConstraintLayout lockLayout;
  public final AppCompatTextView totalTime;
  public final TextView workoutName;

  public WorkoutViewHolder(View view) {
    super(view);
    // Each lookup assumes the row layout has that id with a matching view type. A missing id
    // leaves the field null, and a different type makes the cast throw.
    workoutName = (TextView) view.findViewById(R.id.tvWorkoutName);
    totalTime = (AppCompatTextView) view.findViewById(R.id.tvTotalTime);
    muscleGroups = (AppCompatTextView) view.findViewById(R.id.tvMuscleGroups);
    lockLayout = (ConstraintLayout) view.findViewById(R.id.lockLayout);
    divider = view.findViewById(R.id.divider);
    graphIconLayout = (ConstraintLayout) view.findViewById(R.id.graphIconLayout);
    graphButton = (Button) view.findViewById(R.id.graphButton);
  }
}
