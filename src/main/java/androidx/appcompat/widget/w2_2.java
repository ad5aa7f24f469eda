package androidx.appcompat.widget;

import android.view.View;

import com.cytanor.exerprise.CalorieCounter;
import com.cytanor.exerprise.CalorieMealAdapter;
import com.cytanor.exerprise.DialogChoiceListener;
import com.cytanor.exerprise.SetsRepsEditor;
import com.cytanor.exerprise.WorkoutBuilder;

import dialog.DialogBuilder;

/**
 * A click listener for one of several rows, chosen by kind; a is the object that owns the row.
 * Kind 3: the builder's add row (a a SetsRepsEditor) offers the kinds of group to add, handled by
 * DialogChoiceListener mode 4. Kind 4: the calorie counter's add-meal row (a a CalorieMealAdapter)
 * adds a new meal, asking for its section first.
 */
public final class w2_2 implements View.OnClickListener {
    public final Object a;
    public final int b;

    public w2_2(Object a, int kind) {
        this.a = a;
        this.b = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (b) {
            case 3: {
                WorkoutBuilder builder = ((SetsRepsEditor) a).builder;
                DialogBuilder dialogBuilder = new DialogBuilder(builder);
                dialogBuilder.setTitle("Add Exercises");
                dialogBuilder.setCancelable(true);
                dialogBuilder.setItems(new String[]{"Single Exercises", "Superset / Compound Set", "Circuit", "Stretching"},
                        new DialogChoiceListener(builder, 4));
                dialogBuilder.create().show();
                return;
            }
            case 4: {
                CalorieCounter counter = ((CalorieMealAdapter) a).calorieCounter;
                counter.useMealPicker = true;
                counter.startAddFood();
                return;
            }
        }
    }
}
