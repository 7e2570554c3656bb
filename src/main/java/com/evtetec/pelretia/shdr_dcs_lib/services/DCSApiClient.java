/*
 * Declares two remote lookups for a facility by id and locale, each returning a response model or
 * throwing any exception to its caller.
 */
package com.evtetec.pelretia.shdr_dcs_lib.services;

import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityAccessModel;
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityModel;

public interface DCSApiClient {
  FacilityModel fetchDCSFacilityInfo(String facilityId, String locale) throws Exception;

  FacilityAccessModel fetchDCSAccessFacility(String facilityId, String locale) throws Exception;

}
