/*
 * Availability states an Experience holds through setExperienceStatus.
 */
package com.evtetec.pelretia.service.model;

public enum ExperienceStatus {

	AVAILABLE,
	CLASSIC_AVAILABLE,
	TEMPORARILY_UNAVAILABLE,
	STANDBY,
	CLOSED,
	NOT_OPERATING,
	CLASSIC_DIST_ENDED,
	NO_AVAILABLE_DPA,
}
