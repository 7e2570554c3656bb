/*
 * Provides the single FastPass park as a FastPassParks value: it stores the short id shdr, builds
 * a database id from it when asked, and exposes the enum's own name and ordinal through the
 * interface.
 */
package pelretia.disney.com.shdr.model;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.park.R;

public enum SHDRFastPassParks implements FastPassParks {

    /**
     * The same banner drawable serves as both the park image and the experience image.
     */
    SHDR_PARK("shdr", R.string.shanghai_disneyland_park, R.drawable.shdr_banner_park,
            R.drawable.shdr_banner_park);

    private String facilityId;
    private int nameResourceId;
    private int parkResourceId;
    private int experienceResourceId;

    private SHDRFastPassParks(String facilityId, int nameResourceId, int parkResourceId, int experienceResourceId) {
        this.facilityId = facilityId;
        this.nameResourceId = nameResourceId;
        this.parkResourceId = parkResourceId;
        this.experienceResourceId = experienceResourceId;
    }

    @Override
    public String getFacilityId() {
        return facilityId;
    }

    @Override
    public String getFacilityDbId() {
        // Appends the entity type to the stored id, so SHDR_PARK yields
        // shdr;entityType=theme-park; unlike the ids in ThemePark, no destination part is added.
        return facilityId + ";entityType=theme-park";
    }

    @Override
    public int getNameResourceId() {
        return nameResourceId;
    }

    @Override
    public int getParkResourceId() {
        return parkResourceId;
    }

    @Override
    public int getExperienceResourceId() {
        return experienceResourceId;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public int getOrdinal() {
        return ordinal();
    }

    @Override
    public FastPassParks getDefaultPark() {
        // Returns SHDR_PARK whichever constant it is called on, since that is the only constant.
        return SHDR_PARK;
    }
}
