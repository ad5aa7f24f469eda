/*
 * Holds the week row's views, found once when the holder is created so that binding a recycled row
 * reuses them.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ViewHolder for a week item.
 */
public final class WeekViewHolder extends RecyclerView.ViewHolder {
  public final ConstraintLayout backgroundLayout;

  public final TextView weekText;

  /**
   * itemView must contain tvWeek and backgroundLayout, otherwise these fields are null.
   */
  public WeekViewHolder(View itemView) {
    super(itemView);
    ConstraintLayout parentLayout = itemView.findViewById(R.id.parentLayout);
    weekText = itemView.findViewById(R.id.tvWeek);
    backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
  }
}
