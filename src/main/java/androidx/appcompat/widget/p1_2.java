package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import com.cytanor.exerprise.MaiA;

/**
 * Touch listener shared by screens; the mode picks the target. Mode 1: a touch on MaiA's dark
 * background behind the sign-in and profile panels closes them and is consumed. Mode 2: a touch
 * on SavesFragment's session popup is consumed, so it does not reach the dark layer behind.
 */
public final class p1_2 implements View.OnTouchListener {
    public final Object target;
    public final int mode;

    public p1_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 1:
                ((MaiA) target).hideSignInPanels();
                return true;
            case 2:
                return true;
            default:
                return false;
        }
    }
}
