/*
 * Holds the text views of one log row, looked up by id once so that binding code can set them
 * without searching again. The constructor gives the weight, unit and reps views and the reps
 * label the shared typeface from AppUtils, while the date view keeps its layout font.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;
import android.widget.TextView;


import util.AppUtils;

public final class LogViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;
    public final TextView weightView;
    public final TextView unitView;
    public final TextView repsView;
    public final TextView repsLabelView;

    public LogViewHolder(View rowView, Context context) {
        super(rowView);
        dateView= (TextView) rowView.findViewById(R.id.tvDate);
        weightView = (TextView)rowView.findViewById(R.id.tvWeight);
        unitView = (TextView) rowView.findViewById(R.id.tvUnit);
        repsView = (TextView) rowView.findViewById(R.id.tvReps);
        repsLabelView = (TextView) rowView.findViewById(R.id.tvRepsLabel);
        weightView.setTypeface(AppUtils.getTypeface(context));
        unitView.setTypeface(AppUtils.getTypeface(context));
        repsView.setTypeface(AppUtils.getTypeface(context));
        repsLabelView.setTypeface(AppUtils.getTypeface(context));
    }//end constructor
}
