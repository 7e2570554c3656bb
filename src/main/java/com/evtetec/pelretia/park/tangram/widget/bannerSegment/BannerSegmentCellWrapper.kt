/*
 * Configures a banner segment view from segment data. It reads optional custom-data JSON for the
 * switching interval, then chains settings on the inner pager and calls create with the items
 * last. Nothing is configured when there is no engine lifecycle or when the item list is null or
 * empty.
 */
package com.evtetec.pelretia.park.tangram.widget.bannerSegment

import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper

class BannerSegmentCellWrapper : BaseCompositeCellWrapper<BannerSegmentView>() {
    private val defaultRatio = 0.33f
    private val defaultRadius = 20f
    override fun initWrapperView(wrapperView: BannerSegmentView, cardData: SegmentBean) {
        val lifecycle = getEngine()?.lifecycle ?: return
        val data = cardData.items ?: return
        if (data.isEmpty()) {
            return
        }
        val customerData = cardData.simpleStyle?._customDataJsonElement?.let {
            TangramUtils.gson.fromJson(it.toString(), CustomerData::class.java)
        } ?: CustomerData()
        wrapperView.autoSwitchedViewPager()
            .setRoundCorner(defaultRadius)
            .setViewPagerHeightAspectRatio(defaultRatio)
            .setViewPageAdapter(BannerSegmentAdapter<Any>(this))
            .setLifecycleRegistry(lifecycle)
            .setAutoPlay(customerData.timeInterval > 0)
            .setCanLoop(true)
            .setInterval_2(customerData.timeInterval)
            .create(data)
    }
}
