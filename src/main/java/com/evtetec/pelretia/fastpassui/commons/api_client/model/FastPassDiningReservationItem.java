package com.evtetec.pelretia.fastpassui.commons.api_client.model;

/**
 * Represents a Dining Reservation in the List Itinerary endpoint.
 *
 */
public interface FastPassDiningReservationItem extends FastPassItineraryItem{

    /**
     * get the location (restaurant)
     *
     * @return location
     */
    String getLocation();

    /**
     * get the land
     *
     * @return land
     */
    String getLand();

}
