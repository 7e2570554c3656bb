/*
 * Carries what one album cover needs: its source, title, media type and two mutable flags that
 * AlbumAdapter flips on selection. iconLevel and getItemViewType turn these into the foreground
 * level and the holder type that initCover and onCreateHolder read.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.data

import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.media_player_lib.banner.bean.TypeData

data class AlbumViewData(
    // 封面，图或视频链接
    val cover: Any,
    // 视频是否正在播放
    var isPlaying: Boolean = false,
    // 是否选中
    var selected: Boolean = false,
    // 标题
    val title: String = "",
    // 媒体类型
    val type: BannerMediaType = BannerMediaType.IMAGE,
) : TypeData {

    val iconLevel: Int
        get() = if (isPlaying) {
            // 播放中
            2
        } else {
            // 默认状态
            1
        }

    override fun getItemViewType(): Int = type.code

    companion object {
        /**
         * The cover source falls back from coverMinUri to coverUri to the item url, and both flags
         * start false.
         */
        fun convert(bannerDataBean: BannerDataBean): AlbumViewData {
            return AlbumViewData(
                // 先取指定的封面
                bannerDataBean.coverMinUri ?: bannerDataBean.coverUri
                // 否则取视频链接
                ?: bannerDataBean.url,
                title = bannerDataBean.title,
                type = bannerDataBean.viewType
            )
        }
    }
}
