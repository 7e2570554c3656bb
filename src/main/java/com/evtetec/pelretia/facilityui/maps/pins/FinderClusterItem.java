package com.evtetec.pelretia.facilityui.maps.pins;

import android.os.Parcelable;

import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

public interface FinderClusterItem extends Parcelable {

    List<FinderItem> getFacilities();

    FinderItem getFacility();

    /**
     * When true, callers read the first entry of getFacilities rather than getFacility.
     */
    boolean isPinStack();

    /**
     * Whether the pin is shown selected; pins that keep no selection are never selected.
     */
    default boolean isSelect() {
        return false;
    }
}
