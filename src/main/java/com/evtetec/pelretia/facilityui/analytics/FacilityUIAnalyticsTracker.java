package com.evtetec.pelretia.facilityui.analytics;

import android.location.Location;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;

import java.util.Map;

import javax.inject.Inject;

/**
 * AnalyticsTracker for Finder.
 */
public class FacilityUIAnalyticsTracker {

    private final AnalyticsHelper analyticsHelper;
    private final LocationMonitor locationMonitor;

    @Inject
    public FacilityUIAnalyticsTracker(AnalyticsHelper analyticsHelper, LocationMonitor locationMonitor) {
        this.analyticsHelper = analyticsHelper;
        this.locationMonitor = locationMonitor;
    }

    /**
     * Track an action.
     *
     * @param actionName action name
     * @param finderItem item to extract trackable attributes from
     */
    public void trackAction(String actionName, FinderItemTrackable finderItem) {
        // Item attributes are added after the default context, so a key present in both ends up
        // with the item's value.
        Map<String, String> attributes = analyticsHelper.getDefaultContext();
        attributes.putAll(finderItem.getTrackableAttributes());
        analyticsHelper.trackAction(actionName, attributes);
    }

    /**
     * Including fetching the current location when tracking an action that expects the current location as an attribute.
     *
     * @param actionName action name
     * @param finderItem item to extract trackable attributes from
     */
    public void trackActionWithLocation(String actionName, FinderItemTrackable finderItem) {
        Map<String, String> attributes = analyticsHelper.getDefaultContext();
        attributes.putAll(finderItem.getTrackableAttributes());

        // Location is optional. When none is available the action is still tracked, just without
        // the "lat" and "long" keys.
        Location location = getLocation();
        if (location != null) {
            attributes.put("lat", String.valueOf(location.getLatitude()));
            attributes.put("long", String.valueOf(location.getLongitude()));
        }

        analyticsHelper.trackAction(actionName, attributes);
    }

    private Location getLocation() {
        // With no last known location, a single update is scheduled and the location is read once
        // more. That second read may still return null, and the caller then leaves the coordinates
        // out.
        Location lastKnownLocation = locationMonitor.getLastKnownLocation(true);
        if (lastKnownLocation == null) {
            locationMonitor.scheduleSingleLocationUpdate(true);
            return locationMonitor.getLastKnownLocation(true);
        }
        return lastKnownLocation;
    }
}
