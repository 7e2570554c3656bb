/*
 * Robolectric tests of GeoLocationUtil.isInParkBounds, which picks one of the last known fixes
 * from the GPS and network providers and tests it against the park bounds. setUp writes a
 * RemoteConfig to SharedPreferences whose inParkBounds is a single 150 m circle. The GPS fix used
 * here lies inside that circle, while the network fix lies outside it.
 */
package com.evtetec.shdr.geo_location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeoLocationUtilTest {

    private Application context;
    private LocationManager locationManager;
    /**
     * The util is built with four nulls; isInParkBounds gets its context as an argument.
     */
    private final GeoLocationUtil geoLocationUtil = new GeoLocationUtil(null, null, null, null);

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Park bounds: 150 m around the BD-09 position of the GPS fix 31.1434, 121.6577.
        JsonObject values = new JsonObject();
        // inParkBounds is a JSON array held as a string value inside the config, not a nested JSON
        // array.
        values.addProperty("inParkBounds", "[{\"latitude\":31.14743,\"longitude\":121.66840,\"radius\":150}]");
        JsonObject config = new JsonObject();
        config.add("values", values);
        // The config is stored under the class's simple name, "RemoteConfig".
        SharedPreferenceUtility.putObject(context, RemoteConfig.class.getSimpleName(),
                new Gson().fromJson(config, RemoteConfig.class), RemoteConfig.class);
    }

    /**
     * Backdates both the wall-clock time and the elapsed-realtime stamp by the same amount, so
     * ageMillis 10_000 reads as 10 s old by either clock. Each call replaces that provider's last
     * known location.
     */
    private void lastFix(String provider, double lat, double lon, float accuracy, long ageMillis) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis() - ageMillis);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - TimeUnit.MILLISECONDS.toNanos(ageMillis));
        shadowOf(locationManager).setLastKnownLocation(provider, location);
    }

    @Test
    public void theMostAccurateRecentFixDecides() {
        // The network fix is 0.0166° of latitude north of the GPS fix, about 1.8 km, so it lies
        // outside the 150 m circle. The GPS fix has 10 m accuracy against the network's 500 m, so
        // the GPS fix decides and the answer is true.
        lastFix(LocationManager.NETWORK_PROVIDER, 31.1600, 121.6577, 500f, 10_000);
        lastFix(LocationManager.GPS_PROVIDER, 31.1434, 121.6577, 10f, 20_000);
        assertTrue(geoLocationUtil.isInParkBounds(context));

        // At 800 m accuracy, the GPS fix is now worse than the network's 500 m, so the network fix
        // decides and the answer is false.
        lastFix(LocationManager.GPS_PROVIDER, 31.1434, 121.6577, 800f, 20_000);
        assertFalse(geoLocationUtil.isInParkBounds(context));
    }

    @Test
    public void aRecentFixBeatsAMoreAccurateOldOne() {
        // The GPS fix is far more accurate but five minutes old, while the network fix is 10 s
        // old. The false result shows the old fix is passed over.
        lastFix(LocationManager.GPS_PROVIDER, 31.1434, 121.6577, 5f, TimeUnit.MINUTES.toMillis(5));
        lastFix(LocationManager.NETWORK_PROVIDER, 31.1600, 121.6577, 500f, 10_000);

        assertFalse(geoLocationUtil.isInParkBounds(context));
    }
}
