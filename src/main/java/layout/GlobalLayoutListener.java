package layout;

import android.view.ViewTreeObserver;

import com.cytanor.exerprise.CircleView;

/**
 * Global-layout listener shared by several screens; the mode picks the target and what is done once
 * the target has its size. Mode 4: a CircleView takes half its width as radius. Mode 5 (MaiA's
 * generate card) has nothing to do.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int mode;

    public GlobalLayoutListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 4:
                CircleView circle = (CircleView) target;
                circle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                circle.radius = circle.getWidth() / 2.0f;
                circle.invalidate();
                return;
            default:
                return;
        }
    }
}
