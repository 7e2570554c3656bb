/*
 * Carries whether the offer changed and the resulting offer set; LockOfferTransformer turns it
 * into a LockOffer, and OfferTransformer rejects any offer set that does not hold exactly one
 * offer.
 */
package com.evtetec.pelretia.service.business.model;

import com.google.gson.annotations.SerializedName;

public class LockOfferResponse {

    @SerializedName("hasOfferChanged")
    private final boolean      offerChanged;
    private final OfferSetResponse offerset;

    public LockOfferResponse(boolean offerChanged, OfferSetResponse offerset) {
        super();
        this.offerChanged = offerChanged;
        this.offerset = offerset;
    }

    public boolean hasOfferChanged() {
        return offerChanged;
    }

    public OfferSetResponse getOfferset() {
        return offerset;
    }

}
