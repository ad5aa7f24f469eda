/*
 * Holds the views of one equipment row. It looks up the equipment text view and the background
 * layout once, when the row is inflated, so binding can reuse them without calling findViewById
 * again.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EquipmentViewHolder extends RecyclerView.ViewHolder {
    public final TextView equipmentText;
    public final ConstraintLayout backgroundLayout;

    public EquipmentViewHolder(View itemLayoutView) {
        super(itemLayoutView);
        // findViewById returns null when the inflated layout lacks the id, so both fields depend
        // on the row layout defining these ids.
        equipmentText = (TextView)itemLayoutView.findViewById(R.id.tvProgEquipment);
        backgroundLayout = (ConstraintLayout) itemLayoutView.findViewById(R.id.backgroundLayout);
    }
}
