/*
 * Displays a banner image for full-screen use, fitting the whole image inside the view with
 * FIT_CENTER and loading it straight through Glide instead of the styled loader.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.IViewHolder
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean

/**
 * full image viewHolder for Banner
 */
class ImageViewHolderForFull(itemView: View) : RecyclerView.ViewHolder(itemView), IViewHolder<BannerDataBean> {

    /**
     * The item view must itself be an ImageView, or construction fails with ClassCastException.
     */
    private var imageView : ImageView = itemView as ImageView

    override fun bindView(context: Context, data: BannerDataBean) {
        // The scale type is reapplied on every bind, because a reused view keeps whatever was set
        // before.
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(context).load(data.validUrl).into(imageView)
    }
}
