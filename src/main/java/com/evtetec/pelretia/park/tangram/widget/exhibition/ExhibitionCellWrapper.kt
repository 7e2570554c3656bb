/*
 * Turns each segment of a tabbed exhibition cell into one facility card. A segment's router data
 * lists facility ids; they are looked up, narrowed to one facility, and wrapped in an
 * ExhibitionFacilityBean with the distance from the device and today's show-time text.
 * initWrapperView must run first, because it fills the lateinit time source, DAOs and location
 * monitor that every later helper reads. It then hands the segments and the built card list to the
 * view. beforeUnBindView records the pager position and empties the shared segment list.
 */
package com.evtetec.pelretia.park.tangram.widget.exhibition

import android.content.Context
import android.location.Location

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.monitor.LocationMonitor
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.dao.ScheduleDAO
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.facility.model.Schedule
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper
import com.google.common.collect.Lists

/**
 * Shows one tab and one preview card per segment in `items` (an empty card for a segment that
 * resolves to no facility); the view only moves between pages when a tab is clicked.
 */
class ExhibitionCellWrapper: BaseCompositeCellWrapper<ExhibitionCellWrapperView>() {
    private lateinit var wrapperContext: Context
    private lateinit var facilityDAO: FacilityDAO
    private lateinit var scheduleDAO: ScheduleDAO
    private lateinit var locationMonitor: LocationMonitor
    /**
     * Stays null when no location can be obtained; beans then get no distance.
     */
    private var currentLocation: Location? = null
    private var currentItem = 0
    /**
     * Keys read from a segment's router customData: the first holds a JSON array of facility ids,
     * the second a value copied into the bean's facetId.
     */
    private val FACILITY_TYPE = "facilityIds"
    private val FACET_TYPE = "facetId"
    private lateinit var time: Time

    /**
     * Same size as the segment list, with null where no facility was found.
     */
    private var exhibitionFacilityList: List<ExhibitionFacilityBean?> = arrayListOf()

    override fun initWrapperView(wrapperView: ExhibitionCellWrapperView, cardData: SegmentBean) {
        wrapperContext = wrapperView.context
        // The application object must implement ParkLibComponentProvider, or this cast throws
        // ClassCastException.
        val parkLibComponent = (wrapperContext.applicationContext as ParkLibComponentProvider).parkLibComponent
        time = parkLibComponent.time
        facilityDAO = parkLibComponent.facilityDao
        scheduleDAO = parkLibComponent.scheduleDAO
        locationMonitor = parkLibComponent.locationMonitor
        // Read before the list is built, because getNearestFacilityByList uses it to set
        // distances.
        currentLocation = getLocation(locationMonitor)
        exhibitionFacilityList = getFacilityListFromSegment(items)
        wrapperView.initExhibitionTabAdapter(items)
        wrapperView.initPreviewCardAdapter(exhibitionFacilityList)
    }

    override fun beforeUnBindView(view: ExhibitionCellWrapperView) {
        super.beforeUnBindView(view)
        // The pager position is read before the segment list is cleared.
        currentItem = view.viewPager2.currentItem
        items.clear()
    }

    private fun getFacilityListFromSegment(segmentList: List<BaseData>?): List<ExhibitionFacilityBean?> {
        // A null segment list gives no cards.
        if (segmentList == null) return arrayListOf()

        // Each segment gives at most one bean. Segments with no id list, or whose ids find no
        // facility, give null, so the card list keeps the positions of `items` and its tabs.
        return segmentList.map { data ->
            val idList = getFacilityIdListFromBaseData(data)
            val itemFacility = if (idList != null) {
                // Ids with no stored facility are skipped, so this can be empty;
                // getNearestFacilityByList then returns null for the segment.
                getFacilityListByIds(idList)
            } else {
                null
            }

            val facility = itemFacility?.let {
                getNearestFacilityByList(data, itemFacility)
            }

            return@map facility
        }
    }

    private fun getFacilityIdListFromBaseData(baseData: BaseData): List<String>? {
        // A missing router, customData or key gives a null string, and Gson parses a null string
        // to null, so the segment gets no card.
        val routerDetail = baseData.router?.customData?.get(FACILITY_TYPE)?.toString()
        val gson = TangramUtils.gson
        return gson.fromJson(routerDetail, List::class.java) as List<String>?
    }

