/*
 * Plays one url through a player held behind a container, with the render view at index 0 and an
 * optional controller above it, and drives a play-state machine over the STATE_ constants. start
 * from idle runs startPlay, initPlayer, addDisplay and startPrepare, and then the player's
 * callbacks move the state through onPrepared, onInfo, onError and onCompletion. Every change
 * passes through setPlayState, which tells the controller first and then each state listener.
 * mCurrentPosition is shared by seekTo, saveProgress, getCurrentPosition and onPrepared. release
 * saves it, frees the player and render view and returns to STATE_IDLE.
 */
package com.evtetec.pelretia.media_player_lib.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.media_player_lib.controller.base.BaseVideoController;
import com.evtetec.pelretia.media_player_lib.utils.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one video url in a TextureView, tells its controller and listeners each play state, and
 * keeps the position in a {@link ProgressManager} under {@link #getProcessKey()}.
 */
public class VideoView<P extends AbstractPlayer> extends FrameLayout
        implements AbstractPlayer.PlayerEventListener {

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    /**
     * A new player is created on each startPlay; it is null before the first start and after
     * release, which the guarded methods check.
     */
    protected P mMediaPlayer;
    @Nullable
    protected BaseVideoController mVideoController;
    /**
     * Black backing behind the video, changed by setPlayerBackgroundColor; it shows around a
     * render view that measure made smaller than the box.
     */
    protected final FrameLayout mPlayerContainer;
    protected TextureRenderView mRenderView;

    protected String mUrl;
    protected String mUuid;
    /**
     * Position in ms. Before prepare it is the pending start position that onPrepared seeks to,
     * and while playable, reads refresh it from the player.
     */
    protected long mCurrentPosition;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected int mCurrentScreenScaleType = SCREEN_SCALE_DEFAULT;
    /**
     * Last reported video size; release does not clear it, and addDisplay hands it to each new
     * render view.
     */
    protected int[] mVideoSize = {0, 0};
    protected boolean mIsMute;
    protected boolean mIsLooping;
    /**
     * Set by pauseImmediately while preparing: the prepared video then waits paused.
     */
    protected boolean mPauseOnPrepared;

    @Nullable
    protected ProgressManager mProgressManager;
    protected final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<>();

    public VideoView(@NonNull Context context) {
        this(context, null);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    /**
     * The key progress is saved under: the uuid when one is set, else the url.
     */
    public String getProcessKey() {
        // A null or empty uuid falls back to the url.
        return TextUtils.isEmpty(mUuid) ? mUrl : mUuid;
    }

    public void setProgressManager(@Nullable ProgressManager progressManager) {
        mProgressManager = progressManager;
    }

    public void setVideoController(@Nullable BaseVideoController videoController) {
        // The old controller is removed before the new one is added, so this method leaves at most
        // one controller in the container.
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = videoController;
        if (videoController != null) {
            videoController.setMediaPlayer(this);
            mPlayerContainer.addView(videoController, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * From idle (or after a start aborted on a mobile network) this prepares the url; a paused or
     * prepared video resumes.
     */
    public void start() {
        // STATE_START_ABORT is accepted so a start after the mobile-network warning tries again. A
        // completed or error state matches no branch, and replay restarts from there.
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_START_ABORT) {
            startPlay();
        } else if (mCurrentPlayState == STATE_PREPARING) {
            // A start while preparing cancels a pending pauseImmediately, so onPrepared plays.
            mPauseOnPrepared = false;
        } else if (isInPlaybackState()) {
            startInPlaybackState();
        }
    }

    protected void startPlay() {
        if (TextUtils.isEmpty(mUrl)) {
            // Without a url nothing is created and the state is left unchanged.
            return;
        }
        if (showNetWarning()) {
            // No player is created on this path, so a later start re-enters startPlay.
            setPlayState(STATE_START_ABORT);
            return;
        }
        // Saved progress is only read when no position is pending, so a seekTo made before start
        // wins. release resets the position to 0 so the next start reads it again.
        if (mProgressManager != null && mCurrentPosition == 0) {
            mCurrentPosition = mProgressManager.getSavedProgress(getProcessKey());
        }
        mPauseOnPrepared = false;
        initPlayer();
        addDisplay();
        startPrepare(false);
        // The view registers with VideoViewManager only once playback is set up; release removes
        // it.
        VideoViewManager.instance().add(this);
    }

    /**
     * Only a controlled view on a mobile network stops to ask, unless the manager allows mobile
     * playback.
     */
    protected boolean showNetWarning() {
        return mVideoController != null
                && !isLocalDataSource()
                && PlayerUtils.getNetworkType(getContext()) == PlayerUtils.NETWORK_MOBILE
                && !VideoViewManager.instance().playOnMobileNetwork();
    }

    protected boolean isLocalDataSource() {
        // Only these four schemes count as local; http, https or a url without a scheme is treated
        // as remote and can trigger the network warning.
        String scheme = Uri.parse(mUrl).getScheme();
        return "file".equals(scheme) || "android.resource".equals(scheme)
                || "content".equals(scheme) || "asset".equals(scheme);
    }

    @SuppressWarnings("unchecked")
    protected P createPlayer() {
        // The cast is unchecked, so a subclass typed with another player class must override this.
        return (P) new AndroidMediaPlayer(getContext());
    }

    protected void initPlayer() {
        mMediaPlayer = createPlayer();
        // The listener is set before initPlayer so an error during setup reaches this view. Mute
        // and looping are then applied because each new player does not carry the view's earlier
        // settings.
        mMediaPlayer.setPlayerEventListener(this);
        mMediaPlayer.initPlayer();
        setMute(mIsMute);
        mMediaPlayer.setLooping(mIsLooping);
    }

    protected void addDisplay() {
        // A new render view is built for every display because it holds the player it hands its
        // Surface to; the old one is removed and its Surface freed.
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
            mRenderView.release();
        }
        mRenderView = new TextureRenderView(getContext(), mMediaPlayer);
        // Scale type and last known size are passed on so the first layout already fits the video.
        mRenderView.setScaleType(mCurrentScreenScaleType);
        mRenderView.setVideoSize(mVideoSize[0], mVideoSize[1]);
        mPlayerContainer.addView(mRenderView, 0, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    protected void startPrepare(boolean reset) {
        if (reset) {
            // Reset path used by replay: after reset the looping and mute settings are applied
            // again before the new prepare.
            mMediaPlayer.reset();
            mMediaPlayer.setLooping(mIsLooping);
            setMute(mIsMute);
        }
        setPlayState(STATE_PREPARING);
        // Re-sending the unchanged player state lets the controller and listeners learn it on each
        // prepare.
        setPlayerState(mCurrentPlayerState);
        mMediaPlayer.setDataSource(mUrl);
        // A url the player refuses has already moved the view to STATE_ERROR.
        if (mCurrentPlayState == STATE_ERROR) {
            return;
        }
        mMediaPlayer.prepareAsync();
    }

    protected void startInPlaybackState() {
        mMediaPlayer.start();
        // The screen stays on only while playing; pause, error, completion and release turn it
        // off.
        mPlayerContainer.setKeepScreenOn(true);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        // Calls made while not playing change nothing, so no PAUSED state is reported.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            mPlayerContainer.setKeepScreenOn(false);
        }
    }

    /**
     * Pauses whatever the state: a video still preparing stays paused once it is prepared.
     */
    public void pauseImmediately() {
        if (mCurrentPlayState == STATE_PREPARING) {
            mPauseOnPrepared = true;
        } else if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mPlayerContainer.setKeepScreenOn(false);
            // Skips the notification when already paused, so listeners do not hear PAUSED twice.
            if (mCurrentPlayState != STATE_PAUSED) {
                setPlayState(STATE_PAUSED);
            }
        }
    }

    /**
     * Plays the url again from the start (or from the kept position when resetPosition is false).
     */
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mCurrentPosition = 0;
        }
        mPauseOnPrepared = false;
        // With no player, after release or before any start, the full start path runs, including
        // the network check and saved progress. Otherwise the existing player is reset and
        // prepared again on a new render view.
        if (mMediaPlayer == null) {
            startPlay();
            return;
        }
        addDisplay();
        startPrepare(true);
    }

    /**
     * Releases the decoder and goes back to idle, saving the position first.
     */
    public void release() {
        // An idle view has nothing to release, so a second call does nothing.
        if (mCurrentPlayState == STATE_IDLE) {
            return;
        }
        // Progress is saved first because the position is read from the player that is released
        // next.
        saveProgress();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
            mRenderView.release();
            mRenderView = null;
        }
        mPlayerContainer.setKeepScreenOn(false);
        mCurrentPosition = 0;
        mPauseOnPrepared = false;
        VideoViewManager.instance().remove(this);
        setPlayState(STATE_IDLE);
    }

    /**
     * Saves the current position (when there is one) under the process key.
     */
    public void saveProgress() {
        if (isInPlaybackState()) {
            // Outside playback the last known or pending position is saved instead.
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        }
        // A zero position is never saved here, so a video released before it played does not
        // overwrite its saved progress; onCompletion writes 0 itself.
        if (mProgressManager != null && mCurrentPosition > 0) {
            mProgressManager.saveProgress(getProcessKey(), mCurrentPosition);
        }
    }

    /**
     * Seeks now when the video is playable, else starts from this position once prepared.
     */
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(pos);
        }
        // Stored in every state: seekTo(5000) while preparing keeps 5000, which onPrepared then
        // seeks to.
        mCurrentPosition = pos;
    }

    protected boolean isInPlaybackState() {
        // True only for PREPARED, PLAYING, PAUSED, BUFFERING and BUFFERED with a player present.
        return mMediaPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING
                && mCurrentPlayState != STATE_START_ABORT
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        }
        return mCurrentPosition;
    }

    public int getBufferedPercentage() {
        // Read whenever a player exists, including while preparing, unlike position and duration.
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
        if (mMediaPlayer != null) {
            // Mute works through the player volume, 0 or 1 on both channels.
            float volume = isMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isMute() {
        return mIsMute;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    /**
     * One of the SCREEN_SCALE_ values.
     */
    public void setScreenScaleType(int screenScaleType) {
        mCurrentScreenScaleType = screenScaleType;
        if (mRenderView != null) {
            mRenderView.setScaleType(screenScaleType);
        }
    }

    public void setPlayerBackgroundColor(int color) {
        mPlayerContainer.setBackgroundColor(color);
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public int[] getVideoSize() {
        // Returns the live array, so a caller's writes change the size addDisplay uses.
        return mVideoSize;
    }

    @Override
    public void onPrepared() {
        // Listeners see PREPARED and then PLAYING or PAUSED, and the seek to the pending position
        // happens between the two.
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) {
            mMediaPlayer.seekTo(mCurrentPosition);
        }
        if (mPauseOnPrepared) {
            mPauseOnPrepared = false;
            setPlayState(STATE_PAUSED);
        } else {
            startInPlaybackState();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Other info codes are ignored and leave the state unchanged.
        if (what == AbstractPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == AbstractPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Stored even without a render view, so addDisplay can apply it to the next one.
        mVideoSize[0] = width;
        mVideoSize[1] = height;
        if (mRenderView != null) {
            mRenderView.setVideoSize(width, height);
        }
    }

    @Override
    public void onError() {
        mPlayerContainer.setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onCompletion() {
        mPlayerContainer.setKeepScreenOn(false);
        // Position and saved progress are reset to 0 so the next play of this key starts from the
        // beginning.
        mCurrentPosition = 0;
        if (mProgressManager != null) {
            mProgressManager.saveProgress(getProcessKey(), 0);
        }
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        // Listeners are iterated over a copy, so one may add or remove listeners while being
        // notified.
        for (OnStateChangeListener listener : new ArrayList<>(mOnStateChangeListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
        for (OnStateChangeListener listener : new ArrayList<>(mOnStateChangeListeners)) {
            listener.onPlayerStateChanged(playerState);
        }
    }

    public void addOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        mOnStateChangeListeners.add(listener);
    }

    public void removeOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        mOnStateChangeListeners.remove(listener);
    }

    /**
     * Replaces every listener with this one.
     */
    public void setOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        mOnStateChangeListeners.clear();
        mOnStateChangeListeners.add(listener);
    }

    public interface OnStateChangeListener {

        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }
}
