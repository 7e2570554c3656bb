/*
 * Declares the calendar client type, which has no methods for implementers.
 */
package com.evtetec.pelretia.facility.business;

public interface ParkCalendarApiClient {
}
