/*
 * A user plan row for a dining reservation that also stores a guest count. create builds one from
 * an itinerary reservation item: it resolves the location text through FastPassStringUtils and
 * formats the start time with the short time formatter from Time.
 */
package com.evtetec.pelretia.fastpassui.commons.models.user_plans;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassDiningReservationItem;
import com.evtetec.pelretia.service.model.fnf.Friend;

import java.util.List;
import java.util.Map;

public class DiningReservationUserPlan extends UserPlan {

    private final int guestsNumber;

    public DiningReservationUserPlan(String name, String location, String time, int guestsNumber) {
        super(name, location, time);
        this.guestsNumber = guestsNumber;
    }

    /**
     * Builds a row that has no location and a guest count of 0.
     */
    public DiningReservationUserPlan(String name, String time) {
        super(name, null, time);
        this.guestsNumber = 0;
    }

    public static DiningReservationUserPlan create(FastPassDiningReservationItem input, Map<String, Facility> facilityMap, Time time) {
        // If the map has no entry for the facility id, facility is null, and that null is passed
        // on to getLocationName.
        Facility facility = facilityMap.get(input.getFacilityId());
        String location = FastPassStringUtils.getLocationName(input.getLand(), input.getLocation(), facility, input, facilityMap);
        List<Friend> guests = input.getGuests();
        // A null guest list counts as 0 guests instead of failing, so a reservation without guest
        // data shows 0.
        int guestNumber = guests != null ? guests.size() : 0;

        return new DiningReservationUserPlan(input.getName(), location,
                time.getShortTimeFormatter().format(input.getStartDateTime()), guestNumber);
    }

    public int getGuestsNumber() {
        return guestsNumber;
    }

    @Override
    public int getViewType() {
        // A fixed view type id that adapters use to pick this row's layout.
        return 10013;
    }
}
