/*
 * Pairs a FinderItem with a mutable distance to it.
 */
package com.evtetec.pelretia.facilityui.model.finderfilter

import com.evtetec.pelretia.facilityui.model.FinderItem

class NearByItem (var finderItem: FinderItem, var distance: Double) {

}
