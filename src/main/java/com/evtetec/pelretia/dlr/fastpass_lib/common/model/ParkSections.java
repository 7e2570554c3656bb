/*
 * Section values for grouping parks, each tied to a string resource id for its title; theme parks
 * and water parks share the same title resource.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.ParkSection;

/**
 * This is the UI separator/section divider for the park list.
 */
public enum ParkSections implements ParkSection {
    THEME_PARKS(R.string.title_theme_parks),
    WATER_PARKS(R.string.title_theme_parks),
    OTHER_PARKS(R.string.title_other_destinations);

    private int nameResourceId;

    private ParkSections(int nameResourceId) {
        this.nameResourceId = nameResourceId;
    }

}
