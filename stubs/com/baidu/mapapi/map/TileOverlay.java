// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.TileOverlay (not served by any registry):
// a tile layer added to a map.
package com.baidu.mapapi.map;

public final class TileOverlay {

    final TileOverlayOptions options;

    TileOverlay(TileOverlayOptions options) {
        this.options = options;
    }
}
