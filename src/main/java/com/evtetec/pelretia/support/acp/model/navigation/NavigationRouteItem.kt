/*
 * Serializable route record whose Gson-mapped nullable fields sit behind non-null getters that
 * supply defaults. Missing flags read as false and a missing route type reads as an empty string,
 * which routeTypeEnum then resolves to KEY_UNKNOWN.
 */
package com.evtetec.pelretia.support.acp.model.navigation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NavigationRouteItem(
        @SerializedName(value = "routeToggleOff")
        var _routeToggleOff: Boolean? = null,

        @SerializedName(value = "blockToggleOff")
        var _blockToggleOff: Boolean? = null,

        @SerializedName(value = "needShowOnDetailMap")
        var _needShowOnDetailMap: Boolean? = null,

        var title: String? = null,
        var coordinatePoints: MutableList<NavigationCoordinate>? = null,
        var blockPromptTitleString: String? = null,
        var blockPromptString: String? = null,
        var facilityId: String? = null,
        var time: RouteTime? = null,

        @SerializedName(value = "routeType")
        var _routeType: String? = null,

        var inTimeRouteImage: String? = null,
        var routeImage: String? = null) : Serializable {

    val routeToggleOff: Boolean
        get() = _routeToggleOff ?: false

    val blockToggleOff: Boolean
        get() = _blockToggleOff ?: false

    val needShowOnDetailMap: Boolean
        get() = _needShowOnDetailMap ?: false

    val routeType: String
        get() = _routeType ?: ""

    /**
     * Resolved again on every read, so a changed _routeType shows at once; for example
     * "imageOverlay" gives KEY_IMAGE_OVERLAY.
     */
    val routeTypeEnum: RouteTypeEnum
        get() = RouteTypeEnum.from(routeType)

    //Used for Parade
    var isParadeGoing: Boolean = false
    /**
     * Like isParadeGoing, declared in the body rather than the constructor, so it is left out of
     * the data class equals, hashCode, copy and toString.
     */
    var displayImage: String? = null
}
