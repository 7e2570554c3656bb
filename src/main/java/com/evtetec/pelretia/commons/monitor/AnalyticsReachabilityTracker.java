/*
 * Records network reachability changes, paired with the device location, as analytics events.
 * startTracking subscribes this object to the Otto bus and starts the reachability monitor; each
 * NetworkReachabilityEvent is then turned into an event map and sent through
 * AnalyticsHelper.trackLocation, and stopTracking undoes both steps. trackNetworkAndLocationInfo
 * instead asks for one location fix and, when the location monitor answers over the bus, records
 * the current network state once. Both paths share previousEvent, so each record carries the state
 * seen by the record before it.
 */
package com.evtetec.pelretia.commons.monitor;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Collects the Reachability event changes and Location data on change and records them to Analytics.
 */
@Singleton
public class AnalyticsReachabilityTracker {

    private final Context context;

    /**
     * Network info from the last recorded event; it is null before the first one, which therefore
     * reports "Unreachable".
     */
    private NetworkInfo previousEvent;

    /**
     * getAndSet makes repeated start calls register and start the monitor at most once, and makes
     * stop undo only a running session.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    private final AnalyticsHelper analyticsHelper;

    private final OnSingleLocationUpdateListener locationListener;

    private final LocationMonitor locationMonitor;
    private final ReachabilityMonitor reachabilityMonitor;
    private final Bus bus;

    @Inject
    public AnalyticsReachabilityTracker(final Context context, final Bus bus, final ReachabilityMonitor reachabilityMonitor,
                                        final LocationMonitor locationMonitor, final AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.locationMonitor = locationMonitor;
        this.analyticsHelper = analyticsHelper;
        this.reachabilityMonitor = reachabilityMonitor;
        this.bus = bus;
        this.locationListener = new OnSingleLocationUpdateListener();

    }

    /**
     * Events without a change payload are dropped and leave previousEvent untouched.
     */
    @Subscribe
    public void onNetworkReachabilityEvent(final ReachabilityMonitor.NetworkReachabilityEvent event) {
        if(event.getChangeEvent() != null) {
            handleNetworkReachabilityChange(event.getChangeEvent().getActiveNetworkInfo());
        }
    }

    /**
     * The location is re-read from the providers first. The map then gets previous.reachability,
     * lat and long only when a location is known, connectivity "1" or "0", and reachability.
     * previousEvent is updated last so it still holds the old value while the map is built.
     */
    private void handleNetworkReachabilityChange(final NetworkInfo current) {
        final Location loc = locationMonitor.getLastKnownLocation(true);
        Map<String, String> eventData = analyticsHelper.getDefaultContext();

        eventData.put("previous.reachability", getConnectionStatus(previousEvent));
        if(loc != null) {
            eventData.put("lat", String.valueOf(loc.getLatitude()));
            eventData.put("long", String.valueOf(loc.getLongitude()));
        }

        eventData.put("connectivity", current != null && current.isConnected() ? "1" : "0");
        eventData.put("reachability", getConnectionStatus(current));

        analyticsHelper.trackLocation(loc, eventData);
        previousEvent = current;
    }

    /**
     * Connected Wi-Fi gives "WiFi", any other connected type gives "Phone Carrier", and null or
     * disconnected info gives "Unreachable".
     */
    private String getConnectionStatus(final NetworkInfo networkInfo) {
        if (networkInfo != null && networkInfo.isConnected()) {
            boolean isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

            return isWifi ? "WiFi" : "Phone Carrier";
        }

        return "Unreachable";
    }

    public void startTracking() {
        if(! isRunning.getAndSet(true)) {
            bus.register(this);
            reachabilityMonitor.startMonitor();
        }
    }

    public void stopTracking() {
        // Otto rejects unregistering an object that is not registered with an
        // IllegalArgumentException; it is printed so the monitor is still stopped.
        if(isRunning.getAndSet(false)) {
            try {
                bus.unregister(this);
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
            reachabilityMonitor.stopMonitor();
        }
    }

    /**
     * This is an external initiated Location Request to get the current location to ensure a location is captured
     * along with our reachability event changes.
     */
    public void trackNetworkAndLocationInfo() {
        // A registration failure is printed and ignored so that the location request is still
        // made.
        try {
            bus.register(locationListener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // With lowPower false, getProvider picks a provider without a low-power requirement.
        locationMonitor.scheduleSingleLocationUpdate(false);
    }

    /**
     * Subscribes to the three possible answers to a single location request; whichever arrives
     * first ends the wait.
     */
    private class OnSingleLocationUpdateListener {

        @Subscribe
        public void onLocationUpdateEvent(EventLocationMonitor.LocationUpdateEvent event) {
            locationEventAction();
        }

        @Subscribe
        public void onNoLocationEvent(EventLocationMonitor.LocationNoProviderEvent event) {
            locationEventAction();
        }

        @Subscribe
        public void onLocationUnchangedEvent(EventLocationMonitor.LocationUnchangedEvent event) {
            locationEventAction();
        }

        private void locationEventAction() {
            // Unregistering first means later location events, such as those from repeating
            // updates, trigger no further records until the next trackNetworkAndLocationInfo call.
            bus.unregister(locationListener);
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            handleNetworkReachabilityChange(manager.getActiveNetworkInfo());
        }
    }

}
