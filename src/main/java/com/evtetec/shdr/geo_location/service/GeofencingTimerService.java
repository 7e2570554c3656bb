/*
 * Unbound service whose only work is to start the shared GeofencingTask chain when it is created.
 */
package com.evtetec.shdr.geo_location.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GeofencingTimerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        GeofencingTask.start(getApplicationContext());
    }
}
