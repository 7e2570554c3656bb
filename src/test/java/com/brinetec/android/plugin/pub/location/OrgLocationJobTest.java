/*
 * Drives OrgLocationService under Robolectric with location permissions granted and shadowed
 * last-known fixes. A receiver registered on the application captures what the service broadcasts
 * under ACTION_LOCATION. Each test starts the service with create() and startCommand, waits by
 * polling, destroys it, and only then asserts, so teardown happens whether or not a broadcast
 * arrived. Expected coordinates come from the service's own wgs84ToGcj02, so the tests check which
 * fix is chosen and passed on, not the conversion formula.
 */
package com.brinetec.android.plugin.pub.location;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Started as the system starts it, the payment plugin's location service broadcasts the phone's position,
 * converted to the GCJ-02 coordinates the plugin's maps use.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgLocationJobTest {

    @Test
    public void startedServiceBroadcastsTheConvertedPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.1434);
        fix.setLongitude(121.6580);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        // Registered as the GPS provider's last-known fix, the only position available in this
        // test.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Filled by the receiver below as broadcasts are delivered.
        final List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(OrgLocationService.ACTION_LOCATION));

        Intent start = new Intent(app, OrgLocationService.class);
        // startCommand(0, 1) passes flags 0 and start id 1, delivering the start Intent through
        // onStartCommand.
        ServiceController<OrgLocationService> service = Robolectric.buildService(OrgLocationService.class, start)
                .create().startCommand(0, 1);
        // Each pass runs the main looper's queued tasks and then waits 50 ms, for at most 100
        // passes (about 5 s), stopping as soon as one broadcast has been received.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Destroyed before asserting, so teardown happens whether or not the checks below pass.
        service.destroy();

        assertFalse(received.isEmpty());
        // Computed by the service's own conversion from the same input, so this compares the
        // broadcast with the converted GPS fix to within 1e-9.
        double[] expected = OrgLocationService.wgs84ToGcj02(31.1434, 121.6580);
        Intent update = received.get(0);
        assertEquals(expected[0], update.getDoubleExtra(OrgLocationService.KEY_LATITUDE, 0), 1e-9);
        assertEquals(expected[1], update.getDoubleExtra(OrgLocationService.KEY_LONGITUDE, 0), 1e-9);
        // Accuracy passes through unconverted: 12f is broadcast as 12.0.
        assertEquals(12.0, update.getDoubleExtra(OrgLocationService.KEY_ACCURACY, 0), 1e-6);
    }

    @Test
    public void aFixAtZeroCountsAsNoFixAndIsNotBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Latitude and longitude stay at Location's default of 0.0 and only the time is set, so
        // this fix differs from the one in the first test only in its position and accuracy.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(OrgLocationService.ACTION_LOCATION));

        ServiceController<OrgLocationService> service = Robolectric.buildService(OrgLocationService.class,
                new Intent(app, OrgLocationService.class)).create().startCommand(0, 1);
        // the first pass reads the fix right after the service asks for updates
        for (int i = 0; i < 100 && shadowOf(locationManager).getLocationUpdateListeners().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Ten more passes of about 50 ms each give time for a broadcast to appear if the service
        // sends one.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The service is still listening for updates, so a zero fix is ignored without stopping
        // the location requests.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        service.destroy();

        // Checked after destroy: no Intent arrived during the whole wait.
        assertTrue(received.isEmpty());
    }

    @Test
    public void theMostAccurateProvidersFixIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location rough = new Location(LocationManager.NETWORK_PROVIDER);
        rough.setLatitude(31.20);
        rough.setLongitude(121.70);
        // 800 m from the network provider against 8 m from GPS; the smaller accuracy radius is the
        // better fix.
        rough.setAccuracy(800f);
        rough.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, rough);
        Location fine = new Location(LocationManager.GPS_PROVIDER);
        fine.setLatitude(31.1434);
        fine.setLongitude(121.6580);
        fine.setAccuracy(8f);
        fine.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fine);

        final List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(OrgLocationService.ACTION_LOCATION));

        ServiceController<OrgLocationService> service = Robolectric.buildService(OrgLocationService.class,
                new Intent(app, OrgLocationService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        service.destroy();

        assertFalse(received.isEmpty());
        // The expected values come from the GPS fix, not from the network fix at 31.20, 121.70.
        double[] expected = OrgLocationService.wgs84ToGcj02(31.1434, 121.6580);
        assertEquals(expected[0], received.get(0).getDoubleExtra(OrgLocationService.KEY_LATITUDE, 0), 1e-9);
        // Accuracy 8.0 confirms that the GPS fix was the one broadcast.
        assertEquals(8.0, received.get(0).getDoubleExtra(OrgLocationService.KEY_ACCURACY, 0), 1e-6);
    }
}
