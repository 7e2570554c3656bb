/*
 * Stand-in for com.adobe.marketing.mobile.Places of the Adobe Experience Platform Places extension 1.x
 * (not served). The Places query service cannot be had: a nearby-POI request with a valid location answers
 * CONFIGURATION_ERROR, one with an invalid location INVALID_LATLONG_ERROR; geofence events are only logged.
 */
package com.adobe.marketing.mobile;

import android.location.Location;

import com.google.android.gms.location.Geofence;

import java.util.List;

public final class Places {

	private static final String LOG_TAG = "Places";

	private Places() {
	}

	public static void registerExtension() throws InvalidInitException {
		MobileCore.registerExtension("Places");
	}

	public static void processGeofence(final Geofence geofence, final int transitionType) {
		if (geofence == null) {
			return;
		}

		Log.debug(LOG_TAG, "Geofence %s transition %d", geofence.getRequestId(), transitionType);
	}

	public static void getNearbyPointsOfInterest(final Location location, final int limit,
			final AdobeCallback<List<PlacesPOI>> successCallback,
			final AdobeCallback<PlacesRequestError> errorCallback) {
		final PlacesRequestError error;

		if (location == null || Math.abs(location.getLatitude()) > 90 || Math.abs(location.getLongitude()) > 180) {
			error = PlacesRequestError.INVALID_LATLONG_ERROR;
		} else {
			error = PlacesRequestError.CONFIGURATION_ERROR;
		}

		if (errorCallback != null) {
			errorCallback.call(error);
		}
	}
}
