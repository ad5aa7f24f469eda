/*
 * Dispatches deferred UI work by an integer kind onto one target object, so a single Runnable
 * class serves many posted callbacks. Most cases hide the indicator layout on the screen reached
 * through the target. They then either launch another activity with custom transition animations,
 * show a result or choice dialog, or hand off to a static helper on the screen class. Three cases
 * instead drive a looping background cross-fade: they read drawable ids and two shared index
 * counters from the target, start four-second transitions, advance the counters and post this same
 * instance again eight seconds later. Most cases touch views, so run() has to execute on the main
 * thread.
 */
package androidx.activity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.h1_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytanor.exerprise.BackgroundTask;
import com.cytanor.exerprise.DeepLinkRunnable;
import com.cytanor.exerprise.DialogClickListener;
import com.cytanor.exerprise.MaiA;
import com.cytanor.exerprise.MaiDataListener;
import com.cytanor.exerprise.MealShareClickListener;
import com.cytanor.exerprise.MealSummary;
import com.cytanor.exerprise.MealSummaryAdapter;
import com.cytanor.exerprise.MealSummaryTask;
import com.cytanor.exerprise.R;
import com.cytanor.exerprise.SummaryDialogClickListener;
import com.cytanor.exerprise.SummaryRunnable;
import com.cytanor.exerprise.SummarySaveThread;
import com.cytanor.exerprise.TimerScreen;
import com.cytanor.exerprise.WorkoutBuilder;
import com.cytanor.exerprise.WorkoutShareListener;
import com.cytanor.exerprise.WorkoutSummary;
import com.cytanor.exerprise.WorkoutSummaryAdapter2;
import com.cytanor.exerprise.WorkoutSummaryWorker;

import java.util.ArrayList;

/**
 * Runs one of several deferred actions on a target object; the action is selected by the kind
 * passed at construction.
 */
