/*
 * Reacts to an editor action on a text field by having a LibraryFragment2 append a unit to its
 * entry: actionType 0 appends the weight unit, 1 the reps unit, and any other type does nothing.
 */
package com.cytanor.exerprise;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int actionType;
    public final Object target;

    public EditorActionHandler(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionType) {
            case 0 : {
                LibraryFragment2.appendWeightUnit((LibraryFragment2) target);
                // Returning false leaves the event unconsumed, so the field's own action handling
                // still runs.
                return false;
            }
            case 1: {
                LibraryFragment2.appendRepsUnit((LibraryFragment2) target);
                return false;
            }
        }
        return false;
    }
}
