package com.evtetec.pelretia.facilityui.util

import com.evtetec.pelretia.facilityui.model.FinderItem

internal object WaitTimeReversalComparator : Comparator<FinderItem> {
    override fun compare(item: FinderItem?, another: FinderItem?): Int {
        // Items whose order isn't 1000 are compared; items with 1000 sort after all others
        if (item!!.waitTimeOrder != 1000 &&
            another!!.waitTimeOrder != 1000) {
            // Reversed subtraction gives descending order: item 10 and another 30 returns 20, so
            // item sorts after another.
            return another.waitTimeOrder - item.waitTimeOrder
        }
        if (item.waitTimeOrder == another!!.waitTimeOrder) {
            return 0
        }
        return if (item.waitTimeOrder == 1000) 1 else -1
    }
}
