/*
 * Registered on a view tree observer, it waits for a layout pass so the title's computed size is
 * available, then applies that size once to the other three views.
 */
package com.cytanor.exerprise;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * After the first layout pass, copies the text size of {@link #titleView} to the other three views.
 */
public final class TextSizeSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final AppCompatTextView titleView;

  public final AppCompatTextView labelView;

  public final AppCompatTextView valueView;

  public final AppCompatTextView captionView;

  public TextSizeSyncListener(AppCompatTextView titleView,
                              AppCompatTextView labelView,
                              AppCompatTextView valueView,
                              AppCompatTextView captionView) {
    this.titleView = titleView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.captionView = captionView;
  }

  @Override
  public void onGlobalLayout() {
    // Removing itself first means later layout passes do not resize the views again.
    titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    float unifiedTextSize = titleView.getTextSize();

    // getTextSize returns pixels, so the size is set in pixel units; the plain setTextSize
    // overload would read it as sp and scale it.
    labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unifiedTextSize);
    valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unifiedTextSize);
    captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unifiedTextSize);
  }
}
