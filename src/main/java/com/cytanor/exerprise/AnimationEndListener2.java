/*
 * Runs when a fade-out animation on a walkthrough overlay ends, and builds the next help step on
 * the emptied overlay before fading it back in. The int given at construction picks the screen:
 * kind 0 casts the held activity to MaiA, and any other kind casts it to WorkoutSummary, so the
 * kind must match the activity's real class or the cast throws ClassCastException. Both branches
 * reset the overlay's alpha and remove its children before adding new highlights and callouts. A
 * 200 ms fade-in is started last.
 */
package com.cytanor.exerprise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import base.BaseActivity;

public final class AnimationEndListener2 extends AnimatorListenerAdapter {
    /**
     * Chooses the branch in onAnimationEnd: 0 means MaiA, and any other value means
     * WorkoutSummary.
     */
    public final int actionKind;
    public final BaseActivity target;

    public AnimationEndListener2(BaseActivity baseActivity, int actionKind) {
        this.actionKind = actionKind;
        this.target = baseActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        switch (this.actionKind) {
            case 0:
                MaiA activity = (MaiA) this.target;
                // Alpha is set back to fully opaque before the layout is refilled, so how visible
                // it is afterwards depends only on the fade-in started at the end of this branch.
                activity.walkthroughLayout.setAlpha(1.0f);
                activity.walkthroughLayout.removeAllViews();
                // Only help mode 1 picks the card for the current step here; mode 0 and every
                // other value hand off to the static showNextHelpStep.
                int i2 = activity.helpMode;
                if (i2 != 0) {
                    if (i2 != 1) {
                        MaiA.showNextHelpStep(activity);
                    } else {
                        // Steps 2 to 5 each highlight one card, show a help card beside it with
                        // its own layout variant (1, 0, 1, 2 in that order) and add a close icon.
                        // Any other step, for example 1 or 6, dismisses the whole help overlay
                        // instead.
                        switch (activity.helpStep) {
                            case 2:
                                activity.addHighlightOverlay(activity.goalCaloriesCard);
                                activity.showHelpCard(activity.goalCaloriesCard, 1);
                                activity.addCloseIconToOverlay();
                                break;
                            case 3:
                                activity.addHighlightOverlay(activity.macroCard);
                                activity.showHelpCard(activity.macroCard, 0);
                                activity.addCloseIconToOverlay();
                                break;
                            case 4:
                                activity.addHighlightOverlay(activity.mealsPerDayCard);
                                activity.showHelpCard(activity.mealsPerDayCard, 1);
                                activity.addCloseIconToOverlay();
                                break;
                            case 5:
                                activity.addHighlightOverlay(activity.mealGenerateCard);
                                activity.showHelpCard(activity.mealGenerateCard, 2);
                                activity.addCloseIconToOverlay();
                                break;
                            default:
                                activity.dismissHelpOverlay();
                                break;
                        }
                    }
                } else {
                    MaiA.showNextHelpStep(activity);
                }
                // Every path above falls through to here, including a dismissal or a hand-off, so
                // the layout animates from transparent to opaque over 200 ms in each case.
                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(200);
                activity.walkthroughLayout.startAnimation(fadeIn);
                return;
            default:
                WorkoutSummary summary = (WorkoutSummary) this.target;
                summary.walkthroughLayout.setAlpha(1.0f);
                summary.walkthroughLayout.removeAllViews();
                // This is the reverse of the branch above: here helpMode 0 chooses the step
                // locally, and any other mode calls showCurrentHelpStep.
                if (summary.helpMode != 0) {
                    summary.showCurrentHelpStep();
                } else {
                    // Steps 2 to 11 each focus one element. Most add a highlight, a callout with a
                    // placement code and pixel offset, and a close button, while steps 2, 3 and 11
                    // hand off to dedicated helpers. Any other index, such as 0, 1 or 12, closes
                    // help.
                    switch (summary.helpStepIndex) {
                        case 2:
                            summary.highlightAlternateExercise();
                            break;
                        case 3:
                            summary.highlightSwipeToDelete();
                            break;
                        case 4:
                            summary.highlightView(summary.reorderIcon);
                            summary.addHelpCallout(summary.reorderIcon, 3, 0);
                            break;
                        case 5:
                            // Step 5 calls editTable on the reorder icon before
                            // showEditModeHelpStep, and step 7 calls it again before highlighting
                            // the undo button.
                            summary.editTable(summary.reorderIcon);
                            summary.showEditModeHelpStep();
                            break;
                        case 6:
                            // The row is looked up through the layout manager. findViewByPosition
                            // returns null when that position isn't currently laid out, and that
                            // null is then passed to highlightView and addHelpCallout.
                            View itemView = summary.summaryListView.getLayoutManager().findViewByPosition(summary.highlightedItemIndex);
                            summary.highlightView(itemView);
                            summary.addHelpCallout(itemView, 4, 0);
                            summary.addHelpCloseButton();
                            break;
                        case 7:
                            summary.editTable(summary.reorderIcon);
                            ImageView undoButton = (ImageView) summary.findViewById(R.id.imgUndo);
                            summary.highlightView(undoButton);
                            // dpToPx turns the offset into pixels. The undo callout is shifted by
                            // +10 dp, while the save and share callouts below use -10 dp and -30
                            // dp.
                            summary.addHelpCallout(undoButton, 1, summary.dpToPx(10.0f));
                            summary.addHelpCloseButton();
                            break;
                        case 8:
                            ImageView saveButton = (ImageView) summary.findViewById(R.id.imgSave);
                            summary.highlightView(saveButton);
                            summary.addHelpCallout(saveButton, 0, -summary.dpToPx(10.0f));
                            summary.addHelpCloseButton();
                            break;
                        case 9:
                            ImageView shareButton = (ImageView) summary.findViewById(R.id.imgShare);
                            summary.highlightView(shareButton);
                            summary.addHelpCallout(shareButton, 0, -summary.dpToPx(30.0f));
                            summary.addHelpCloseButton();
                            break;
                        case 10:
                            summary.highlightView(summary.totalTimeText);
                            summary.addHelpCallout(summary.totalTimeText, 2, 0);
                            summary.addHelpCloseButton();
                            break;
                        case 11:
                            summary.highlightPlayButton();
                            break;
                        default:
                            summary.closeHelp();
                            break;
                    }
                }
                AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                alpha.setDuration(200);
                summary.walkthroughLayout.startAnimation(alpha);
                return;
        }
    }
}
