package com.evtetec.pelretia.media_player_lib.controller.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.media_player_lib.player.VideoView;
import com.evtetec.pelretia.media_player_lib.utils.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the control components over a video, passes them the player's states and progress, and
 * shows or hides them (hiding again after a timeout).
 */
public abstract class BaseVideoController extends FrameLayout {

    protected static final int DEFAULT_TIMEOUT = 4000;

    @Nullable
    protected ControlWrapper mControlWrapper;
    protected final List<IControlComponent> mControlComponents = new ArrayList<>();
    protected boolean mShowing;
    protected boolean mIsStartProgress;
    protected int mCurrentPlayState = VideoView.STATE_IDLE;

    private final Animation mShowAnim;
    private final Animation mHideAnim;

    private final Runnable mFadeOut = this::hide;

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper == null) {
                mIsStartProgress = false;
                return;
            }
            int position = (int) mControlWrapper.getCurrentPosition();
            int duration = (int) mControlWrapper.getDuration();
            for (IControlComponent component : new ArrayList<>(mControlComponents)) {
                component.setProgress(duration, position);
            }
            if (mControlWrapper.isPlaying()) {
                // Next tick lands on the next whole second of playback.
                postDelayed(this, 1000 - position % 1000);
            } else {
                mIsStartProgress = false;
            }
        }
    };

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowAnim = new AlphaAnimation(0f, 1f);
        mShowAnim.setDuration(300);
        mHideAnim = new AlphaAnimation(1f, 0f);
        mHideAnim.setDuration(300);
    }

    /**
     * Called by the video view this controller is set on.
     */
    public void setMediaPlayer(VideoView<?> mediaPlayer) {
        mControlWrapper = new ControlWrapper(mediaPlayer, this);
        for (IControlComponent component : mControlComponents) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            if (component == null) {
                continue;
            }
            mControlComponents.add(component);
            if (mControlWrapper != null) {
                component.attach(mControlWrapper);
            }
            View view = component.getView();
            if (view != null) {
                addView(view, 0);
            }
        }
    }

    /**
     * The first component of the given class, or null.
     */
    @Nullable
    public <T extends IControlComponent> T getController(Class<T> componentClass) {
        for (IControlComponent component : mControlComponents) {
            if (componentClass.isInstance(component)) {
                return componentClass.cast(component);
            }
        }
        return null;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (!mShowing) {
            mShowing = true;
            notifyVisibility(true, mShowAnim);
        }
        startFadeOut();
    }

    public void hide() {
        if (mShowing) {
            mShowing = false;
            notifyVisibility(false, mHideAnim);
        }
        stopFadeOut();
    }

    public void toggleShowState() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    private void notifyVisibility(boolean isVisible, Animation anim) {
        for (IControlComponent component : new ArrayList<>(mControlComponents)) {
            component.onVisibilityChanged(isVisible, anim);
        }
    }

    public void startFadeOut() {
        stopFadeOut();
        postDelayed(mFadeOut, DEFAULT_TIMEOUT);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void startProgress() {
        if (mIsStartProgress) {
            return;
        }
        mIsStartProgress = true;
        post(mShowProgress);
    }

    public void stopProgress() {
        if (!mIsStartProgress) {
            return;
        }
        removeCallbacks(mShowProgress);
        mIsStartProgress = false;
    }

    /**
     * Called by the video view on every play state.
     */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
                mShowing = false;
                stopFadeOut();
                stopProgress();
                break;
            default:
                break;
        }
        for (IControlComponent component : new ArrayList<>(mControlComponents)) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    /**
     * Called by the video view on every player state (normal, full screen, tiny).
     */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : new ArrayList<>(mControlComponents)) {
            component.onPlayerStateChanged(playerState);
        }
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected boolean isInPlaybackState() {
        switch (mCurrentPlayState) {
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                return mControlWrapper != null;
            default:
                return false;
        }
    }

    public boolean hasCutout() {
        return getCutoutHeight() > 0;
    }

    /**
     * The deepest safe inset the display cutout asks for, 0 without a cutout.
     */
    public int getCutoutHeight() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                cutout.getSafeInsetTop());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFadeOut();
        stopProgress();
    }
}
