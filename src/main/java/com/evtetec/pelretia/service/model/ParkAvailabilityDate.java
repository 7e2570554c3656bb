/*
 * Wraps a map from string keys to availability schedules; the map is stored and returned as given,
 * not copied.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.Map;

public class ParkAvailabilityDate implements Serializable {

	private static final long serialVersionUID = 1L;
	private final Map<String, ParkAvailabilitySchedule> dates;

	public ParkAvailabilityDate(Map<String, ParkAvailabilitySchedule> dates) {
		this.dates = dates;
	}

	public Map<String,ParkAvailabilitySchedule> getDates() {
		return dates;
	}

}
