package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Pojo to represent the update party offers.
 *
 */
public class UpdatePartyOffers implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String requestId;
    private final ExperienceOfferSets experienceOfferSets;
    /**
     * Assets used by the offers, stored and returned by reference, not copied.
     */
    private final Map<String, Asset> assets;

    /**
     * Default constructor.
     *
     * @param requestId
     *          unique ID
     * @param experienceOfferSets
     *            the experience offer sets.
     * @param assets
     *            map with the assets used by the offers.
     */
    public UpdatePartyOffers(final String requestId, final ExperienceOfferSets experienceOfferSets,
                             final Map<String, Asset> assets) {
        // No null checks; each argument is kept as passed. The fields are final, so they never
        // point elsewhere after construction.
        this.experienceOfferSets = experienceOfferSets;
        this.requestId = requestId;
        this.assets = assets;
    }

    /**
     * Getter for the requestId field.
     *
     * @return the request ID.
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Getter for the experience offer sets.
     * @return the experience offer sets.
     */
    public ExperienceOfferSets getExperienceOfferSets() {
        return experienceOfferSets;
    }

    /**
     * Getter for the assets.
     * @return the assets map.
     */
    public Map<String, Asset> getAssets() {
        return assets;
    }
}
