/*
 * Starts video playback for the tag through SetsRepsEditor when a view is clicked.
 */
package com.cytanor.exerprise;

import android.view.View;

public final class TagClickListener implements View.OnClickListener {

    public final int mode;
    public final SetsRepsEditor owner;
    public final String tag;

    public TagClickListener(SetsRepsEditor owner, String tag, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        // All three branches make the same call, so every mode value plays the same tag in the
        // same way.
        switch (mode) {
            case 0:
                SetsRepsEditor.playVideo(owner, tag);
                break;
            case 1:
                SetsRepsEditor.playVideo(owner, tag);
                break;
            default:
                SetsRepsEditor.playVideo(owner, tag);
        }

    }
}
