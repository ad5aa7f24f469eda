/*
 * Finishes setting up a video once its MediaPlayer is prepared, with the action code choosing
 * which kind of target object is handled. Action 0 updates a MutedVideoView's own playback state,
 * size and controller. Codes 1 to 3 and the default case fit a player view on TimerScreen,
 * WorkoutBuilder, WorkoutSummary or LibraryFragment2 to its layout's width. They then turn on
 * looping and hand later info events to a VideoInfoListener. The target must have the type its
 * code expects, or the cast throws ClassCastException.
 */
package com.cytanor.exerprise;

import android.view.View;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.MediaController;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int action;
    public final Object target;

    public VideoPreparedListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                MutedVideoView videoView = (MutedVideoView)target;
                // The view is set to state 2 and marked able to pause and seek before any callback
                // sees it.
                videoView.mCurrentState = 2;
                videoView.mCanPause = true;
                videoView.mCanSeekBack = true;
                videoView.mCanSeekForward = true;
                // The caller's listener receives the view's stored player rather than the one
                // passed in here.
                MediaPlayer.OnPreparedListener listener = videoView.mOnPreparedListener;
                if (listener != null) {
                    listener.onPrepared(videoView.mMediaPlayer);
                }
                MediaController controller = videoView.mMediaController;
                if (controller != null) {
                    controller.setEnabled(true);
                }
                videoView.mVideoWidth = mediaPlayer.getVideoWidth();
                videoView.mVideoHeight = mediaPlayer.getVideoHeight();
                // A seek requested before preparation is applied now; a value of 0 skips it.
                int seekWhenPrepared = videoView.mSeekWhenPrepared;
                if (seekWhenPrepared != 0) {
                    videoView.seekTo(seekWhenPrepared);
                }
                // With a known size, the surface is fixed to the video's size, and playback or the
                // controller is only handled here when the surface already reports that same size.
                if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
                    videoView.getHolder().setFixedSize(videoView.mVideoWidth, videoView.mVideoHeight);
                    if (videoView.mSurfaceWidth == videoView.mVideoWidth && videoView.mSurfaceHeight == videoView.mVideoHeight) {
                        // Target state 3 starts playback and shows the controller with its default
                        // timeout.
                        if (videoView.mTargetState == 3) {
                            videoView.start();
                            MediaController currentController = videoView.mMediaController;
                            if (currentController != null) {
                                currentController.show();
                            }
                        } else if (!videoView.isPlaying() && (seekWhenPrepared != 0 || videoView.getCurrentPosition() > 0)) {
                            MediaController currentController = videoView.mMediaController;
                            if (currentController != null) {
                                currentController.show(0);
                            }
                        }
                    }
                } else if (videoView.mTargetState == 3) {
                    videoView.start();
                }
                break;
            }
            case 1: {
                // The cast comes before the division so the ratio keeps its fraction, e.g. 1920 by
                // 800 gives 2.4.
                float aspect = (float)mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
                TimerScreen screen = (TimerScreen)target;
                int width = screen.playerLayout.getWidth();
                // The default box is 960:540 of the layout width, using integer division: width
                // 1080 gives 583200 / 960 = 607.
                int defaultHeight = width * 540 / 960;
                float widthF = width;
                ViewGroup.LayoutParams layoutParams = screen.playerView.getLayoutParams();
                layoutParams.height = 0;
                // A video wider than the box keeps its ratio with a shorter height: at width 1080,
                // a 2.4 video beats 1080 / 607 ≈ 1.78 and gets height 450, while narrower videos
                // get the full 607.
                if (aspect > widthF / defaultHeight) {
                    layoutParams.width = width;
                    layoutParams.height = (int)(widthF / aspect);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = defaultHeight;
                }
                // currentVideoName must parse as an integer; above 770 the height is matched to
                // gymPlayerBackground, overriding the aspect branch.
                if (Integer.parseInt(screen.currentVideoName) > 770) {
                    layoutParams.height = screen.gymPlayerBackground.getHeight();
                }
                screen.playerView.setLayoutParams(layoutParams);
                screen.whiteOverlay.setVisibility(View.VISIBLE);
                // Looping is set here, and a new VideoInfoListener with code 1 receives the
                // player's later info events.
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnInfoListener(new VideoInfoListener(this, 1));
                break;
            }
            case 2: {
                // Sized the same way as action 1, but the texture background and the white overlay
                // are sized alongside the player.
                float aspect = (float)mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
                WorkoutBuilder builder = (WorkoutBuilder)target;
                int width = builder.playerLayout.getWidth();
                int defaultHeight = width * 540 / 960;
                float widthF = width;
                ViewGroup.LayoutParams layoutParams = builder.playerView.getLayoutParams();
                ViewGroup.LayoutParams layoutParams2 = builder.textureBackground.getLayoutParams();
                ViewGroup.LayoutParams layoutParams3 = builder.tempWhiteOverlay.getLayoutParams();
                layoutParams.height = 0;
                layoutParams2.height = 0;
                if (aspect > widthF / defaultHeight) {
                    layoutParams.width = width;
                    layoutParams.height = (int)(widthF / aspect);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = defaultHeight;
                }
                // Above 770 the background turns transparent (color 0), matches
                // gymPlayerBackground's height, and the overlay width follows the video ratio at
                // that height; otherwise the background is opaque white (-1) and the overlay is as
                // wide as the player.
                if (Integer.parseInt(builder.workoutName) > 770) {
                    builder.textureBackground.setBackgroundColor(0);
                    layoutParams.height = builder.gymPlayerBackground.getHeight();
                    layoutParams2.height = builder.gymPlayerBackground.getHeight();
                    // For example, a 1.5 ratio at height 600 gives an overlay 900 wide; the cast
                    // drops any fraction.
                    layoutParams3.width = (int)(layoutParams.height * aspect);
                } else {
                    builder.textureBackground.setBackgroundColor(-1);
                    layoutParams3.width = layoutParams.width;
                }
                // The overlay takes the player's final height in both branches, so it covers the
                // same area.
                layoutParams3.height = layoutParams.height;
                // Layout params are applied only after every size is final.
                builder.textureBackground.setLayoutParams(layoutParams2);
                builder.playerView.setLayoutParams(layoutParams);
                builder.tempWhiteOverlay.setLayoutParams(layoutParams3);
                builder.tempWhiteOverlay.setVisibility(View.VISIBLE);
                builder.textureBackground.setVisibility(View.VISIBLE);
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnInfoListener(new VideoInfoListener(this, 2));
                break;
            }
            case 3: {
                // Same steps as action 2, using WorkoutSummary's fields, with pendingWorkoutName
                // as the number compared with 770.
                float aspect = (float)mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
                WorkoutSummary summary = (WorkoutSummary)target;
                int width = summary.playerLayout.getWidth();
                int defaultHeight = width * 540 / 960;
                float widthF = width;
                ViewGroup.LayoutParams layoutParams = summary.playerView.getLayoutParams();
                ViewGroup.LayoutParams layoutParams4 = summary.textureBackgroundLayout.getLayoutParams();
                ViewGroup.LayoutParams layoutParams5 = summary.tempWhiteOverlay.getLayoutParams();
                layoutParams.height = 0;
                layoutParams4.height = 0;
                if (aspect > widthF / defaultHeight) {
                    layoutParams.width = width;
                    layoutParams.height = (int)(widthF / aspect);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = defaultHeight;
                }
                if (Integer.parseInt(summary.pendingWorkoutName) > 770) {
                    summary.textureBackgroundLayout.setBackgroundColor(0);
                    layoutParams.height = summary.gymPlayerBackground.getHeight();
                    layoutParams4.height = summary.gymPlayerBackground.getHeight();
                    layoutParams5.width = (int)(layoutParams.height * aspect);
                } else {
                    summary.textureBackgroundLayout.setBackgroundColor(-1);
                    layoutParams5.width = layoutParams.width;
                }
                layoutParams5.height = layoutParams.height;
                summary.textureBackgroundLayout.setLayoutParams(layoutParams4);
                summary.playerView.setLayoutParams(layoutParams);
                summary.tempWhiteOverlay.setLayoutParams(layoutParams5);
                summary.tempWhiteOverlay.setVisibility(View.VISIBLE);
                summary.textureBackgroundLayout.setVisibility(View.VISIBLE);
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnInfoListener(new VideoInfoListener(this, 3));
                break;
            }
            default: {
                // Any other code sizes LibraryFragment2's player the same way; the number compared
                // with 770 is the duration text of the visible item at pendingIndex, which must be
                // in range and numeric.
                float aspect = (float)mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
                LibraryFragment2 fragment = (LibraryFragment2)target;
                int width = fragment.playerLayout.getWidth();
                int defaultHeight = width * 540 / 960;
                float widthF = width;
                ViewGroup.LayoutParams layoutParams = fragment.videoPlayer.getLayoutParams();
                ViewGroup.LayoutParams layoutParams2 = fragment.textureBackground.getLayoutParams();
                ViewGroup.LayoutParams layoutParams3 = fragment.tempWhiteOverlay.getLayoutParams();
                layoutParams.height = 0;
                layoutParams2.height = 0;
                if (aspect > widthF / defaultHeight) {
                    layoutParams.width = width;
                    layoutParams.height = (int)(widthF / aspect);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = defaultHeight;
                }
                if (Integer.parseInt(((ExerciseInfo)fragment.selectionListAdapter.visibleItems.get(fragment.pendingIndex)).duration) > 770) {
                    fragment.textureBackground.setBackgroundColor(0);
                    layoutParams.height = fragment.gymPlayerBackground.getHeight();
                    layoutParams2.height = fragment.gymPlayerBackground.getHeight();
                    layoutParams3.width = (int)(layoutParams.height * aspect);
                } else {
                    fragment.textureBackground.setBackgroundColor(-1);
                    layoutParams3.width = layoutParams.width;
                }
                layoutParams3.height = layoutParams.height;
                fragment.textureBackground.setLayoutParams(layoutParams2);
                fragment.videoPlayer.setLayoutParams(layoutParams);
                fragment.tempWhiteOverlay.setLayoutParams(layoutParams3);
                fragment.tempWhiteOverlay.setVisibility(View.VISIBLE);
                fragment.textureBackground.setVisibility(View.VISIBLE);
                mediaPlayer.setLooping(true);
                // The info listener gets code 4 whatever the actual action value was, since every
                // unmatched code lands here.
                mediaPlayer.setOnInfoListener(new VideoInfoListener(this, 4));
                break;
            }
        }
    }
}
