/*
 * Waits for the first global layout of a ConstraintLayout, then checks the layout's height plus a
 * 30 dp margin against a pixel limit. When the sum exceeds the limit, the guideline is moved down.
 * The listener removes itself first, so it runs once. The mode picks whether the host is cast to
 * MaiA or WorkoutSummary. Both branches do the same work and use the host only for dpToPx.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * One-shot layout listener. Mode 0 expects a MaiA host and any other mode a
 * WorkoutSummary; another host type fails the cast.
 */
public final class GuidelineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final base.BaseActivity host;
    public final ConstraintLayout layout;
    /**
     * Compared against height plus margin in pixels; it is also the lowest position the guideline
     * can be moved to.
     */
    public final int limit;
    public final Guideline guideline;

    public final int mode;

    public GuidelineLayoutListener(base.BaseActivity host, ConstraintLayout layout, int limit, Guideline guideline, int mode) {
        this.mode = mode;
        this.host = host;
        this.layout = layout;
        this.limit = limit;
        this.guideline = guideline;
    }

    @Override
    public final void onGlobalLayout() {

        Guideline guideline;
        base.BaseActivity screen;
        View view;
        int limit;

        view = this.layout;
        limit = this.limit;
        screen = this.host;
        guideline = this.guideline;

        switch (mode) {
            case 0:
                // Removed before the guideline moves, because that change triggers another layout
                // pass that would otherwise call this listener again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int layoutHeight = view.getHeight();
                MaiA loginScreen = (MaiA) screen;
                // push the guideline down when the layout plus margin no longer fits above it
                if (loginScreen.dpToPx(30.0F) + layoutHeight > limit) {
                    int currentHeight = view.getHeight();
                    // The "- limit + limit" cancels, so the guideline begins at margin plus
                    // height. Example: if the 30 dp margin comes to 90 px and the limit is 550, a
                    // height of 500 gives 590 > 550, so the guideline goes to 590. A height of 400
                    // gives 490, so the guideline stays put.
                    guideline.setGuidelineBegin(loginScreen.dpToPx(30.0F) + currentHeight - limit + limit);
                }
                break;
            default:
                // Same self-removal and comparison as mode 0, with the host treated as a
                // WorkoutSummary.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int summaryHeight = view.getHeight();
                WorkoutSummary actScreen = (WorkoutSummary) screen;
                if (actScreen.dpToPx(30.0F) + summaryHeight > limit) {
                    int currentSummaryHeight = view.getHeight();
                    guideline.setGuidelineBegin(actScreen.dpToPx(30.0F) + currentSummaryHeight - limit + limit);
                }
        }

    }
}
