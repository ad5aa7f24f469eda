package tasks;

import com.cytanor.exerprise.FoodItem;
import com.cytanor.exerprise.MealDatabase;
import com.cytanor.exerprise.MealSummary;
import com.cytanor.exerprise.MealSummaryAdapter;
import com.cytanor.exerprise.MealSummaryTask;

/**
 * Mode 1, on a worker thread: swaps the plan row at position for the best-fitting meal of the
 * same type, the other meals staying, then shows the new plan the way a generated one is shown
 * (androidx.activity.b_2 kind 15, which reads only the task's MealSummary).
 */
public final class AdapterRunnable implements Runnable {
    public final MealSummaryAdapter adapter;
    public final int position;
    public final int mode;

    public AdapterRunnable(MealSummaryAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        MealSummary summary = adapter.summary;
        FoodItem oldItem = adapter.rows.get(position);
        summary.replaceMealItem(MealDatabase.getInstance(summary).getMealIdsByType(oldItem.type), oldItem);
        summary.runOnUiThread(new androidx.activity.b_2(new MealSummaryTask(summary, 2), 15));
    }
}
