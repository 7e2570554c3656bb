/*
 * Immutable row model that pairs a title resource id with a description resource id for a
 * header-and-description view and reports the fixed view type 10081.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;

public class FastPassParkHoursExtraInformation implements HeaderDescriptionViewType {

    private final int titleResourceId;
    private final int descriptionResourceId;

    public FastPassParkHoursExtraInformation (int titleResourceId, int descriptionResourceId) {
        this.titleResourceId = titleResourceId;
        this.descriptionResourceId = descriptionResourceId;
    }

    @Override
    public int getTitleResourceId() {
        return titleResourceId;
    }

    @Override
    public int getDescriptionResourceId() {
        return descriptionResourceId;
    }

    @Override
    public int getViewType() {
        return 10081;
    }
}
