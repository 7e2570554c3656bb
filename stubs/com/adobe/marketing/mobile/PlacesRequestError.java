/*
 * Stand-in for com.adobe.marketing.mobile.PlacesRequestError of the Adobe Experience Platform Places extension
 * 1.x (not served).
 */
package com.adobe.marketing.mobile;

public enum PlacesRequestError {
	INVALID_LATLONG_ERROR,
	CONFIGURATION_ERROR
}
