/*
 * Checks that GeoCoderTask saves the country code it resolves, and that lookups ending with no
 * answer leave the saved code unchanged. FixedLocationMonitor hands the task a fixed location, or
 * null, instead of a live fix. The test calls doInBackground and onPostExecute directly on the
 * test thread rather than executing the task, so every step runs in a known order. The saved code
 * is read back through the static getSavedGeocoderCountryCode, so it persists from one task
 * instance to the next.
 */
package com.evtetec.pelretia.commons.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowGeocoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeoCoderTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * getLastKnownLocation returns the location given at construction whatever refresh is, and the
     * listener passed to the parent ignores every callback.
     */
    private static class FixedLocationMonitor extends LocationMonitor {
        private final Location location;

        FixedLocationMonitor(Context context, Location location) {
            super(new LocationMonitorListener() {
                @Override
                public void onLocationAlreadyListening() {
                }

                @Override
                public void onNoLocationProvider() {
                }

                @Override
                public void onLocationUpdate(Location location) {
                }

                @Override
                public void onLocationUnchanged(Location location) {
                }
            }, (LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            this.location = location;
        }

        @Override
        public Location getLastKnownLocation(boolean refresh) {
            return location;
        }
    }

    /**
     * A new Location is built on each call, so no two tasks share one instance.
     */
    private static Location shanghai() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.1497);
        location.setLongitude(121.6660);
        return location;
    }

    @Test
    public void aLookupWithoutAnAnswerKeepsTheSavedCode() {
        // Nothing is saved before the first result arrives.
        assertNull(GeoCoderTask.getSavedGeocoderCountryCode(context));

        GeoCoderTask found = new GeoCoderTask(context, new FixedLocationMonitor(context, shanghai()));
        // Passing a result straight to onPostExecute saves it without a geocoder lookup.
        found.onPostExecute("CN");
        assertEquals("CN", GeoCoderTask.getSavedGeocoderCountryCode(context));

        // With a null location, whatever doInBackground returns must not overwrite the saved CN
        // when passed on to onPostExecute.
        GeoCoderTask noLocation = new GeoCoderTask(context, new FixedLocationMonitor(context, null));
        noLocation.onPostExecute(noLocation.doInBackground());

        // This makes Geocoder.isPresent() report false, so the task has no geocoder to ask even
        // though it has a location.
        ShadowGeocoder.setIsPresent(false);
        GeoCoderTask noGeocoder = new GeoCoderTask(context, new FixedLocationMonitor(context, shanghai()));
        noGeocoder.onPostExecute(noGeocoder.doInBackground());

        // Neither empty outcome replaced the earlier code.
        assertEquals("CN", GeoCoderTask.getSavedGeocoderCountryCode(context));
    }
}
