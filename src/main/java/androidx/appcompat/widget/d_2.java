package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cytanor.exerprise.LibraryFragment;
import com.cytanor.exerprise.LibraryFragment2;
import com.cytanor.exerprise.MealSummary;
import com.cytanor.exerprise.ProgramWorkouts;

/**
 * An animator listener that tidies up when a fade ends, chosen by kind; a is the screen. Kinds 2
 * (MealSummary) and 3 (ProgramWorkouts): the premium popup has faded out, so it is hidden and made
 * opaque again for the next fade in. Kinds 4 and 5 do the same for the exercise library's and the
 * food library's popup.
 */
public final class d_2 extends AnimatorListenerAdapter {
    public final Object a;
    public final int b;

    public d_2(Object a, int kind) {
        this.a = a;
        this.b = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        View popup;
        switch (b) {
            case 2:
                popup = ((MealSummary) a).premiumPopupLayout;
                break;
            case 3:
                popup = ((ProgramWorkouts) a).premiumPopupLayout;
                break;
            case 4:
                popup = ((LibraryFragment2) a).premiumPopupLayout;
                break;
            case 5:
                popup = ((LibraryFragment) a).premiumPopupLayout;
                break;
            default:
                return;
        }
        popup.setVisibility(View.INVISIBLE);
        popup.setAlpha(1.0f);
    }
}
