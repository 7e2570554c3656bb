/*
 * Sorts finder items by ascending lineDistance into a new list, leaving the input unchanged.
 */
package com.evtetec.pelretia.facilityui.util

import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.FinderItemSorter
import com.google.common.collect.Ordering

class DistanceSort : FinderItemSorter {

    override fun sort(list: List<FinderItem>): List<FinderItem> {
        // Both distances are truncated to Int before subtracting, so 3.9 and 3.1 tie and keep
        // their input order.
        return Ordering.from(Comparator<FinderItem> { lhs, rhs ->
            (lhs.lineDistance.toInt() - rhs.lineDistance.toInt()).toInt()
        }).sortedCopy(list)
    }


}
