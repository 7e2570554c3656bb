// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MarkerOptions (not served by any registry):
// the position, icon, anchor and z-index of a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    private int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        if (anchorX >= 0 && anchorX <= 1 && anchorY >= 0 && anchorY <= 1) {
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) {
            throw new IllegalArgumentException("BDMapSDKException: when you add marker, you must set the position");
        }
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.anchorX = anchorX;
        marker.anchorY = anchorY;
        marker.zIndex = zIndex;
        return marker;
    }
}
