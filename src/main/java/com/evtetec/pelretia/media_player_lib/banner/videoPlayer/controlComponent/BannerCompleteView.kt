package com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.controller.base.ControlWrapper
import com.evtetec.pelretia.media_player_lib.controller.base.IControlComponent
import com.evtetec.pelretia.media_player_lib.databinding.ViewVideoHalfCompleteViewBinding
import com.evtetec.pelretia.media_player_lib.player.VideoView
import com.evtetec.pelretia.support.util.glide.loadUriWithDisneyStyle

/**
 * Overlay shown when the video has played to the end (play state 5): the cover image (or the
 * video url when there is no cover) and a replay button. Any other state hides it.
 */
class BannerCompleteView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val banner: BannerDataBean,
    aspectRatio: Float = 0f
) : BaseControlView(context, attrs, defStyleAttr, aspectRatio), IControlComponent {

    private lateinit var controlWrapper: ControlWrapper
    private val viewBinding: ViewVideoHalfCompleteViewBinding =
        ViewVideoHalfCompleteViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = GONE
        isClickable = true
        viewBinding.ivReplay.setOnClickListener {
            visibility = GONE
            controlWrapper.replay(true)
        }
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) = Unit

    override fun onPlayerStateChanged(playerState: Int) = Unit

    override fun onPlayStateChanged(playState: Int) {
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            bringToFront()
            val realUri = if (banner.coverUri != null) banner.coverUri else banner.url
            viewBinding.completeImage.loadUriWithDisneyStyle(realUri)
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }

    override fun setProgress(duration: Int, position: Int) = Unit

    override fun onLockStateChanged(isLocked: Boolean) = Unit
}
