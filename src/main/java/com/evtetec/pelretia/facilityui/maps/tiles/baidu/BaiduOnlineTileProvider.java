/*
 * Serves online map tiles through the map SDK's UrlTileProvider, reading the URL and zoom bounds
 * from the injected MapConfiguration on every call.
 */
package com.evtetec.pelretia.facilityui.maps.tiles.baidu;

import com.baidu.mapapi.map.UrlTileProvider;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;

import javax.inject.Inject;

public class BaiduOnlineTileProvider extends UrlTileProvider implements com.evtetec.pelretia.facilityui.maps.tiles.DisneyTileProvider {
    private final MapConfiguration mapConfiguration;

    @Inject
    public BaiduOnlineTileProvider(MapConfiguration mapConfiguration) {
        this.mapConfiguration = mapConfiguration;
    }

    @Override
    public String getTileUrl() {
        return mapConfiguration.getMapUrl();
    }

    @Override
    public int getMaxDisLevel() {
        // The cast drops any fraction, so a max zoom of 18.7 gives level 18; the min zoom below is
        // cut the same way.
        return (int) mapConfiguration.getMaxZoom();
    }

    @Override
    public int getMinDisLevel() {
        return (int) mapConfiguration.getMinZoom();
    }
}
