// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory (not served by any
// registry): builds camera changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        if (status == null) {
            return null;
        }
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.Kind.STATUS);
        update.status = status;
        return update;
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.Kind.LATLNG);
        update.latLng = latLng;
        return update;
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) {
            return null;
        }
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.Kind.LATLNG_ZOOM);
        update.latLng = latLng;
        update.zoom = zoom;
        return update;
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.Kind.BOUNDS);
        update.bounds = bounds;
        return update;
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        if (bounds == null) {
            return null;
        }
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.Kind.BOUNDS_SIZE);
        update.bounds = bounds;
        update.width = width;
        update.height = height;
        return update;
    }

}
