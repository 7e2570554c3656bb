/*
 * Adapts LocationMonitor's callback listener to the Otto bus: each of the four callbacks posts a
 * matching event class, and update and unchanged events carry the Location. Subscribers such as
 * the location listener in AnalyticsReachabilityTracker then react by event type instead of
 * implementing the listener interface.
 */
package com.evtetec.pelretia.commons.monitor;

import android.location.Location;
import android.location.LocationManager;

import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * This class implements location updates via updates published to the Otto bus.
 *
 */
public class EventLocationMonitor extends LocationMonitor {

    @Inject
    public EventLocationMonitor(final Bus bus, final LocationManager mgr) {
        // The anonymous listener captures the constructor parameter bus, not a field, so it can
        // already post while the superclass constructor runs its start-up check, which may report
        // that no provider exists.
        super(new LocationMonitor.LocationMonitorListener() {
            @Override
            public void onLocationAlreadyListening() {
                bus.post(new LocationAlreadyListeningEvent());
            }

            @Override
            public void onNoLocationProvider() {
                bus.post(new LocationNoProviderEvent());

            }

            @Override
            public void onLocationUpdate(final Location location) {
                bus.post(new LocationUpdateEvent(location));

            }

            @Override
            public void onLocationUnchanged(final Location location) {
                bus.post(new LocationUnchangedEvent(location));

            }

        }, mgr);

    }

    public static class LocationAlreadyListeningEvent {
    }

    public static class LocationNoProviderEvent {
    }

    /**
     * Carries the fix that has just replaced the monitor's last location.
     */
    public static class LocationUpdateEvent {

        private final Location location;

        public LocationUpdateEvent(final Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }

    }

    /**
     * Carries the monitor's current last location, which the new fix failed to beat.
     */
    public static class LocationUnchangedEvent {

        private final Location location;

        public LocationUnchangedEvent(final Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }

    }

}
