/*
 * Bundles the inputs for one pin stack dialog: facility items, wait-time and schedule events, an
 * ancestor lookup, and keyed facets, tickets and coupons. Every field may be null.
 */
package com.evtetec.pelretia.facilityui.model

import com.evtetec.pelretia.facility.model.FacilityFacet
import com.evtetec.pelretia.facility.model.RelatedTickets
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.ImmutableMap

data class PinStackDialogData(
    val facilities: List<FinderItem>?,
    val waitTimesEvent: WaitTimesEvent?,
    val schedulesEvent: SchedulesEvent?,
    val ancestors: ImmutableMap<String, FinderItem>?,
    val facilityFacets: ArrayListMultimap<String, FacilityFacet>?,
    val facilityTickets: ArrayListMultimap<String, RelatedTickets>?,
    val facilityCoupons: ArrayListMultimap<String, String>?
)
