/*
 * Builds the dashboard spotlight and popular experience events from content read through the
 * shared ACPUtils. Each fetch creates a new event, asks ACPUtils for the matching list, and stores
 * either that list or a false result.
 */
package com.evtetec.shdr.support_lib.acp;

import com.evtetec.pelretia.park.model.DashboardPopularExperiences;
import com.evtetec.pelretia.park.model.DashboardSpotlights;

import java.util.List;

import javax.inject.Inject;

/**
 * Retrieve Dashboard Popular Experiences and Spotlights
 */
public class DashboardRecommendationManagerImpl implements
        DashboardRecommendationManager {

    /**
     * Source of both content lists; this class holds no other state, so every fetch reads whatever
     * ACPUtils returns at that moment.
     */
    private final ACPUtils acpUtils;

    @Inject
    public DashboardRecommendationManagerImpl(ACPUtils acpUtils) {
        this.acpUtils = acpUtils;
    }

    @Override
    public SpotlightListEvent fetchDashboardSpotlightList() {
        SpotlightListEvent spotlightEvent = new SpotlightListEvent();
        List<DashboardSpotlights> spotlights = acpUtils.getPromotionContents();
        // A null list marks the event as failed, while an empty list is still passed on as a
        // result.
        if (spotlights == null) {
            spotlightEvent.setResult(false);
        } else {
            spotlightEvent.setResult(spotlights);
        }
        return spotlightEvent;
    }

    @Override
    public PopularExperienceListEvent fetchDashboardPopularExperienceList() {
        PopularExperienceListEvent popularExperienceEvent = new PopularExperienceListEvent();
        List<DashboardPopularExperiences> popularExperiences = acpUtils.getExperienceContents();
        // Same rule as for spotlights: only null yields a false result, and an empty list is
        // returned as content.
        if (popularExperiences == null) {
            popularExperienceEvent.setResult(false);
        } else {
            popularExperienceEvent.setResult(popularExperiences);
        }

        return popularExperienceEvent;
    }
}
