/*
 * Finishes the state change for one of five animations once it ends, with mode choosing which:
 * opening or closing the menu, fading out the walkthrough layout with or without showing the help
 * overlay, or hiding the premium popup. The flags and visibility are updated only on completion,
 * so menuAnimating stays true for the menu animation's whole run.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final MaiA owner;
    /**
     * Picks the branch in onAnimationEnd; 0 and 1 are the menu, 2 and 3 the walkthrough, and every
     * other value the premium popup.
     */
    public final int mode;

    public AnimationEndListener(MaiA activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        MaiA activity = this.owner;
        switch (this.mode) {
            case 0:
                activity.menuAnimating = false;
                activity.menuOpen = true;
                return;
            case 1:
                activity.menuLayout.setVisibility(View.INVISIBLE);
                activity.menuOpen = false;
                activity.menuAnimating = false;
                return;
            case 2:
                activity.walkthroughLayout.setVisibility(View.INVISIBLE);
                // Alpha goes back to 1 after hiding, so the layout starts fully opaque the next
                // time it is made visible.
                activity.walkthroughLayout.setAlpha(1.0f);
                activity.walkthroughLayout.removeAllViews();
                return;
            case 3:
                activity.walkthroughLayout.setVisibility(View.INVISIBLE);
                activity.walkthroughLayout.setAlpha(1.0f);
                activity.showHelpOverlay();
                activity.walkthroughLayout.removeAllViews();
                return;
            // Any mode other than 0 to 3, negative values included, ends here.
            default:
                activity.premiumPopupLayout.setVisibility(View.INVISIBLE);
                activity.premiumPopupLayout.setAlpha(1.0f);
                return;
        }
    }
}
