/*
 * Serves map tiles from a read-only MBTiles SQLite database that the constructor copies from app
 * assets into the database directory when no file exists there yet. The constructor then reads the
 * metadata table once for the stored version, zoom range and geographic bounds; getTile uses the
 * version and zoom range together with the last network-reachability event to decide whether to
 * query the tiles table. When no database could be opened, every metadata value keeps its default
 * and getTile always returns NO_TILE, which GoogleMapTileProvider treats as a cue to download.
 */
package com.evtetec.pelretia.facilityui.maps.tiles.google;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import com.google.common.io.PatternFilenameFilter;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import javax.inject.Inject;

@Instrumented
public class MapBoxOfflineTileProvider implements TileProvider, Closeable {

    /**
     * Matches the asset database and its journal with any text after the underscore, e.g.
     * dlr.mbtiles_5.db and dlr.mbtiles_5.db-journal; cleanupOldFiles deletes every match except
     * the file in use.
     */
    private static final String DATABASE_ASSET_REGEX = "dlr\\.mbtiles_.*\\.db(-journal)?";

    private MapConfiguration mapConfiguration;
    private ReachabilityMonitor reachabilityMonitor;

    /**
     * Version from the metadata table, left at 0 if the row or the database is absent; getTile
     * compares it with mCurrentMapTileVersion.
     */
    private int mDatabaseVersion;
    private int mCurrentMapTileVersion;
    /**
     * Open-ended defaults so that, without minzoom and maxzoom metadata, isZoomLevelAvailable
     * accepts every zoom level.
     */
    private int mMinimumZoom = Integer.MIN_VALUE;
    private int mMaximumZoom = Integer.MAX_VALUE;
    private LatLngBounds mBounds;

    private SQLiteDatabase mDatabase;

    @Inject
    public MapBoxOfflineTileProvider(Context context, MapConfiguration mapConfiguration, ReachabilityMonitor reachabilityMonitor) {
        this.mapConfiguration = mapConfiguration;
        this.reachabilityMonitor = reachabilityMonitor;
        // The asset copy must exist at the database path before it is opened read-only below;
        // when the asset is missing or its copy failed no database is opened, so no stored tile
        // is served.
        initMbtiles(context);
        final File dbFile = context.getDatabasePath(mapConfiguration.getTilesDatabaseCompleteName());
        if (dbFile.exists()) {
            mDatabase = SQLiteDatabase.openDatabase(
                    dbFile.getPath(),
                    null, /*factory*/
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY /*flags*/
            );
        }

        // A configured version that is not an integer throws NumberFormatException here and fails
        // construction.
        mCurrentMapTileVersion = Integer.parseInt(mapConfiguration.getTileMapVersion());

        getDatabaseVersion();
        calculateZoomConstraints();
        calculateBounds();
    }

    @Override
    public Tile getTile(int x, int y, int z) {
        ReachabilityMonitor.NetworkReachabilityEvent previousEvent = reachabilityMonitor.getPreviousEvent();
        boolean isReachable = true;
        // No event yet counts as unreachable, so the stored database is used until reachability is
        // known.
        if (previousEvent == null || !previousEvent.isReachable()) {
            isReachable = false;
        }

        Tile tile = TileProvider.NO_TILE;
        // A stored tile is used when the database version matches the configured one, or, whatever
        // the version, while offline; otherwise NO_TILE sends the caller online.
        if (isZoomLevelAvailable(z) && isDatabaseAvailable() && (mDatabaseVersion == mCurrentMapTileVersion || !isReachable)) {
            Cursor cursor = SQLiteInstrumentation.query(mDatabase,
                    "tiles",
                    new String[]{"tile_data"},
                    "tile_row = ? AND tile_column = ? AND zoom_level = ?",
                    new String[]{String.valueOf((int) (Math.pow(2, z) - y) - 1), String
                            .valueOf(x), String.valueOf(z)},
                    null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // Tile size is fixed at 256 here, unlike the configured size used for downloaded
                // tiles; an empty cursor leaves NO_TILE.
                if (!cursor.isAfterLast()) tile = new Tile(256, 256, cursor.getBlob(0));
                cursor.close();
            }
        }
        return tile;
    }

    @Override
    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    public int getMinimumZoom() {
        return mMinimumZoom;
    }

    public int getMaximumZoom() {
        return mMaximumZoom;
    }

    public LatLngBounds getBounds() {
        return mBounds;
    }

    public boolean isZoomLevelAvailable(final int zoomLevel) {
        return zoomLevel >= mMinimumZoom && zoomLevel <= mMaximumZoom;
    }

