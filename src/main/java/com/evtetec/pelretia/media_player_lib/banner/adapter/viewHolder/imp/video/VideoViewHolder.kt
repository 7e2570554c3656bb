/*
 * Banner video holder that plays muted inside a list. Each bind creates a new controller whose
 * single tap triggers the item view's click and whose double tap is swallowed. The view type picks
 * the extras: FINDER_DETAIL adds the prepare, complete and error components, and HOME_PAGE paints
 * the player background white.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp.video

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View

import com.evtetec.pelretia.media_player_lib.banner.BannerViewModel
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.util.BannerUtils
import com.evtetec.pelretia.media_player_lib.controller.StandardVideoController
import com.evtetec.pelretia.media_player_lib.player.ProgressManager

class VideoViewHolder(itemView: View, progressManager: ProgressManager, private var bannerViewModel: BannerViewModel? = null) :
    BaseVideoViewHolder(itemView, progressManager) {

    private var aspectRatio = 0.68f
    private var bannerViewType = BannerUtils.BannerViewType.FINDER_DETAIL

    constructor(
        itemView: View,
        progressManager: ProgressManager,
        bannerVM: BannerViewModel?,
        aspectRatio: Float?,
        bannerViewType: BannerUtils.BannerViewType
    ) : this(
        itemView, progressManager
    ) {
        // Only a positive ratio replaces the 0.68 default. For example, 1.5f is used, while null,
        // 0f or -1f leave 0.68.
        if (aspectRatio != null && aspectRatio > 0) {
            this.aspectRatio = aspectRatio
        }
        bannerViewModel = bannerVM
        this.bannerViewType = bannerViewType
    }

    override fun bindView(context: Context, data: BannerDataBean) {
        super.bindView(context, data)

        val controller : StandardVideoController = object : StandardVideoController(context, bannerViewModel, data) {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // The item view's click listener runs first, then the controller's normal
                // single-tap handling continues.
                itemView.callOnClick()
                return super.onSingleTapConfirmed(e)
            }

            //No respond double click
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Returning true consumes the gesture, so the base controller's double-tap
                // behaviour never runs.
                return true
            }
        }

        if (bannerViewType == BannerUtils.BannerViewType.FINDER_DETAIL) {
            initController(context, data, controller, aspectRatio)
        }

        val videoView = initVideoView(controller)
        // This overrides the unmute that initVideoView just applied.
        videoView.setMute(true)
        videoView.setScreenScaleType(5)
        if (bannerViewType == BannerUtils.BannerViewType.HOME_PAGE) {
            videoView.setPlayerBackgroundColor(Color.WHITE)
        }
    }
}
