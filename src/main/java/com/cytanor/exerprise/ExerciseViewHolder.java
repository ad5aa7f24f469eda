/*
 * Caches the child views of one exercise list row, so binding code can reach them without repeated
 * lookups. The constructor picks which views to find from the view type. Type 1 rows only fill
 * nameText from a plain text view. Any other type finds the full set: exercise image, sets and
 * reps, compound set links and stretching views. On type 1 rows every field except nameText stays
 * null, so callers must check the view type before touching them.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExerciseViewHolder extends RecyclerView.ViewHolder
{
   /**
    * This is the only final field and the only one set for every view type, and each layout binds
    * it from a different view id.
    */
   public final TextView nameText;
   public ImageView exerciseImage, alternateImageBlack, linkImageTop, linkImageBottom;
   public ConstraintLayout lockLayout, stretchingLayout;
   public View divider, lightBlueBackground;
   public Button altButton;
   public TextView repsText, setsText, restText, muscleGroupsText;
   public TextView compoundSetText, stretchRoundTimeText, stretchRestTimeText, stretchTotalTimeText;
   public CheckBox selectCheckBox;

   public ExerciseViewHolder(View view, int viewType)
   {
      super(view);
      // View type 1 is a header row with a single text
      if (viewType == 1)
      {
         this.nameText = (TextView) view.findViewById(R.id.textView);
      }
      else
      {
         // Each lookup returns null if the inflated layout lacks that id. Each cast assumes the
         // view behind the id has the named class.
         this.nameText = (TextView) view.findViewById(R.id.tvExerciseName);
         this.exerciseImage = (ImageView) view.findViewById(R.id.exerciseImageView);
         this.lockLayout = (ConstraintLayout) view.findViewById(R.id.lockLayout);
         this.divider = view.findViewById(R.id.divider);
         this.alternateImageBlack = (ImageView) view.findViewById(R.id.alternateImageViewBlack);
         this.altButton = (Button) view.findViewById(R.id.altButton);
         this.repsText = (TextView) view.findViewById(R.id.tvReps);
         this.setsText = (TextView) view.findViewById(R.id.tvSets);
         this.restText = (TextView) view.findViewById(R.id.tvRest);
         this.muscleGroupsText = (TextView) view.findViewById(R.id.tvMuscleGroups);
         this.selectCheckBox = (CheckBox) view.findViewById(R.id.checkBox);
         this.lightBlueBackground = view.findViewById(R.id.lightBlueBackground);
         this.compoundSetText = (TextView) view.findViewById(R.id.tvCompoundSet);
         this.linkImageTop = (ImageView) view.findViewById(R.id.linkImageViewTop);
         this.linkImageBottom = (ImageView) view.findViewById(R.id.linkImageViewBottom);
         this.stretchingLayout = (ConstraintLayout) view.findViewById(R.id.stretchingLayout);
         this.stretchRoundTimeText = (TextView) view.findViewById(R.id.tvStretchRoundTime);
         this.stretchRestTimeText = (TextView) view.findViewById(R.id.tvStretchRestTime);
         this.stretchTotalTimeText = (TextView) view.findViewById(R.id.tvTotalStretchTime);
      }
   }
}
