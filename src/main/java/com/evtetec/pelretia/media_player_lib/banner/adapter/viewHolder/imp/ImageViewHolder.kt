/*
 * Shows a banner image in a plain ImageView holder, using the shared styled loader with the item's
 * validUrl.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.IViewHolder
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.support.util.glide.loadUriWithDisneyStyle

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IViewHolder<BannerDataBean> {

    /**
     * The item view itself must be an ImageView; any other view type throws ClassCastException
     * when the holder is created.
     */
    private var imageView : ImageView = itemView as ImageView

    override fun bindView(context: Context, data: BannerDataBean) {
        imageView.loadUriWithDisneyStyle(data.validUrl)
    }
}
