/*
 * Full-screen banner video holder that takes its ProgressManager from the view model's
 * processManager and adds a control bar linked to that view model. Each bind builds a plain
 * controller with the shared components at a fixed 0.5625 ratio (9/16).
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp.video

import android.content.Context
import android.view.View

import com.evtetec.pelretia.media_player_lib.banner.BannerViewModel
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent.BannerControlBarView
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent.BannerPrepareView
import com.evtetec.pelretia.media_player_lib.controller.StandardVideoController

/**
 * full video viewHolder for Banner
 */
class VideoViewHolderForFull(itemView: View, private val viewModel: BannerViewModel) : BaseVideoViewHolder(
    itemView, viewModel.processManager
) {

    override fun bindView(context: Context, data: BannerDataBean) {

        super.bindView(context, data)

        val mControlBarView = BannerControlBarView(context, itemBannerBean = data)
        mControlBarView.bannerViewModel = viewModel

        val controller: StandardVideoController = StandardVideoController(context)

        initController(context, data, controller, 0.5625f)

        // Clears the cover that initController just set, so the full-screen player shows no cover
        // image. The ?. skips this when no prepare view is found.
        controller.getController(BannerPrepareView::class.java)?.setCover(null)

        controller.addControlComponent(mControlBarView)

        // The returned view is not used; unlike VideoViewHolder, this player keeps initVideoView's
        // unmuted state.
        initVideoView(controller)
    }
}
