package com.evtetec.pelretia.facilityui.maps.provider;

/**
 * Receives map zoom changes through setMapChangeListener.
 */
public interface MapChangeListener {
    void OnMapZoom();
}
