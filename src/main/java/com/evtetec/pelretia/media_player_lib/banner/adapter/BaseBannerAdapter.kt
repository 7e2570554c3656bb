/*
 * Adds click handling and video preload cleanup to the banner adapter. Replacing the data drops
 * the preload manager's queued tasks, and each bind attaches a click callback that reports the
 * item and then sends an analytics click event.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.media_player_lib.banner.bean.TypeData
import com.evtetec.pelretia.media_player_lib.banner.listener.BannerClickListener
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.BannerPreloadManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class BaseBannerAdapter<T : TypeData, VH : RecyclerView.ViewHolder>(data: List<T>) :
    BaseAdapter<T, VH>(data) {
    var bannerClickListener: BannerClickListener<T>? = null
    var preloadManager: BannerPreloadManager? = null


    @SuppressLint("NotifyDataSetChanged")
    override fun setData(data: List<T>) {
        // When called from the base constructor, preloadManager has not been set yet and is null,
        // so only the list is stored and the change announced.
        mData = data
        preloadManager?.removeAllPreloadTask()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        onBindView(holder, item, position, realTotalCount)
        holder.itemView.apply {
            val clickListener = bannerClickListener
            if (clickListener != null) {
                setOnClickListener {
                    // Passes the bind-time adapter position, which can exceed the data size when
                    // extra positions are in use, while item is already the real entry.
                    clickListener.onClick(this, item, position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }
}
