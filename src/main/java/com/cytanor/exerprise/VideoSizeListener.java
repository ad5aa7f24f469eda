/*
 * Records a video's new dimensions on the muted video view. Once both dimensions are known, it
 * fixes the surface to that size and asks for a new layout.
 */
package com.cytanor.exerprise;

import android.media.MediaPlayer;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final MutedVideoView videoView;

    public VideoSizeListener(MutedVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {

        videoView.mVideoWidth = player.getVideoWidth();
        videoView.mVideoHeight = player.getVideoHeight();
        // A width or height of zero leaves the surface size and layout untouched.
        if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.mVideoWidth, videoView.mVideoHeight);
            videoView.requestLayout();
        }

    }
}
