/*
 * Bundles the nearby facilities, wait-time and schedule events, an ancestor map keyed by string,
 * and the active filter into one value; every field except the filter may be null.
 */
package com.evtetec.pelretia.facilityui.maps

import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.model.FacilityFilter
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.google.common.collect.ImmutableMap

data class PinStackBannerData(
    val nearbyFacilities: List<FinderItem>?,
    val waitTimesEvent: WaitTimesEvent?,
    val schedulesEvent: SchedulesEvent?,
    val ancestors: ImmutableMap<String, FinderItem>?,
    val filter: FacilityFilter
)
