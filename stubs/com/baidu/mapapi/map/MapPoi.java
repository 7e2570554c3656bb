// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi (not served by any registry):
// a point of interest of the base map (the stand-in shows none).
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
