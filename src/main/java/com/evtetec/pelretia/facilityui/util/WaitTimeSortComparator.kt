/*
 * Orders finder items by waitTimeOrder ascending: 3 against 7 gives -4, so 3 comes first.
 */
package com.evtetec.pelretia.facilityui.util

import com.evtetec.pelretia.facilityui.model.FinderItem

internal object WaitTimeSortComparator : Comparator<FinderItem> {
    override fun compare(item: FinderItem?, another: FinderItem?): Int {
        return item!!.waitTimeOrder - another!!.waitTimeOrder
    }
}
