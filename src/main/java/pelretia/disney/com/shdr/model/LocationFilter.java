/*
 * Defines the location filter choices by borrowing the facility ids of EntertainmentVenue,
 * ThemePark and Resort constants, so a changed id in those enums reaches the filter without edits
 * here.
 */
package pelretia.disney.com.shdr.model;

import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;

public enum LocationFilter implements LocationFilterItem {
    DISNEY_TOWN(EntertainmentVenue.DISNEY_TOWN.getFacilityId(), false),
    DISNEYLAND_PARK(ThemePark.DISNEYLAND_PARK.getFacilityId(), false),
    SHANGHAI_HOTEL(Resort.SHANGHAI_HOTEL.getFacilityId(), false),
    TOY_STORY_HOTEL(Resort.TOY_STORY_HOTEL.getFacilityId(), false),
    WISHING_STAR_PARK(EntertainmentVenue.WISHING_STAR_PARK.getFacilityId(), false);

    private String facilityId;
    private boolean isDefault;

    LocationFilter(String facilityId, boolean isDefault) {
        this.facilityId = facilityId;
        this.isDefault = isDefault;
    }

    @Override
    public String getFacilityId() {
        return facilityId;
    }

    @Override
    public int getSubCategory() {
        // Returns the interface constant NO_GROUPING for every entry, so no filter is placed under
        // a subcategory.
        return NO_GROUPING;
    }
}
