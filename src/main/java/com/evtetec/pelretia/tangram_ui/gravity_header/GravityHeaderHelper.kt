/*
 * Maps one config item to gravity-image banner data, with its image as the cover and a null
 * background turned into an empty url.
 */
package com.evtetec.pelretia.tangram_ui.gravity_header

import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.tangram.config.model.BaseData

object GravityHeaderHelper {

    @JvmStatic
    fun toBannerData(data: BaseData) = BannerDataBean(
        url = data.background ?: "",
        coverUri = data.image,
        viewType = BannerMediaType.GRAVITY_IMAGE
    )
}
