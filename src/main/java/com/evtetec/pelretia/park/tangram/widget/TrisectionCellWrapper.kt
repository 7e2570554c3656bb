/*
 * Fills in missing titles and images on a three-part cell's items from facility records. Each
 * item's custom JSON is parsed for a facility id, and the facility is loaded through the injected
 * DAO. The item keeps its own title and image where they are set, and only null ones take the
 * facility's name and detail image. Injection happens at the start of initWrapperData, so
 * facilityDAO can be used only after that call.
 */
package com.evtetec.pelretia.park.tangram.widget

import android.content.Context

import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.trisectionGroup.BaseTrisectionCellWrapper
import com.evtetec.pelretia.tangram_ui.trisectionGroup.TrisectionCellWrapperView
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

import javax.inject.Inject

@Instrumented
class TrisectionCellWrapper : BaseTrisectionCellWrapper() {

    @Inject
    lateinit var facilityDAO: FacilityDAO

    private lateinit var wrapperContext: Context

    private fun init(view: TrisectionCellWrapperView) {
        wrapperContext = view.getContext()
        // The application context has to implement ParkLibComponentProvider, or this cast throws.
        val provider = wrapperContext.getApplicationContext() as ParkLibComponentProvider
        provider.parkLibComponent.inject(this)
    }

    override fun initWrapperData(wrapperView: TrisectionCellWrapperView, cardData: SegmentBean) {
        init(wrapperView)
        val itemBeanList = items
        val dataList = ArrayList<BaseData?>()
        itemBeanList.forEach {
            var data: BaseData? = null
            val jsonE = it.customDataJsonElement
            if (jsonE != null) {
                val customerData: CustomerData? = TangramUtils.gson.fromJson(jsonE.toString(), CustomerData::class.java)
                if (customerData != null) {
                    // A missing facility id is looked up as an empty string instead of being
                    // skipped; if no facility comes back, the item stays unchanged.
                    val facilityDTO = facilityDAO.findWithId(customerData.facilityId
                            ?: "")
                    // Fill in missing title and image from the facility
                    if (facilityDTO != null) {
                        // apply changes the item itself, so data and the item are the same object;
                        // an item with a title set and a null image keeps its title and gets the
                        // facility's detail image.
                        data = it.apply {
                            title = title ?: facilityDTO.name
                            image = image ?: facilityDTO.detailImageUrl
                        }
                    }
                }
            }
            // One entry per item, null where there was no JSON, no parse result or no facility.
            dataList.add(data)
        }
    }


    /**
     * Target of the Gson parse of an item's custom JSON; keys that are absent stay null.
     */
    private data class CustomerData(
            @SerializedName("facilityId")
            val facilityId: String? = null,
            @SerializedName("dummyType")
            val dummyType: String? = null
    )
}
