package com.evtetec.pelretia.commons.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evtetec.pelretia.commons.di.CommonsComponentProvider;

/**
 * Service the system's sync manager binds to run a requested sync: it hands out the app's
 * {@link SyncAdapter}, which runs the sync operations of the application.
 */
public class SyncService extends Service {

    private SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Application must implement CommonsComponentProvider, or this cast throws.
        syncAdapter = ((CommonsComponentProvider) getApplication()).getCommonsComponent().getSyncAdapter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
