/*
 * Shows an error overlay for a banner video. It stays hidden until the player reports STATE_ERROR
 * through onPlayStateChanged. It then draws the cover image (or the video url when there is no
 * cover), shows a network error banner and calls togglePlay on the ControlWrapper. The replay
 * button hides the overlay, clears the proxy video cache and asks the wrapper to replay. The
 * wrapper comes from attach, which has to run before either path, and the image is laid out again
 * on every error and configuration change so that in landscape it is centred and cropped.
 */
package com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.util.FullScreenUtils
import com.evtetec.pelretia.media_player_lib.cache.ProxyVideoCacheManager
import com.evtetec.pelretia.media_player_lib.controller.base.ControlWrapper
import com.evtetec.pelretia.media_player_lib.controller.base.IControlComponent
import com.evtetec.pelretia.media_player_lib.databinding.ViewVideoHalfErrorViewBinding
import com.evtetec.pelretia.media_player_lib.player.VideoView
import com.evtetec.pelretia.media_player_lib.utils.PlayerUtils
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.util.glide.loadUriWithDisneyStyle

class BannerErrorView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val bannerDataBean: BannerDataBean,
    val withHeightRatio: Float = 0f
) : BaseControlView(context, attrs, defStyleAttr, withHeightRatio), IControlComponent {

    /**
     * Set only by attach; reading it earlier throws, so both the replay click and the error state
     * need attach to have run first.
     */
    private lateinit var controlWrapper: ControlWrapper
    private val viewBinding: ViewVideoHalfErrorViewBinding
    /**
     * Touch-down coordinates, kept so that later move events can be measured against them.
     */
    private var mDownX = 0f
    private var mDownY = 0f
    private fun initView() {
        visibility = GONE
        isClickable = true
        viewBinding.ivReplay.setOnClickListener {
            visibility = GONE
            // The cache is cleared first, so this always happens before the replay request is
            // made.
            ProxyVideoCacheManager.clearAllCache(context)
            controlWrapper.replay(true)
        }
        setCompleteImageLayoutParams()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setCompleteImageLayoutParams()
    }


    /**
     * In landscape with a positive ratio, the image width is the screen height divided by the
     * ratio, matching how BaseControlView derives height as width times ratio; for a height of
     * 1080 and a ratio of 0.5625 the width is 1920. In portrait, or with a ratio of zero or less,
     * the image fills the parent instead.
     */
    private fun setCompleteImageLayoutParams() {
        val isVerticalScreen = FullScreenUtils.isVerticalScree(resources)
        if (isVerticalScreen.not() && withHeightRatio > 0f) {
            val framesLayoutParams = LayoutParams(
                (PlayerUtils.getScreenHeight(context, false) / withHeightRatio).toInt(),
                LayoutParams.MATCH_PARENT
            )
            framesLayoutParams.gravity = Gravity.CENTER
            with(viewBinding.errorImage) {
                this.layoutParams = framesLayoutParams
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        } else {
            viewBinding.errorImage.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }


    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation) = Unit

    override fun onPlayerStateChanged(playerState: Int) = Unit

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            // error state
            VideoView.STATE_ERROR -> {
                bringToFront()
                // A cover whose string form is null or empty falls back to the video url.
                val realUri =
                    if (bannerDataBean.coverUri?.toString().isNullOrEmpty().not()) bannerDataBean.coverUri else bannerDataBean.url
                viewBinding.errorImage.loadUriWithDisneyStyle(realUri)
                // Applied again on each error so that the image follows the current orientation.
                setCompleteImageLayoutParams()
                val activity = PlayerUtils.scanForActivity(context)
                if (activity is FragmentActivity) {
                    val banner = Banner.showBannerWithAutoClose(
                        context.getString(R.string.dkplayer_net_error_message),
                        activity,
                        3000
                    )
                    banner.show()
                }
                visibility = VISIBLE
                controlWrapper.togglePlay()
            }

            // idle state
            VideoView.STATE_IDLE -> {
                visibility = GONE
            }
        }
    }

    override fun setProgress(duration: Int, position: Int) = Unit

    override fun onLockStateChanged(isLocked: Boolean) = Unit

    /**
     * Claims the gesture on touch-down so the parent cannot intercept it, then hands it back once
     * a move passes the touch slop on either axis. For example, with a slop of 24 px a 30 px
     * horizontal drag lets the parent take over, while a tap stays here. The event always goes on
     * to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.x
                mDownY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val absDs = Math.abs(ev.x - mDownX)
                val absDy = Math.abs(ev.y - mDownY)
                if (absDs > ViewConfiguration.get(context).scaledTouchSlop) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (absDy > ViewConfiguration.get(context).scaledTouchSlop) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    init {
        // Inflated before initView because initView reads the binding.
        viewBinding = ViewVideoHalfErrorViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }
}
