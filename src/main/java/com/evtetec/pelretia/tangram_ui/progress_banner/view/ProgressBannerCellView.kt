/*
 * A FrameLayout that inflates the progress banner layout into itself when it is built. It exposes
 * the binding so callers can reach the inflated views.
 */
package com.evtetec.pelretia.tangram_ui.progress_banner.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evtetec.pelretia.tangram_ui.databinding.ViewProgressBannerLayoutBinding

class ProgressBannerCellView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = -1,
        defStyleRes: Int = -1
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
    /**
     * Passing true attaches the inflated layout as a child of this frame.
     */
    val viewBinding: ViewProgressBannerLayoutBinding = ViewProgressBannerLayoutBinding.inflate(
        LayoutInflater.from(context),this,true
    )
}