    private fun getFacilityListByIds(idList: List<String>): List<Facility> {
        val facilityList: MutableList<Facility> = arrayListOf()
        idList.forEach { id ->
            val facility = facilityDAO.findWithId(id)
            facility?.let {
                facilityList.add(facility)
            }
        }

        return facilityList
    }
    private fun getNearestFacilityByList(baseData: BaseData, facilityList: List<Facility>): ExhibitionFacilityBean? {
        if (facilityList.isNullOrEmpty()) return null

        // A single facility is shown as is; with several, the one with the earliest upcoming start
        // time today is shown.
        val nearestFacility = if (facilityList.size == 1) facilityList[0] else getNearestTimeFacility(facilityList)

        return ExhibitionFacilityBean().apply {
            name = baseData.name
            facetId = baseData.router?.customData?.get(FACET_TYPE)?.toString()
            // Set only when a location was obtained; otherwise distance keeps the bean's default.
            currentLocation?.let { distance = getDistanceByLocation(it, nearestFacility) }
            // Schedules are looked up by the found facility's id.
            schedules = getScheduleByFacilityId(nearestFacility.id)
            // Built from the schedules assigned just above, so the two lines must stay in this
            // order.
            scheduleString = getScheduleString(schedules)
            facility = nearestFacility
        }
    }

    private fun getNearestTimeFacility(facilityList: List<Facility>): Facility {
        // Keyed by start time, so when two facilities' first future shows start at the same
        // instant, the one later in facilityList overwrites the other.
        val facilityTimeMap = linkedMapOf<Long, Facility>()
        facilityList.forEach { facility ->
            val schedules = getScheduleByFacilityId(facility.id)
            // Only schedules starting after now count, and schedule[0] is the first of them in the
            // order the DAO returned.
            val schedule = schedules?.filter {
                it.startDate > Time.getNow().time
            }

            if (!schedule.isNullOrEmpty()) {
                facilityTimeMap[schedule[0].startDate] = facility
            }
        }

        // When no facility has a later start today, the first facility in the list is shown.
        if (facilityTimeMap.isEmpty()) return facilityList[0]

        // Example: if A's first future show starts at 15:00 and B's at 13:30, sorting by key puts
        // B first, so B is returned.
        val nearest = facilityTimeMap.toList().sortedBy { (key, _) -> key }[0]

        return nearest.second
    }

    private fun getScheduleByFacilityId(facilityId: String?): List<Schedule>? {
        // Today's date, formatted for the service, selects which day's schedules are fetched.
        val localDate = time.serviceDateFormatter.format(Time.getNow())
        return scheduleDAO.findByFacilityIdAndDate(facilityId, localDate)
    }

    private fun getScheduleString(schedules: List<Schedule>?): String {
        // If any of today's schedules spans 24 hours, the open-24-hours text is shown instead of
        // listing times.
        if (!schedules.isNullOrEmpty() && DateTimeUtil.schedulesSpan24Hours(schedules)) {
            return wrapperContext.getString(R.string.finder_detail_open_24_hours)
        }

        // Only times still ahead of now are listed, so past shows drop out as the day goes on.
        val facilitySchedules = schedules?.filter {
            it.startDate > Time.getNow().time
        }

        if (facilitySchedules.isNullOrEmpty()) {
            // Also reached when every one of today's schedules has already started.
            return wrapperContext.getString(R.string.finder_detail_no_hours)
        }

        val schedulesTimeArray: ArrayList<String> = Lists.newArrayList()
        facilitySchedules.forEach {
            schedulesTimeArray.add(
            DateTimeUtil.formatDate12or24Hour(wrapperContext, time, it.startDate))
        }

        // Example: starts at 10:00 and 14:30 give the show-times label, a space, and then the two
        // formatted times joined by joinListWithCommas.
        val timeListString = FinderAdapterUtils.joinListWithCommas(schedulesTimeArray)

        return wrapperContext.getString(R.string.finder_detail_show_times) +
                (" " + timeListString)
    }

    private fun getLocation(locationMonitor: LocationMonitor): Location? {
        var location = locationMonitor.getLastKnownLocation(true)
        if (location == null) {
            // Asks for one update and then reads the last-known location again straight away, so
            // the result can still be null.
            locationMonitor.scheduleSingleLocationUpdate(true)
            location = locationMonitor.getLastKnownLocation(true)
        }
        return location
    }

    private fun getDistanceByLocation(myLocation: Location, facility: Facility): Int {
        // distanceBetween writes meters into index 0 and bearings into later slots. Only index 0
        // is used, truncated to whole meters, so 152.8 becomes 152.
        val distance = FloatArray(5)
        Location.distanceBetween(myLocation.latitude, myLocation.longitude, facility.latitude, facility.longitude, distance)
        return distance[0].toInt()
    }
}
