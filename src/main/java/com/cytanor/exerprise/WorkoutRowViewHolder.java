/*
 * Holds the views of one workout row, looked up once by id in the constructor, so binding code can
 * set the name, the carb, protein, fat and calorie titles and values, the divider and the lock
 * layout without calling findViewById again.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WorkoutRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView workoutName;
    public final TextView carbTitle, carbValue;
    public final TextView proteinTitle, proteinValue;
    public final TextView fatTitle, fatValue;
    public final TextView caloriesTitle, caloriesValue;
    public final View divider;
    public final ConstraintLayout lockLayout;

    /**
     * Each field comes from workoutRow, and findViewById returns null for an id missing from the
     * inflated layout, which leaves that field null.
     */
    public WorkoutRowViewHolder(View workoutRow)
    {
        super(workoutRow);
        workoutName = workoutRow.findViewById(R.id.tvWorkoutName);
        lockLayout = workoutRow.findViewById(R.id.lockLayout);
        divider = workoutRow.findViewById(R.id.divider);
        carbValue = workoutRow.findViewById(R.id.tvCarb);
        proteinValue = workoutRow.findViewById(R.id.tvProtein);
        fatValue = workoutRow.findViewById(R.id.tvFat);
        carbTitle = workoutRow.findViewById(R.id.tvCarbTitle);
        proteinTitle = workoutRow.findViewById(R.id.tvProteinTitle);
        fatTitle = workoutRow.findViewById(R.id.tvFatTitle);
        caloriesValue = workoutRow.findViewById(R.id.tvCalories);
        caloriesTitle = workoutRow.findViewById(R.id.tvCaloriesTitle);
    }
}
