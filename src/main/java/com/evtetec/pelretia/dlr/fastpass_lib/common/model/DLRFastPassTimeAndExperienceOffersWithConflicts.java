/*
 * Time and experience offers in the base service shape that also keep the DLR response they were
 * built from. Callers can then reach its experience groups and unavailable experiences alongside
 * the converted data.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.service.model.Asset;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.TimeAndExperienceOffers;

import java.util.List;
import java.util.Map;

public class DLRFastPassTimeAndExperienceOffersWithConflicts extends TimeAndExperienceOffers {
    public DLRFastPassTimeAndExperienceOffers getOriginalData() {
        return originalData;
    }

    public void setOriginalData(DLRFastPassTimeAndExperienceOffers originalData) {
        this.originalData = originalData;
    }

    /**
     * Null until setOriginalData is called; the constructor sets only the base fields.
     */
    private DLRFastPassTimeAndExperienceOffers originalData;

    public DLRFastPassTimeAndExperienceOffersWithConflicts(String requestId, Map<String, List<ExperienceOfferSets>> experienceOfferSets, Map<String, Asset> assetMap) {
        super(requestId, experienceOfferSets, assetMap);
    }
}
