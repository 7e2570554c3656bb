/*
 * Configures a marquee cell from segment data: the custom JSON supplies the flip interval, the
 * segment's items become the adapter's data, and a tap on an item is passed on as that item's
 * BaseData through handleClickAndTrackEvents. On unbind, the flipper is stopped and its animations
 * are cleared.
 */
package com.evtetec.pelretia.tangram_ui.notification

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.R
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper
import com.google.gson.annotations.SerializedName

class MarqueeCellWrapper : BaseCompositeCellWrapper<MarqueeCellView>() {
    override fun initWrapperView(wrapperView: MarqueeCellView, cardData: SegmentBean){
        // Missing custom data falls back to the CustomerData defaults, which give a 3000 ms
        // interval.
        val customData:CustomerData = cardData.customDataJsonElement?.let {
            TangramUtils.gson.fromJson(it.toString(), CustomerData::class.java) } ?: CustomerData()
        wrapperView.marqueeView.setItemShowCount(1)
        wrapperView.marqueeView.flipInterval = customData.timeInterval
        wrapperView.marqueeView.setInAnimation(R.anim.anim_marquee_in, 1000)
        wrapperView.marqueeView.setOutAnimation(R.anim.anim_marquee_out, 1000)
        val marqueeViewAdapter = MarqueeViewAdapter()
        // The adapter must be set before setDates, because setDates notifies the registered
        // listener and that callback builds the pages.
        wrapperView.marqueeView.setAdapter(marqueeViewAdapter)
        marqueeViewAdapter.setDates(cardData.items)
        marqueeViewAdapter.setMarqueeViewOnItemClickListener(object : MarqueeViewAdapter.OnItemClickListener {
            override fun onItemClick(item: Any?) {
                // A null item is replaced by an empty BaseData.
                handleClickAndTrackEvents(wrapperView.marqueeView, (item as BaseData?) ?: BaseData())
            }
        })

    }

    override fun beforeUnBindView(view: MarqueeCellView) {
        super.beforeUnBindView(view)
        view.marqueeView.resetFlipper()
    }
    private data class CustomerData(
        @SerializedName("timeInterval") private val _timeInterval:Int? = null
    ) {
        // Seconds from the config, in milliseconds; 3 seconds by default.
        val timeInterval: Int get() = _timeInterval?.times(1000) ?: 3000
    }
}
