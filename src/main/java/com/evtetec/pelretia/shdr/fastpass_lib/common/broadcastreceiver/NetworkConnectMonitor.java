/*
 * Registers a connectivity broadcast receiver only while monitoring is on, and keeps the last
 * connection state it reported. When a change event says there is no connection, it asks the
 * reachability manager to show its banner. startMonitor and stopMonitor are paired through an
 * atomic flag, so repeated calls register or unregister at most once. hasConnection returns the
 * value last written by onNetworkChangedEvent.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evtetec.pelretia.commons.broadcastreceiver.NetworkBroadcastReceiver;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Network connect monitor is responsible for handling starting and
 * monitoring the {@link NetworkBroadcastReceiver}. It also helps making
 * calls to the network layer to display a banner in case of network issues.
 */
@Singleton
public class NetworkConnectMonitor implements NetworkBroadcastReceiver.NetworkBroadcastListener {
	
    /**
     * getAndSet checks and flips the flag in one step, so two concurrent startMonitor calls cannot
     * both register the same receiver.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    private final Context context;
    private final NetworkBroadcastReceiver networkBroadcastReceiver;
    /**
     * Starts as true, so hasConnection reports connected until the first event arrives.
     */
    private boolean connection = true;
    private DLRFastPassNetworkReachabilityManager networkHandler;
	
    @Inject
    public NetworkConnectMonitor(Context context, DLRFastPassNetworkReachabilityManager networkHandler) {
        this.context = context;
        this.networkHandler = networkHandler;
        this.networkBroadcastReceiver = new NetworkBroadcastReceiver(this);
    }
	
    public void startMonitor() {
        if (!isRunning.getAndSet(true)) {
            context.registerReceiver(networkBroadcastReceiver, new
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
	
    public void stopMonitor() {
        // Unregistering only when the flag was set avoids the IllegalArgumentException Android
        // throws for a receiver that is not registered.
        if (isRunning.getAndSet(false)) {
            context.unregisterReceiver(networkBroadcastReceiver);
        }
    }
	
    @Override
    public void onNetworkChangedEvent(NetworkBroadcastReceiver.NetworkChangedEvent event) {
        connection = event.hasConnection();
        if (!connection) {
            networkHandler.showNetworkBanner();
        }
    }
	
    public boolean hasConnection() {
        return connection;
    }
}
