/*
 * A scored set of offers with an id and a lock flag; Gson reads the JSON keys "id" and "isLocked"
 * into offerSetId and locked.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferSetResponse {

    @SerializedName("id")
    private final String offerSetId;

    private final double score;

    private final List<OfferResponse> offers;

    /**
     * Boxed Boolean, so isLocked can return null; callers that unbox it need a null check.
     */
    @SerializedName("isLocked")
    private final Boolean locked;


    public OfferSetResponse(List<OfferResponse> offers, double score, String offerSetId, Boolean locked) {
        this.offers = offers;
        this.score = score;
        this.offerSetId = offerSetId;
        this.locked = locked;
    }

    public String getId() {
        return offerSetId;
    }

    public List<OfferResponse> getOffers(){
        return offers;
    }

    public Boolean isLocked() {
        return locked;
    }
}
