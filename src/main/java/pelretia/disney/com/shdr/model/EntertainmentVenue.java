/*
 * Lists the two entertainment venues as Property values, each pairing a display-name string
 * resource with the facility id used to look it up.
 */
package pelretia.disney.com.shdr.model;

import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.park.R;

public enum EntertainmentVenue implements Property {
    /**
     * LocationFilter reuses these ids, and ParkHourEntries repeats the same strings by hand, so a
     * change here must be made there too.
     */
    DISNEY_TOWN(R.string.shanghai_disneytown, "desDisneytown;entityType=Entertainment-Venue;destination=shdr"),
    WISHING_STAR_PARK(R.string.shanghai_wishing_park, "desWishingStarPark;entityType=Entertainment-Venue;destination=shdr");

    private int nameResourceId;
    private String facilityId;

    EntertainmentVenue(int nameResourceId, String facilityId) {
        this.nameResourceId = nameResourceId;
        this.facilityId = facilityId;
    }

    @Override
    public int getNameResourceId() {
        return nameResourceId;
    }

    @Override
    public String getFacilityId() {
        return facilityId;
    }
}
