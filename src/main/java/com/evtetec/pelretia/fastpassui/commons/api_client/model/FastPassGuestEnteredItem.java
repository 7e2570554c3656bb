package com.evtetec.pelretia.fastpassui.commons.api_client.model;

/**
 * Represents a Guest Entered Activity item in the List Itinerary endpoint.
 *
 */
public interface FastPassGuestEnteredItem extends FastPassItineraryItem{

    /**
     * get the location
     *
     * @return location
     */
    String getLocation();

    /**
     * get the description
     *
     * @return description
     */
    String getDescription();

}
