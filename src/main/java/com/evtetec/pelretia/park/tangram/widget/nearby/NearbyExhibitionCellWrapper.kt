/*
 * Fills a card with the attraction nearest the device's last known location. It shows that
 * attraction's image, its name, a subtitle built from distance and height, and a status line from
 * the status rule. initWrapperView first stores the context and injects the lateinit dependencies,
 * then builds the card. getNearbyFacility must run before getRestrictionReminderText, because it
 * sets nearbyDistanceFacility, which the subtitle formats. Distances are rebuilt in the shared
 * distanceLocationList on each search.
 */
package com.evtetec.pelretia.park.tangram.widget.nearby

import android.app.Activity
import android.content.Context
import android.location.Location
import android.view.View
import android.widget.Toast

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.evtetec.pelretia.commons.monitor.LocationMonitor
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.facility.model.FacilityFacet
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig
import com.evtetec.pelretia.facilityui.model.DLRFacilityType
import com.evtetec.pelretia.facilityui.model.FacetCategory
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper

import java.util.Collections

import javax.inject.Inject

class NearbyExhibitionCellWrapper : BaseCompositeCellWrapper<NearbyExhibitionCellWrapperView>() {

    @Inject
    lateinit var locationMonitor: LocationMonitor

    @Inject
    lateinit var facetCategoryConfig: FacetCategoryConfig

    @Inject
    lateinit var facilityConfig: FacilityConfig

    @Inject
    lateinit var facilityDAO: FacilityDAO

    @Inject
    lateinit var facilityStatusRule: FacilityStatusRule

    @Inject
    lateinit var schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper

    /**
     * One distance in meters per facility, in the same order as the facility list, so the index of
     * the smallest entry is also the index of the nearest facility.
     */
    private val distanceLocationList: MutableList<Double> = mutableListOf()
    /**
     * Nearest distance in meters, truncated to Int. It is null until a search finds a location,
     * and it keeps its old value when a later search has none.
     */
    private var nearbyDistanceFacility: Int? = null
    private lateinit var wrapperContext: Context

    override fun initWrapperView(wrapperView: NearbyExhibitionCellWrapperView, cardData: SegmentBean) {
        // Kept so getRestrictionReminderText can read string resources.
        wrapperContext = wrapperView.context
        ((wrapperView.context as Activity).application as ParkLibComponentProvider)
                .parkLibComponent.inject(this)
        // Runs only after injection, because accessing a lateinit field before it is set throws
        // UninitializedPropertyAccessException.
        initNearbyExhibition(wrapperView)
    }

    private fun initNearbyExhibition(view: NearbyExhibitionCellWrapperView) {
        // Called before the subtitle is built, since the subtitle reads nearbyDistanceFacility,
        // which this call sets.
        val facility = getNearbyFacility()
        facility?.listImageUrl?.let { view.loadImageUrl(it) }
        view.setTitleText(facility?.name)
        // With no nearest facility, the subtitle is set to null.
        view.setSubTitleText(facility?.id?.let {
            getRestrictionReminderText(it)
        })

        val item = FacilityFinderItem(facility, DLRFacilityType.ATTRACTIONS)
        val facilityFacetList = facilityDAO.findFacetsByFacilityId(facility?.id)
        // The status text comes from the facility, its facets, and the wait-time and schedule
        // events held by the wrapper. This still runs when no facility was found.
        val text = facilityStatusRule.getListStatus(item, facilityFacetList, schedulesAndWaitTimesWrapper.waitTimesEvent, schedulesAndWaitTimesWrapper.schedulesEvent)
        view.setShowTimeText(text)

        view.findViewById<View>(R.id.exhibitionCardView).setOnClickListener {
            Toast.makeText(view.context, "facility = ${facility?.id}", Toast.LENGTH_SHORT).show()
        }

    }

    //显示距离与限高信息
    private fun getRestrictionReminderText(facilityId: String): String? {
        var distanceText: String? = null
        // Keeps only the facets whose category matches the value configured for HEIGHT. The first
        // match's value is shown, or null if there is none.
        val height = FacilityFacet.filterByCategory(facilityDAO.findFacetsByFacilityId(facilityId), facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.HEIGHT))
        // Fills the format with the distance first and the height second; a nearest distance of
        // 153.7 m appears as 153.
        distanceText = String.format(wrapperContext.getString(R.string.home_page_exhibition_distance_text), nearbyDistanceFacility, height?.firstOrNull()?.value)

        return distanceText
    }

    //计算出最近的设施，返回计算单位为米
    private fun getNearbyFacility(): Facility? {
        val currentLocation: Location? = getCurrentLocation(locationMonitor)
        currentLocation?.let { location ->
            var nearbyIndex = -1
            distanceLocationList.clear()
            val athletePoint = LatLng(location.latitude, location.longitude)
            val facilityList = getFacilityList()
            for (facility in facilityList) {
                distanceLocationList.add(DistanceUtil.getDistance(athletePoint, LatLng(facility.latitude, facility.longitude)))
                // Taking the minimum of the list so far means that after the last pass it is the
                // overall minimum. indexOf picks the first index on ties: distances [420.0, 95.5,
                // 95.5] give index 1 and a distance of 95.
                nearbyIndex = distanceLocationList.indexOf(Collections.min(distanceLocationList))
                nearbyDistanceFacility = Collections.min(distanceLocationList).toInt()
            }
            // nearbyIndex stays -1 only when the facility list is empty.
            if (nearbyIndex != -1) {
                return facilityList[nearbyIndex]
            }
        }
        return null
    }

    //获取所有游乐项目设施列表
    private fun getFacilityList(): List<Facility> {
        return facilityDAO.findWithTypeOrVirtualWithParentType(Facility.FacilityDataType.ATTRACTIONS)
    }

    private fun getCurrentLocation(locationMonitor: LocationMonitor): Location? {
        var location = locationMonitor.getLastKnownLocation(true)
        if (location == null) {
            // When there is no cached fix, this requests one and then reads the cache again. If it
            // is still null, no nearest facility is found on this call.
            locationMonitor.scheduleSingleLocationUpdate(true)
            location = locationMonitor.getLastKnownLocation(true)
        }
        return location
    }


}
