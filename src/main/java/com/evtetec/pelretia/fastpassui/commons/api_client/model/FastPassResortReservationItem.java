package com.evtetec.pelretia.fastpassui.commons.api_client.model;

/**
 * Represents a Resort Reservation in the List Itinerary endpoint.
 *
 */
public interface FastPassResortReservationItem extends FastPassItineraryItem {

    /**
     * get location
     *
     * @return location
     */
    String getLocation();


    /**
     * get the checkin-time information
     *
     * @return checkin-time
     */
    String getResortCheckinTime();

    /**
     * get the resort area
     *
     * @return String
     */
    String getResortArea();

}
