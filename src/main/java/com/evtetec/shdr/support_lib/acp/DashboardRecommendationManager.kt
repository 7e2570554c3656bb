/*
 * Declares fetching of dashboard spotlight and popular experience lists, each returned wrapped in
 * its own ResponseEvent subclass.
 */
package com.evtetec.shdr.support_lib.acp

import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent
import com.evtetec.pelretia.park.model.DashboardPopularExperiences
import com.evtetec.pelretia.park.model.DashboardSpotlights

interface DashboardRecommendationManager {
    fun fetchDashboardSpotlightList(): SpotlightListEvent

    fun fetchDashboardPopularExperienceList(): PopularExperienceListEvent

    /**
     * Concrete subclasses give each list result a distinct event type.
     */
    class SpotlightListEvent : ResponseEvent<List<DashboardSpotlights>>()

    class PopularExperienceListEvent : ResponseEvent<List<DashboardPopularExperiences>>()
}
