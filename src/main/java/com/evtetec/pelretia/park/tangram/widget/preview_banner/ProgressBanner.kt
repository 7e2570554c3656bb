/*
 * Fills progress banner items from park facility records before converting them to banner data. An
 * item's custom JSON may name a facility id, and the facility found through a DAO from the
 * application's park component supplies default fields and the background. The DAO is fetched in
 * initWrapperView, so initBannerData relies on that call coming first on this cell.
 */
package com.evtetec.pelretia.park.tangram.widget.preview_banner

import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.progress_banner.ProgressBannerHelper
import com.evtetec.pelretia.tangram_ui.progress_banner.cell.BaseProgressBannerCell
import com.evtetec.pelretia.tangram_ui.progress_banner.view.ProgressBannerCellView
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class ProgressBanner : BaseProgressBannerCell() {

    private lateinit var facilityDAO: FacilityDAO

    private fun init() {
        // Repeated setups reuse the first DAO, and the cast fails if the application is not a
        // ParkLibComponentProvider.
        if (!this::facilityDAO.isInitialized) {
            val parkLibComponent =
                (tangramEngine.context.applicationContext as ParkLibComponentProvider).parkLibComponent
            facilityDAO = parkLibComponent.facilityDao
        }
    }

    override fun initWrapperView(wrapperView: ProgressBannerCellView, cardData: SegmentBean) {
        // Runs before the superclass setup so facilityDAO is ready for anything that reads it
        // afterwards.
        init()
        super.initWrapperView(wrapperView, cardData)
    }

    override fun initBannerData(baseDataList: List<BaseData>): List<BannerDataBean> {
        // The result keeps the input's size and order; items without custom data or a matching
        // facility pass through unchanged, while matched items are changed in place.
        return baseDataList.map { baseData ->
            val customData = baseData.customDataJsonElement?.let {
                TangramUtils.gson.fromJson(it.toString(), CustomerData::class.java)
            }
            customData?.let {
                // A missing facilityId is looked up as an empty string.
                val facility = facilityDAO.findWithId(it.facilityId ?: "")
                // Only a null title, subtitle or image is filled, e.g. a null title takes the
                // facility name while "Promo" stays, but the background is always replaced.
                facility?.let { f ->
                    baseData.title = baseData.title ?: f.name
                    baseData.subTitle = baseData.subTitle ?: ""
                    baseData.image = baseData.image ?: f.detailImageUrl
                    baseData.background = f.detailImageUrl
                }
            }
            ProgressBannerHelper.toBannerData(baseData)
        }
    }

    private data class CustomerData(@SerializedName("facilityId") val facilityId: String? = null)
}
