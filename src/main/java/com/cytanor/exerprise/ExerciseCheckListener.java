/*
 * Toggles the checkbox of a tapped row in one of two sectioned selection lists on MaiA and keeps
 * the matching list of selected strings in step. Kind 0 works on muscleAdapter and sorts each row
 * into warm-up stretches, muscle groups or cool-down stretches by comparing its position with the
 * header positions. Any other kind works on equipmentAdapter and sorts each row into standard or
 * extra equipment by comparing it with the size of equipmentItems. The CheckBox, the adapter's
 * checkedStates entry and the string list are changed together, so the three agree after each tap.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import java.util.Objects;

public final class ExerciseCheckListener implements android.widget.AdapterView.OnItemClickListener {
    public final int listKind;
    public final MaiA activity;

    public ExerciseCheckListener(MaiA mainActivity, int listKind) {
        this.listKind = listKind;
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.listKind) {
            case 0:
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkBox);
                ItemSelection adapter = this.activity.muscleAdapter;
                // A tap on any position found in headerPositions returns without changing
                // anything.
                if (!adapter.headerPositions.contains(position)) {
                    if (adapter.checkedStates[position]) {
                        checkbox.setChecked(false);
                        adapter.checkedStates[position] = false;
                        // Rows before the second header go to the warm-up list, rows after the
                        // last header go to the cool-down list, and rows in between go to the
                        // muscle groups. For example, with headers at 0, 6 and 20, position 3 is
                        // warm-up, 12 is a muscle group and 22 is cool-down. headerPositions needs
                        // at least two entries, or get(1) throws.
                        if (position < ((Integer) adapter.headerPositions.get(1)).intValue()) {
                            // List.remove(Object) drops the first entry equal to the row's string,
                            // so the string must match the one added when the row was checked.
                            this.activity.dynamicWarmUpStretches.remove(adapter.items.get(position));
                        } else if (position > ((Integer) adapter.headerPositions.get(adapter.headerPositions.size() - 1)).intValue()) {
                            this.activity.staticCoolDownStretches.remove(adapter.items.get(position));
                        } else {
                            this.activity.selectedMuscleGroupStrings.remove(adapter.items.get(position));
                        }
                    } else {
                        checkbox.setChecked(true);
                        adapter.checkedStates[position] = true;
                        if (position < ((Integer) adapter.headerPositions.get(1)).intValue()) {
                            this.activity.dynamicWarmUpStretches.add((String) adapter.items.get(position));
                        } else if (position > ((Integer) adapter.headerPositions.get(adapter.headerPositions.size() - 1)).intValue()) {
                            this.activity.staticCoolDownStretches.add((String) adapter.items.get(position));
                        } else {
                            this.activity.selectedMuscleGroupStrings.add((String) adapter.items.get(position));
                        }
                    }
                    Objects.toString(this.activity.dynamicWarmUpStretches);
                    Objects.toString(this.activity.staticCoolDownStretches);
                    Objects.toString(this.activity.selectedMuscleGroupStrings);
                    return;
                }
                return;
            default:
                CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.checkBox);
                ItemSelection adapter2 = this.activity.equipmentAdapter;
                if (!adapter2.headerPositions.contains(position)) {
                    if (adapter2.checkedStates[position]) {
                        checkbox2.setChecked(false);
                        adapter2.checkedStates[position] = false;
                        // Positions up to and including equipmentItems.size() go to the standard
                        // equipment list, and later positions go to the extra list. With 8
                        // equipment items, position 8 is standard and 9 is extra.
                        if (position <= this.activity.equipmentItems.size()) {
                            this.activity.selectedEquipmentStrings.remove(adapter2.items.get(position));
                        } else {
                            this.activity.selectedExtraEquipmentStrings.remove(adapter2.items.get(position));
                        }
                    } else {
                        checkbox2.setChecked(true);
                        adapter2.checkedStates[position] = true;
                        if (position <= this.activity.equipmentItems.size()) {
                            this.activity.selectedEquipmentStrings.add((String) adapter2.items.get(position));
                        } else {
                            this.activity.selectedExtraEquipmentStrings.add((String) adapter2.items.get(position));
                        }
                    }
                    return;
                }
                return;
        }
    }
}
