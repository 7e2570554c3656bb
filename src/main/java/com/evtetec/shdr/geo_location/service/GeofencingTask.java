/*
 * Runs a repeating location poll on the main thread: every GEOFENCING_TIMER_INTERVAL milliseconds
 * it requests GPS updates, passes the first fix to GeofenceManager, and stops listening after 10
 * seconds. A single instance, created by start(Context), owns the Handler that carries both the
 * repeat timer and the timeout. Each round posts the next round before doing anything else, so the
 * chain keeps running after any early return.
 */
package com.evtetec.shdr.geo_location.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.geo_location.manager.GeofenceManager;
import com.evtetec.shdr.geo_location.manager.LocalNotificationHelper;

// Use Handler to realize the timer location service.
public class GeofencingTask {
    /**
     * Bound to the main looper, so every posted runnable runs on the main thread, and updates
     * requested from those runnables are delivered there too.
     */
    private Handler mainThreadHandler;
    private Context context;

    public GeofencingTask(Context context) {
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * Only the first start(Context) call creates and starts it; later calls return this instance
     * and ignore their context.
     */
    private static GeofencingTask instance;

    public static GeofencingTask start(Context context) {
        if (instance == null) {
            instance = new GeofencingTask(context);
            instance.start();
        }

        return instance;
    }

    /**
     * Posts only the first round, after one interval; each call posts a separate first round and
     * so starts its own chain.
     */
    public void start() {
        mainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalNotificationHelper.getInstance().sendLocalNotification(context, "GeofencingTask", "run~");

                String provider = LocationManager.GPS_PROVIDER;
                getCurrentLocation(provider, context.getApplicationContext());
            }
        }, GeoLocationUtil.GEOFENCING_TIMER_INTERVAL);
    }

    /**
     * Requests GPS updates, stops at the first fix or after 10 seconds, and schedules the next
     * round. The next round is scheduled even on missing permission or a disabled provider.
     */
    @SuppressLint("MissingPermission")
    public void getCurrentLocation(String provider, Context context) {
        // recursively call timer task.
        mainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalNotificationHelper.getInstance().sendLocalNotification(context.getApplicationContext(), "GeofencingTask", "mainThreadHandler.postDelayed");
                // Always passes GPS_PROVIDER, whatever provider this call received. Rounds start
                // one interval apart; for example, an interval of 60000 ms starts rounds at 60 s,
                // 120 s and so on. With an interval under 10 seconds, listeners from successive
                // rounds can be registered at the same time.
                GeofencingTask.this.getCurrentLocation(LocationManager.GPS_PROVIDER, context.getApplicationContext());
            }
        }, GeoLocationUtil.GEOFENCING_TIMER_INTERVAL);

        // location permission is required
        if (ActivityCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Stops only when both fine and coarse permission are denied; with coarse alone, the
            // GPS request below may throw SecurityException, which is handled there.
            LocalNotificationHelper.getInstance().sendLocalNotification(context.getApplicationContext(),
                    "Warning", "Permission is denied!");
            return;
        }

        final LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(provider)) {
            LocalNotificationHelper.getInstance().sendLocalNotification(context, "Warning", "Provider is disabled!");
            return;
        }

        final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregisters first so that only the first fix of a round is handled.
                locationManager.removeUpdates(this);

                LocalNotificationHelper.getInstance().sendLocalNotification(context, provider + " provider: onLocationChanged",
                        "latitude:" + location.getLatitude() + ", longitude:" + location.getLongitude());

                GeofenceManager.checkIsInGeofence(context.getApplicationContext(), location, GeoLocationUtil.ENABLE_REPEAT_GEOFENCING);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                LocalNotificationHelper.getInstance().sendLocalNotification(context, "onProviderDisabled", "onProviderDisabled:" + provider);
            }
        };

        try {
            // Zero minimum time and distance ask for fixes as soon as possible, since only the
            // first one is used.
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        } catch (SecurityException e) {
            LocalNotificationHelper.getInstance().sendLocalNotification(context.getApplicationContext(),
                    "Warning", "Permission is denied!");
            return;
        }
        // after 10 seconds, LocationManager cancels the update.
        mainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a fix already arrived, onLocationChanged removed the listener before this
                // runs.
                locationManager.removeUpdates(locationListener);
            }
        }, 10000);
    }
}
