/*
 * A user plan row for a pass booking. create reads the pass item's experiences, times, guests and
 * type, then calls the private constructor. The row keeps formatted start and end times, a DAS
 * flag, the guest count, the facility type, and flags for multiple experiences or parks. The time
 * passed to the superclass is null, so callers read getStartTime and getEndTime instead.
 */
package com.evtetec.pelretia.fastpassui.commons.models.user_plans;

import android.text.TextUtils;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassXPassItem;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.service.model.fnf.Friend;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public final class FastPassUserPlan extends UserPlan {

    private final String id;
    private final boolean das;
    private final int guestsNumber;
    private final String startTime;
    private final String endTime;
    private final Facility.FacilityDataType type;
    private final boolean multipleParkForNsfp;
    private final boolean multipleExperienceForNsfp;
    private final boolean standard;

    private FastPassUserPlan(String name, String id, String location, String time, String startTime,
                             String endTime, boolean das, int guestsNumber, Facility.FacilityDataType type,
                             boolean multipleExperienceForNsfp, boolean multipleParkForNsfp, boolean standard) {
        super(name, location, time);
        this.id = id;
        this.das = das;
        this.guestsNumber = guestsNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.multipleExperienceForNsfp = multipleExperienceForNsfp;
        this.multipleParkForNsfp = multipleParkForNsfp;
        this.standard = standard;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isDas() {
        return das;
    }

    public boolean isMultipleParkForNsfp() {
        return multipleParkForNsfp;
    }

    public boolean isMultipleExperienceForNsfp() {
        return multipleExperienceForNsfp;
    }

    public Facility.FacilityDataType getType() {
        return type;
    }

    /**
     * The facility for the item's facility id must be present in fpFacilityMap, because its type
     * is read when building the result.
     */
    public static FastPassUserPlan create(FastPassXPassItem input,
                                          Map<String, Facility> fpFacilityMap, Time time) {
        String location = "";
        String park = "";
        boolean multipleExperiencesAtSameLand = false;
        boolean multipleParks = false;
        // With no experiences, both flags stay false and location and park stay empty strings.
        if (!CollectionsUtils.isNullOrEmpty(input.getExperiences())) {
            multipleExperiencesAtSameLand = (input.getExperiences().size() > 1);

            //NSFP
            if (CollectionsUtils.isNullOrEmpty(input.getParksForNonFPExperiences())) {
                multipleParks = false;
            } else {
                // More than one park for the non-pass experiences sets multipleParks. A null or
                // empty list leaves it false.
                multipleParks = input.getParksForNonFPExperiences().size() > 1;
            }
            //place at which a guest should be willing to arrive for an experience (to wait in line)
            //if viewing location is empty use land and park
            FastPassXPassItem.IExperience firstExperience = input.getExperiences().get(0);
            // Only the first experience is used. A non-empty viewing location wins and leaves park
            // empty, and otherwise the land becomes the location and the park name is kept.
            if (!TextUtils.isEmpty(firstExperience.getViewingLocation())) {
                location = firstExperience.getViewingLocation();
            } else {
                location = firstExperience.getLand();
                park = firstExperience.getPark();
            }
        }

        SimpleDateFormat sdf = time.getShortTimeFormatter();
        String startDate = sdf.format(input.getStartDateTime());
        // The end time is optional. A null end date gives a null end time string, while the start
        // date is always formatted.
        String endDate = input.getEndDateTime() != null ? sdf.format(input.getEndDateTime()) : null;

        Facility facility = fpFacilityMap.get(input.getFacilityId());

        List<Friend> guests = input.getGuests();
        int guestsNumber = guests != null ? guests.size() : 0;
        // Written as STANDARD.equals, so a null pass type simply gives false.
        boolean standard = FastPassXPassItem.FastPassType.STANDARD.equals(input.getFastPassType());

        String description;

        // The park name alone is shown only for several experiences, at most one park and a known
        // park. For example, two experiences, a one-entry park list and park "P" give "P". A
        // viewing location leaves park empty, so the else branch is taken.
        if (multipleExperiencesAtSameLand && !multipleParks && !TextUtils.isEmpty(park)) {
            description = park;
        } else {
            description = FastPassStringUtils.getLocationName(location, park, facility, input, fpFacilityMap);
        }

        // The last three arguments follow the constructor's order: experience flag, then park
        // flag, then standard.
        return new FastPassUserPlan(input.getName(), input.getId(),
                description, null, startDate, endDate, input.isDAS(), guestsNumber,
                facility.getType(), multipleExperiencesAtSameLand, multipleParks, standard);
    }

    public int getGuestsNumber() {
        return guestsNumber;
    }

    @Override
    public int getViewType() {
        return 10017;
    }
}
