/*
 * Holds the user's last known coordinates and in-park flag as shared static state, and computes
 * the great-circle distance between two latitude/longitude points given in degrees. The instance
 * getters and setters read and write those same statics, so INSTANCE and direct field access
 * always agree.
 */
package com.evtetec.pelretia.facilityui.util;

public final class DistancesUtils {
    private static final double EARTH_RADIUS = 6378137;

    /**
     * These stay 0 and false until a setter or a direct field write changes them.
     */
    public static double USER_LAT = 0d;
    public static double USER_LNG = 0d;

    public static boolean IN_PARK = false;

    private static final int MAX_REFRESH_DISTANCE_VALUE = 50;

    public static final DistancesUtils INSTANCE = new DistancesUtils();

    private DistancesUtils() {
    }

    public final double getUSER_LAT() {
        return USER_LAT;
    }

    public final void setUSER_LAT(final double lat) {
        USER_LAT = lat;
    }

    public final double getUSER_LNG() {
        return USER_LNG;
    }

    public final void setUSER_LNG(final double lng) {
        USER_LNG = lng;
    }

    public final boolean getIN_PARK() {
        return IN_PARK;
    }

    public final void setIN_PARK(final boolean inPark) {
        IN_PARK = inPark;
    }

    public static double DistanceOfTwoPoints(
            final double lat1, final double lng1, final double lat2, final double lng2) {
        final double radLat1 = rad(lat1);
        final double radLat2 = rad(lat2);
        final double a = radLat1 - radLat2;
        final double b = rad(lng1) - rad(lng2);
        // Haversine formula on radians, scaled by EARTH_RADIUS, so the result is in that
        // constant's unit.
        final double s = 2
                * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2))) * EARTH_RADIUS;
        // Rounds to four decimals: 123.456789 becomes 1234567.89, rounds to 1234568, then divides
        // back to 123.4568.
        return Math.round(s * 10000) / 10000.0;
    }

    private static double rad(final double d) {
        return d * Math.PI / 180.0;
    }
}
