package tasks;

import com.cytanor.exerprise.BackgroundTask2;
import com.cytanor.exerprise.FoodItem;
import com.cytanor.exerprise.MealDatabase;
import com.cytanor.exerprise.MealSummary;
import com.cytanor.exerprise.MealSummaryAdapter;

import java.util.ArrayList;

/**
 * Mode 1, on a worker thread: swaps the plan row at position for the best-fitting other meal of
 * the same type, the other meals staying, and has the UI thread put the new plan into the list's
 * rows and redraw it (BackgroundTask2 type 7).
 */
public final class AdapterRunnable implements Runnable {
    public final MealSummaryAdapter target;
    public final int position;
    public final int mode;

    public AdapterRunnable(MealSummaryAdapter target, int position, int mode) {
        this.target = target;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        final MealSummary summary = target.summary;
        FoodItem oldItem = target.rows.get(position);
        ArrayList<Integer> choices = MealDatabase.getInstance(summary).getMealIdsByType(oldItem.type);
        // The meals already in the plan, the swapped one among them, are no alternatives.
        for (FoodItem item : target.rows) {
            choices.remove(Integer.valueOf(item.id));
        }
        summary.replaceMealItem(choices, oldItem);
        summary.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                target.mealGroups = summary.mealSlots;
                target.buildRows();
            }
        });
        summary.runOnUiThread(new BackgroundTask2(this, 7));
    }
}
