package com.evtetec.pelretia.facilityui.util

import android.Manifest
import android.content.Context
import com.evtetec.shdr.geo_location.GeoLocationUtil
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.support.exception.ExceptionHandler

object FinderDistanceUtil {

    /**
     * to judge finderItem have distance or not
     * @param finderItem FinderItem
     * @return boolean to have distance or not
     */
    @JvmStatic
    fun shouldShowDistance(finderItem: FinderItem, context: Context?): Boolean {
        // A latitude or longitude of exactly 0.0 means the item has no position, and no distance
        // is shown.
        return isLocationPermissionGranted(context) && finderItem.latitude != 0.0 && finderItem.longitude != 0.0
                && DistancesUtils.IN_PARK /* check in park or not*/
    }

    /**
     * Same rules as above, except that being in the park is decided by geoLocationUtil instead of
     * DistancesUtils.IN_PARK.
     */
    @JvmStatic
    fun shouldShowDistance(finderItem: FinderItem, context: Context?, geoLocationUtil: GeoLocationUtil): Boolean {
        return isLocationPermissionGranted(context) && finderItem.latitude != 0.0 && finderItem.longitude != 0.0
            && geoLocationUtil.isInParkBounds(context)
    }

    /**
     * to judge LOCATION Permission be granted or not
     * @return boolean to have LOCATION Permission or not
     */
    @JvmStatic
    fun isLocationPermissionGranted(context: Context?): Boolean {
        // Callers must pass a non-null context; a null one throws NullPointerException.
        return FinderUtils.hasPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * return formatted distance
     * @param distance double
     * @return String formatted distance, show m or km
     */
     @JvmStatic
     fun getFormatDistance(context: Context, distance: Double): String {
        var formatDistance: String
        // Truncated before comparing. 1000.9 becomes 1000 and shows in metres. 2500.7 becomes 2500
        // and shows as "2.5" through %.1f in the default locale.
        val distanceInt = distance.toInt()
        if (distanceInt > 1000) {
            // On NumberFormatException the result is an empty string.
            formatDistance = try {
                context.getString(R.string.item_distances, String.format("%.1f", (distanceInt / 1000.toFloat())))
            } catch (e: NumberFormatException) {
                ExceptionHandler.normal(e).handleException()
                ""
            }
        } else {
            formatDistance = context.getString(R.string.item_distance, distanceInt.toString())
        }
        return formatDistance
    }

    /**
     * return nearby formatted distance
     * @param distance double
     * @return String formatted distance, show m or km
     */
    @JvmStatic
    fun getNearbyFacilityFormatDistance(context: Context, distance: Double): String {
        var formatDistance: String
        // Same thresholds, truncation and rounding as getFormatDistance, but with the nearby-item
        // strings.
        val distaceInt = distance.toInt()
        if (distaceInt > 1000) {
            formatDistance = try {
                context.getString(R.string.finder_detail_nearby_item_distances, String.format("%.1f", distaceInt / 1000.0f))
            } catch (e: NumberFormatException) {
                ExceptionHandler.normal(e).handleException()
                ""
            }

        } else {
            formatDistance = context.getString(R.string.finder_detail_nearby_item_distance, distaceInt.toString())
        }
        return formatDistance
    }
}
