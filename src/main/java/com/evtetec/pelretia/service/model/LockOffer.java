package com.evtetec.pelretia.service.model;

/**
 * Class that wraps the Offer and if the Offer Time has changed or not
 *
 */
public class LockOffer {

    private final boolean offerChanged;
    private final Offer offer;

    public LockOffer(boolean offerChanged, Offer offer) {
        this.offerChanged = offerChanged;
        this.offer = offer;
    }

    /**
     * The flag is supplied by whoever creates this; the class never compares offer times itself.
     */
    public boolean hasOfferChanged() {
        return offerChanged;
    }

    public Offer getOffer() {
        return offer;
    }
}
