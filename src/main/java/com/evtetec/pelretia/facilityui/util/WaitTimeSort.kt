/*
 * Sorts finder items by waitTimeOrder, lowest first, through WaitTimeSortComparator: 20, 5, 1000
 * becomes 5, 20, 1000.
 */
package com.evtetec.pelretia.facilityui.util

import android.content.Context
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.FinderItemSorter
import com.google.common.collect.Ordering
import javax.inject.Inject

class WaitTimeSort(context: Context, var category: FacilityCategoryDTO) : FinderItemSorter {
    @Inject
    lateinit var facilityDAO: FacilityDAO
    override fun sort(finderItems: List<FinderItem>): List<FinderItem> {
        // Guava's sortedCopy is stable and returns a new list, so equal orders keep their input
        // sequence.
        return Ordering.from(WaitTimeSortComparator).sortedCopy(finderItems)
    }
}
