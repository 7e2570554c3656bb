/*
 * Supplies the base URLs and client id used to build guest photo service requests.
 */
package com.evtetec.pelretia.guestphotolib.model;

public interface GuestPhotoEnvironment
{
	String getProfileServiceBaseUrl();

	String getServiceBaseUrl();

	String getTicketManagementServiceImageUrl();

	String getMediaServiceUrl();

	String getAuthzClientId();
}
