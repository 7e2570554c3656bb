package com.evtetec.pelretia.fastpassui.commons.api_client.model;

import com.evtetec.pelretia.service.model.fnf.Friend;

import java.util.Date;
import java.util.List;

/**
 * Represents an item in the List Itinerary endpoint.
 *
 */
public interface FastPassItineraryItem {

    /**
     * id of the facility
     *
     * @return string
     */
    String getFacilityId();

    /**
     * get the name
     *
     * @return name
     */
    String getName();

    /**
     * get the type of location id
     *
     * @return location id
     */
    String getLocationId();

    /**
     * get start date and time
     *
     * @return start date time.
     */
    Date getStartDateTime();

    /**
     * get end date and time
     *
     * @return end date time
     */
    Date getEndDateTime();

    /**
     * get the guests
     *
     * @return guests
     */
    List<Friend> getGuests();

    /**
     * Whether or not the given list of validGuestXids participate on this {@link FastPassItineraryItem}
     *
     * @param validGuestXids List of possible guest xids to check for
     * @return boolean indicating true if guests participate on this {@link FastPassItineraryItem}
     */
    boolean guestsParticipatesOn(List<String> validGuestXids);
}
