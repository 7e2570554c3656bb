package com.evtetec.pelretia.park;

/**
 * Implemented by the application, so park activities, fragments and views can reach the park
 * component.
 */
public interface ParkLibComponentProvider {

	ParkLibComponent getParkLibComponent();
}
