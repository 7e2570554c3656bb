/*
 * Lists the theme parks as Property values, each pairing a name string resource and a facility id
 * with an icon drawable.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.harmony_ui.R;

public enum ThemePark implements Property {
    /**
     * The constructor takes its arguments in this order: name resource, facility id, icon
     * resource.
     */
    DISNEYLAND_PARK(R.string.harmony_shanghai_disneyland_park, "desShanghaiDisneyland;entityType=theme-park;destination=shdr", R.drawable.parkhours_shdr);

    private String facilityId;
    private int iconResourceId;
    private int nameResourceId;

    ThemePark(int nameResourceId, String facilityId, int iconResourceId) {
        this.facilityId = facilityId;
        this.iconResourceId = iconResourceId;
        this.nameResourceId = nameResourceId;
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
