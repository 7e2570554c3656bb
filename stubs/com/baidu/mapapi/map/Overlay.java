// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay (not served by any registry):
// something drawn on a BaiduMap; remove() takes it off the map it was added to.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    boolean visible = true;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
