/*
 * Sends one analytics action describing the dashboard tiles in the order received. Each spotlight
 * or popular-experience entry adds "index:name," and the joined text goes out as s.list1 under
 * link category Dashboard.
 */
package com.evtetec.pelretia.park.dashboard.utils

import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.park.model.DashboardPopularExperiences
import com.evtetec.pelretia.park.model.DashboardSpotlights
import com.google.common.base.Strings
import com.google.common.collect.Maps

fun analyticsDashboardList(dashboardSpotlights: List<*>, analyticsHelper: AnalyticsHelper, facilityDAO: FacilityDAO) {
    var containsExperience = false
    val spotlightStringBuilder = StringBuilder()
    var spotlightIndex = 1

    for (model in dashboardSpotlights) {
        if (model is DashboardSpotlights) {
            spotlightStringBuilder.append(spotlightIndex).append(":").append(model.title).append(",")
        }

        if (model is DashboardPopularExperiences) {
            containsExperience = true
            // Experience tiles are named through a facility lookup; a null id is queried as an
            // empty string, and a facility that is not found appends the text "null".
            val facility = facilityDAO.findWithId(Strings.nullToEmpty(model.facilityId))
            spotlightStringBuilder.append(spotlightIndex).append(":").append(facility?.name).append(",")
        }
        // The index advances for every element, including other types, so numbers follow list
        // position; e.g. [spotlight A, other, spotlight B] gives "1:A,3:B".
        spotlightIndex++
    }

    //Measure spotlight list, received order and name
    var contextData = ""
    if (spotlightStringBuilder.isNotEmpty()) {
        // Drops the trailing comma; an empty list sends an empty string.
        contextData = spotlightStringBuilder.substring(0, spotlightStringBuilder.length - 1)
    }
    // One experience tile anywhere in the list switches the action name to ExperienceTileList.
    val action = if (containsExperience) "ExperienceTileList" else "SpotlightTileList"

    analyticsHelper.trackAction(action, Maps.immutableEntry("s.list1", contextData),
            Maps.immutableEntry("link.category", "Dashboard"))
}
