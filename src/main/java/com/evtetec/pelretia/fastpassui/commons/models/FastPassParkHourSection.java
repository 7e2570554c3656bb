/*
 * Header-and-description list entry that groups park-hour items under a title resource id,
 * reporting -1 as its description id and a fixed view type.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;

import java.util.Collection;

public class FastPassParkHourSection implements HeaderDescriptionViewType {

    private final int titleResourceId;
    private final Collection<FastPassParkHour> parkHours;

    public FastPassParkHourSection(int titleResourceId, Collection<FastPassParkHour> parkHours) {
        this.titleResourceId = titleResourceId;
        this.parkHours = parkHours;
    }

    /**
     * With no title given, the id becomes -1, the same value getDescriptionResourceId always
     * returns.
     */
    public FastPassParkHourSection(Collection<FastPassParkHour> parkHours) {
        this(-1, parkHours);
    }

    public Collection<FastPassParkHour> getParkHours() {
        return parkHours;
    }

    @Override
    public int getTitleResourceId() {
        return titleResourceId;
    }

    @Override
    public int getDescriptionResourceId() {
        return -1;
    }

    @Override
    public int getViewType() {
        return 10079;
    }
}
