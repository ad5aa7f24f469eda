/*
 * Binds an exercise row's child views once, choosing which ones to look up from the cell type.
 * Types 1 and 2 bind only the name text from R.id.textView. Every other type binds the full
 * exercise row set; types 3 and 4 also bind the number and arrow images, and type 4 adds the
 * circuit bottom text and layout. Fields a type doesn't bind stay null, so binding code must check
 * the cell type before touching them.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Recyclerview calls this class to hold the views defined in the xml for exercise row.
 */
public final class ExerciseRowHolder extends RecyclerView.ViewHolder {
    /**
     * Final and set on both branches, so it is the one field every cell type binds, though from a
     * different view id.
     */
    public final TextView exerciseNameText;
    public TextView exerciseNumberText;
    public ImageView topArrowImage;
    public ImageView bottomArrowImage;
    public TextView circuitBottomText;
    public ConstraintLayout bottomLayout;
    public ImageView exerciseImage;
    public View divider;
    public TextView repsText;
    public TextView setsText;
    public TextView restText;
    public TextView muscleGroupsText;
    public CheckBox checkBox;
    public View backgroundView;
    public TextView compoundSetText;
    public ImageView topLinkImage;
    public ImageView bottomLinkImage;
    public ImageView alternateImage;
    public Button altButton;

    public ExerciseRowHolder(View itemView, int cellType) {
        super(itemView);
        // Types 1 and 2 take the short branch at the bottom; all other values, including unknown
        // ones, take this branch.
        if (cellType != 1 && cellType != 2) {
            if (cellType == 3 || cellType == 4) {
                this.exerciseNumberText = (TextView)itemView.findViewById(R.id.tvExerciseNumber);
                this.topArrowImage = (ImageView)itemView.findViewById(R.id.arrowImageViewTop);
                this.bottomArrowImage = (ImageView)itemView.findViewById(R.id.arrowImageViewBottom);
                // Only type 4 rows have the circuit footer views.
                if(cellType == 4) {
                    this.circuitBottomText = (TextView) itemView.findViewById(R.id.tvCircuitBottomText);
                    this.bottomLayout = (ConstraintLayout) itemView.findViewById(R.id.bottomView);
                }
            }
            this.exerciseNameText = (TextView)itemView.findViewById(R.id.tvExerciseName);
            this.exerciseImage = (ImageView)itemView.findViewById(R.id.exerciseImageView);
            ConstraintLayout lockLayout = (ConstraintLayout)itemView.findViewById(R.id.lockLayout);
            this.divider = itemView.findViewById(R.id.divider);
            this.repsText = (TextView)itemView.findViewById(R.id.tvReps);
            this.setsText = (TextView)itemView.findViewById(R.id.tvSets);
            this.restText = (TextView)itemView.findViewById(R.id.tvRest);
            this.muscleGroupsText = (TextView)itemView.findViewById(R.id.tvMuscleGroups);
            this.checkBox = (CheckBox)itemView.findViewById(R.id.checkBox);
            this.backgroundView = itemView.findViewById(R.id.lightBlueBackground);
            this.compoundSetText = (TextView)itemView.findViewById(R.id.tvCompoundSet);
            this.topLinkImage = (ImageView)itemView.findViewById(R.id.linkImageViewTop);
            this.bottomLinkImage = (ImageView)itemView.findViewById(R.id.linkImageViewBottom);
            this.alternateImage = (ImageView)itemView.findViewById(R.id.alternateImageViewBlack);
            this.altButton = (Button)itemView.findViewById(R.id.altButton);
        }
        else {
            // Types 1 and 2 use a simpler layout whose only bound view is this text.
            this.exerciseNameText = (TextView)itemView.findViewById(R.id.textView);
        }


    }


}
