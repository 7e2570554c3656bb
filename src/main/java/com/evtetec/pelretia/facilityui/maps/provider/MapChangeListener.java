package com.evtetec.pelretia.facilityui.maps.provider;

import com.baidu.mapapi.map.MapStatus;

/**
 * Receives map zoom changes, and the end of every camera change, through setMapChangeListener.
 */
public interface MapChangeListener {
    default void OnMapZoom() {
    }

    default void onMapStatusChangeFinish(MapStatus mapStatus) {
    }
}
