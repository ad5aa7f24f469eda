/*
 * Holds shadow settings and applies a blur mask built from the radius to a Paint, caching the mask
 * until the radius changes.
 */
package com.cytanor.exerprise;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

public final class ShadowStyle {
    public float shadowDx;
    public float shadowDy;
    public BlurMaskFilter shadowMask;
    public float shadowRadius;
    public int shadowShadowColor;

    public final void reset() {
        this.shadowShadowColor = -16777216;
        this.shadowDx = 0.0f;
        this.shadowDy = 0.0f;
        // The cached mask is dropped only when the radius actually changes, so repeated resets
        // reuse it.
        if (this.shadowRadius != 2.0f) {
            this.shadowMask = null;
            this.shadowRadius = 2.0f;
        }
    }

    public final void applyTo(Paint p) {
        // A radius of zero or less leaves the paint's existing mask filter untouched.
        if (this.shadowRadius > 0.0f) {
            if (this.shadowMask == null) {
                this.shadowMask = new BlurMaskFilter(this.shadowRadius, BlurMaskFilter.Blur.NORMAL);
            }
            p.setMaskFilter(this.shadowMask);
        }
    }
}
