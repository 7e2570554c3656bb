/*
 * Turns a config item into a banner entry, using empty strings for missing fields and choosing
 * image or video playback from the end of the image address.
 */
package com.evtetec.pelretia.tangram_ui.progress_banner

import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.tangram.config.model.BaseData

object ProgressBannerHelper {
    @JvmStatic
    fun toBannerData(data: BaseData): BannerDataBean {
        return BannerDataBean(
            url = data.image ?: "",
            coverUri = data.background ?: "",
            title = data.title ?: "",
            subTitle = data.subTitle ?: "",
            viewType = judgeViewType(data.image),
        )
    }

    fun judgeViewType(url: String?): BannerMediaType {
        if (url.isNullOrBlank()) {
            return BannerMediaType.IMAGE
        } else {
            // Only a case-insensitive "mp4" ending selects video: "clip.MP4" gives VIDEO, while
            // "clip.mp4?x=1" falls back to IMAGE.
            return if (url.endsWith("mp4", ignoreCase = true)) {
                BannerMediaType.VIDEO
            } else {
                BannerMediaType.IMAGE
            }
        }
    }
}
