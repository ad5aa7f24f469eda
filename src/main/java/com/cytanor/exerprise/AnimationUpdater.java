package com.cytanor.exerprise;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import anim.FadeView;
import shape.ShapeDrawable;
import ui.InvalidatingView;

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
            case 1:
                InvalidatingView invalidatingView = (InvalidatingView) this.target;
                invalidatingView.postInvalidate();
                return;
            case 2:
                // Kinds 2, 3 and the default case need float animators, since getAnimatedValue is
                // cast to Float.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                if (((BottomSheetBehavior) this.target).h != null) {
                    ShapeDrawable shapeDrawable = ((BottomSheetBehavior) this.target).h;
                    // Skips the redraw when progress has not changed, so repeated equal values
                    // cost nothing.
                    if (shapeDrawable.state.progress != floatValue) {
                        shapeDrawable.state.progress = floatValue;
                        shapeDrawable.dirty = true;
                        shapeDrawable.invalidateSelf();
                    }
                }
                return;
            case 3:
                ((FadeView) this.target).fadingView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                ((TextInputLayout) this.target).Q0.j(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
