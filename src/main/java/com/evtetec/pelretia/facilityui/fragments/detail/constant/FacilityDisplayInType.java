/*
 * Enumerates two display locations, HOT_PAGE and MAP_LIST_PAGE, carrying no data or behavior.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.constant;

public enum FacilityDisplayInType {
    HOT_PAGE,
    MAP_LIST_PAGE
}
