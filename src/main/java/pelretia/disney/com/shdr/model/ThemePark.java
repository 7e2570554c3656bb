/*
 * Lists the theme park as a Property with a display-name string resource, a facility id and a
 * drawable icon; LocationFilter reads its facility id.
 */
package pelretia.disney.com.shdr.model;

import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.park.R;

public enum ThemePark implements Property {
    DISNEYLAND_PARK(R.string.shanghai_disneyland_park, "desShanghaiDisneyland;entityType=theme-park;destination=shdr", R.drawable.parkhours_shdr);

    private int iconResourceId;
    private int nameResourceId;
    private String facilityId;

    ThemePark(int nameResourceId, String facilityId, int iconResourceId) {
        this.facilityId = facilityId;
        this.iconResourceId = iconResourceId;
        this.nameResourceId = nameResourceId;
    }

    /**
     * Not part of Property, so only code holding a ThemePark can reach the icon; it is a drawable,
     * unlike the string-resource icons in ParkHourEntries.
     */
    public int getIconId() {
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
