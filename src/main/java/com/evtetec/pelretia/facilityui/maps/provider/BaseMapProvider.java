package com.evtetec.pelretia.facilityui.maps.provider;

import android.view.View;

import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.facilityui.maps.pins.DisneyMarker;
import com.evtetec.pelretia.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.collect.ImmutableListMultimap;

/**
 * Adds finder features to a map provider: facility pins, info windows, wait times and POI circles.
 */
public interface BaseMapProvider extends MapProvider {

    int detailMapResourceId();

    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

    void setMarkerWithInfoWindow(DisneyMarker facilityMarker, View markerLayout);

    void reloadWaitTimes();

    void setOnFacilitySelectedListener(OnFinderClusterItemSelectedListener listener);

    /**
     * Keyed by position; several facilities may share one key.
     */
    void setFacilities(ImmutableListMultimap<LatitudeLongitude, FinderItem> positionFacilities);

    void centerOnUserLocation(float zoom);

    void setMapLoadedListener(MapLoadedListener mapLoadedListener);

    public interface MapLoadedListener {
        void onMapLoaded();
    }

    void drawCircles();

    public interface InfoWindowAdapter {
        View getInfoWindow(DisneyMarker marker);
    }

    /**
     * Marker type with no methods; only passed through to the cluster manager.
     */
    public interface OnInfoWindowClickListener {
    }

    void setMapChangeListener(MapChangeListener mapLoadedListener);
}
