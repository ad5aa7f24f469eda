/*
 * Caches the image, the share, save and delete buttons, and the bottom layout of one selfie row.
 * They are looked up once in the constructor, so binding code reuses them each time the view is
 * recycled.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SelfieViewHolder extends RecyclerView.ViewHolder {

    public final ImageView selfieImageView;
    public final Button shareButton;
    public final Button saveButton;
    public final Button deleteButton;
    public final ConstraintLayout bottomLayout;

    public SelfieViewHolder(View view) {
        super(view);
        selfieImageView = view.findViewById(R.id.selfieImageView);
        shareButton = view.findViewById(R.id.btnShare);
        saveButton = view.findViewById(R.id.btnSave);
        deleteButton = view.findViewById(R.id.btnDelete);
        bottomLayout = view.findViewById(R.id.bottomLayout);
    }
}
