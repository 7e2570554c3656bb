/*
 * Holds the cover of a video album item, which AlbumAdapter creates when the view type equals the
 * VIDEO code. The cover_img view is found once per holder, and each bindView passes it to
 * initCover, which also sets the foreground level from isPlaying.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.adapter.viewHolder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.IViewHolder
import com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.adapter.initCover
import com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.data.AlbumViewData
import com.google.android.material.imageview.ShapeableImageView

class VideoCoverHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IViewHolder<AlbumViewData> {

    private val imageView: ShapeableImageView = itemView.findViewById<ShapeableImageView>(R.id.cover_img)

    override fun bindView(context: Context, data: AlbumViewData) {
        initCover(imageView, data)
    }
}
