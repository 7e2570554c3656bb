/*
 * Writes the injected manager straight into the fragment's package-visible field, with no null
 * check.
 */
package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

public final class DetailMapFragment_MembersInjector {
    public static void injectFacilityUIManager(DetailMapFragment detailMapFragment, FacilityUIManager facilityUIManager) {
        detailMapFragment.facilityUIManager = facilityUIManager;
    }
}
