/*
 * Converts latitude/longitude pairs between the WGS, GCJ and BD systems that the method names
 * refer to. convertWGSToGCJ adds the offset from delta. delta shifts the point by 105 in longitude
 * and 35 in latitude, runs it through the polynomial-plus-sine series transformLat and
 * transformLon, and scales their results into degrees. convertGCJToBD moves the GCJ point in polar
 * form, and convertWGSToBD chains the two conversions. Every result array holds latitude first and
 * longitude second.
 */
package com.evtetec.pelretia.facility.util;

/**
 * Coordinate transform related util methods
 */
public class CoordinateUtil {

    private static double pi = 3.14159265358979324;
    private static double xPi = 52.35987755982988;
    private static double semiMajorAxis = 6378245.0;
    private static double ee = 0.00669342162296594323;

    /**
     * Note the argument order: x is the longitude offset and y the latitude offset, as delta
     * passes them; sqrt(abs(x)) keeps negative x defined.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Example: for wgsLat 35 and wgsLng 105 both offsets are 0, so the series give -100 and 300;
     * after scaling the result is about {-0.000901, 0.003286}, so the GCJ point is roughly
     * (34.999099, 105.003286).
     */
    public static double[] delta(double wgsLat, double wgsLng) {
        double dLat = transformLat(wgsLng - 105.0, wgsLat - 35.0);
        double dLng = transformLon(wgsLng - 105.0, wgsLat - 35.0);

        double radLat = wgsLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);

        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * pi);
        // Dividing by cos(radLat) makes dLng grow without bound as latitude nears ±90.
        dLng = (dLng * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);

        return new double[] {dLat, dLng};
    }

    public static double[] convertGCJToBD(double lat, double lng) {
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        // small fixed offsets are applied on top of the BD-09 result
        double gg_lng = z * Math.cos(theta) + 0.0065 + 0.0000675;
        double gg_lat = z * Math.sin(theta) + 0.006 - 0.0000479;
        double[] fixed = {gg_lat, gg_lng};
        return fixed;
    }

    public static double[] convertWGSToGCJ(double lat, double lng) {
        double[] lonLat = new double[2];
        double[] fixDelta = delta(lat, lng);
        lonLat[0] = lat + fixDelta[0];
        lonLat[1] = lng + fixDelta[1];
        return lonLat;
    }

    public static double[] convertWGSToBD(double lat, double lng) {
        double[] res = convertWGSToGCJ(lat, lng);
        return convertGCJToBD(res[0], res[1]);
    }

}
