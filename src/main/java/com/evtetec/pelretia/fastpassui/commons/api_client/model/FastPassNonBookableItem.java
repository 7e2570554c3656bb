package com.evtetec.pelretia.fastpassui.commons.api_client.model;

import java.util.Date;

/**
 * Represents a Non Bookable Reservation in the List Itinerary endpoint.
 *
 */
public interface FastPassNonBookableItem extends FastPassItineraryItem {

    /**
     * get the location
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

    /**
     * get end date and time
     *
     * @return end date time.
     */
    @Override
    Date getEndDateTime();

}
