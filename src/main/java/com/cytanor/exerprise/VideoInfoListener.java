/*
 * MediaPlayer info callback shared by several video screens, with kind choosing the target. Kind 0
 * forwards every event to a MutedVideoView's own infoListener. The other kinds wait for info code
 * 3, MediaPlayer's MEDIA_INFO_VIDEO_RENDERING_START. They then uncover the first rendered frame by
 * hiding a white overlay on the screen held by a VideoPreparedListener's target.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.media.MediaPlayer;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final int kind;
    public final Object target;

    public VideoInfoListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        int i3 = this.kind;
        boolean z = false;
        Object obj = this.target;
        switch (i3) {
            case 0:
                MediaPlayer.OnInfoListener onInfoListener = ((MutedVideoView) obj).infoListener;
                if (onInfoListener == null) {
                    // The event counts as handled even when no listener is set on the
                    // MutedVideoView.
                    return true;
                }
                onInfoListener.onInfo(mediaPlayer, i, i2);
                return true;
            case 1:
                if (i == 3) {
                    TimerScreen timerScreen = (TimerScreen) ((VideoPreparedListener) obj).target;
                    timerScreen.whiteOverlay.setVisibility(View.INVISIBLE);
                    // Color 0 is fully transparent, so the player view no longer paints a
                    // background behind the video.
                    timerScreen.playerView.setBackgroundColor(0);
                    return true;
                }
                // Info codes other than 3 report false, so they count as not handled here.
                return z;
            case 2:
                if (i == 3) {
                    WorkoutBuilder workoutBuilder = (WorkoutBuilder) ((VideoPreparedListener) obj).target;
                    workoutBuilder.tempWhiteOverlay.setVisibility(View.INVISIBLE);
                    workoutBuilder.playerView.setBackgroundColor(0);
                    return true;
                }
                return z;
            case 3:
                if (i == 3) {
                    WorkoutSummary workoutSummary = (WorkoutSummary) ((VideoPreparedListener) obj).target;
                    workoutSummary.tempWhiteOverlay.setVisibility(View.INVISIBLE);
                    workoutSummary.playerView.setBackgroundColor(0);
                    return true;
                }
                return z;
            default:
                // For LibraryFragment2 only the overlay is hidden; the player background is left
                // as it is.
                if (i == 3) {
                    ((LibraryFragment2) ((VideoPreparedListener) obj).target).tempWhiteOverlay.setVisibility(View.INVISIBLE);
                    return true;
                }
                return z;
        }
    }
}
