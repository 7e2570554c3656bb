// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.TileProvider (not served by any registry):
// the source of custom map tiles.
package com.baidu.mapapi.map;

public interface TileProvider {
}