public final class b_2 implements Runnable {
    /**
     * Chooses the case that run() executes. Each case casts target to its own type, so a kind
     * paired with the wrong target throws ClassCastException when run.
     */
    public final int kind;
    /**
     * The object that the selected case casts and reads. It is held as Object so one field can
     * serve every kind, and it must match the type that the kind's case expects.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second. Both fields are final, so a posted instance
     * always repeats the same case, which the animation cases rely on when they post this again.
     */
    public b_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 11 to 28 each have their own case, and any other value falls to default.
     */
    @Override
    public final void run() {
        // Each case ends in its own return, so no case falls through into the next one.
        switch (kind) {
            case 11:
                {
                    DeepLinkRunnable launcher = (DeepLinkRunnable) target;
                    // INVISIBLE: the indicator keeps its space in the layout.
                    launcher.activity.indicatorLayout.setVisibility(View.INVISIBLE);
                    // Panels are closed before the launch, so the activity is already in that
                    // state when the user comes back to it.
                    launcher.activity.closeAllPanels();
                    MaiA activity = launcher.activity;
                    activity.startActivity(activity.mealSummaryIntent);
                    // overridePendingTransition applies to the startActivity call just made, so it
                    // must follow that call directly. Placed before it, the custom animations
                    // would not apply to this launch.
                    launcher.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    return;
                }
            // Same sequence as kind 11 but opens workoutSummaryIntent. Both intents are read from
            // the activity when this runs, so they must be set before the runnable is posted.
            case 12:
                {
                    DeepLinkRunnable launcher = (DeepLinkRunnable) target;
                    launcher.activity.indicatorLayout.setVisibility(View.INVISIBLE);
                    launcher.activity.closeAllPanels();
                    MaiA activity = launcher.activity;
                    activity.startActivity(activity.workoutSummaryIntent);
                    launcher.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    return;
                }
            case 13:
                {
                    // Cross-fade the card backgrounds, advance both indices and repeat in 8 seconds.
                    Drawable[] firstDrawables = new Drawable[2];
                    h1_2 animation = (h1_2) target;
                    // Each drawable pair indexes the int array cast from b by the first slot of
                    // the arrays cast from c and d. The activity cast from v supplies the context
                    // for resource lookup.
                    firstDrawables[0] = ContextCompat.getDrawable((MaiA) animation.v, ((int[]) animation.b)[((int[]) animation.c)[0]]);
                    firstDrawables[1] = ContextCompat.getDrawable((MaiA) animation.v, ((int[]) animation.b)[((int[]) animation.d)[0]]);
                    TransitionDrawable firstTransition = new TransitionDrawable(firstDrawables);
                    // Each card gets its own TransitionDrawable built from freshly fetched
                    // drawables, so no drawable object is shared between the three cards.
                    Drawable[] secondDrawables = {ContextCompat.getDrawable((MaiA) animation.v, ((int[]) animation.b)[((int[]) animation.c)[0]]),
                            ContextCompat.getDrawable((MaiA) animation.v, ((int[]) animation.b)[((int[]) animation.d)[0]])};
                    TransitionDrawable secondTransition = new TransitionDrawable(secondDrawables);
                    Drawable[] thirdDrawables = {ContextCompat.getDrawable((MaiA) animation.v, ((int[]) animation.b)[((int[]) animation.c)[0]]),
                            ContextCompat.getDrawable((MaiA) animation.v, ((int[]) animation.b)[((int[]) animation.d)[0]])};
                    TransitionDrawable thirdTransition = new TransitionDrawable(thirdDrawables);
                    ((CardView) animation.e).setBackground(firstTransition);
                    ((CardView) animation.s).setBackground(secondTransition);
                    ((CardView) animation.t).setBackground(thirdTransition);
                    // Every fade lasts 4000 ms, half of the 8000 ms repost interval. Each fade
                    // finishes and the new image holds for about four seconds before the next
                    // cycle starts.
                    firstTransition.startTransition(4000);
                    secondTransition.startTransition(4000);
                    thirdTransition.startTransition(4000);
                    // Both counters advance by one and wrap to 0 when they reach the array length.
                    // With 3 ids, current 1 and next 2, current becomes 2 and next becomes 3 and
                    // wraps to 0. The next cycle then fades from the third image back to the
                    // first.
                    int[] currentIndex = (int[]) animation.c;
                    currentIndex[0]++;
                    int[] nextIndex = (int[]) animation.d;
                    int next = ++nextIndex[0];
                    int[] drawableIds = (int[]) animation.b;
                    if (next == drawableIds.length) {
                        nextIndex[0] = 0;
                    }
                    if (currentIndex[0] == drawableIds.length) {
                        currentIndex[0] = 0;
                    }
                    ((Handler) animation.u).postDelayed(this, 8000L);
                    return;
                }
            case 14:
                {
                    MaiA activity = ((MaiDataListener) target).activity;
                    int state = MaiA.INITIAL_VALUE;
                    // A new MaiDataListener is built around the same activity and passed to
                    // billingClient.e. This case changes no views itself.
                    activity.billingClient.e(new MaiDataListener(activity));
                    return;
                }
            case 15:
                {
                    MealSummaryTask task = (MealSummaryTask) target;
                    task.mealSummary.indicatorLayout.setVisibility(View.INVISIBLE);
                    MealSummary summary = task.mealSummary;
                    ArrayList mealSlots = summary.mealSlots;
                    ArrayList mealTitles = summary.mealTitles;
                    TextView headerView = (TextView) summary.findViewById(R.id.headerTextView);
                    LinearLayoutManager layoutManager = task.mealSummary.layoutManager;
                    // The adapter is stored in mealPlan before the list is wired up, because the
                    // adapter and scroll-listener steps below read it back from that field.
                    summary.mealPlan = new MealSummaryAdapter(summary, mealSlots, mealTitles, summary, headerView, layoutManager);
                    // Fixed size tells the RecyclerView that adapter content changes do not change
                    // its own dimensions, so it can skip re-measuring itself on item updates.
                    task.mealSummary.mealSummaryList.setHasFixedSize(true);
                    MealSummary layoutOwner = task.mealSummary;
                    layoutOwner.mealSummaryList.setLayoutManager(layoutOwner.layoutManager);
                    MealSummary adapterOwner = task.mealSummary;
                    adapterOwner.mealSummaryList.setAdapter(adapterOwner.mealPlan);
                    MealSummary scrollOwner = task.mealSummary;
                    // The scroll listener is the new adapter's dataObserver, so it must be read
                    // after mealPlan has been replaced above. Reading it earlier would give the
                    // old adapter's observer.
                    scrollOwner.mealSummaryList.setOnScrollListener(scrollOwner.mealPlan.dataObserver);
                    // Totals are recomputed only after the adapter is attached, and the bottom
                    // layout is revealed after that.
                    task.mealSummary.updateTotals();
                    task.mealSummary.bottomLayout.setVisibility(View.VISIBLE);
                    task.mealSummary.indicatorLayout.setVisibility(View.INVISIBLE);
                    return;
                }
            case 16:
                {
                    // The target here is a j_2 whose field c is cast to MealSummary. This case
                    // reports a first save, while kind 17 reports an update through the same
                    // dialog helper.
                    androidx.appcompat.widget.j_2 task = (androidx.appcompat.widget.j_2) target;
                    ((MealSummary) task.c).indicatorLayout.setVisibility(View.INVISIBLE);
                    MealSummary.showSavedMealDialog((MealSummary) task.c, "Meal Plan saved successfully.");
                    return;
                }
            case 17:
                {
                    MealSummaryTask task = (MealSummaryTask) target;
                    task.mealSummary.indicatorLayout.setVisibility(View.INVISIBLE);
                    MealSummary.showSavedMealDialog(task.mealSummary, "Meal Plan updated successfully.");
                    return;
                }
            case 18:
                {
                    MealSummaryTask task = (MealSummaryTask) target;
                    task.mealSummary.indicatorLayout.setVisibility(View.INVISIBLE);
                    MealSummary summary = task.mealSummary;
                    AlertDialog.Builder builder = new AlertDialog.Builder(summary);
                    builder.setTitle("Share Meal Plan");
                    builder.setMessage("Enter the message for sharing this meal plan:");
                    // Inflating against the content root with attachToRoot false gives the input
                    // view proper layout params without adding it to the screen. The dialog
                    // attaches it through setView.
                    View inputView = LayoutInflater.from(summary)
                            .inflate(R.layout.save_name_input, (ViewGroup) summary.findViewById(android.R.id.content), false);
                    EditText input = (EditText) inputView.findViewById(R.id.input);
                    // The field starts with a default message that the user can edit or replace
                    // before confirming.
                    input.setText("Check out this link:");
                    builder.setView(inputView);
                    // The OK listener keeps the EditText itself, so it reads whatever text is
                    // present when the button is tapped, not the default set above.
                    builder.setPositiveButton("OK", new MealShareClickListener(summary, input, 0));
                    builder.setNegativeButton("Cancel", new DialogClickListener(summary, 4));
                    builder.show();
                    return;
                }
            case 19:
                {
                    MealSummaryTask task = (MealSummaryTask) target;
                    task.mealSummary.indicatorLayout.setVisibility(View.INVISIBLE);
                    MealSummary summary = task.mealSummary;
                    if (summary.fromSavedMeal) {
                        // serializeMeals() runs first so the comparison uses the current plan. A
                        // change in either the ids or the amounts offers the choice to overwrite
                        // or save as new.
                        summary.serializeMeals();
                        if (!summary.mealIdsJson.equals(summary.savedMealIds) || !summary.mealAmountsJson.equals(summary.savedMultiplier)) {
                            MealSummary changedSummary = task.mealSummary;
                            AlertDialog.Builder builder = new AlertDialog.Builder(changedSummary);
                            builder.setTitle("Overwrite?");
                            builder.setMessage("Your saved meal plan has changed. Would you like to overwrite your saved meal plan or save this plan as a new one?");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Overwrite", new DialogClickListener(changedSummary, 2));
                            builder.setNegativeButton("Save New", new DialogClickListener(changedSummary, 3));
                            builder.create().show();
                        } else {
                            MealSummary unchangedSummary = task.mealSummary;
                            util.AppUtils.showAlert(unchangedSummary, "Meal Plan Saved", "No changes made since last save.", Boolean.TRUE);
                        }
                    } else {
                        // A plan not opened from a saved one has nothing to compare against, so
                        // the user is asked to name it instead.
                        MealSummary.showNameMealDialog(summary);
                    }
                    return;
                }
            case 20:
                ((TimerScreen) ((tasks.ImageSaveTask) target).host).uploadSelfieLayout.setVisibility(View.INVISIBLE);
                return;
            case 21:
                {
                    BackgroundTask task = (BackgroundTask) target;
                    ((WorkoutBuilder) task.host).indicatorLayout.setVisibility(View.INVISIBLE);
                    // An empty expandedWorkout leaves nothing to time, so the timer screen is not
                    // opened and only the indicator is hidden.
                    if (((WorkoutBuilder) task.host).expandedWorkout.length() > 0) {
                        WorkoutBuilder builder = (WorkoutBuilder) task.host;
                        Intent intent = new Intent(builder, TimerScreen.class);
                        // Program days send programID and dayIndex along with the flag marking
                        // them as program days. Standalone workouts send fileID and whether the
                        // workout changed since its last save instead. Both branches send dayJSON
                        // and exerciseJSON as strings.
                        if (builder.fromProgramDailyWorkout) {
                            intent.putExtra("fromWorkoutBuilder", true);
                            intent.putExtra("fromProgramDailyWorkout", true);
                            intent.putExtra("dayJSON", builder.workoutJson.toString());
                            intent.putExtra("exerciseJSON", builder.expandedWorkout.toString());
                            intent.putExtra("programID", builder.programId);
                            intent.putExtra("dayIndex", builder.dayIndex);
                        } else {
                            intent.putExtra("fromWorkoutBuilder", true);
                            intent.putExtra("dayJSON", builder.workoutJson.toString());
                            intent.putExtra("fileID", builder.fileId);
                            intent.putExtra("workoutHasChangedSinceLastSave", builder.hasChanges());
                            intent.putExtra("exerciseJSON", builder.expandedWorkout.toString());
                        }
                        builder.workoutJson.toString();
                        // The concatenation converts workoutJson to text the same way as the
                        // dayJSON extra above, so the logged text matches what the timer screen
                        // receives.
                        String message = "DJSON: " + builder.workoutJson;
                        builder.analytics.log(message);
                        builder.startActivity(intent);
                        builder.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                    return;
                }
            case 22:
                {
                    // Cross-fade the builder background, advance both indices and repeat in 8 seconds.
                    Drawable[] firstDrawables = new Drawable[2];
                    z1.n_2 animation = (z1.n_2) target;
                    // The field s is cast to WorkoutBuilder and supplies the context. Ids and
                    // counters come from b, c and d in the same way as in kind 13.
                    firstDrawables[0] = ContextCompat.getDrawable((WorkoutBuilder) animation.s, ((int[]) animation.b)[((int[]) animation.c)[0]]);
                    firstDrawables[1] = ContextCompat.getDrawable((WorkoutBuilder) animation.s, ((int[]) animation.b)[((int[]) animation.d)[0]]);
                    TransitionDrawable firstTransition = new TransitionDrawable(firstDrawables);
                    Drawable[] secondDrawables = {ContextCompat.getDrawable((WorkoutBuilder) animation.s,
                            ((int[]) animation.b)[((int[]) animation.c)[0]]),
                            ContextCompat.getDrawable((WorkoutBuilder) animation.s, ((int[]) animation.b)[((int[]) animation.d)[0]])};
                    TransitionDrawable secondTransition = new TransitionDrawable(secondDrawables);
                    Drawable[] thirdDrawables = {ContextCompat.getDrawable((WorkoutBuilder) animation.s,
                            ((int[]) animation.b)[((int[]) animation.c)[0]]),
                            ContextCompat.getDrawable((WorkoutBuilder) animation.s, ((int[]) animation.b)[((int[]) animation.d)[0]])};
                    TransitionDrawable thirdTransition = new TransitionDrawable(thirdDrawables);
                    ((WorkoutBuilder) animation.s).gradientCardView.setBackground(firstTransition);
                    firstTransition.startTransition(4000);
                    secondTransition.startTransition(4000);
                    thirdTransition.startTransition(4000);
                    // The counters advance and wrap exactly as in kind 13, at the length of the id
                    // array. The Handler cast from e then posts this instance again.
                    int[] currentIndex = (int[]) animation.c;
                    currentIndex[0]++;
                    int[] nextIndex = (int[]) animation.d;
                    int next = ++nextIndex[0];
                    int[] drawableIds = (int[]) animation.b;
                    if (next == drawableIds.length) {
                        nextIndex[0] = 0;
                    }
                    if (currentIndex[0] == drawableIds.length) {
                        currentIndex[0] = 0;
                    }
                    ((Handler) animation.e).postDelayed(this, 8000L);
                    return;
                }
            case 23:
                {
                    WorkoutSummaryWorker worker = (WorkoutSummaryWorker) target;
                    worker.summary.indicatorLayout.setVisibility(View.INVISIBLE);
                    // openTimerScreen runs only when there is at least one exercise. Otherwise the
                    // indicator is hidden and nothing else happens.
                    if (worker.summary.exerciseJsonArray.length() > 0) {
                        WorkoutSummary.openTimerScreen(worker.summary);
                    }
                    return;
                }
            case 24:
                {
                    WorkoutSummaryWorker worker = (WorkoutSummaryWorker) target;
                    WorkoutSummaryAdapter2 adapter = worker.summary.programWorkoutAdapter;
                    // buildRows must come before notifyDataSetChanged, so the refresh redraws from
                    // the rebuilt rows rather than the old ones.
                    adapter.buildRows();
                    adapter.notifyDataSetChanged();
                    // In this case the indicator is hidden after the refresh, not before it as in
                    // the other summary cases.
                    worker.summary.indicatorLayout.setVisibility(View.INVISIBLE);
                    return;
                }
            case 25:
                {
                    WorkoutSummaryWorker worker = (WorkoutSummaryWorker) target;
                    worker.summary.indicatorLayout.setVisibility(View.INVISIBLE);
                    // A saved workout gets either the overwrite dialog or the no-changes dialog. A
                    // new one goes through trySaveWorkout first.
                    if (worker.summary.fromSavedWorkout) {
                        WorkoutSummary summary = worker.summary;
                        if (summary.savedWorkoutChanged) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(summary);
                            builder.setTitle("Overwrite?");
                            builder.setMessage("Your saved workout has changed. Would you like to overwrite your saved workout or save this workout as a new one?");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Overwrite", new SummaryDialogClickListener(summary, 6));
                            builder.setNegativeButton("Save New", new SummaryDialogClickListener(summary, 7));
                            builder.create().show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(summary);
                            builder.setTitle("Workout Saved");
                            builder.setMessage("No changes made since last save.");
                            builder.setCancelable(true);
                            builder.setPositiveButton("OK", new SummaryDialogClickListener(summary, 5));
                            builder.create().show();
                        }
                    } else {
                        WorkoutSummary.trySaveWorkout(worker.summary);
                    }
                    return;
                }
            case 26:
                {
                    WorkoutSummaryWorker worker = (WorkoutSummaryWorker) target;
                    worker.summary.indicatorLayout.setVisibility(View.INVISIBLE);
                    // Kinds 26 and 27 share showWorkoutSavedDialog. They differ only in the
                    // message and in the target type, since 27 takes a SummarySaveThread.
                    WorkoutSummary.showWorkoutSavedDialog(worker.summary, "Workout updated successfully.");
                    return;
                }
            case 27:
                {
                    SummarySaveThread saveThread = (SummarySaveThread) target;
                    saveThread.summary.indicatorLayout.setVisibility(View.INVISIBLE);
                    WorkoutSummary.showWorkoutSavedDialog(saveThread.summary, "Workout saved successfully.");
                    return;
                }
            case 28:
                {
                    WorkoutSummaryWorker worker = (WorkoutSummaryWorker) target;
                    worker.summary.indicatorLayout.setVisibility(View.INVISIBLE);
                    WorkoutSummary summary = worker.summary;
                    AlertDialog.Builder builder = new AlertDialog.Builder(summary);
                    builder.setTitle("Share Workout");
                    builder.setMessage("Enter the message for sharing this workout:");
                    View inputView = LayoutInflater.from(summary)
                            .inflate(R.layout.save_name_input, (ViewGroup) summary.findViewById(android.R.id.content), false);
                    EditText input = (EditText) inputView.findViewById(R.id.input);
                    input.setText("Check out this link:");
                    builder.setView(inputView);
                    // Same dialog layout and prefilled text as kind 18. The share listener holds
                    // the EditText, so it reads the text at tap time.
                    builder.setPositiveButton("OK", new WorkoutShareListener(summary, input, 1));
                    builder.setNegativeButton("Cancel", new SummaryDialogClickListener(summary, 12));
                    builder.show();
                    return;
                }
            default:
                {
                    // Cross-fade the background view, advance both indices and repeat in 8 seconds.
                    Drawable[] firstDrawables = new Drawable[2];
                    // Any kind outside 11 to 28 lands here and needs a SummaryRunnable target.
                    // That object supplies its own activity, id array, counters, background view
                    // and handler.
                    SummaryRunnable animation = (SummaryRunnable) target;
                    firstDrawables[0] = ContextCompat.getDrawable(animation.activity, animation.drawableIds[animation.currentIndex[0]]);
                    firstDrawables[1] = ContextCompat.getDrawable(animation.activity, animation.drawableIds[animation.nextIndex[0]]);
                    TransitionDrawable firstTransition = new TransitionDrawable(firstDrawables);
                    Drawable[] secondDrawables = {ContextCompat.getDrawable(animation.activity, animation.drawableIds[animation.currentIndex[0]]),
                            ContextCompat.getDrawable(animation.activity, animation.drawableIds[animation.nextIndex[0]])};
                    TransitionDrawable secondTransition = new TransitionDrawable(secondDrawables);
                    Drawable[] thirdDrawables = {ContextCompat.getDrawable(animation.activity, animation.drawableIds[animation.currentIndex[0]]),
                            ContextCompat.getDrawable(animation.activity, animation.drawableIds[animation.nextIndex[0]])};
                    TransitionDrawable thirdTransition = new TransitionDrawable(thirdDrawables);
                    // The fade goes on backgroundView, with the same 4000 ms transitions inside
                    // the 8000 ms cycle as the other animation cases.
                    animation.backgroundView.setBackground(firstTransition);
                    firstTransition.startTransition(4000);
                    secondTransition.startTransition(4000);
                    thirdTransition.startTransition(4000);
                    int[] currentIndex = animation.currentIndex;
                    currentIndex[0]++;
                    int[] nextIndex = animation.nextIndex;
                    // nextIndex wraps at the id array length. With 4 ids, a value of 3 becomes 4
                    // and resets to 0.
                    if (++nextIndex[0] == animation.drawableIds.length) {
                        nextIndex[0] = 0;
                    }
                    if (currentIndex[0] == 7) {
                        currentIndex[0] = 0;
                    }
                    // Posting this same instance keeps the kind unchanged, so the default case
                    // runs again after eight seconds. The loop continues for as long as the
                    // handler keeps delivering it.
                    animation.handler.postDelayed(this, 8000L);
                    return;
                }
        }
    }
}
