package com.evtetec.pelretia.commons.utils;

import com.google.common.base.MoreObjects;

/**
 * An immutable latitude and longitude pair, in degrees.
 */
public class LatitudeLongitude {
	private final double latitude;
	private final double longitude;

	public LatitudeLongitude(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Latitude must lie in [-90, 90] and longitude in [-180, 180]; NaN is never valid.
	 */
	public static boolean isLatitudeLongitudeValid(double latitude, double longitude) {
		return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		LatitudeLongitude that = (LatitudeLongitude) o;

		return Double.compare(that.latitude, latitude) == 0 && Double.compare(that.longitude, longitude) == 0;
	}

	@Override
	public int hashCode() {
		// Uses the same two values as equals, keeping hashCode consistent with it.
		int result = Double.valueOf(latitude).hashCode();
		result = 31 * result + Double.valueOf(longitude).hashCode();
		return result;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("latitude", latitude).add("longitude", longitude).toString();
	}
}
