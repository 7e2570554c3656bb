/*
 * Response model for time and experience offers: the offered experience groups, the experiences
 * that are unavailable and the request id. It has getters only, so it is read-only from outside.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import java.util.List;

public class DLRFastPassTimeAndExperienceOffers {

    private List<DLRFastPassExperienceGroup> experienceGroups;

    private String requestId;

    private List<DLRFastPassExperiencesOffers> unavailableExperiences;

    public List<DLRFastPassExperiencesOffers> getUnavailableExperiences() {
        return unavailableExperiences;

    }

    public String getRequestId() {
        return requestId;
    }

    public List<DLRFastPassExperienceGroup> getExperienceGroups() {
        return experienceGroups;
    }

}
