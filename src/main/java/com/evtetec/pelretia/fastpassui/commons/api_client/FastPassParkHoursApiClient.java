/*
 * Declares an empty interface type for park hours calls.
 */
package com.evtetec.pelretia.fastpassui.commons.api_client;

public interface FastPassParkHoursApiClient {

}
