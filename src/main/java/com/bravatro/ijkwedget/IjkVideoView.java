/*
 * Wraps one IjkMediaPlayer in a SurfaceView. setVideoPath and resume open a fresh player on mPath
 * and prepare it in the background, and the prepared callback applies the pending seek and play
 * request before it notifies the listeners. Calls made before preparation only record intent, in
 * mTargetPlaying and mSeekWhenPrepared. The surface callbacks attach or detach the display apart
 * from the player's lifetime, so a player created before the surface exists gets its display in
 * surfaceCreated.
 */
package com.bravatro.ijkwedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video surface of the player screen: plays one path through an IMediaPlayer. start and seekTo
 * made before the media is prepared are kept and applied once it is. Positions are in ms.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Kept after release so that resume can reopen the same media; when it is null, openVideo
     * stops after releasing.
     */
    private String mPath;
    private IMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * True only from onPrepared until the next release or error, and while it is true mMediaPlayer
     * is non-null, so the getters can call the player without a null check.
     */
    private boolean mPrepared;
    /**
     * The caller's last request: start sets it, and pause, completion and errors clear it;
     * onPrepared reads it to decide whether to start.
     */
    private boolean mTargetPlaying;
    /**
     * The position in ms to apply once prepared, which getCurrentPosition also reports while
     * unprepared; setVideoPath resets it to 0 and stopPlayback saves the live position here.
     */
    private int mSeekWhenPrepared;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    // Set by PlayerManager; the prepared slot above stays free for the activity.
    IMediaPlayer.OnPreparedListener mStatePreparedListener;
    IMediaPlayer.OnCompletionListener mOnCompletionListener;
    IMediaPlayer.OnErrorListener mOnErrorListener;
    IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setVideoPath(String path) {
        mPath = path;
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        // Releasing first keeps at most one player per view and clears mPrepared, so calls made
        // during preparation are queued.
        release();
        if (mPath == null) return;
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // This must come before the listener calls: PlayerManager's prepared listener
                // calls isPlaying, which returns false while mPrepared is false.
                mPrepared = true;
                // A point at or past the end (a finished video) starts from the beginning.
                if (mSeekWhenPrepared > 0 && mSeekWhenPrepared < mp.getDuration()) mp.seekTo(mSeekWhenPrepared);
                if (mTargetPlaying) mp.start();
                // PlayerManager's listener runs before the one set through setOnPreparedListener.
                if (mStatePreparedListener != null) mStatePreparedListener.onPrepared(mp);
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Once this is cleared, a reopen does not start playing until start is called
                // again.
                mTargetPlaying = false;
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // The player is kept but treated as unprepared, so start and seekTo only queue and
                // getDuration returns -1.
                mPrepared = false;
                mTargetPlaying = false;
                if (mOnErrorListener != null) mOnErrorListener.onError(mp, what, extra);
                // Handled: an unhandled error would also be reported as a completion.
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // With no listener set this returns false, which leaves the info unhandled.
                return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
            }
        });
        try {
            // The surface may not exist yet; surfaceCreated attaches it later.
            if (mSurfaceHolder != null) mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure to set the source or begin preparing is reported with what 1 and extra 0;
            // mPrepared stays false.
            if (mOnErrorListener != null) mOnErrorListener.onError(mMediaPlayer, 1, 0);
        }
    }

    public void start() {
        mTargetPlaying = true;
        // Before preparation this only records the request, and onPrepared starts the player.
        if (mPrepared) mMediaPlayer.start();
    }

    public void pause() {
        mTargetPlaying = false;
        // isPlaying already checks mPrepared, so pausing an unprepared player only clears the
        // request.
        if (isPlaying()) mMediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            // Only the latest queued seek survives: seekTo(5000) and then seekTo(8000) leave 8000
            // to apply once prepared.
            mSeekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        // After seekTo(8000) on an unprepared player this returns 8000 even before the media
        // loads.
        return mPrepared ? (int) mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared;
    }

    /** -1 until the media is prepared. */
    public int getDuration() {
        return mPrepared ? (int) mMediaPlayer.getDuration() : -1;
    }

    /** Releases the player, keeping path and position so that resume() can reopen it there. */
    public void stopPlayback() {
        // Only a prepared player has a live position; otherwise the queued seek is kept as it is.
        if (mPrepared) mSeekWhenPrepared = getCurrentPosition();
        release();
    }

    public void resume() {
        // A live player is left alone, whether it is prepared or not.
        if (mMediaPlayer == null) openVideo();
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        // The player and its position stay; only its output is detached from the destroyed
        // surface.
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
    }
}
