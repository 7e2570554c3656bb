// Part of the stand-in for the Baidu Map SDK (not served by any registry): Web-Mercator pixel
// math shared by the map view and camera updates (256-pixel tiles, world width 256 * 2^zoom).
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

final class MapProjection {

    private static final double TILE = 256.0;
    private static final double MAX_LAT = 85.05112878;

    private MapProjection() {
    }

    static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latitude, float zoom) {
        double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static double longitude(double worldX, float zoom) {
        return worldX / worldSize(zoom) * 360.0 - 180.0;
    }

    static double latitude(double worldY, float zoom) {
        double n = Math.PI - 2 * Math.PI * worldY / worldSize(zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * Screen position of a point in a view of the given size centred on center.
     */
    static PointF toScreen(LatLng point, LatLng center, float zoom, int width, int height) {
        float x = (float) (worldX(point.longitude, zoom) - worldX(center.longitude, zoom) + width / 2.0);
        float y = (float) (worldY(point.latitude, zoom) - worldY(center.latitude, zoom) + height / 2.0);
        return new PointF(x, y);
    }

    static LatLng fromScreen(float x, float y, LatLng center, float zoom, int width, int height) {
        double wx = worldX(center.longitude, zoom) + x - width / 2.0;
        double wy = worldY(center.latitude, zoom) + y - height / 2.0;
        return new LatLng(latitude(wy, zoom), longitude(wx, zoom));
    }

    static LatLngBounds visibleBounds(LatLng center, float zoom, int width, int height) {
        return new LatLngBounds.Builder()
                .include(fromScreen(0, 0, center, zoom, width, height))
                .include(fromScreen(width, height, center, zoom, width, height))
                .build();
    }

    /**
     * The largest zoom at which the bounds fit in width x height pixels.
     */
    static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double dx = worldX(bounds.northeast.longitude, 0) - worldX(bounds.southwest.longitude, 0);
        double dy = worldY(bounds.southwest.latitude, 0) - worldY(bounds.northeast.latitude, 0);
        double zx = dx <= 0 ? Double.MAX_VALUE : Math.log(Math.max(1, width) / dx) / Math.log(2);
        double zy = dy <= 0 ? Double.MAX_VALUE : Math.log(Math.max(1, height) / dy) / Math.log(2);
        return (float) Math.min(zx, zy);
    }
}
