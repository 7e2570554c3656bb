/*
 * Keeps playback positions per URL in memory, shifted 400 ms forward on save.
 */
package com.evtetec.pelretia.media_player_lib.banner.videoPlayer

import com.evtetec.pelretia.media_player_lib.player.ProgressManager
import java.util.LinkedHashMap

class BannerVideoProgressManager : ProgressManager() {

    private val mVideoMap: MutableMap<String, Long> = LinkedHashMap()

    override fun saveProgress(url: String, progress: Long) {
        // 保存进度时向后偏移 400 毫秒
        mVideoMap[url] = progress + 400

    }

    /**
     * URLs never saved, or mapped to null, resume from 0.
     */
    override fun getSavedProgress(url: String): Long =
        if (mVideoMap.containsKey(url)) {
            mVideoMap[url] ?: 0
        } else 0

}
