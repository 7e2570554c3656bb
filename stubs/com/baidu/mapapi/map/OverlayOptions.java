// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (not served by any registry):
// the description of an overlay, turned into the overlay when added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
