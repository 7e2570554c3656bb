/*
 * Serializable latitude and longitude pair; both stay null until assigned.
 */
package com.evtetec.pelretia.support.acp.model.navigation

import java.io.Serializable

data class NavigationCoordinate(var latitude: Double? = null, var longitude: Double? = null) : Serializable
