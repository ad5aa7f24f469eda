/*
 * Bundles eight small UI jobs into one Runnable, with type choosing the job in run and target
 * carrying the object it acts on. The jobs are: highlighting a summary row for help, refreshing
 * summary adapter state with the undo and header rows, showing only the undo row, revealing
 * workout details in two fragments once their session adapters are set, reading a chart height,
 * resetting tempo counters, and refreshing a meal summary. Each job touches views, so by Android's
 * rules the Runnable must run on the main thread. A type outside 0 to 7 makes run do nothing.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.widget.ImageView;

import tasks.AdapterRunnable;

/**
 * Runs one of several unrelated jobs picked by type. The target's class must match its case, or
 * the cast throws ClassCastException.
 */
public final class BackgroundTask2 implements Runnable {
    public final int type;
    public final Object target;

    public BackgroundTask2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                try {
                    WorkoutSummary workoutSummary = (WorkoutSummary) obj;
                    // A null anywhere in this chain, such as findViewByPosition returning null for
                    // a row that is not laid out, throws into the catch below.
                    ImageView highlightedImage = (ImageView) workoutSummary.summaryListView.getLayoutManager().findViewByPosition(workoutSummary.highlightedItemIndex).findViewById(R.id.exerciseImageView);
                    workoutSummary.highlightView(highlightedImage);
                    workoutSummary.addHelpCallout(highlightedImage, 5, 0);
                    workoutSummary.addHelpCloseButton();
                    return;
                } catch (Exception e) {
                    WorkoutSummary failedSummary = (WorkoutSummary) obj;
                    failedSummary.closeHelp();
                    e.printStackTrace();
                    return;
                }
            case 1: {
                WorkoutSummaryWorker worker = (WorkoutSummaryWorker) obj;
                WorkoutSummary summary = worker.summary;
                // Expected time and superset state refresh only in sets-and-reps mode; stretch
                // totals refresh in both modes.
                if (summary.setsAndRepsMode) {
                    summary.updateExpectedTimeText();
                    worker.summary.summaryAdapter.updateSupersetState();
                }
                worker.summary.summaryAdapter.updateStretchTotals();
                // The undo row is VISIBLE only while there is history. INVISIBLE hides it
                // but keeps its space in the layout.
                if (worker.summary.summaryAdapter.historyExercises.size() > 0) {
                    worker.summary.undoLayout.setVisibility(View.VISIBLE);
                } else {
                    worker.summary.undoLayout.setVisibility(View.INVISIBLE);
                }
                // Runs after the adapter updates above, so the rows are rebound with their
                // results.
                worker.summary.summaryAdapter.notifyDataSetChanged();
                WorkoutSummary currentSummary = worker.summary;
                // With muscle headers on, the header copy is shown and its text is set from the
                // first visible row; otherwise it is hidden.
                if (currentSummary.showMuscleHeaders) {
                    currentSummary.headerCopyLayout.setVisibility(View.VISIBLE);
                    SummaryAdapter summaryAdapter = worker.summary.summaryAdapter;
                    summaryAdapter.updateHeaderText(summaryAdapter.layoutManager.findFirstVisibleItemPosition());
                    return;
                }
                currentSummary.headerCopyLayout.setVisibility(View.INVISIBLE);
                return;
            }
            case 2: {
                WorkoutSummaryWorker worker = (WorkoutSummaryWorker) obj;
                // The same undo-row rule as case 1, without the other refreshes.
                if (worker.summary.summaryAdapter.historyExercises.size() > 0) {
                    worker.summary.undoLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    worker.summary.undoLayout.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            case 3: {
                androidx.appcompat.widget.j_2 holder = (androidx.appcompat.widget.j_2) obj;
                LibraryFragment2 libraryFragment = (LibraryFragment2) holder.c;
                // The session list gets its adapter first; then the details layouts appear and the
                // activity indicator is hidden.
                libraryFragment.exerciseSessionsList.setAdapter(libraryFragment.sessionListAdapter);
                ((LibraryFragment2) holder.c).workoutDetailsDarkLayout.setVisibility(View.VISIBLE);
                ((LibraryFragment2) holder.c).workoutDetailsLayout.setVisibility(View.VISIBLE);
                ((LibraryFragment2) holder.c).graphActivityIndicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
            case 4:
                ((LibraryFragment2) obj).selectedPosition = ((LibraryFragment2) obj).barChart.getHeight();
                return;
            case 5: {
                ExerciseListFragment timerFragment = (ExerciseListFragment) obj;
                // All three counters are reset to "0". tempoCurrentRound is bumped before
                // updateTempoRoundLabel and selectTempoFirst run, and isRunning is cleared last.
                timerFragment.tempoFirstText.setText("0");
                timerFragment.tempoSecondText.setText("0");
                timerFragment.tempoThirdText.setText("0");
                timerFragment.tempoCurrentRound++;
                timerFragment.updateTempoRoundLabel();
                timerFragment.selectTempoFirst();
                timerFragment.isRunning = Boolean.FALSE;
                return;
            }
            case 6: {
                androidx.appcompat.widget.j_2 holder = (androidx.appcompat.widget.j_2) obj;
                SavesFragment savesFragment = (SavesFragment) holder.c;
                // The same order as case 3, applied to the saves fragment's views.
                savesFragment.workoutSessionsList.setAdapter(savesFragment.sessionsAdapter);
                ((SavesFragment) holder.c).workoutDetailsDarkLayout.setVisibility(View.VISIBLE);
                ((SavesFragment) holder.c).workoutDetailsLayout.setVisibility(View.VISIBLE);
                ((SavesFragment) holder.c).graphActivityIndicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
            case 7: {
                // The adapter comes from the AdapterRunnable's target; its rows are rebound, then
                // the summary totals are recomputed, and only then is the indicator hidden.
                MealSummaryAdapter mealSummaryAdapter = ((AdapterRunnable) obj).target;
                mealSummaryAdapter.notifyDataSetChanged();
                mealSummaryAdapter.summary.updateTotals();
                mealSummaryAdapter.summary.indicatorLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
