/*
 * Displays a banner image in a zoomable BigImageView, parsing the item's validUrl into a Uri for
 * it to show.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp

import android.content.Context
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.IViewHolder
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.view.GlideImageViewFactory

/**
 * zoom image viewHolder for Banner
 */
class ImageViewHolderForZoom(itemView: View) : RecyclerView.ViewHolder(itemView), IViewHolder<BannerDataBean> {

    /**
     * The item view must be a BigImageView, or the cast throws when the holder is created.
     */
    private var imageView : BigImageView = itemView as BigImageView

    override fun bindView(context: Context, data: BannerDataBean) {
        // This runs before showImage because the factory decides what view the loaded image is
        // shown in. A new factory is made on each bind.
        imageView.setImageViewFactory(GlideImageViewFactory())
        imageView.showImage(Uri.parse(data.validUrl))
    }
}
