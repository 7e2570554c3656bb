/*
 * Robolectric tests of GeofenceManager's static checks. Park bounds come from a RemoteConfig in
 * SharedPreferences and POIs from the "poi_list" preference. A static GeofenceEventsListener is
 * set in setUp and cleared in tearDown, and it records each in-park answer and each entered POI id
 * in order. The park-bounds check converts the fix to BD-09 before comparing, while the POI check
 * compares the raw GPS coordinates with each POI's gps_latitude and gps_longitude.
 */
package com.evtetec.shdr.geo_location.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.shdr.geo_location.GeofenceEventsListener;
import com.evtetec.shdr.geo_location.model.POIList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeofenceManagerTest {

    // A GPS fix at the park; in Baidu (BD-09) coordinates it lies at about 31.14743, 121.66840,
    // some 1.1 km away.
    private static final double GPS_LAT = 31.1434;
    private static final double GPS_LON = 121.6577;

    private Application context;
    /**
     * One entry is added for each onInParkBounds callback, in call order.
     */
    private final List<Boolean> inParkResults = new ArrayList<>();
    private final List<String> enteredGeofences = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The listener is static, so tearDown clears it to keep later tests from reporting into
        // these lists.
        GeofenceManager.setGeofenceEventListener(new GeofenceEventsListener() {
            @Override
            public void onInParkBounds(boolean result) {
                inParkResults.add(result);
            }

            @Override
            public void onEnterGeofence(String geofenceId) {
                enteredGeofences.add(geofenceId);
            }
        });
    }

    @After
    public void tearDown() {
        GeofenceManager.setGeofenceEventListener(null);
    }

    /**
     * Only latitude and longitude are set; accuracy and time keep their defaults.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * Each call overwrites the stored config, so a second call replaces the earlier bounds.
     */
    private void storeParkBounds(String boundsJson) {
        JsonObject values = new JsonObject();
        values.addProperty("inParkBounds", boundsJson);
        JsonObject config = new JsonObject();
        config.add("values", values);
        SharedPreferenceUtility.putObject(context, RemoteConfig.class.getSimpleName(),
                new Gson().fromJson(config, RemoteConfig.class), RemoteConfig.class);
    }

    @Test
    public void parkBoundsAreComparedInBaiduCoordinates() {
        // The 100 m circle is far smaller than the gap between the raw fix and its BD-09 point. A
        // true answer therefore shows the fix is converted before it is compared.
        storeParkBounds("[{\"latitude\":31.14743,\"longitude\":121.66840,\"radius\":100}]");
        assertTrue(GeofenceManager.checkInParkBounds(context, fix(GPS_LAT, GPS_LON)));

        // One 500 m circle is centred exactly on the raw GPS coordinates. Because the fix is
        // converted first, it falls in neither circle and the answer is false.
        storeParkBounds("[{\"latitude\":" + GPS_LAT + ",\"longitude\":" + GPS_LON + ",\"radius\":500},"
                + "{\"latitude\":31.2363,\"longitude\":121.4846,\"radius\":500}]");
        assertFalse(GeofenceManager.checkInParkBounds(context, fix(GPS_LAT, GPS_LON)));

        // Each check that had bounds to test reported its answer once, in order.
        assertEquals(2, inParkResults.size());
        assertTrue(inParkResults.get(0));
        assertFalse(inParkResults.get(1));
    }

    @Test
    public void withoutParkBoundsTheAnswerIsOutsideAndNobodyIsTold() {
        // With no config stored yet, the answer is false. An empty bounds list also gives false,
        // and neither case calls the listener.
        assertFalse(GeofenceManager.checkInParkBounds(context, fix(GPS_LAT, GPS_LON)));
        storeParkBounds("[]");
        assertFalse(GeofenceManager.checkInParkBounds(context, fix(GPS_LAT, GPS_LON)));

        assertTrue(inParkResults.isEmpty());
    }

    @Test
    public void everyStoredPoiWhoseRadiusHoldsTheRawFixIsEntered() {
        // The "near" POI is 0.0006° of latitude north of the fix, about 67 m, which is inside its
        // 150 m radius. "far" is 0.0066° north, about 734 m, which is outside 150 m. "wide" sits
        // at the same point with a 1000 m radius, so the fix is inside it.
        POIList pois = new Gson().fromJson("["
                + "{\"aid\":\"near\",\"radius\":150,\"gps_latitude\":31.1440,\"gps_longitude\":121.6577},"
                + "{\"aid\":\"far\",\"radius\":150,\"gps_latitude\":31.1500,\"gps_longitude\":121.6577},"
                + "{\"aid\":\"wide\",\"radius\":1000,\"gps_latitude\":31.1500,\"gps_longitude\":121.6577}]", POIList.class);
        SharedPreferenceUtility.putObject(context, "poi_list", pois, POIList.class);

        GeofenceManager.checkIsInGeofence(context, fix(GPS_LAT, GPS_LON), false);
        // A null location enters nothing, so the count stays at the two POIs from the first call.
        GeofenceManager.checkIsInGeofence(context, null, false);

        assertEquals(2, enteredGeofences.size());
        assertTrue(enteredGeofences.contains("near"));
        assertTrue(enteredGeofences.contains("wide"));
    }

    @Test
    public void withoutRepeatAPoiIsEnteredOnlyOnce() {
        SharedPreferenceUtility.putObject(context, "poi_list", new Gson().fromJson(
                "[{\"aid\":\"near\",\"radius\":150,\"gps_latitude\":31.1440,\"gps_longitude\":121.6577}]", POIList.class), POIList.class);

        GeofenceManager.checkIsInGeofence(context, fix(GPS_LAT, GPS_LON), false);
        // With repeat false, the same fix inside the same POI is not reported a second time.
        GeofenceManager.checkIsInGeofence(context, fix(GPS_LAT, GPS_LON), false);

        assertEquals(1, enteredGeofences.size());
    }
}
