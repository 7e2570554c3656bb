/*
 * Frame layout that inflates the segment banner layout into itself at construction and exposes the
 * AutoSwitchedViewPager it contains, which the cell wrapper then configures.
 */
package com.evtetec.pelretia.park.tangram.widget.bannerSegment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.tangram.widget.banner.AutoSwitchedViewPager

class BannerSegmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_segment_banner_cell, this, true)
    }

    /**
     * Looks up the pager by id on each call instead of caching it.
     */
    fun autoSwitchedViewPager(): AutoSwitchedViewPager {
        return findViewById(R.id.autoSwitchedViewPager)
    }
}
