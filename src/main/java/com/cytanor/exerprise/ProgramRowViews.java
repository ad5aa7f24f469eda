/*
 * Mutable holder for the view references of one program row, with no behaviour of its own. It has
 * no constructor, so every field stays null until the code building a row assigns it.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgramRowViews {
    public ConstraintLayout headerLayout;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public ConstraintLayout detailsLayout;
    public ImageView iconImage;
    public TextView titleText;
    public ConstraintLayout badgeLayout;
    public View divider;
    public ConstraintLayout footerLayout;
    public Button primaryButton;
    public Button secondaryButton;
}
