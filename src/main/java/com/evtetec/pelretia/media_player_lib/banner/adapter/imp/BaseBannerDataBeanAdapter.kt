/*
 * Specializes the banner adapter for BannerDataBean lists. It keeps a progress manager for
 * subclasses' holders and registers preload tasks for video items as they are looked up.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.imp

import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.media_player_lib.banner.adapter.BaseBannerAdapter
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.media_player_lib.player.ProgressManager

/**
 * 针对于BannerDataBean例处理视频播放进度的通用adapter类
 */
abstract class BaseBannerDataBeanAdapter(
    data: List<BannerDataBean>,
    internal val processManager: ProgressManager
) :
    BaseBannerAdapter<BannerDataBean, RecyclerView.ViewHolder>(data) {

    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override var increaseCount: Int = 0
        set(value) {
            // setHasStableIds throws once an observer is registered, so it is only changed before
            // the adapter is attached. With extra positions the count exceeds the list size, so
            // some positions share an item id.
            if (!hasObservers()) {
                setHasStableIds(value <= 0)
            }
            field = value
        }

    override fun getItem(position: Int): BannerDataBean {
        val item = super.getItem(position)

        if (item.viewType == BannerMediaType.VIDEO){
            preloadManager?.let {
                // Runs on every getItem call, including from getItemViewType and getItemId, and
                // writes the cache-aware URL back into the shared bean.
                it.addPreloadTaskNotStart(item.url,position)
                item.preloadVideoUrl = it.getPlayUrlWithCache(item.url)
            }
        }

        return item
    }

}
