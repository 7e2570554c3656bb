/*
 * Binds up to five config items to a looping media banner. Subclasses convert the items into
 * banner entries, and the banner then gets an adapter, a page transformer and controllers before
 * it starts. The page last shown is kept in view data, so a rebind resumes on that page. Clicks
 * are mapped back to the trimmed item list. Unbinding stops the banner and drops its controllers,
 * and removal clears both the saved page and the list.
 */
package com.evtetec.pelretia.tangram_ui.progress_banner.cell

import android.graphics.Color
import android.view.View
import com.evtetec.pelretia.media_player_lib.banner.BannerController
import com.evtetec.pelretia.media_player_lib.banner.BaseBanner
import com.evtetec.pelretia.media_player_lib.banner.adapter.imp.ModelHalfAdapter
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.controller.progressIndicator.ProgressIndicatorController
import com.evtetec.pelretia.media_player_lib.banner.controller.video.HomePageVideoController
import com.evtetec.pelretia.media_player_lib.banner.listener.BannerClickListener
import com.evtetec.pelretia.media_player_lib.banner.page_transformer.DepthPageTransformer
import com.evtetec.pelretia.media_player_lib.banner.util.BannerUtils
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.BannerVideoProgressManager
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper
import com.evtetec.pelretia.tangram_ui.progress_banner.data.ProgressBannerViewData
import com.evtetec.pelretia.tangram_ui.progress_banner.view.ProgressBannerCellView
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
abstract class BaseProgressBannerCell : BaseCompositeCellWrapper<ProgressBannerCellView>() {
    /**
     * Outlives individual binds: simpleController writes the current page here and initWrapperView
     * restores it, until onRemoved calls reset.
     */
    private val viewData = ProgressBannerViewData()
    private val processManager by lazy { BannerVideoProgressManager() }
    /**
     * Assigned by filterData on each bind, so reading it before the first bind throws.
     */
    private lateinit var validDataList: List<BaseData>

    private val bannerListener by lazy {
        object : BannerClickListener<BannerDataBean> {
            override fun onClick(v: View, data: BannerDataBean, position: Int) {
                // The reported position is shifted down by one, so a reported 1 selects the first
                // item. A reported 0 becomes -1, which getOrNull turns into no action.
                onBannerClicked(v, position - 1)
            }
        }
    }

    open fun onBannerClicked(v: View, position: Int) {
        validDataList.getOrNull(position)?.let {
            handleClickAndTrackEvents(v, it)
        }
    }

    private val simpleController = object : BannerController {
        override fun onIndicatorChanged(position: Int, totalCount: Int) {
            // Saves the page the indicator reports, so a later bind of this cell reopens on it.
            viewData.currentPosition = position
        }

        override fun onAttached(banner: BaseBanner<*>) {
        }
    }

    override fun initWrapperView(wrapperView: ProgressBannerCellView, cardData: SegmentBean) {
        // Missing custom data, or data without timeInterval, falls back to defaults and gives a
        // 3000 ms interval.
        val customData = cardData.simpleStyle?._customDataJsonElement?.let {
            TangramUtils.gson.fromJson(it.toString(), ProgressCustomerData::class.java)
        } ?: ProgressCustomerData()
        // Trims the items before subclass conversion. This also refreshes the list that click
        // handling reads.
        val validList = initBannerData(filterData(items))
        with(wrapperView.viewBinding) {
            banner.bindLifecycleOwner(tangramEngine)
            if (banner.currentPageView2.isFakeDragging) {
                banner.currentPageView2.endFakeDrag()
            }
            banner.setAdapter(
                ModelHalfAdapter(validList, processManager, null, BannerUtils.BannerViewType.HOME_PAGE),
                banner.preloadManager
            )
            banner.setOnClickListener(bannerListener)
            banner.currentPageView2.setPageTransformer(DepthPageTransformer(1f))
            banner.setLoop(true)

            // Jumps to the saved page without animation.
            banner.currentPageView2.setCurrentItem(viewData.currentPosition, false)

            banner.attachController(
                true,
                HomePageVideoController(),
                ProgressIndicatorController(customData.getTimeInterval()),
                simpleController
            )

            banner.setBackgroundColor(Color.BLACK.toInt())
            banner.startBanner()
        }
    }

    /**
     * Keeps at most 5 items; the end index is capped at the list size so subList stays in bounds.
     */
    private fun filterData(list: List<BaseData>): List<BaseData> {
        // Allowing only 5 items
        var validList = list.subList(0, minOf(5, list.size))
        // Stored before returning, so that clicks index the same trimmed list that was passed to
        // initBannerData.
        validDataList = validList
        return validList
    }

    override fun unbindView(view: ProgressBannerCellView) {
        super.unbindView(view)
        with(view.viewBinding) {
            banner.stopBanner()
            // Controllers are cleared here because the next bind attaches a fresh set.
            banner.clearController()
        }
    }

    override fun onRemoved() {
        // After this, clicks find no item and the next bind starts from the reset position.
        viewData.reset()
        validDataList = emptyList()
    }

    abstract fun initBannerData(dataList: List<BaseData>): List<BannerDataBean>

    /**
     * Only timeInterval, given in seconds, is read from the segment's custom JSON.
     */
    private data class ProgressCustomerData(
        @SerializedName("timeInterval") private val _timeInterval: Long? = null
    ) {
        // For example, 5 yields 5000, and an absent value yields 3000.
        fun getTimeInterval(): Long {
            // Parse to millis
            return _timeInterval?.let { it * 1000 } ?: 3000L
        }
    }
}
