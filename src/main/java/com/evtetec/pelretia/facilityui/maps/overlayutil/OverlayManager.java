package com.evtetec.pelretia.facilityui.maps.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a group of overlays (from getOverlayOptions) to a Baidu map and takes them off again. It
 * also answers marker and polyline taps for them.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    protected final BaiduMap mBaiduMap;
    private final List<OverlayOptions> mOverlayOptionList = new ArrayList<>();
    protected final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * The overlays to add; null or empty adds nothing.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Replaces any overlays this manager added before with the current getOverlayOptions.
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> overlayOptions = getOverlayOptions();
        if (overlayOptions != null) {
            mOverlayOptionList.addAll(overlayOptions);
        }
        for (OverlayOptions option : mOverlayOptionList) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * Takes the added overlays off the map; the options stay, so addToMap can draw them again.
     */
    public final void removeOverlayFromMap() {
        for (Overlay overlay : mOverlayList) {
            if (overlay != null) {
                overlay.remove();
            }
        }
        mOverlayList.clear();
    }

    /**
     * Takes the added overlays off the map and forgets them.
     */
    public final void removeFromMap() {
        removeOverlayFromMap();
        mOverlayOptionList.clear();
    }
}
