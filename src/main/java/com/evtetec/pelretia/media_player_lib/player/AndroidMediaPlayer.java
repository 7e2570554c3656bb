/*
 * Adapts the platform MediaPlayer to AbstractPlayer. initPlayer creates the MediaPlayer and
 * registers this object for six platform callbacks. Five of them are forwarded to the
 * PlayerEventListener, while buffering updates are only stored for getBufferedPercentage. Most
 * state-changing calls catch the exception the platform throws and report onError instead, so
 * VideoView moves to STATE_ERROR rather than failing. initPlayer must precede every other call,
 * and VideoView discards the instance after release.
 */
package com.evtetec.pelretia.media_player_lib.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * {@link AbstractPlayer} over the platform's {@link MediaPlayer}.
 */
public class AndroidMediaPlayer extends AbstractPlayer implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private final Context mAppContext;
    private MediaPlayer mMediaPlayer;
    private int mBufferedPercent;

    public AndroidMediaPlayer(Context context) {
        // Only the application context is held, so the player does not keep the caller's Activity
        // alive; it is used to resolve the uri in setDataSource.
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void setDataSource(String path) {
        try {
            // Any failure here, such as an unreadable uri, is reported through onError
            // synchronously, which VideoView.startPrepare checks before calling prepareAsync.
            mMediaPlayer.setDataSource(mAppContext, android.net.Uri.parse(path));
        } catch (Exception e) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void prepareAsync() {
        try {
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void start() {
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void pause() {
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void reset() {
        // reset returns the platform player to its idle state so replay can set the data source
        // again; the surface is detached and the buffered figure cleared to match.
        mMediaPlayer.reset();
        mMediaPlayer.setSurface(null);
        mBufferedPercent = 0;
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        try {
            // Narrowed to int milliseconds for the platform call, so positions beyond
            // Integer.MAX_VALUE ms would wrap.
            mMediaPlayer.seekTo((int) time);
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void release() {
        // Listeners are cleared first so no callback reaches the VideoView once it has dropped
        // this player.
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnBufferingUpdateListener(null);
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnVideoSizeChangedListener(null);
        mMediaPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            mMediaPlayer.setSurface(surface);
        } catch (Exception e) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean isLooping) {
        mMediaPlayer.setLooping(isLooping);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPlayerEventListener.onError();
        // Returning true marks the error handled, so the platform does not also call onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlayerEventListener.onCompletion();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        mPlayerEventListener.onInfo(what, extra);
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBufferedPercent = percent;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPlayerEventListener.onPrepared();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The platform reports 0 when the size is not yet known; such reports are dropped so the
        // view keeps its last size.
        if (width != 0 && height != 0) {
            mPlayerEventListener.onVideoSizeChanged(width, height);
        }
    }
}
