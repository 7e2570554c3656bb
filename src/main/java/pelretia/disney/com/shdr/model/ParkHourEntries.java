/*
 * Supplies the park-hours rows: each constant bundles a display-name string resource, a facility
 * id and an icon string resource, exposed read-only through ParkHourEntry.
 */
package pelretia.disney.com.shdr.model;

import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.park.R;

public enum ParkHourEntries implements ParkHourEntry {

    /**
     * The ids equal those in ThemePark and EntertainmentVenue but are written out again, so the
     * copies have to be kept equal by hand.
     */
    DISNEYLAND_PARK(R.string.shanghai_disneyland_park, "desShanghaiDisneyland;entityType=theme-park;destination=shdr", R.string.icon_shanghai_disney_resort),
    DISNEY_TOWN(R.string.shanghai_disneytown, "desDisneytown;entityType=Entertainment-Venue;destination=shdr", R.string.icon_shdr_disneytown),
    WISHING_STAR_PARK(R.string.shanghai_wishing_park, "desWishingStarPark;entityType=Entertainment-Venue;destination=shdr", R.string.icon_shdr_wishing_star_park);

    private String facilityId;
    private int iconResourceId;
    private int nameResourceId;

    /**
     * Arguments come in name, id, icon order, unlike the field order; swapping the two int
     * arguments in a constant would still compile but show the wrong text or icon.
     */
    private ParkHourEntries(int nameResourceId, String facilityId, int iconResourceId) {
        this.facilityId = facilityId;
        this.iconResourceId = iconResourceId;
        this.nameResourceId = nameResourceId;
    }

    @Override
    public int getIconResourceId() {
        return iconResourceId;
    }

    @Override
    public String getFacilityId() {
        return facilityId;
    }

    @Override
    public int getNameResourceId() {
        return nameResourceId;
    }
}
