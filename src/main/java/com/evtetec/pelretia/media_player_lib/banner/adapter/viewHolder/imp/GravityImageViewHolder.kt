/*
 * Binds a banner image into a gravity-rotation image view and exposes that view through
 * GravityImageAgency, so whatever drives the gravity effect can reach it. Each bind loads the
 * item's url and sets how far the image may shift, based on whether the item has a coverOut.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.IViewHolder
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.controller.gravity.GravityImageAgency
import com.evtetec.pelretia.media_player_lib.databinding.BannerGravityImageBinding
import com.evtetec.pelretia.support.util.glide.loadUriWithDisneyStyle
import com.evtetec.pelretia.support.views.gravity_rotation.imp.GravityRotationImageView

class GravityImageViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), IViewHolder<BannerDataBean>, GravityImageAgency {

    private var viewBinding: BannerGravityImageBinding = BannerGravityImageBinding.bind(itemView)

    /**
     * These are read once at construction, before any bindView can zero them. A reused holder
     * needs these copies to restore the view's original ranges after binding an item without
     * coverOut.
     */
    private val defaultMovingRangeX = viewBinding.backImageview.maxMovingRangeX
    private val defaultMovingRangeY = viewBinding.backImageview.maxMovingRangeY

    override fun bindView(context: Context, data: BannerDataBean) {
        // A numeric url is treated as a resource id
        val uri = data.url.toIntOrNull() ?: data.url
        viewBinding.backImageview.loadUriWithDisneyStyle(uri)
        // With no coverOut both moving ranges are zeroed, so the image has no room to shift;
        // otherwise the ranges the view started with are restored.
        if (data.coverOut == null) {
            viewBinding.backImageview.maxMovingRangeX = 0
            viewBinding.backImageview.maxMovingRangeY = 0
        } else {
            viewBinding.backImageview.maxMovingRangeX = defaultMovingRangeX
            viewBinding.backImageview.maxMovingRangeY = defaultMovingRangeY
        }
    }

    /**
     * The list always holds exactly one view, the back image view.
     */
    override fun images(): List<GravityRotationImageView> {
        return listOf(viewBinding.backImageview)
    }
}
