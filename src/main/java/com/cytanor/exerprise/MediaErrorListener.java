/*
 * Error callback for a MediaPlayer, with handling chosen by kind: 0 resets a MutedVideoView after
 * a playback error, and any other value gives up on a beep by stopping and releasing its player.
 * Both paths return true, which marks the error as handled, so the player does not also call its
 * completion listener.
 */
package com.cytanor.exerprise;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.MediaController;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object target;

    public MediaErrorListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (kind) {
            case 0:
                MutedVideoView mutedVideoView = (MutedVideoView) target;
                mutedVideoView.mCurrentState = -1;
                mutedVideoView.mTargetState = -1;
                MediaController mc = mutedVideoView.mMediaController;
                if(mc != null) {
                    mc.hide();
                }
                MediaPlayer.OnErrorListener onErrorListener = mutedVideoView.onErrorListener;
                if(onErrorListener != null) {
                    onErrorListener.onError(mutedVideoView.mMediaPlayer, what, extra);
                }
                return true;
            default:
                Log.w("c", "Failed to beep " + what + ", " + extra);
                // After release the player cannot be used again.
                mediaPlayer.stop();
                mediaPlayer.release();
                return true;
        }
    }
}
