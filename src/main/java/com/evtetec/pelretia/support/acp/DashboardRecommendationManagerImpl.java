/*
 * Reads dashboard lists from ACPUtils and wraps each in its response event, marking failure when
 * ACPUtils returns null. Each fetch creates a new event per call, and
 * fetchDashboardRecommendationInfo runs the spotlight fetch before the experience fetch.
 */
package com.evtetec.pelretia.support.acp;

import com.evtetec.pelretia.support.acp.model.DashboardPopularExperiences;
import com.evtetec.pelretia.support.acp.model.DashboardSpotlights;

import java.util.List;

import javax.inject.Inject;

public class DashboardRecommendationManagerImpl implements DashboardRecommendationManager {

    private final ACPUtils acpUtils;

    @Inject
    public DashboardRecommendationManagerImpl(ACPUtils acpUtils) {
        this.acpUtils = acpUtils;
    }

    @Override
    public SpotlightListEvent fetchDashboardSpotlightList() {
        SpotlightListEvent spotlightListEvent = new SpotlightListEvent();
        List<DashboardSpotlights> spotlights = acpUtils.getPromotionContents();
        // Only null counts as failure; an empty list is still set as a result.
        if (spotlights == null){
            spotlightListEvent.setResult(false);
        }else {
            spotlightListEvent.setResult(spotlights);
        }
        return spotlightListEvent;
    }

    @Override
    public PopularExperienceListEvent fetchDashboardPopularExperienceList() {
        PopularExperienceListEvent event = new PopularExperienceListEvent();
        List<DashboardPopularExperiences> experiences = acpUtils.getExperienceContents();
        // Same rule as the spotlight fetch: null becomes false, and an empty list passes through
        // as a result.
        if (experiences == null){
            event.setResult(false);
        }else {
            event.setResult(experiences);
        }
        return event;
    }

    @Override
    public void fetchDashboardRecommendationInfo() {
        SpotlightListEvent spotlightListEvent = fetchDashboardSpotlightList();
        PopularExperienceListEvent popularExperienceListEvent = fetchDashboardPopularExperienceList();
    }
}
