/*
 * Background service that makes one PushManager.syncDeviceInfo call for each intent it handles and
 * ignores the intent's contents.
 */
package com.evtetec.pelretia.shdr.push_lib.service;

import android.app.IntentService;
import android.content.Intent;

import com.evtetec.pelretia.shdr.push_lib.di.PushComponentProvider;
import com.evtetec.pelretia.shdr.push_lib.manager.PushManager;

import javax.inject.Inject;

public class PushIntentService extends IntentService {

    @Inject
    PushManager pushManager;

    public PushIntentService() {
        super("PushIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application must implement PushComponentProvider or this cast throws; injecting here
        // sets pushManager before onHandleIntent runs.
        PushComponentProvider pushComponentProvider = (PushComponentProvider) getApplication();
        pushComponentProvider.getPushComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, keeping the network request off the main
        // thread.
        pushManager.syncDeviceInfo();
    }
}
