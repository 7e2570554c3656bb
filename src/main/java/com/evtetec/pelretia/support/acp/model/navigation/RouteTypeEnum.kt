/*
 * Maps route type strings to enum constants through a lookup table that the companion's init fills
 * once.
 */
package com.evtetec.pelretia.support.acp.model.navigation

enum class RouteTypeEnum(val type: String) {
    KEY_UNKNOWN("unknown"),
    KEY_ARROW_LINE("arrowLine"),
    KEY_IMAGE_OVERLAY("imageOverlay");

    companion object {
        /**
         * Holds each constant's type string in declaration order, so index 1 is "arrowLine" and
         * index 2 is "imageOverlay".
         */
        var PARAMS = Array(RouteTypeEnum.values().size) { "" }
        init {
            var i = 0
            val len = RouteTypeEnum.values().size
            while (i < len) {
                PARAMS[i] = RouteTypeEnum.values()[i].type
                ++i
            }
        }

        /**
         * Matching is exact and case-sensitive; any other key, including the empty default from
         * routeType, returns KEY_UNKNOWN.
         */
        fun from(key: String): RouteTypeEnum {
            return when (key) {
                PARAMS[1] -> KEY_ARROW_LINE
                PARAMS[2] -> KEY_IMAGE_OVERLAY
                else -> KEY_UNKNOWN
            }
        }
    }
}
