package com.cytanor.exerprise;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * One listener for several animations. kind selects how target is cast, so target must match its
 * kind or the update throws ClassCastException.
 */
public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdater(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                // Kind 0 needs an int animator. The value becomes the search view's height in
                // pixels, and its layout params must be margin layout params.
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((ExerciseListAdapter) this.target).searchView.getLayoutParams();
                layoutParams.height = intValue;
                ((ExerciseListAdapter) this.target).searchView.setLayoutParams(layoutParams);
                return;
        }
    }
}
