/*
 * Plays a video through MediaPlayer on a SurfaceView surface. openVideo goes ahead only once both
 * a URI (from setVideoURI) and a surface (from surfaceCreated) exist, so the two can arrive in
 * either order. Two states are tracked. mCurrentState follows the player, and mTargetState holds
 * what the caller last asked for. Calls like start, pause and seekTo act on the player only in a
 * playback state, and otherwise just record the request. Destroying the surface releases the
 * player and clears both states.
 */
package com.cytanor.exerprise;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

/**
 * A video view on a SurfaceView that plays with its sound off. Its media player reports to
 * VideoPreparedListener(this, 0), VideoSizeListener, VideoCompletionListener(this, 0),
 * MediaErrorListener(this, 0), VideoBufferingListener and VideoInfoListener(this, 0). States: -1
 * error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 playback completed.
 */
public class MutedVideoView extends SurfaceView implements SurfaceHolder.Callback {
    public final String tag = "MutedVideoView";
    public int mCurrentState = 0;
    /**
     * The caller's last request, 3 after start and 4 after pause. It is set even when the player
     * cannot act yet. release(false) keeps it, and release(true) resets it to 0.
     */
    public int mTargetState = 0;
    public Uri uri;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer mMediaPlayer;
    public MediaController mMediaController;
    public int mVideoWidth;
    public int mVideoHeight;
    public int mSurfaceWidth;
    public int mSurfaceHeight;
    /**
     * Milliseconds saved by seekTo while the player is not in a playback state. A value of 0 means
     * no seek is pending.
     */
    public int mSeekWhenPrepared;
    /**
     * Reset to 0 each time a new player is opened.
     */
    public int bufferProgress;
    public boolean mCanPause;
    public boolean mCanSeekBack;
    public boolean mCanSeekForward;
    public MediaPlayer.OnPreparedListener mOnPreparedListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnInfoListener infoListener;

    public MutedVideoView(Context context) {
        this(context, null);
    }

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view for surface callbacks, so surface creation opens the player and
        // surface destruction releases it.
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /** Opens the player once both a URI and a surface are there. */
    public final void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // Drops any earlier player but keeps mTargetState, so a start requested before reopening
        // still counts.
        release(false);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, 0));
            mMediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mMediaPlayer.setOnCompletionListener(new VideoCompletionListener(this, 0));
            mMediaPlayer.setOnErrorListener(new MediaErrorListener(this, 0));
            mMediaPlayer.setOnInfoListener(new VideoInfoListener(this, 0));
            mMediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            bufferProgress = 0;
            mMediaPlayer.setDataSource(getContext(), uri);
            mMediaPlayer.setDisplay(surfaceHolder);
            mMediaPlayer.setVolume(0.0F, 0.0F);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, and state 1 is set only after every earlier setup call
            // has succeeded.
            mMediaPlayer.prepareAsync();
            mCurrentState = 1;
        } catch (Exception e) {
            // Setup failures, such as a bad data source, go through the same error listener the
            // player would use, with MEDIA_ERROR_UNKNOWN and extra 0. mMediaPlayer may already be
            // set when this runs.
            new MediaErrorListener(this, 0).onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Does nothing when there is no player. stopPlayback and surfaceDestroyed pass true, which
     * also clears the requested state.
     */
    public final void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = 0;
            if (clearTargetState) {
                mTargetState = 0;
            }
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        release(true);
    }

    public final boolean inPlaybackState() {
        // True only for states 2 to 5 with a live player. Every direct player call below is
        // guarded by this check.
        return mMediaPlayer != null && mCurrentState != -1 && mCurrentState != 0 && mCurrentState != 1;
    }

    /**
     * During preparation only the target changes. For example, calling start in state 1 sets
     * mTargetState to 3 and leaves mCurrentState at 1.
     */
    public void start() {
        if (inPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = 3;
        }
        mTargetState = 3;
    }

    public void pause() {
        if (inPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = 4;
        }
        mTargetState = 4;
    }

    public boolean isPlaying() {
        return inPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return inPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * A seek made before the player is ready is stored. For example, seekTo(5000) during
     * preparation keeps 5000 until surfaceChanged replays it.
     */
    public void seekTo(int msec) {
        if (inPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // Resumes only if a player exists, playback was requested, and the surface matches the
        // video size. For example, a 640x360 video on a 640x360 surface starts, but on a 1280x720
        // surface it does not.
        if (mMediaPlayer != null && mTargetState == 3 && mVideoWidth == width && mVideoHeight == height) {
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is cleared first, so openVideo cannot attach a new player to the destroyed
        // surface until surfaceCreated supplies a new one.
        surfaceHolder = null;
        release(true);
    }
}
