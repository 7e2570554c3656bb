package com.evtetec.pelretia.commons.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helper class used to register for connectivity changes and send back an event that includes the network info of the active network.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    private final NetworkBroadcastListener listener;

    public NetworkBroadcastReceiver(NetworkBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The active network is read when the broadcast arrives; the intent's extras are not used.
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and the event keeps
        // that null as is.
        NetworkChangedEvent connectivityBroadcastEvent = new NetworkChangedEvent(connManager.getActiveNetworkInfo());
        listener.onNetworkChangedEvent(connectivityBroadcastEvent);
    }

    /**
     * Interface used to notify changes in Network availability.
     */
    public interface NetworkBroadcastListener {
        void onNetworkChangedEvent(NetworkChangedEvent networkChangedEvent);
    }

    public static class NetworkChangedEvent {
        private final NetworkInfo networkInfo;

        /**
         * Private, so only the enclosing receiver can create events.
         */
        private NetworkChangedEvent(NetworkInfo networkInfo) {
            this.networkInfo = networkInfo;
        }

        /**
         * Returns if there is a connection available
         * @return true if there is a connection, false if the device is offline
         */
        public boolean hasConnection() {
            // A null network info means no active network and is reported as offline.
            return networkInfo != null ? networkInfo.isConnected() : false;
        }

        public NetworkInfo getActiveNetworkInfo(){
            return networkInfo;
        }
    }

}
