/*
 * Checks how two helpers turn a BaseData item into a banner page. ProgressBannerHelper puts the
 * item image in url and the background in coverUri, while GravityHeaderHelper swaps the two and
 * marks the page GRAVITY_IMAGE.
 */
package com.evtetec.pelretia.tangram_ui.progress_banner

import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram_ui.gravity_header.GravityHeaderHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class BannerDataMappingTest {

    @Test
    fun progressBannerPagesPlayTheItemImageOverItsBackgroundAsCover() {
        val video = ProgressBannerHelper.toBannerData(BaseData().apply {
            image = "https://cdn/clip.MP4"
            background = "https://cdn/poster.jpg"
            title = "Parade"
            subTitle = "Tonight"
        })

        assertEquals("https://cdn/clip.MP4", video.url)
        assertEquals("https://cdn/poster.jpg", video.coverUri)
        assertEquals("Tonight", video.subTitle)
        // An image ending in upper-case .MP4 is expected to give VIDEO, and the .jpg image in the
        // next assertion IMAGE, so the media type check must not depend on letter case.
        assertEquals(BannerMediaType.VIDEO, video.viewType)
        assertEquals(BannerMediaType.IMAGE, ProgressBannerHelper.toBannerData(BaseData().apply { image = "a.jpg" }).viewType)
    }

    @Test
    fun gravityHeaderPagesShowTheBackgroundWithTheItemImageAsCover() {
        // Both fields are set to different values, so a mix-up between url and coverUri fails the
        // test.
        val page = GravityHeaderHelper.toBannerData(BaseData().apply { background = "bg.jpg"; image = "fg.png" })

        assertEquals("bg.jpg", page.url)
        assertEquals("fg.png", page.coverUri)
        assertEquals(BannerMediaType.GRAVITY_IMAGE, page.viewType)
    }
}
