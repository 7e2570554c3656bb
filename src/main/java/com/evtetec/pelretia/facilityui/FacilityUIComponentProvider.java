package com.evtetec.pelretia.facilityui;

/**
 * Implemented by the application: gives the facility UI screens their dependency component.
 */
public interface FacilityUIComponentProvider {

    FacilityUIComponent getFacilityUiComponent();
}
