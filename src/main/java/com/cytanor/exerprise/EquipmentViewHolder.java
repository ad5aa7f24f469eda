package com.cytanor.exerprise;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.k1_2;

/**
 * Keeps the equipment label and its background layout for one equipment row, so binding needn't
 * look them up again.
 */
public final class EquipmentViewHolder extends k1_2 {
    public final TextView equipmentText;
    public final ConstraintLayout backgroundLayout;

    public EquipmentViewHolder(View itemLayoutView) {
        super(itemLayoutView);
        equipmentText = (TextView)itemLayoutView.findViewById(R.id.tvProgEquipment);
        backgroundLayout = (ConstraintLayout) itemLayoutView.findViewById(R.id.backgroundLayout);
    }
}
