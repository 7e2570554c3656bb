/*
 * Mutable holder for one exhibition card: the card adapter takes the title and image URL from
 * facility, the distance line from distance and name, and the show time from scheduleString.
 */
package com.evtetec.pelretia.park.tangram.widget.exhibition

import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.facility.model.Schedule

data class ExhibitionFacilityBean (
    var name: String? = null,
    var facetId: String? = null,
    var distance: Int = 0,
    var schedules: List<Schedule>? = null,
    var scheduleString: String? = null,
    var facility: Facility? = null
)
