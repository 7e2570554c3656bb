/*
 * Lists the two resort hotels as Property values, each pairing a display-name string resource with
 * its facility id; LocationFilter takes its hotel entries from these ids.
 */
package pelretia.disney.com.shdr.model;

import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.park.R;

public enum Resort implements Property {
    SHANGHAI_HOTEL(R.string.shanghai_disneyland_hotel, "hotelSHDLH;entityType=resort;destination=shdr"),
    TOY_STORY_HOTEL(R.string.shanghai_toy_story_hotel, "hotelSHTSH;entityType=resort;destination=shdr");

    private int nameResourceId;
    private String facilityId;

    /**
     * Takes the name, then the id, the same order as EntertainmentVenue; ThemePark also adds an
     * icon as a third argument.
     */
    Resort(int nameResourceId, String facilityId) {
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
