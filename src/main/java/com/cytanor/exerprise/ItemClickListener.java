/*
 * Handles a click on an exercise list row in a way chosen by the type given at construction. Type
 * 0 toggles the item's key in the host fragment's pendingSelections list and redraws the list. Any
 * other type shows the host's graph activity indicator and starts a new thread whose task is built
 * from the host fragment and that key.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ExerciseListAdapter adapter;
    public final ExerciseInfo sourceItem;
    public final int type;

    public ItemClickListener(ExerciseListAdapter adapter, ExerciseInfo item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.sourceItem = item;
    }

    @Override
    public final void onClick(View v) {
        ExerciseListAdapter adapter = this.adapter;
        switch (type) {
            case 0:
                // Toggle the item in the pending selections
                String itemId = sourceItem.duration;
                LibraryFragment2 fragment = adapter.host;
                if (fragment.pendingSelections.contains(itemId)) {
                    // Removing by index drops only the first match; since this branch adds a key
                    // only when it is absent, this path keeps at most one copy.
                    fragment.pendingSelections.remove(fragment.pendingSelections.indexOf(itemId));
                } else {
                    fragment.pendingSelections.add(itemId);
                }
                // Every row is redrawn so each one reflects the new selection state.
                adapter.notifyDataSetChanged();
                break;
            default:
                fragment = adapter.host;
                itemId = sourceItem.duration;
                fragment.graphActivityIndicatorLayout.setVisibility(View.VISIBLE);
                new Thread(new androidx.appcompat.widget.j_2(15, fragment, itemId)).start();
                break;
        }
    }
}
