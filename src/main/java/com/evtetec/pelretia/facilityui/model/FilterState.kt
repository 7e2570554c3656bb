/*
 * Serializable filter choices for the finder; only the facility type and the selected locations
 * can change after construction.
 */
package com.evtetec.pelretia.facilityui.model

import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem

import java.io.Serializable
import java.util.ArrayList

data class FilterState @JvmOverloads constructor(
    var selectedFacilityType: FacilityType? = null,
    var filterSelectedLocations: ArrayList<FinderFacetItem>? = null,
    val facilityFilter: FacilityFilter? = null,
    val analyticsFinderViewType: String,
    val isPersistentMode: Boolean = false
) : Serializable
