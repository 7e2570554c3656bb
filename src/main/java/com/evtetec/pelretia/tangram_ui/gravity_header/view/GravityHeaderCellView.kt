/*
 * Inflates a header layout and exposes its banner widget to callers. The binding is inflated
 * without a parent and then added as this FrameLayout's child in the init block, so banner can be
 * read once the constructor returns.
 */
package com.evtetec.pelretia.tangram_ui.gravity_header.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evtetec.pelretia.media_player_lib.banner.SimpleBanner
import com.evtetec.pelretia.tangram_ui.databinding.ViewGravityHeaderBinding

class GravityHeaderCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewBinding: ViewGravityHeaderBinding =
        ViewGravityHeaderBinding.inflate(LayoutInflater.from(context))

    init {
        addView(viewBinding.root)
    }

    val banner: SimpleBanner
        get() = viewBinding.headerBanner
}
