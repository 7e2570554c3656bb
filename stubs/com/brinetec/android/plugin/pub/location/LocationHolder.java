/*
 * Stand-in for com.brinetec.android.plugin.pub.location.LocationHolder of the Brinetec payment plugin core,
 * which no file holds: the last position OrgLocationService broadcast (0, 0 until one arrives).
 */
package com.brinetec.android.plugin.pub.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.brinetec.android.plugin.AppContext;

public final class LocationHolder {
    private static LocationHolder instance;

    public volatile double latitude;
    public volatile double longitude;
    public volatile double accuracy;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            latitude = intent.getDoubleExtra(OrgLocationService.KEY_LATITUDE, latitude);
            longitude = intent.getDoubleExtra(OrgLocationService.KEY_LONGITUDE, longitude);
            accuracy = intent.getDoubleExtra(OrgLocationService.KEY_ACCURACY, accuracy);
        }
    };

    private LocationHolder() {
    }

    public static synchronized LocationHolder getInstance() {
        if (instance == null) {
            instance = new LocationHolder();
            Context context = AppContext.getContext();
            if (context != null) {
                IntentFilter filter = new IntentFilter(OrgLocationService.ACTION_LOCATION);
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(instance.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(instance.receiver, filter);
                }
            }
        }
        return instance;
    }
}
