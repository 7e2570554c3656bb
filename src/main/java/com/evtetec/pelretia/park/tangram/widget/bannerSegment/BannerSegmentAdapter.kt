/*
 * Binds banner items into cells that contain both an ImageView and a VideoView, and shows only one
 * of them per item. The choice is made on each bind from the item's image string. A value ending
 * in .mp4 plays as muted, looping video, and any other value goes through the wrapper's
 * setImageStyle. An item that is not BaseData leaves the recycled holder as the previous item set
 * it.
 */
package com.evtetec.pelretia.park.tangram.widget.bannerSegment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.media_player_lib.player.VideoView
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram_ui.banner.BaseAutoSwitchedViewPagerAdapter

class BannerSegmentAdapter<T>(private val cellWrapper: BannerSegmentCellWrapper) :
    BaseAutoSwitchedViewPagerAdapter<T, BannerSegmentAdapter.ViewHolder>() {
    class ViewHolder(itemView: View)       : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView
        var videoView: VideoView<*>
        init {
            imageView = itemView.findViewById<View>(R.id.imageView) as ImageView
            videoView = itemView.findViewById<View>(R.id.videoView) as VideoView<*>
        }
    }
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.view_video_view_cell
    }

    override fun onBind(holder: ViewHolder, data: T, position: Int, viewType: Int) {
        if (data is BaseData) {
            val baseData = data as BaseData
            val isVideo = isVideoUrl(baseData.image)
            // Both visibilities are set on every bind because holders are recycled. Without this,
            // a cell reused from a video item could keep its VideoView showing for an image item.
            holder.imageView.visibility = if (isVideo) View.GONE else View.VISIBLE
            holder.videoView.visibility = if (isVideo) View.VISIBLE else View.GONE
            if (isVideo) {
                val image = baseData.image
                // isVideo being true already means image is non-null; this check narrows the type
                // for setUrl.
                if (image != null) {
                    holder.videoView.setUrl(image)
                    holder.videoView.setMute(true)
                    holder.videoView.setLooping(true)
                    holder.videoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT)
                    holder.videoView.start()
                }
            } else {
                cellWrapper.setImageStyle(
                    holder.imageView,
                    baseData.image,
                    baseData.simpleStyle?.size
                )
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView)
    }
    /**
     * A null URL gives false. The suffix match is case-sensitive, so a URL ending in .MP4, or with
     * a query string after .mp4, is treated as an image.
     */
    private fun isVideoUrl(url: String?): Boolean {
        return url?.endsWith(".mp4") ?: false
    }
}
