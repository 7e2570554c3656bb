// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.TileOverlayOptions (not served by any registry):
// the tile provider and tile cache size of a tile layer.
package com.baidu.mapapi.map;

public final class TileOverlayOptions {

    TileProvider tileProvider;
    int maxTileTmp = 256;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions setMaxTileTmp(int maxTileTmp) {
        this.maxTileTmp = maxTileTmp;
        return this;
    }
}
