/*
 * Declares how itinerary items are fetched for a swid and a set of party ids over a date range,
 * filtered by itinerary types and a guest role. The fetch can fail with IOException.
 */
package com.evtetec.pelretia.fastpassui.commons.api_client;

import com.evtetec.pelretia.fastpassui.commons.Constants;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassItineraryItem;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public interface FastPassMyPlanApiClient extends CacheContextModifier<FastPassMyPlanApiClient> {

    /**
     * Pairs each guest role with the string it was constructed with, held in the private guestRole
     * field.
     */
    enum GuestRole {
        // @formatter:off
        PARTICIPANT_GUEST_ROLE("PARTICIPANT"),
        OWNER_GUEST_ROLE("OWNER");
        // @formatter:on

        private String guestRole;

        GuestRole(String guestRole) {
            this.guestRole = guestRole;
        }
    }

    /**
     * The startDate and endDate bound the itinerary search, and types and guestRole narrow which
     * items come back.
     */
    List<FastPassItineraryItem> retrieveItineraryItems(
            String swid, List<String> partyIds, Date startDate, Date endDate, List<Constants.ItineraryType> types,
            GuestRole guestRole) throws IOException;
}
