/*
 * Groups a scored set of offers with its id and lock flag; the Gson annotations map the JSON keys
 * id and isLocked onto the differently named fields.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferSetResponse {

    private final List<OfferResponse> offers;
    private final double score;
    @SerializedName("id")
    private final String offerSetId;
    @SerializedName("isLocked")
    private final Boolean locked;

    public OfferSetResponse(final List<OfferResponse> offers, final double score, final String offerSetId,
                            final Boolean locked) {
        this.offers = offers;
        this.score = score;
        this.offerSetId = offerSetId;
        this.locked = locked;
    }

    public String getId() {
        return offerSetId;
    }

    public double getScore() {
        return score;
    }

    public List<OfferResponse> getOffers() {
        return offers;
    }

    /**
     * Returns the boxed Boolean as stored, so it can be null, and unboxing that null into a
     * boolean throws NullPointerException.
     */
    public Boolean isLocked() {
        return locked;
    }
}
