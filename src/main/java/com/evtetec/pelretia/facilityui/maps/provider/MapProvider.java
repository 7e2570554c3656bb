/*
 * Sets out a map abstraction that the host screen drives by passing on its fragment lifecycle
 * calls. After that come camera moves, the user-location display, and click and location
 * listeners.
 */
package com.evtetec.pelretia.facilityui.maps.provider;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;

public interface MapProvider {

    /**
     * The shown implementation looks up its map view inside parent, so parent must already contain
     * it. It must run before the other calls.
     */
    void onCreate(Bundle params, View parent);

    void onHiddenChanged(boolean hidden);

    void onPause();

    void onResume();

    void onDestroy();

    void onSaveInstanceState(Bundle paramBundle);

    void onLowMemory();

    void displayBounds(LatitudeLongitudeBounds destinationPropertyBounds);

    void moveCamera(LatitudeLongitude location, float zoomValue);

    /**
     * In the shown implementation, padding is subtracted once from the view's width and once from
     * its height to give the area the bounds are fitted into.
     */
    void moveCamera(LatitudeLongitudeBounds bounds, int padding);

    void centerOnUserLocation();

    void setMyLocationEnabled(boolean enabled);

    void setOnMapClickListener(OnMapClickListener onMapClickListener);

    void setLocationChangeListener(LocationChangeListener locationListener);

    ViewGroup getMapView();

    int mapLayoutResourceId();

    public interface OnMapClickListener {
        void onMapClicked(LatitudeLongitude position);
    }

    void setPadding(int left, int top, int right, int bottom);
}
