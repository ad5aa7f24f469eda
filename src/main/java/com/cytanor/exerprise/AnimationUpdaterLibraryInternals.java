package com.cytanor.exerprise;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import anim.FadeView;
import shape.ShapeDrawable;
import ui.InvalidatingView;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link AnimationUpdater}, moved here unchanged. Kinds 1 to 4 are the Material library's own
 * animator listeners (a view invalidation, the bottom sheet's shape interpolation, a fade and the
 * text field's label collapse), reaching into its private fields; the app builds
 * AnimationUpdater only with kind 0.
 */
final class AnimationUpdaterLibraryInternals {
    // The library half of the merged class, as it stood there.
/**
 * One listener for several animations. kind selects how target is cast, so target must match its
 * kind or the update throws ClassCastException.
 */
public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            // Kind 0 stays in AnimationUpdater.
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
}
