/*
 * A composite cell that fills its view's banner with the segment's items, converted to
 * gravity-image banner data. On bind it resets any fake drag, sets the adapter, loops only when
 * there is more than one real item and restores the saved page. It also attaches a cover
 * controller and a controller that records indicator changes into viewData. When looping it adds a
 * timed switch controller. Unbinding stops the banner and clears its controllers, and removal
 * resets the saved page to 1.
 */
package com.evtetec.pelretia.tangram_ui.gravity_header.cell

import com.evtetec.pelretia.media_player_lib.banner.BannerController
import com.evtetec.pelretia.media_player_lib.banner.BaseBanner
import com.evtetec.pelretia.media_player_lib.banner.adapter.imp.ModelHalfAdapter
import com.evtetec.pelretia.media_player_lib.banner.controller.TimingSwitchController
import com.evtetec.pelretia.media_player_lib.banner.controller.gravity.SimpleGravityImageCoverController
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper
import com.evtetec.pelretia.tangram_ui.gravity_header.GravityHeaderHelper
import com.evtetec.pelretia.tangram_ui.gravity_header.data.GHeaderViewData
import com.evtetec.pelretia.tangram_ui.gravity_header.view.GravityHeaderCellView
import com.google.gson.annotations.SerializedName

class GravityHeaderCompositeCell : BaseCompositeCellWrapper<GravityHeaderCellView>() {
    private val viewData = GHeaderViewData()

    override fun initWrapperView(wrapperView: GravityHeaderCellView, cardData: SegmentBean) {
        // Null items return early and leave the banner unconfigured. An empty list still builds an
        // adapter.
        val adapter = cardData.items?.map { GravityHeaderHelper.toBannerData(it) }?.toList()?.let { ModelHalfAdapter(data = it) }?: return
        wrapperView.banner.apply {
            if (currentPageView2.isFakeDragging) {
                currentPageView2.endFakeDrag()
            }
            // With a single real item there is no loop and no timer controller.
            val loop = adapter.realTotalCount > 1
            bindLifecycleOwner(tangramEngine)
            setAdapter(adapter)
            setLoop(loop)
            // The position comes from viewData, which simpleController updates, so a rebind
            // resumes on the last recorded page.
            setCurrentItem(viewData.currentPosition)
            attachController(true,SimpleGravityImageCoverController(),simpleController)
            if (loop){
                // The interval is read from the style's custom JSON. When the JSON is absent, the
                // default GravityCustomerData gives 3000.
                attachController(false, TimingSwitchController((cardData.simpleStyle?._customDataJsonElement?.let {
                    TangramUtils.gson.fromJson(it.toString(), GravityCustomerData::class.java)
                }?:GravityCustomerData()).timeInterval))
            }
            startBanner()
        }
    }

    override fun unbindView(view: GravityHeaderCellView) {
        super.unbindView(view)
        view.banner.apply {
            stopBanner()
            clearController()
        }
    }

    override fun onRemoved() {
        super.onRemoved()
        // The next bind starts at position 1 instead of the last recorded page.
        viewData.currentPosition = 1
    }

    override fun getCardStyle(): Style =
        GravityHeaderStyle()

    private data class GravityCustomerData (
        @SerializedName("timeInterval")
        private val _timeInterval: Long? = null
    ) {
        // Configured in seconds; defaults to 3 seconds
        val timeInterval : Long
            get() = (_timeInterval?.times(1000) ?: 3000)
    }

    private class GravityHeaderStyle: Style(){
        /**
         * The bottom margin defaults to 20.0, and parseWith only delegates to the base Style.
         */
        override val defaultMarginBottom = 20.0

        override fun parseWith(style: SimpleStyle?) {
            super.parseWith(style)
        }
    }
    /**
     * Only onIndicatorChanged does work here: it stores the position that the next bind restores.
     */
    private val simpleController = object : BannerController {
        override fun onAttached(banner: BaseBanner<*>) {
        }

        override fun onIndicatorChanged(position: Int, pageSize: Int) {
            viewData.currentPosition = position
        }
    }
}
