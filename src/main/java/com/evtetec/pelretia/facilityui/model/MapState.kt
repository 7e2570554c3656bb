/*
 * Wraps one CategoryListItem so that map state can be passed as a Serializable value.
 */
package com.evtetec.pelretia.facilityui.model

import java.io.Serializable

data class MapState(
    val categoryListItem: CategoryListItem
) : Serializable
