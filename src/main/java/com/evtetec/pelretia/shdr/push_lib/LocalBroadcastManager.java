package com.evtetec.pelretia.shdr.push_lib;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts push messages inside the app process only, through the androidx local broadcast
 * manager, so receivers registered there get them.
 */
public final class LocalBroadcastManager {

    private final androidx.localbroadcastmanager.content.LocalBroadcastManager delegate;

    private LocalBroadcastManager(Context context) {
        delegate = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    /**
     * Returns true when at least one registered receiver matches the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return delegate.sendBroadcast(intent);
    }
}
