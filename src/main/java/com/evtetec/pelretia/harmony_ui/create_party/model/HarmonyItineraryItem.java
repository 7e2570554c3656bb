/*
 * Read-only contract for an itinerary entry: facility and location ids, a name, start and end
 * times, and the guests attached to it.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.evtetec.pelretia.service.model.fnf.Friend;

import java.util.Date;
import java.util.List;

public interface HarmonyItineraryItem {

    String getFacilityId();

    String getLocationId();

    String getName();

    Date getStartDateTime();

    Date getEndDateTime();

    List<Friend> getGuests();
}
