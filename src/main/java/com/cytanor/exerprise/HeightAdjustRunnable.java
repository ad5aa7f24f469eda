/*
 * When run, sizes a list from its parent's dimensions and hands the params back to the list, so it
 * lays out again.
 */
package com.cytanor.exerprise;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Sets a list's height to the parent's shorter side times ratio and applies it. Kind 0 targets a
 * LibraryFragment2 and any other kind a SavesFragment. The passed params object is changed
 * in place.
 */
public final class HeightAdjustRunnable implements Runnable {
    public final int kind;
    public final int parentWidth;
    public final int parentHeight;
    /**
     * This object is shared with the caller, and run writes height into it before setting it on
     * the list.
     */
    public final FrameLayout.LayoutParams layoutParams;
    public final float ratio;
    /**
     * target must be a LibraryFragment2 for kind 0 and a SavesFragment otherwise, or the cast in
     * run throws ClassCastException.
     */
    public final Fragment target;

    public HeightAdjustRunnable(final int parentWidth, final int parentHeight, final FrameLayout.LayoutParams layoutParams, final float ratio, final Fragment target, final int kind) {
        this.kind = kind;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        this.layoutParams = layoutParams;
        this.ratio = ratio;
        this.target = target;
    }
    @Override
    public void run() {
        switch(kind) {
            case 0 : {
                // Using the shorter side gives the same result in portrait and landscape: a 1080
                // by 1920 parent with ratio 0.5 gives 540 either way. The int cast truncates, so
                // 1081 times 0.5 also gives 540.
                if (parentWidth > parentHeight) {
                    layoutParams.height = (int) (parentHeight * ratio);
                } else {
                    layoutParams.height = (int) (parentWidth * ratio);
                }

                ((LibraryFragment2) target).exerciseSessionsList.setLayoutParams(layoutParams);
                break;
            }
            default : {
                if (parentWidth > parentHeight) {
                    layoutParams.height = (int) (parentHeight * ratio);
                } else {
                    layoutParams.height = (int) (parentWidth * ratio);
                }

                ((SavesFragment) target).workoutSessionsList.setLayoutParams(layoutParams);
            }
        }
    }
}
