/*
 * Plain holder for one row's checkbox, title text and row view.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public final class WorkoutRowHolder {
    public CheckBox checkBox;
    public TextView titleText;
    public View rowView;
}
