/*
 * Holds the equipment label and background layout of one list row. Both are looked up once, when
 * the holder is built, so binding code can reuse them without searching the view again.
 */
package com.cytanor.exerprise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EquipmentViewHolder2 extends RecyclerView.ViewHolder {

    public final TextView equipmentText;
    public final ConstraintLayout backgroundLayout;

    public EquipmentViewHolder2(View itemView) {
        super(itemView);

        equipmentText = itemView.findViewById(R.id.tvProgEquipment);
        backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
    }
}
