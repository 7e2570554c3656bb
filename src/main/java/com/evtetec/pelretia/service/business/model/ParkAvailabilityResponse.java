/*
 * Gson-mapped park availability keyed by park id; ParkAvailabilityDateTransformer can rewrite such
 * keys into theme-park ids.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.ParkAvailabilityDate;

import java.util.Map;

public class ParkAvailabilityResponse {
	
	private Map<String, ParkAvailabilityDate> parks;
	
	public Map<String, ParkAvailabilityDate> getParks() {
		return this.parks;
	}
}
