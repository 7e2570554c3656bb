package com.evtetec.pelretia.facilityui.util

import com.evtetec.pelretia.facilityui.model.FinderItem

internal object WaitTimeReversalComparator : Comparator<FinderItem> {
    override fun compare(item: FinderItem?, another: FinderItem?): Int {
        // Only items whose order isn't 1000 are compared; any pair with a 1000 counts as equal
        if (item!!.waitTimeOrder != 1000 &&
            another!!.waitTimeOrder != 1000) {
            // Reversed subtraction gives descending order: item 10 and another 30 returns 20, so
            // item sorts after another.
            return another.waitTimeOrder - item.waitTimeOrder
        }
        return 0
    }
}
