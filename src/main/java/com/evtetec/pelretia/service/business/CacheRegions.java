package com.evtetec.pelretia.service.business;

/**
 * Cache Region names used by the various services we call
 * 
 */
public interface CacheRegions {

    /**
     * Has the same value as FastPassAPIConstants.REGION_ITINERARY, so both refer to one region.
     */
    String MY_PLANS = "MyPlans";

    String DINING_API_CLIENT = "DiningApiClient";

    String TICKETS_AND_PASSES = "ticketsAndPasses_reservations";

    String DINE_ITINERARY = "DineItinerary";
}
