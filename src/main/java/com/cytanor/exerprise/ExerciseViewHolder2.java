/*
 * Holds the child views of one RecyclerView row, looking each one up once in the constructor so
 * binding code can reuse them. Which views are looked up depends on the view type passed in.
 * Fields meant for other layouts stay null, so callers must only touch the ones their type fills.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExerciseViewHolder2
        extends RecyclerView.ViewHolder {
    public TextView muscleGroupsText;
    public TextView nameText;
    public ImageView linkTopImage;
    public ImageView linkBottomImage;
    public CheckBox checkBox;
    public View divider;
    public Button altButton;
    public ImageView alternateImage;
    public ConstraintLayout bottomView;
    public TextView repsText;
    public TextView setsText;
    public TextView restText;
    public ConstraintLayout stretchingLayout;
    public TextView titleText;
    public TextView topLabel;
    public ImageView imageView;

    /**
     * view must come from the layout that matches viewType, since each findViewById result is cast
     * without a check.
     */
    public ExerciseViewHolder2(View view, int viewType) {
        super(view);
        // Type 1 fills only nameText, read from a different id than the exercise layouts use.
        if (viewType == 1) {
            this.nameText = (TextView) view.findViewById(R.id.textView);
        } else if (viewType == 8) {
            this.topLabel = (TextView) view.findViewById(R.id.tvTopLabel);
            this.titleText = (TextView) view.findViewById(R.id.tvTitle);
        } else {
            // Every type other than 1 and 8 gets these shared exercise views, and the branch below
            // then adds the type-specific ones.
            this.nameText = (TextView) view.findViewById(R.id.tvExerciseName);
            this.imageView = (ImageView) view.findViewById(R.id.exerciseImageView);
            ConstraintLayout lockLayout = (ConstraintLayout) view.findViewById(R.id.lockLayout);
            this.divider = view.findViewById(R.id.divider);
            this.alternateImage = (ImageView) view.findViewById(R.id.alternateImageViewBlack);
            this.altButton = (Button) view.findViewById(R.id.altButton);
            this.repsText = (TextView) view.findViewById(R.id.tvReps);
            this.setsText = (TextView) view.findViewById(R.id.tvSets);
            this.restText = (TextView) view.findViewById(R.id.tvRest);
            // Type 2 adds a top label, checkbox and bottom panel, while type 5 adds only a title.
            if (viewType == 2) {
                this.topLabel = (TextView) view.findViewById(R.id.tvTopLabel);
                this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                this.bottomView = (ConstraintLayout) view.findViewById(R.id.bottomView);
            } else if (viewType == 5) {
                this.titleText = (TextView) view.findViewById(R.id.tvTitle);
            } else {
                // Any remaining type gets the two link images, the muscle-group text, a checkbox
                // and the stretching panel.
                this.linkTopImage = (ImageView) view.findViewById(R.id.linkImageViewTop);
                this.linkBottomImage = (ImageView) view.findViewById(R.id.linkImageViewBottom);
                this.muscleGroupsText = (TextView) view.findViewById(R.id.tvMuscleGroups);
                this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                this.stretchingLayout = (ConstraintLayout) view.findViewById(R.id.stretchingLayout);
            }
        }
    }
}
