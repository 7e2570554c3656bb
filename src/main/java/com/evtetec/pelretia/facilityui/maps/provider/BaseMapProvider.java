/*
 * Adds to the generic map contract what the Baidu facility map needs: facility pins grouped by
 * position, info windows and their taps, reloading wait times, point-of-interest circles, pin
 * focus and selection, camera-change callbacks, and direct access to the BaiduMap.
 */
package com.evtetec.pelretia.facilityui.maps.provider;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;

import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.facilityui.maps.pins.DisneyMarker;
import com.evtetec.pelretia.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.pelretia.facilityui.maps.pins.baidu.BaiduFinderClusterItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.collect.ImmutableListMultimap;

public interface BaseMapProvider extends MapProvider {

    int detailMapResourceId();

    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

    void setMarkerWithInfoWindow(DisneyMarker facilityMarker, View markerLayout);

    void reloadWaitTimes();

    void setOnFacilitySelectedListener(OnFinderClusterItemSelectedListener listener);

    /**
     * Keys are positions. Several items under one key end up together as a single stacked pin.
     */
    void setFacilities(ImmutableListMultimap<LatitudeLongitude, FinderItem> positionFacilities);

    /**
     * Unlike the no-argument version in MapProvider, this one also sets the zoom.
     */
    void centerOnUserLocation(float zoom);

    void setMapLoadedListener(MapLoadedListener mapLoadedListener);

    public interface MapLoadedListener {
        void onMapLoaded();
    }

    void drawCircles();

    /**
     * Only getInfoWindow must be written. The other two default to returning null and to doing
     * nothing.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(DisneyMarker marker);

        default View getInfoContents() {
            return null;
        }

        default void onItemMarkerClick(BaiduFinderClusterItem clusterItem) {
        }
    }

    /**
     * Told when the shown info window is tapped.
     */
    public interface OnInfoWindowClickListener {
        default void onInfoWindowClick(DisneyMarker marker) {
        }
    }

    void setMapChangeListener(MapChangeListener mapLoadedListener);

    /**
     * Keeps the camera on this item when its pin is shown.
     */
    void setFocusItem(FinderItem finderItem);

    /**
     * Brings the tapped pin to the centre of the map.
     */
    void onItemClick(BaiduFinderClusterItem clusterItem);

    /**
     * Clears the selection of the last tapped pin.
     */
    void refreshPinSelectedStatus();

    /**
     * Gives callers the underlying map object for work this interface does not cover.
     */
    BaiduMap getBaiduMap();
}
