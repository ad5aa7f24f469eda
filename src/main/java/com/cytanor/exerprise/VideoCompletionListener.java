/*
 * Completion handler shared by two kinds of player. Mode 0 treats videoPlayer as a MutedVideoView
 * and updates its state, its controller and its forwarded listener; any other mode just stops and
 * releases the MediaPlayer that finished.
 */
package com.cytanor.exerprise;

import android.media.MediaPlayer;
import android.widget.MediaController;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public VideoCompletionListener(Object videoPlayer, int mode) {
        this.mode = mode;
        this.videoPlayer = videoPlayer;
    }

    public final int mode;
    public final Object videoPlayer;

    @Override
    public void onCompletion(MediaPlayer player) {
        Object videoPlayer = this.videoPlayer;
        switch (mode) {
            case 0:
                // A videoPlayer that is not a MutedVideoView throws ClassCastException here.
                MutedVideoView video = (MutedVideoView) videoPlayer;
                
                // Mark playback as completed
                int PLAYBACK_COMPLETE = 5;
                // Both states are set before the forwarded listener runs, so that listener already
                // sees the view marked complete.
                video.mCurrentState = PLAYBACK_COMPLETE;
                video.mTargetState = PLAYBACK_COMPLETE;
                MediaController controller = video.mMediaController;
                if (controller != null) {
                    controller.hide();
                }
                MediaPlayer.OnCompletionListener listener = video.onCompletionListener;
                if (listener != null) {
                    // The listener receives video.mMediaPlayer, not the player argument.
                    listener.onCompletion(video.mMediaPlayer);
                }
                break;
            default:
                // After release, this player cannot be used again.
                player.stop();
                player.release();
        }
    }
}
