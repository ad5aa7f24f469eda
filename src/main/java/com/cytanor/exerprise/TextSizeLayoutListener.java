/*
 * Runs once, after a layout pass, when titleText has its final text size, and applies that size to
 * the other eleven text views. Three of them take the title size unchanged and eight take 70% of
 * it, so they follow whatever size the title ends up with.
 */
package com.cytanor.exerprise;

import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

/** Copies the laid-out size of the title text to the other views, scaling the secondary ones to 70%. */
public final class TextSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppCompatTextView badgeText;
    public final AppCompatTextView captionText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView footerText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView noteText;
    public final AppCompatTextView summaryText;
    public final AppCompatTextView tagText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView unitText;
    public final AppCompatTextView valueText;

    /**
     * The argument order differs from the field declaration order; titleText is the view whose
     * size is read.
     */
    public TextSizeLayoutListener(AppCompatTextView titleText, AppCompatTextView labelText, AppCompatTextView valueText, AppCompatTextView unitText, AppCompatTextView hintText, AppCompatTextView summaryText, AppCompatTextView captionText, AppCompatTextView footerText, AppCompatTextView badgeText, AppCompatTextView tagText, AppCompatTextView noteText, AppCompatTextView detailText) {
        this.titleText = titleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.hintText = hintText;
        this.summaryText = summaryText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.badgeText = badgeText;
        this.tagText = tagText;
        this.noteText = noteText;
        this.detailText = detailText;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so that the resizing below, which requests another layout,
        // does not run it again.
        titleText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // getTextSize returns pixels, and unit 0 is TypedValue.COMPLEX_UNIT_PX, so sizes are
        // copied without density conversion. For example, 40 px gives 28 px for the smaller views.
        float scaledSize = titleText.getTextSize();
        float mediumSize = scaledSize * 0.7f;
        labelText.setTextSize(0, scaledSize);
        valueText.setTextSize(0, scaledSize);
        unitText.setTextSize(0, scaledSize);
        hintText.setTextSize(0, mediumSize);
        summaryText.setTextSize(0, mediumSize);
        captionText.setTextSize(0, mediumSize);
        footerText.setTextSize(0, mediumSize);
        badgeText.setTextSize(0, mediumSize);
        tagText.setTextSize(0, mediumSize);
        noteText.setTextSize(0, mediumSize);
        detailText.setTextSize(0, mediumSize);
    }
}
