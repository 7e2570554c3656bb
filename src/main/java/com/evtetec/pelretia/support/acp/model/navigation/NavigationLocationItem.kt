/*
 * Serializable named map location with optional description, icon and coordinate; toggleOff
 * defaults to false, the rest to null.
 */
package com.evtetec.pelretia.support.acp.model.navigation

import java.io.Serializable

data class NavigationLocationItem(
        var toggleOff: Boolean? = false,
        var name: String? = null,
        var description: String? = null,
        var icon: String? = null,
        var coordinate: NavigationCoordinate? = null) : Serializable
