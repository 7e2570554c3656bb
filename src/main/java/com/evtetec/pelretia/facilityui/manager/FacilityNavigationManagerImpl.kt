/*
 * Chooses which navigation route items to draw on a map, finds when that choice next changes, and
 * answers search and location queries. Route items come from acpUtils and are first narrowed to
 * enabled ones. Each is then matched against today's schedules from facilityUIManager: an item is
 * going while the current time lies in a window from timeBeforeStart minutes before a schedule
 * start to duration plus timeAfterEnd minutes after it. getNextRefreshTime returns the nearest
 * future edge of those windows. The location helpers read static values from DistancesUtils and a
 * permission check.
 */
package com.evtetec.pelretia.facilityui.manager

import android.content.Context
import com.baidu.mapapi.model.LatLng
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facilityui.util.DistancesUtils
import com.evtetec.pelretia.facilityui.util.FinderDistanceUtil
import com.evtetec.pelretia.facilityui.util.MapTypeEnum
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.acp.model.navigation.NavigationLocationItem
import com.evtetec.pelretia.support.acp.model.navigation.NavigationRouteItem
import javax.inject.Inject

class FacilityNavigationManagerImpl @Inject constructor(private val context: Context,
                                                        private val time: Time,
                                                        private val acpUtils: ACPUtils,
                                                        private val facilityDAO: FacilityDAO,
                                                        private val facilityUIManager: FacilityUIManager) :
    FacilityNavigationManager {

    /**
     * Returns an empty list when there are no enabled items. The map steps set fields on the items
     * themselves rather than on copies.
     */
    override fun getValidRoutes(mapTypeEnum: MapTypeEnum, mapFacilityId: String): List<NavigationRouteItem>? {
        var result = listOf<NavigationRouteItem>()
        val acpList = getValidAcpList()
        if (acpList == null || acpList.isEmpty()) {
            return result
        }
        when (mapTypeEnum) {
            MapTypeEnum.MAIN -> {
                // MAIN keeps only items inside their time window, all shown with inTimeRouteImage.
                result = acpList.filter {
                    isParadeGoing(it)
                }.map {
                    it.isParadeGoing = true
                    it.displayImage = it.inTimeRouteImage
                    it
                }.toMutableList()
            }
            // Detail and navigation maps also keep items tied to the shown facility, even outside
            // their window.
            MapTypeEnum.DETAIL, MapTypeEnum.NAVIGATION -> {
                result = acpList.filter {
                    isParadeGoing(it) || isParadeNeedShow(it, mapFacilityId)
                }.map {
                    it.isParadeGoing = isParadeGoing(it)
                    // An item kept only for its facility gets routeImage, and an item in its
                    // window gets inTimeRouteImage.
                    it.displayImage = if (it.isParadeGoing) it.inTimeRouteImage else it.routeImage
                    it
                }.toMutableList()
            }
        }

        return result
    }

    // 获取有效的列表
    private fun getValidAcpList(): List<NavigationRouteItem>? {
        return acpUtils.navigationRouteList?.filter {
            // Compares with false, so an item whose flag is null is dropped as well.
            it.routeToggleOff == false // 过滤掉关闭的
        }
    }

    private fun isParadeNeedShow(navigationRouteItem: NavigationRouteItem, mapFacilityId: String): Boolean {
        // Both the facility match and the item's needShowOnDetailMap flag are required.
        return isParadeFacility(navigationRouteItem.facilityId!!, mapFacilityId) && navigationRouteItem.needShowOnDetailMap
    }

    private fun isParadeFacility(facilityId: String, mapFacilityId: String): Boolean {
        val facility = facilityDAO.findRelatedFacilities(facilityId)
        val relatedFacilityIds = facility?.map {
            it.id
        }
        // Matches the map's own facility or any facility the DAO lists as related; a null related
        // list counts as no match.
        return (facilityId == mapFacilityId) || relatedFacilityIds?.contains(mapFacilityId) == true
    }

    // 遍历整个表，实时获取小船或者巡游所有时间具体时间段
    private fun isParadeGoing(navigationRouteItem: NavigationRouteItem): Boolean {
        val serviceDate = time.serviceDateFormatter.format(Time.getNow())
        val now = Time.getNow()
        val timeMillis = now.getTime()
        val schedules = facilityUIManager.findByFacilityIdAndDate(navigationRouteItem.facilityId, serviceDate)
        schedules?.forEach {
            // Example: start 10:00, timeBeforeStart 5, duration 30, timeAfterEnd 10 gives a window
            // from 9:55 inclusive to 10:40 exclusive. An item with null time never matches.
            val inTimeRange = navigationRouteItem.time?.let { time ->
                timeMillis >= (it.startDate - time.timeBeforeStart * 1000 * 60)
                        && timeMillis < (it.startDate + (time.duration + time.timeAfterEnd) * 1000 * 60)
            }
            if (inTimeRange == true) {
                // Returns on the first schedule whose window holds now; no schedules means false.
                return true
            }
        }
        return false
    }

    override fun getNextRefreshTime(): Long? {
        val acpList = getValidAcpList()
        if (acpList == null || acpList.isEmpty()) {
            return null
        }

        val result = mutableListOf<Long>()

        // 获取当前时间
        val serviceDate = time.serviceDateFormatter.format(Time.getNow())
        val now = Time.getNow()
        val timeMillis = now.getTime()

        acpList.forEach { item ->
            // 获取巡游或者快艇的时间表
            val schedule = facilityUIManager.findByFacilityIdAndDate(item.facilityId, serviceDate)
            schedule?.forEach {
                item.time?.let { time ->
                    val timeBefore = it.startDate - (time.timeBeforeStart * 1000 * 60)
                    val timeAfter = it.startDate + ((time.duration + time.timeAfterEnd) * 1000 * 60)
                    // Only edges still in the future are kept; with the example window and now at
                    // 10:20, only 10:40 is added.
                    if (timeBefore > timeMillis) {
                        result.add(timeBefore)
                    }
                    if (timeAfter > timeMillis) {
                        result.add(timeAfter)
                    }
                }
            }
        }
        // Null when every window edge has already passed.
        return result.minOrNull()
    }

    override fun getFuzzySuggestionList(query: String): List<NavigationLocationItem>? {
        // Keeps enabled locations with both coordinates whose name contains the query, ignoring
        // case.
        return acpUtils.navigationLocationList?.filter {
            it.toggleOff == false
                    && it.coordinate?.latitude != null && it.coordinate?.longitude != null
                    && it.name?.contains(query, true) == true
        }?.toMutableList()
    }

    override fun getCurrentLocation(): LatLng {
        val latitude = DistancesUtils.USER_LAT
        val longitude = DistancesUtils.USER_LNG
        return LatLng(latitude, longitude)
    }

    override fun isInPark(): Boolean {
        val hasLocationPermission = FinderDistanceUtil.isLocationPermissionGranted(context)
        val isInPark = DistancesUtils.IN_PARK
        // Requires both the location permission and the static in-park flag.
        return hasLocationPermission && isInPark
    }
}
