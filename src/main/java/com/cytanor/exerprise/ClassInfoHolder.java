/*
 * Looks up and keeps the views of a class row, namely a WebView, name and description texts and a
 * lock layout, so the adapter can fill them without searching the layout again on each bind.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Recyclerview calls this class to hold the views defined in the xml for a class row.
 */
public final class ClassInfoHolder extends RecyclerView.ViewHolder {

    public final WebView webView;
    public final TextView classNameText;
    public final TextView classDescriptionText;
    public final ConstraintLayout lockLayout;

    public ClassInfoHolder(View itemView) {
        super(itemView);

        // findViewById returns null when the inflated layout lacks an id, leaving that field null.
        webView = (WebView) itemView.findViewById(R.id.webView);
        classNameText = (TextView) itemView.findViewById(R.id.tvClassName);
        classDescriptionText = (TextView) itemView.findViewById(R.id.tvClassDescription);
        lockLayout = (ConstraintLayout) itemView.findViewById(R.id.lockLayout);
    }
}
