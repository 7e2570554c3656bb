/*
 * Model of one experience holding its id, type string, ExperienceStatus and list of offer
 * responses. It exposes getters only, with no setters and no constructor that takes values.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.service.model.ExperienceStatus;

import java.util.List;

public class DLRFastPassExperiencesOffers {

    private String id;

    private String type;
    
    private ExperienceStatus status;

    private List<DLRFastPassOfferResponse> offers;

    public String getId() {
        return id;
    }
    
    public String getType() {
        return type;
    }
    
    public ExperienceStatus getStatus() {
        return status;
    }
    
    public List<DLRFastPassOfferResponse> getOffers() {
        return offers;
    }
}
