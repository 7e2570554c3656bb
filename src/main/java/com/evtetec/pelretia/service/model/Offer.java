/*
 * Pairs an experience with one offer time; both references are final and stored as given, with no
 * null checks.
 */
package com.evtetec.pelretia.service.model;

public class Offer {

    private final Experience experience;
    private final OfferTime offerTime;

    public Offer(Experience experience, OfferTime offerTime) {
        this.experience = experience;
        this.offerTime = offerTime;
    }

    public Experience getExperience() {
        return experience;
    }

    public OfferTime getOfferTime() {
        return offerTime;
    }
}
