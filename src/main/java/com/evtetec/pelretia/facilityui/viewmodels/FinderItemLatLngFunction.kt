/*
 * Guava key function that turns a FinderItem into a LatitudeLongitude from its latitude and
 * longitude, so items can be grouped by map position; a null item gives null.
 */
package com.evtetec.pelretia.facilityui.viewmodels

import com.evtetec.pelretia.commons.utils.LatitudeLongitude
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.google.common.base.Function

internal object FinderItemLatLngFunction : Function<FinderItem, LatitudeLongitude> {
    override fun apply(finderItem: FinderItem?): LatitudeLongitude? {
        return finderItem?.let { LatitudeLongitude(it.latitude, it.longitude) }
    }
}
