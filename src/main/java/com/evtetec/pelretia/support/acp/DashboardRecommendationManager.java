/*
 * Declares dashboard lookups that wrap spotlight and popular-experience lists in response events;
 * only the two fetch methods carry the UIEvent annotation.
 */
package com.evtetec.pelretia.support.acp;

import com.evtetec.pelretia.commons.ResponseEvent;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.support.acp.model.DashboardPopularExperiences;
import com.evtetec.pelretia.support.acp.model.DashboardSpotlights;

import java.util.List;

public interface DashboardRecommendationManager {

    @UIEvent
    SpotlightListEvent fetchDashboardSpotlightList();

    @UIEvent
    PopularExperienceListEvent fetchDashboardPopularExperienceList();

    void fetchDashboardRecommendationInfo();

    /**
     * Final event types fix each payload as a list of the matching model type.
     */
    final class SpotlightListEvent extends ResponseEvent<List<? extends DashboardSpotlights>> {}
    final class PopularExperienceListEvent extends ResponseEvent<List<? extends DashboardPopularExperiences>> {}
}
