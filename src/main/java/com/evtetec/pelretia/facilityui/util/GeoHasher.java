/*
 * Computes the great-circle distance between two latitude/longitude points given in degrees. It
 * uses the haversine formula with an earth radius of 6378.137, so the result is in kilometres.
 */
package com.evtetec.pelretia.facilityui.util;

public class GeoHasher {

	private static double EARTH_RADIUS = 6378.137;

	public static double GetDistance(double lat1, double lng1, double lat2,
			double lng2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		return s;
	}

	private static double rad(double d) {
		// Converts degrees to radians, so 180 becomes π.
		return d * Math.PI / 180.0;
	}

	private static String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

}
