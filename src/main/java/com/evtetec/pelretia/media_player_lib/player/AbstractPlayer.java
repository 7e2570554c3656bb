/*
 * Declares the decoder operations VideoView calls, from initPlayer and setDataSource through
 * prepareAsync, start and pause to reset and release, plus the queries it reads. Results come back
 * asynchronously through the one PlayerEventListener stored here. Implementations call that
 * listener directly, so it must be set before initPlayer.
 */
package com.evtetec.pelretia.media_player_lib.player;

import android.view.Surface;

/**
 * The decoder a {@link VideoView} drives.
 */
public abstract class AbstractPlayer {

    /**
     * VideoView compares onInfo's what against these two, and AndroidMediaPlayer forwards the
     * platform's codes unchanged, so they must equal the platform buffering codes.
     */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    protected PlayerEventListener mPlayerEventListener;

    public abstract void initPlayer();

    public abstract void setDataSource(String path);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void reset();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setLooping(boolean isLooping);

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        this.mPlayerEventListener = playerEventListener;
    }

    public interface PlayerEventListener {

        void onError();

        void onCompletion();

        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }
}
