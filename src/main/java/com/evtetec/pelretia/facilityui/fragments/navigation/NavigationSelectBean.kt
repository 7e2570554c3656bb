/*
 * Holds up to three optional navigation choices, a map coordinate, a location item and a finder
 * item, in one serializable object.
 */
package com.evtetec.pelretia.facilityui.fragments.navigation

import com.baidu.mapapi.model.LatLng
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.support.acp.model.navigation.NavigationLocationItem

import java.io.Serializable

/**
 * Every field defaults to null, so any mix of them may be set, including none.
 */
data class NavigationSelectBean(
    var myLocationItem: LatLng? = null,
    var suggestionItem: NavigationLocationItem? = null,
    var finderItem: FinderItem? = null
) : Serializable