    /**
     * Initialize database version.
     */
    private void getDatabaseVersion() {
        if (isDatabaseAvailable()) {
            Cursor cursor = SQLiteInstrumentation.query(mDatabase,
                    "metadata",
                    new String[]{"value"},
                    "name = ?",
                    new String[]{"version"},
                    null, null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) mDatabaseVersion = cursor.getInt(0);
            cursor.close();
        }
    }

    /**
     * Initialize minimum and maximum zoom levels.
     */
    private void calculateZoomConstraints() {
        if (isDatabaseAvailable()) {
            Cursor cursor = SQLiteInstrumentation.query(mDatabase,
                    "metadata",
                    new String[]{"value"},
                    "name = ?",
                    new String[]{"minzoom"},
                    null, null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) mMinimumZoom = cursor.getInt(0);
            cursor.close();
            cursor = SQLiteInstrumentation.query(mDatabase,
                    "metadata",
                    new String[]{"value"},
                    "name = ?",
                    new String[]{"maxzoom"},
                    null, null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) mMaximumZoom = cursor.getInt(0);
            cursor.close();
        }
    }

    /**
     * Initialize bounds.
     */
    private void calculateBounds() {
        if (isDatabaseAvailable()) {
            Cursor cursor = SQLiteInstrumentation.query(mDatabase,
                    "metadata",
                    new String[]{"value"},
                    "name = ?",
                    new String[]{"bounds"},
                    null, null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // The value is read as west, south, east, north split on commas with optional
                // spaces: "-10.5, 40, 2, 52.1" gives southwest (40, -10.5) and northeast (52.1,
                // 2).
                final String[] bounds = cursor.getString(0).split(",\\s*");
                final double boundsWest = Double.parseDouble(bounds[0]);
                final double boundsSouth = Double.parseDouble(bounds[1]);
                final double boundsEast = Double.parseDouble(bounds[2]);
                final double boundsNorth = Double.parseDouble(bounds[3]);
                final LatLng northEast = new LatLng(boundsNorth, boundsEast);
                final LatLng southWest = new LatLng(boundsSouth, boundsWest);
                mBounds = new LatLngBounds(southWest, northEast);
            }
            cursor.close();
        }
    }

    /**
     * @return true if database has been opened and is not closed
     */
    private boolean isDatabaseAvailable() {
        return mDatabase != null && mDatabase.isOpen();
    }

    /**
     * Determines if the mbtiles file has been copied to local storage, and copies it if necessary.
     *
     * @param context Application context
     */
    private void initMbtiles(final Context context) {
        final File dbFile = context.getDatabasePath(mapConfiguration.getTilesDatabaseCompleteName());
        // An existing file at the target path is kept as is, so a changed asset under the same
        // complete name is not recopied.
        if (!dbFile.exists()) {
            try {
                // Reads the asset named by getMbtilesDb but writes it under
                // getTilesDatabaseCompleteName, the name the constructor then opens.
                InputStream input = context.getResources().getAssets().open(mapConfiguration.getMbtilesDb());
                try {
                    writeToFile(input, dbFile);
                } finally {
                    Closeables.close(input, true);
                }
                // clean up any left over databases from a previous update:
                cleanupOldFiles(dbFile);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Helper for copying an mbtiles file from the assets directory to private storage.
     *
     * @param input    the input file stream
     * @param dbFile     the output file
     * @throws IOException
     */
    private void writeToFile(final InputStream input, final File dbFile) throws IOException {
        // Any IOException from the copy or the final close lands in the catch, which closes
        // quietly, deletes the partial file and rethrows, so initMbtiles leaves no truncated
        // database for the constructor to open.
        final FileOutputStream output = new FileOutputStream(dbFile);
        try {
            ByteStreams.copy(input, output);
            Closeables.close(output, false);
        } catch (IOException e) {
            Closeables.close(output, true);
            dbFile.delete();
            throw e;
        }
    }

    /**
     * Cleans up any previous versions of the mbtiles files not being used.
     *
     * @param dbFile The file in use
     */
    private void cleanupOldFiles(final File dbFile) {
        final Pattern pattern = Pattern.compile(DATABASE_ASSET_REGEX);
        final PatternFilenameFilter filter = new PatternFilenameFilter(pattern);
        // Only the exact current path is spared, so a matching journal file beside the current
        // database is deleted along with older copies.
        for (File file : dbFile.getParentFile().listFiles(filter)) {
            if (!file.getAbsolutePath().equals(dbFile.getAbsolutePath())) file.delete();
        }
    }

}
