/*
 * Converts the app's own coordinate and bounds types into the Google Maps LatLng and LatLngBounds
 * types.
 */
package com.evtetec.pelretia.facilityui.util;

import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class LatitudeLongitudeUtil {
	private LatitudeLongitudeUtil() {
	}

	public static LatLngBounds toLatLngBounds(LatitudeLongitudeBounds latitudeLongitudeBounds) {
		// The builder keeps the smallest box holding both corners, so the result spans the given
		// northeast and southwest points.
		return new LatLngBounds.Builder().include(toLatLng(latitudeLongitudeBounds.getNortheast())).include(toLatLng(latitudeLongitudeBounds.getSouthwest())).build();
	}

	public static LatLng toLatLng(LatitudeLongitude latitudeLongitude) {
		return new LatLng(latitudeLongitude.getLatitude(), latitudeLongitude.getLongitude());
	}
}
