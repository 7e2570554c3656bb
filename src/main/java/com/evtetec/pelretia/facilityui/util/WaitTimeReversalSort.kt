/*
 * Sorts finder items by waitTimeOrder, highest first, with order 1000 always last: 5, 1000, 20
 * becomes 20, 5, 1000.
 */
package com.evtetec.pelretia.facilityui.util

import android.content.Context
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.FinderItemSorter
import com.google.common.collect.Ordering
import javax.inject.Inject

class WaitTimeReversalSort(context: Context, var category: FacilityCategoryDTO) : FinderItemSorter {
    @Inject
    lateinit var facilityDAO: FacilityDAO
    override fun sort(finderItems: List<FinderItem>): List<FinderItem> {
        // sortedCopy returns a new list and leaves finderItems in its input order.
        return Ordering.from(WaitTimeReversalComparator).sortedCopy(finderItems)
    }
}
