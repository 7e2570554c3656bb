/*
 * Enumerates two collect states, COLLECT and UN_COLLECT, with no behavior attached.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.constant;

public enum FacilityCollectStatusCode {
    COLLECT,
    UN_COLLECT
}
