/*
 * Pairs a group id with its list of experience offers. Both are fixed at construction and returned
 * as given, so callers can still modify the list itself.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import java.util.List;

public class DLRFastPassExperienceGroup {
    private final String id;

    private final List<DLRFastPassExperiencesOffers> experiences;

    public DLRFastPassExperienceGroup(String id,List<DLRFastPassExperiencesOffers> experiences){
        this.id = id;
        this.experiences = experiences;
    }

    public String getId() {
        return id;
    }

    public List<DLRFastPassExperiencesOffers> getExperiences() {
        return experiences;
    }    
}
