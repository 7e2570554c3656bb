/*
 * Supplies the facility info service URL used by the DCS library.
 */
package com.evtetec.pelretia.shdr_dcs_lib;

public interface DCSEnvironment {
    String getDisneyConciergeServiceFacilityInfoUrl();
}
