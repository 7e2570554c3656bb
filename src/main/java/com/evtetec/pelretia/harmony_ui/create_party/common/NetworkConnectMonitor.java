/*
 * Holds the latest connectivity state from network broadcast events, treating the network as
 * connected until the first event arrives. Each event that reports no connection asks the
 * reachability manager to show its no-network banner. Marked @Singleton, so one instance and one
 * state are shared within its injection scope.
 */
package com.evtetec.pelretia.harmony_ui.create_party.common;

import com.evtetec.pelretia.commons.broadcastreceiver.NetworkBroadcastReceiver;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is to handle the switch between not connected and connected to Network scenarios.
 */
@Singleton
public class NetworkConnectMonitor implements NetworkBroadcastReceiver.NetworkBroadcastListener {

    private boolean connection = true;
    private HarmonyNetworkReachabilityManager networkHandler;

    @Inject
    public NetworkConnectMonitor(HarmonyNetworkReachabilityManager networkHandler) {
        this.networkHandler = networkHandler;
    }

    @Override
    public void onNetworkChangedEvent(NetworkBroadcastReceiver.NetworkChangedEvent networkChangedEvent) {
        this.connection = networkChangedEvent.hasConnection();
        if (!this.connection) {
            networkHandler.showNetworkBanner();
        }
    }

    public boolean hasConnection() {
        return connection;
    }

}
