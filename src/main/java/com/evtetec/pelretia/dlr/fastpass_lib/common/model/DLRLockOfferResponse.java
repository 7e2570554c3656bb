/*
 * Wraps a lock offer reply and converts it into the service LockOffer model. transform builds an
 * Experience keyed by a facility db id and an offer time that carries the facility data, then
 * joins them with the offer-changed flag.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.service.business.tranformer.ExperienceTransformer;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.LockOffer;
import com.evtetec.pelretia.service.model.Offer;
import com.google.gson.annotations.SerializedName;

public class DLRLockOfferResponse {

    /**
     * Filled by Gson from the JSON key hasOfferChanged.
     */
    @SerializedName("hasOfferChanged")
    private boolean offerChanged;

    private DLRFastPassOfferResponse offer;

    public DLRFastPassOfferResponse getOffer() {
        return offer;
    }

    /**
     * Both source and its offer are dereferenced, so neither may be null. Example: facility id F
     * and type T give the experience db id "F;entityType=T;destination=shdr", which also feeds the
     * location db id and the offer time.
     */
    public static LockOffer transform(DLRLockOfferResponse source){
        DLRFastPassOfferResponse offerResponse = source.getOffer();
        String facilityId = offerResponse.getFacilityId();
        String facilityEntityType = offerResponse.getFacilityType();
        String experienceDbId = createDbId(facilityId, facilityEntityType);
        String locationId = offerResponse.getLocationId();
        String locationEntityType = offerResponse.getLocationType();
        String locationDbId = ExperienceTransformer.createLocationDbId(facilityId, locationId, experienceDbId);
        Experience experience = new Experience(null, facilityId, facilityEntityType, locationId, locationEntityType, experienceDbId, locationDbId);

        DLROfferTime offerTime = new DLROfferTime(offerResponse.getId(), offerResponse.getStartDateTime(), offerResponse.getEndDateTime(),
                offerResponse.getShowStartTime(), offerResponse.getShowEndTime(), offerResponse.isLocked(),
                offerResponse.getGuestConflicts(), offerResponse.getImpactedScheduleItems(), offerResponse.getLocationId(),
                experienceDbId, facilityId, facilityEntityType);

        Offer offer = new Offer(experience, offerTime);

        return new LockOffer(source.offerChanged, offer);
    }

    /**
     * Built by plain formatting; a null input appears as the text null.
     */
    private static String createDbId(String facilityId, String facilityEntityType) {
        return String.format("%s;entityType=%s;destination=shdr", facilityId, facilityEntityType);
    }
}
