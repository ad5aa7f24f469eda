/*
 * A plain holder for the views of one list row, with public mutable fields and no behaviour;
 * whoever creates it fills the fields.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowViews {
    public ConstraintLayout actionLayout;
    public CheckBox checkBox;
    public ConstraintLayout contentLayout;
    public View dividerView;
    public ConstraintLayout expandLayout;
    public ImageView imageView;
    public TextView titleView;
}
