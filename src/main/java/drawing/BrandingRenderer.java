package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cytanor.exerprise.ResizingBehaviorSwitchMap;
import com.cytanor.exerprise.StyleKit$ResizingBehavior;

/**
 * Draws the brand strip that the selfie carries at its bottom right. Its art is a plain
 * placeholder: one solid rounded bar, fitted into the target frame by the resizing behaviour.
 */
public final class BrandingRenderer {
    public static final RectF FRAME = new RectF(0.0F, 0.0F, 487.0F, 100.0F);

    public static void drawBrandText(Canvas canvas, RectF targetFrame, StyleKit$ResizingBehavior resizing) {
        RectF frame = resizingBehaviorApply(resizing, FRAME, targetFrame);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xCCDB4D3D);
        float inset = frame.height() * 0.15F;
        RectF bar = new RectF(frame.left + inset, frame.top + inset, frame.right - inset, frame.bottom - inset);
        canvas.drawRoundRect(bar, inset, inset, paint);
    }

    /** Fits rect into target: AspectFit and AspectFill scale it, Center keeps its size, Stretch fills. */
    public static RectF resizingBehaviorApply(StyleKit$ResizingBehavior behavior, RectF rect, RectF target) {
        float scaleX = Math.abs(target.width() / rect.width());
        float scaleY = Math.abs(target.height() / rect.height());
        float scale;
        switch (ResizingBehaviorSwitchMap.$SwitchMap$com$cytanor$exerprise$StyleKit$ResizingBehavior[behavior.ordinal()]) {
            case 1:
                scale = Math.min(scaleX, scaleY);
                break;
            case 2:
                scale = Math.max(scaleX, scaleY);
                break;
            case 3:
                scale = 1.0F;
                break;
            default:
                return new RectF(target);
        }
        float halfWidth = Math.abs(rect.width() * scale) / 2.0F;
        float halfHeight = Math.abs(rect.height() * scale) / 2.0F;
        return new RectF(target.centerX() - halfWidth, target.centerY() - halfHeight,
                target.centerX() + halfWidth, target.centerY() + halfHeight);
    }
}
