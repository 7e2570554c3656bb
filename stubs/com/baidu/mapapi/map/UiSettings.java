// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings (not served by any registry):
// the gesture and compass switches of a map.
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean rotateGesturesEnabled = true;
    boolean compassEnabled = true;
    boolean overlookingGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
