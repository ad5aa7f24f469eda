/*
 * Copies the MediaPlayer's buffering percentage, from 0 to 100, into the video view's
 * bufferProgress field on each update.
 */
package com.cytanor.exerprise;

import android.media.MediaPlayer;

public final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final MutedVideoView videoView;

    public VideoBufferingListener(MutedVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoView.bufferProgress = percent;
    }
}
