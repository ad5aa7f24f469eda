package z1;

/**
 * A Runnable holding up to five values for one of several deferred actions, chosen by kind. Kind
 * 2 starts the workout builder's summary card colour cycle: s is the WorkoutBuilder, b the colour
 * drawable ids, c and d one-element arrays with the current and next index, e the Handler; each
 * step runs as androidx.activity.b_2 kind 22, which posts itself again. Kind 1 shows a meal plan
 * search's best plan so far on its progress overlay: s is the MealSummary, b to e the calories,
 * carbs, protein and fat texts; the overlay then offers to take that plan.
 */
public final class n_2 implements Runnable {
    public final int a;
    public final Object s;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public n_2(Object s, Object b, Object c, Object d, Object e, int kind) {
        this.a = kind;
        this.s = s;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public final void run() {
        switch (a) {
            case 1: {
                com.cytanor.exerprise.MealSummary summary = (com.cytanor.exerprise.MealSummary) s;
                summary.indicatorCaloriesGrams.setText((String) b);
                summary.indicatorCarbGrams.setText((String) c);
                summary.indicatorProteinGrams.setText((String) d);
                summary.indicatorFatGrams.setText((String) e);
                summary.indicatorBottomLayout.setVisibility(android.view.View.VISIBLE);
                summary.indicatorMessage.setVisibility(android.view.View.VISIBLE);
                summary.indicatorYesButton.setVisibility(android.view.View.VISIBLE);
                summary.timeoutShown = true;
                summary.lastUpdateTime = com.cytanor.exerprise.MealSummary.nowSeconds();
                return;
            }
            case 2:
                new androidx.activity.b_2(this, 22).run();
                return;
        }
    }
}
