/*
 * Tap handler holding a week, day and slot. Every kind opens the summary's rest time picker for
 * those same three indices, so the kind does not change what a tap does.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class ProgramClickListener implements View.OnClickListener {
    public final int dayIndex;
    public final int slot;
    public final int kind;
    public final SummaryAdapter owner;
    public final int weekIndex;

    /**
     * The owner's summary field must be set by the time a tap arrives, since the handler reaches
     * the picker only through it.
     */
    public ProgramClickListener(SummaryAdapter owner, int weekIndex, int dayIndex, int slot, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.weekIndex = weekIndex;
        this.dayIndex = dayIndex;
        this.slot = slot;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.owner.summary.showRestTimePicker(
                        this.weekIndex, this.dayIndex, this.slot);
                break;
            }
            case 1: {
                this.owner.summary.showRestTimePicker(
                        this.weekIndex, this.dayIndex, this.slot);
                break;
            }
            default:
                this.owner.summary.showRestTimePicker(
                        this.weekIndex, this.dayIndex, this.slot);
        }
    }
}
