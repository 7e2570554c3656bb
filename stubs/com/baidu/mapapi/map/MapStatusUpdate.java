// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (not served by any
// registry): a camera change, resolved against the current status and the view size when applied.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    enum Kind { STATUS, LATLNG, LATLNG_ZOOM, BOUNDS, BOUNDS_SIZE }

    final Kind kind;
    MapStatus status;
    LatLng latLng;
    float zoom;
    LatLngBounds bounds;
    int width;
    int height;

    MapStatusUpdate(Kind kind) {
        this.kind = kind;
    }

    /**
     * The camera after this update, starting from current in a view of width x height pixels.
     */
    MapStatus resolve(MapStatus current, int viewWidth, int viewHeight) {
        MapStatus.Builder builder = new MapStatus.Builder(current);
        switch (kind) {
            case STATUS:
                builder = new MapStatus.Builder(status);
                if (status.target == null) {
                    builder.target(current.target);
                }
                break;
            case LATLNG:
                builder.target(latLng);
                break;
            case LATLNG_ZOOM:
                builder.target(latLng).zoom(zoom);
                break;
            case BOUNDS:
                builder.target(bounds.getCenter()).zoom(MapProjection.zoomToFit(bounds, viewWidth, viewHeight));
                break;
            case BOUNDS_SIZE:
                builder.target(bounds.getCenter()).zoom(MapProjection.zoomToFit(bounds, width, height));
                break;
            default:
                break;
        }
        return builder.build();
    }
}
