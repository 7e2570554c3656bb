/*
 * Maps three view types to the fixed ints 1, 2 and 3, returned by getValue. The numbers are stored
 * in each constant, so reordering the constants changes their ordinals but not these values.
 */
package com.evtetec.pelretia.facilityui.model;

public enum ViewTypeWrapper {
    MyLocationViewType(1),
    FacilityViewType(2),
    SuggestionDataViewType(3);

    private final int value;

    ViewTypeWrapper(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
