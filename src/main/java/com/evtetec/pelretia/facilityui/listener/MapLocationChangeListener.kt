package com.evtetec.pelretia.facilityui.listener

import android.location.Location
import com.evtetec.pelretia.facilityui.maps.MapConfiguration
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener
import com.evtetec.pelretia.facilityui.maps.provider.MapProvider

/**
 * Map location change listener that can enable/disable locate me feature.
 */
open class MapLocationChangeListener (
    private val mapConfiguration: MapConfiguration,
    private val mapProvider: MapProvider
) : LocationChangeListener {

    /**
     * Every location update turns the my-location layer off. This class only ever passes false.
     */
    override fun onLocationChange(location: Location) {
        setLocateMeProperties(false)
    }

    /**
     * Enables or disables the my-location layer of the map.
     */
    private fun setLocateMeProperties(showLocateMe: Boolean) {
        mapProvider.setMyLocationEnabled(showLocateMe)
    }
}
