/*
 * Runs the bottom control bar of a banner video player. It inflates its layout, passes play, seek,
 * fullscreen and mute taps to the ControlWrapper given in attach, and redraws itself from the
 * play-state, player-state and progress callbacks. attach must run before any callback, click or
 * posted mute sync, because nearly every path reads mControlWrapper. Mute is kept in step across
 * the wrapper, bannerDataBean and bannerViewModel, with the view model read first. Progress is
 * handled in tenths of a percent, and the last value is reported through itemBannerBean on start,
 * pause, error and completion.
 */
package com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.BannerViewModel
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.util.FullScreenUtils
import com.evtetec.pelretia.media_player_lib.controller.base.ControlWrapper
import com.evtetec.pelretia.media_player_lib.controller.base.IControlComponent
import com.evtetec.pelretia.media_player_lib.player.VideoView
import com.evtetec.pelretia.media_player_lib.utils.PlayerUtils

/**
 * itemBannerBean is fixed at construction and only used for play tracking, while bannerDataBean is
 * a separate, settable bean used only for mute.
 */
class BannerControlBarView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    private val itemBannerBean: BannerDataBean?
) :
    FrameLayout(context, attrs, defStyleAttr), IControlComponent, View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    var bannerDataBean: BannerDataBean? = null
        set(value) {
            // The sync is posted, not run at once, so it runs after field is assigned below and
            // reads the new value; a null value schedules nothing.
            if (value != null) {
                post {
                    synchronizeMute()
                }
            }
            field = value
        }

    /**
     * Same posted mute sync as bannerDataBean; when both are set, the view model's flag wins in
     * synchronizeMute.
     */
    var bannerViewModel: BannerViewModel? = null
        set(value) {
            if (value != null) {
                post {
                    synchronizeMute()
                }
            }
            field = value
        }

    private lateinit var mControlWrapper: ControlWrapper
    /**
     * True while the user drags the seek bar, so setProgress leaves the thumb alone until the drag
     * ends.
     */
    private var mIsDragging = false
    /**
     * When true, the thin bottom progress bar shows in place of the bottom container while the
     * controls are hidden.
     */
    private var mIsShowBottomProgress = false
    /**
     * Last progress written by setProgress, on the seek bar's scale. It stays -1 until the first
     * update with a positive duration, and -1 / 10 truncates to 0 when reported.
     */
    private var videoPlayProgress: Int = -1

    /**
     * 控制栏布局文件的id
     */
    private val layoutId: Int = R.layout.view_video_control_bar_view

    private val mFullScreen: ImageView
    private val muteBtn: ImageView
    private val mBottomContainer: ViewGroup
    private val mVideoProgress: SeekBar
    private val mTotalTime: TextView
    private val mCurrTime: TextView
    private val mPlayButton: ImageView
    private val mBottomProgress: ProgressBar
    private val mControllersBar: ViewGroup

    init {
        // Attaching to this view is what lets the findViewById calls below find the child views.
        LayoutInflater.from(context).inflate(layoutId, this, true)
        mFullScreen = findViewById(R.id.fullscreen)
        muteBtn = findViewById(R.id.mute_btn)
        mBottomContainer = findViewById(R.id.bottom_container)
        mVideoProgress = findViewById(R.id.seekBar)
        mTotalTime = findViewById(R.id.total_time)
        mCurrTime = findViewById(R.id.curr_time)
        mPlayButton = findViewById(R.id.iv_play)
        mBottomProgress = findViewById(R.id.bottom_progress)
        mControllersBar = findViewById(R.id.controllers_bar)
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // Starts hidden and becomes visible only on STATE_PLAYING.
        visibility = GONE
        mPlayButton.setOnClickListener(this)
        mVideoProgress.setOnSeekBarChangeListener(this)
        mFullScreen.setOnClickListener(this)
        muteBtn.setOnClickListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-places the controllers bar after a rotation or other configuration change.
        initControllerBar()
    }

    /**
     * 关联ControlWrapper
     *
     * @param controlWrapper
     */
    override fun attach(controlWrapper: ControlWrapper) {
        mControlWrapper = controlWrapper
    }

    /**
     * 显示或隐藏ControlComponent
     *
     * @param isVisible 是否可见
     * @param anim      动画
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        // Swaps the bottom container and the bottom progress bar, so at most one of them is shown
        // when mIsShowBottomProgress is true.
        if (isVisible) {
            mBottomContainer.visibility = VISIBLE
            anim?.let { mBottomContainer.startAnimation(it) }
            if (mIsShowBottomProgress) {
                mBottomProgress.visibility = GONE
            }
        } else {
            mBottomContainer.visibility = GONE
            anim?.let { mBottomContainer.startAnimation(it) }
            if (mIsShowBottomProgress) {
                mBottomProgress.visibility = VISIBLE
                // Fades the bottom progress bar in over 300 ms when it takes over from the
                // container.
                val animation = AlphaAnimation(0f, 1f)
                animation.duration = 300
                mBottomProgress.startAnimation(animation)
            }
        }
    }

    /**
     * 播放状态变化，根据不同的播放状态来更新ui
     *
     * @param playState VideoView 的播放状态
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            VideoView.STATE_ERROR -> {
                visibility = GONE
                // Reports the last known progress as a non-start event.
                analyticsVideoPlay(videoPlayProgress, false)
            }
            VideoView.STATE_IDLE -> resetVideoProgress()
            VideoView.STATE_PREPARING -> {
                visibility = GONE
                // Reports the start of playback with 0 progress.
                analyticsVideoPlay(0, true)
            }
            VideoView.STATE_PREPARED, VideoView.STATE_START_ABORT -> visibility = GONE
            VideoView.STATE_PLAYING -> {
                visibility = VISIBLE
                mPlayButton.isSelected = true
                if (mIsShowBottomProgress) {
                    // Picks the container or the thin bar to match whether the controller is
                    // currently showing.
                    if (mControlWrapper.isShowing) {
                        mBottomProgress.visibility = GONE
                        mBottomContainer.visibility = VISIBLE
                    } else {
                        mBottomContainer.visibility = GONE
                        mBottomProgress.visibility = VISIBLE
                    }
                } else {
                    mBottomContainer.visibility = GONE
                }
                // 开始刷新进度
                mControlWrapper.startProgress()
                // Mute and bar position are reapplied each time playback starts.
                synchronizeMute()
                initControllerBar()
            }
            VideoView.STATE_PAUSED -> {
                mPlayButton.isSelected = false
                analyticsVideoPlay(videoPlayProgress, false)
            }
            VideoView.STATE_PLAYBACK_COMPLETED -> {
                resetVideoProgress()
                // 1000 becomes a complete percentage of 100 in analyticsVideoPlay.
                analyticsVideoPlay(1000, false)
            }
            // 缓冲状态变化时根据播放器的状态更新播放按钮
            VideoView.STATE_BUFFERING, VideoView.STATE_BUFFERED -> mPlayButton.isSelected =
                mControlWrapper.isPlaying
            else -> {
            }
        }
    }

    override fun onLockStateChanged(isLocked: Boolean) {
        // Locking hides the container without animation, and unlocking shows it again.
        onVisibilityChanged(!isLocked, null)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fullscreen -> toggleLandscape()
            R.id.iv_play -> mControlWrapper.togglePlay()
            R.id.mute_btn -> toggleMute()
            else -> {}
        }
    }

    private fun toggleMute(){
        // Reads isMute back after setting it, so the button and both stores match what the wrapper
        // reports.
        mControlWrapper.setMute(!mControlWrapper.isMute)
        muteBtn.isSelected = mControlWrapper.isMute
        bannerDataBean?.isMute = mControlWrapper.isMute
        bannerViewModel?.isMuteBanner = mControlWrapper.isMute
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun toggleLandscape() {
        // Chooses by the requested orientation, not by the current configuration.
        val activity = PlayerUtils.scanForActivity(context)!!
        if (isLandscape) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mFullScreen.isSelected = false
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            mFullScreen.isSelected = true
        }
        initControllerBar()
    }

    /**
     * True only for SCREEN_ORIENTATION_LANDSCAPE; reverse landscape or any other setting counts as
     * not landscape.
     */
    private val isLandscape: Boolean
        get() {
            val activity = PlayerUtils.scanForActivity(context)!!
            return activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

    private fun initControllerBar(){
        // In a vertical screen the bar is centred and pushed down by half of a fixed fraction of
        // the screen width. For example, a width of 1080 gives 1080 × 0.48387098 / 2 ≈ 261.29, so
        // a margin of 261.
        if (FullScreenUtils.isVerticalScree(resources)){
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            params.topMargin = (PlayerUtils.getScreenWidth(context, false) * 0.48387098f / 2).toInt()
            mControllersBar.layoutParams = params
        }else {
            resetControllerBar()
        }
    }

    private fun resetControllerBar(){
        // Pins the bar to the bottom with no margin and syncs the fullscreen icon with
        // isLandscape.
        mFullScreen.isSelected = isLandscape
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        params.topMargin = 0
        mControllersBar.layoutParams = params
    }

    private val screenHeight: Int
        private get() {
            // Screen height in portrait, and 0 whenever isLandscape is true.
            return if (!isLandscape) {
                PlayerUtils.getScreenHeight(context, false)
            } else {
                0
            }
        }

    private fun resetVideoProgress() {
        // Hides the bar and clears both bars, but leaves videoPlayProgress unchanged.
        visibility = GONE
        mBottomProgress.progress = 0
        mBottomProgress.secondaryProgress = 0
        mVideoProgress.progress = 0
        mVideoProgress.secondaryProgress = 0
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        mIsDragging = true
        // Stops progress updates and auto-hide while the user drags, so neither fights the thumb.
        mControlWrapper.stopProgress()
        mControlWrapper.stopFadeOut()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Maps the thumb back to a position. For example, with a duration of 60000 ms, progress
        // 250 and max 1000, it seeks to 15000 ms.
        val newPosition = mControlWrapper.duration * seekBar.progress / mVideoProgress.max
        mControlWrapper.seekTo(newPosition.toLong())
        mIsDragging = false
        mControlWrapper.startProgress()
        mControlWrapper.startFadeOut()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Changes made by setProgress are skipped, so only user drags rewrite the current-time
        // label.
        if (!fromUser) {
            return
        }
        val newPosition = mControlWrapper.duration * progress / mVideoProgress.max
        mCurrTime.text = PlayerUtils.stringForTime(newPosition.toInt())
    }

    /**
     * 设置进度，在此方法中更新进度回调
     */
    override fun setProgress(duration: Int, position: Int) {
        if (mIsDragging) {
            return
        }
        if (duration > 0) {
            mVideoProgress.isEnabled = true
            // For example, position 30000 of duration 120000 gives 0.25, which is a quarter of the
            // seek bar's max.
            val pos = 1.0 * position / duration
            val progress = (pos * mVideoProgress.max).toInt()
            videoPlayProgress = progress
            mVideoProgress.progress = progress
            mBottomProgress.progress = progress
        } else {
            // With no positive duration the position is unknown, so seeking is disabled and the
            // bars keep their old value.
            mVideoProgress.isEnabled = false
        }
        val bufferedPercentage = mControlWrapper.bufferedPercentage
        // 95% or more counts as fully buffered; below that the percentage is scaled by 10, so 40
        // becomes 400.
        if (bufferedPercentage >= 95) {
            mVideoProgress.secondaryProgress = mVideoProgress.max
            mBottomProgress.secondaryProgress = mBottomProgress.max
        } else {
            mVideoProgress.secondaryProgress = bufferedPercentage * 10
            mBottomProgress.secondaryProgress = bufferedPercentage * 10
        }
        mTotalTime.text = PlayerUtils.stringForTime(duration)
        mCurrTime.text = PlayerUtils.stringForTime(position)
    }

    override fun onPlayerStateChanged(playerState: Int) {
        // Only the normal and full-screen states change the fullscreen icon; other states leave it
        // alone.
        when (playerState) {
            VideoView.PLAYER_NORMAL -> {
                mFullScreen.isSelected = false
            }
            VideoView.PLAYER_FULL_SCREEN -> {
                mFullScreen.isSelected = true
            }
        }
        val activity = PlayerUtils.scanForActivity(context)
        // Pads the side where the cutout sits for each landscape direction and clears the padding
        // in portrait; other orientations keep their current padding.
        if (activity != null && mControlWrapper.hasCutout()) {
            val orientation = activity.requestedOrientation
            val cutoutHeight = mControlWrapper.cutoutHeight
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mBottomContainer.setPadding(cutoutHeight, 0, 0, 0)
                mBottomProgress.setPadding(cutoutHeight, 0, 0, 0)
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mBottomContainer.setPadding(0, 0, cutoutHeight, 0)
                mBottomProgress.setPadding(0, 0, cutoutHeight, 0)
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mBottomContainer.setPadding(0, 0, 0, 0)
                mBottomProgress.setPadding(0, 0, 0, 0)
            }
        }
    }

    private fun synchronizeMute(){
        // Uses the view model's flag first, then the bean's, then false, and touches the wrapper
        // only when its mute differs.
        val isMute = bannerViewModel?.isMuteBanner ?: bannerDataBean?.isMute ?: false
        if (mControlWrapper.isMute != isMute) {
            mControlWrapper.setMute(isMute)
            muteBtn.isSelected = mControlWrapper.isMute
        }
    }

    private fun analyticsVideoPlay(progress: Int, isVideoStart: Boolean) {
        // Does nothing without itemBannerBean. Progress is divided by 10 into a percentage, so 250
        // becomes 25, and the bean is still updated even when no view model is there to post it.
        val item = itemBannerBean
        item?.apply {
            setVideoStartPlayTrack(isVideoStart)
            setVideoCompletePercentage(progress / 10)
            bannerViewModel?.postIsVideoPlayTrackModel(item)
        }
    }
}
