/*
 * Serves map tiles to Google Maps by trying the local MBTiles store first and falling back to an
 * HTTP download. getTile asks MapBoxOfflineTileProvider for the tile; only when that returns
 * NO_TILE does it open a cached, time-limited connection to the configured base URL and wrap the
 * response body as a square tile. Failures map to two results: NO_TILE on a 4xx response, null on
 * a timeout or any other error.
 */
package com.evtetec.pelretia.facilityui.maps.tiles.google;

import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.google.common.io.ByteStreams;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.inject.Inject;

@Instrumented
public class GoogleMapTileProvider implements TileProvider {

    private final boolean debugHttpCache;

    private MapConfiguration mapConfiguration;
    private String currentTileUrl;
    /*
     * offline serving of Tiles
     */
    private MapBoxOfflineTileProvider offlineTileProvider;

    @Inject
    public GoogleMapTileProvider(MapConfiguration mapConfiguration, MapBoxOfflineTileProvider offlineTileProvider) {
        debugHttpCache = false;
        this.offlineTileProvider = offlineTileProvider;
        this.mapConfiguration = mapConfiguration;
        // The base URL is read once here, so a later change to the configuration's map URL does
        // not reach this instance.
        currentTileUrl = mapConfiguration.getMapUrl();
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        HttpURLConnection connection = null;
        // Path order is zoom, x, y: for zoom 3, x 5, y 2 the request goes to the base URL followed
        // by /3/5/2.jpg.
        String tileUrl = String.format(currentTileUrl + "/%d/%d/%d.jpg", zoom, x, y);
        try {
            Tile tile = offlineTileProvider.getTile(x, y, zoom);
            if (tile == TileProvider.NO_TILE) {
                connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(tileUrl).openConnection());
                connection.setDefaultUseCaches(true);
                connection.setUseCaches(true);

                connection.setConnectTimeout(mapConfiguration.getConnectTimeoutMillis());
                connection.setReadTimeout(mapConfiguration.getReadTimeoutMillis());
                tile = new Tile(mapConfiguration.getTileSize(), mapConfiguration.getTileSize(), ByteStreams.toByteArray(connection.getInputStream()));
            }
            return tile;
        } catch (SocketTimeoutException e) {
            return null;
        } catch (Exception e) {
            String errMsg = "Error getting map tile for:" + tileUrl;
            try {
                // If the failure came before a connection was opened, connection is still null
                // here; the exception this raises is caught by the inner catch and the method
                // returns null.
                int responseCode = connection.getResponseCode();
                if (responseCode >= 400 && responseCode < 500) {
                    // client errors yield NO_TILE, other failures yield null
                    return TileProvider.NO_TILE;
                }
            } catch (Exception e1) {
                String errMsg1 = "Error getting HTTP response code for:" + tileUrl;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

}
