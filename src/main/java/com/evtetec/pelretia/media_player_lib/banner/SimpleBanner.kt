/*
 * Fixes the banner's data type to BannerDataBean and keeps the three View constructor overloads,
 * adding no behaviour.
 */
package com.evtetec.pelretia.media_player_lib.banner

import android.content.Context
import android.util.AttributeSet
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean

class SimpleBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBanner<BannerDataBean>(context, attrs, defStyleAttr)
