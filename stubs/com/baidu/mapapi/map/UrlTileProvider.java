// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UrlTileProvider (not served by any registry):
// tiles fetched from a URL template between two zoom levels.
package com.baidu.mapapi.map;

public abstract class UrlTileProvider implements TileProvider {

    public abstract String getTileUrl();

    public abstract int getMaxDisLevel();

    public abstract int getMinDisLevel();
}
