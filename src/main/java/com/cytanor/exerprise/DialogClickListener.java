/*
 * Routes a dialog button press by the action code given at construction; each listed code ends by
 * cancelling the dialog, and other codes do nothing. Codes 0, 1 and 4 only cancel, 2 shows the
 * summary's progress indicator and runs a MealSummaryTask with mode 0 on a new thread, and 3 opens
 * the meal naming dialog first.
 */
package com.cytanor.exerprise;

import android.content.DialogInterface;
import android.view.View;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final MealSummary summary;


    public DialogClickListener(MealSummary summary, int action) {
        this.action = action;
        this.summary = summary;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {

            case 0: {
                dialog.cancel();
                break;
            }
            case 1: {
                dialog.cancel();
                break;
            }
            case 2: {
                summary.indicatorLayout.setVisibility(View.VISIBLE);
                Runnable postMealTask = new MealSummaryTask(summary, 0);
                Thread postMealTaskThread = new Thread(postMealTask);
                // The thread is started before the cancel, so the dialog closes while the task
                // keeps running.
                postMealTaskThread.start();
                dialog.cancel();
                break;
            }
            case 3: {
                MealSummary.showNameMealDialog(summary);

                dialog.cancel();
                break;
            }
            case 4: {
                dialog.cancel();
                break;
            }

        }
    }
}
