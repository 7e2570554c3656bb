/*
 * Builds a non-bookable schedule entry for display from an API item, formatting its start and end
 * with the shared short time formatter and resolving a location name through the facility map. The
 * static factory fills every field; the public two-argument constructor leaves location, start and
 * end null.
 */
package com.evtetec.pelretia.fastpassui.commons.models.user_plans;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassNonBookableItem;

import java.text.SimpleDateFormat;
import java.util.Map;

public final class NonBookableUserPlan extends UserPlan {

    /**
     * Formatted start and end times; both are null when the plan is built through the two-argument
     * constructor.
     */
    private final String startTime;
    private final String endTime;

    private NonBookableUserPlan(String title, String location, String time, String startTime, String endTime) {
        super(title, location, time);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public NonBookableUserPlan(String title, String time) {
        super(title, null, time);
        startTime = null;
        endTime = null;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public static NonBookableUserPlan create(FastPassNonBookableItem fastPassNonBookableItem, Map<String, Facility> facilityByIdMap,
        Time time) {
        final SimpleDateFormat shortTimeFormatter = time.getShortTimeFormatter();
        // If start and end both format to 10:00, time becomes 10:00; for 10:00 and 11:30 it is
        // null, while start and end keep both values.
        String startTime = shortTimeFormatter.format(fastPassNonBookableItem.getStartDateTime());
        String endTime = shortTimeFormatter.format(fastPassNonBookableItem.getEndDateTime());
        // A single time is only shown when start and end coincide
        String compactTime = startTime.equals(endTime) ? startTime : null;
        // Map.get gives null when the facility id is absent, so facility may be null here.
        Facility facility = facilityByIdMap.get(fastPassNonBookableItem.getFacilityId());
        String locationName = FastPassStringUtils
            .getLocationName(fastPassNonBookableItem.getLand(), fastPassNonBookableItem.getLocation(), facility,
                fastPassNonBookableItem, facilityByIdMap);
        return new NonBookableUserPlan(fastPassNonBookableItem.getName(), locationName, compactTime, startTime, endTime);
    }

    /**
     * Returns 10016, which differs from the 10014 that resort reservation plans return.
     */
    @Override public int getViewType() {
        return 10016;
    }
}
