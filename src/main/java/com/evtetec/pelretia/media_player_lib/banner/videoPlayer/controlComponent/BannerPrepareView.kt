/*
 * Shows the pre-play layer of a banner video: a cover image with a start button while idle or
 * after an aborted start, a loading indicator while preparing, and nothing in any other play
 * state. onPlayStateChanged first calls resetView, which brings the view forward, makes it visible
 * and hides all three children, then turns on only the part for that state. The start button
 * allows playback on a mobile network and warns about no network or mobile data with a banner or a
 * toast. It then starts the player through the ControlWrapper given to attach.
 */
package com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.controller.base.ControlWrapper
import com.evtetec.pelretia.media_player_lib.controller.base.IControlComponent
import com.evtetec.pelretia.media_player_lib.databinding.ViewVideoHalfPrepareViewBinding
import com.evtetec.pelretia.media_player_lib.player.VideoView
import com.evtetec.pelretia.media_player_lib.player.VideoViewManager
import com.evtetec.pelretia.media_player_lib.utils.PlayerUtils
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.util.glide.loadUriWithDisneyStyle

class BannerPrepareView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val withHeightRatio: Float = 0f,
) : BaseControlView(context, attrs, defStyleAttr, withHeightRatio), IControlComponent {

    /**
     * Set by attach; the start button click fails if attach has not run.
     */
    private lateinit var controlWrapper: ControlWrapper
    private val viewBinding: ViewVideoHalfPrepareViewBinding
    private fun initView() {
        // Playback starts after the warning whatever the network type, even when no network is
        // found; the message only informs.
        viewBinding.startPlayBtn.setOnClickListener {
            VideoViewManager.instance().setPlayOnMobileNetwork(true)
            // network types 0 and -1 mean no usable connection, 4 means a mobile connection
            val string: String =
                if (PlayerUtils.getNetworkType(context) == PlayerUtils.NO_NETWORK || PlayerUtils.getNetworkType(
                        context
                    ) == PlayerUtils.NETWORK_UNKNOWN
                ) {
                    context.getString(R.string.dkplayer_net_error_message)
                } else if (PlayerUtils.getNetworkType(context) == PlayerUtils.NETWORK_MOBILE) {
                    context.getString(R.string.dk_play_on_network)
                } else {
                    ""
                }

            if (!TextUtils.isEmpty(string)) {
                val activity = PlayerUtils.scanForActivity(context)
                // The banner needs a FragmentActivity; any other context falls back to a long
                // toast.
                if (activity is FragmentActivity) {
                    Banner.showBannerWithAutoClose(string, activity, 3000).show()
                } else {
                    Toast.makeText(context, string, Toast.LENGTH_LONG).show()
                }
            }
            controlWrapper.start()
        }
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, animation: Animation?) = Unit

    override fun onPlayerStateChanged(playerState: Int) = Unit

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            // idle state
            VideoView.STATE_IDLE -> {
                resetView()
                viewBinding.cover.visibility = VISIBLE
                viewBinding.startPlayBtn.visibility = VISIBLE
            }

            // preparing state
            VideoView.STATE_PREPARING -> {
                resetView()
                viewBinding.loading.visibility = VISIBLE
            }

            // An aborted start shows the same cover and start button as the idle state.
            VideoView.STATE_START_ABORT -> {
                resetView()
                viewBinding.cover.visibility = VISIBLE
                viewBinding.startPlayBtn.visibility = VISIBLE
            }

            else -> {
                visibility = GONE
            }
        }
    }

    /**
     * Every state branch that keeps the view visible calls this first, so only the child that
     * branch turns back on stays visible.
     */
    private fun resetView() {
        bringToFront()
        visibility = VISIBLE
        viewBinding.startPlayBtn.visibility = GONE
        viewBinding.loading.visibility = GONE
        viewBinding.cover.visibility = GONE
    }

    override fun setProgress(duration: Int, position: Int) = Unit

    override fun onLockStateChanged(isLocked: Boolean) = Unit

    /**
     * A null cover clears the image instead of keeping the previous one.
     */
    fun setCover(coverUri: Any?) {
        if (coverUri != null) {
            viewBinding.cover.loadUriWithDisneyStyle(coverUri)
        } else {
            viewBinding.cover.setImageDrawable(null)
        }
    }

    fun setCoverVideo(videoUri: String) {
        // frame(1) asks Glide to decode the frame at 1 microsecond, so the cover shows a still
        // from the very start of the video.
        val requestOptions: RequestOptions = RequestOptions().frame(1)
        Glide.with(context).load(videoUri).apply(requestOptions).into(viewBinding.cover)
    }

    var videoUri: String = ""

    init {
        viewBinding =
            ViewVideoHalfPrepareViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }
}
