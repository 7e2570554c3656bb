/*
 * Tracks the device's best known Location through Android's LocationManager and reports changes to
 * one LocationMonitorListener. lastLocation is the shared state: it is refreshed on demand from
 * every provider's cached fix, and replaced by live fixes from a reused single-shot listener or
 * from tagged repeating listeners only when isBetterLocation accepts them. At start-up the cached
 * fixes are read, and one fresh fix is requested when none exists or the newest is over a day old.
 * A SecurityException during start-up sets permissionDenied; from then on cached reads and update
 * requests are skipped, and requests report that no provider exists.
 */
package com.evtetec.pelretia.commons.monitor;

import android.annotation.SuppressLint;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationMonitor {

    // Listener
    public interface LocationMonitorListener {

        /**
         * Called when scheduleRepeatingLocationUpdates gets a tag that already has a listener.
         */
        void onLocationAlreadyListening();

        /**
         * Called when no usable provider exists or location permission was denied at start-up.
         */
        void onNoLocationProvider();

        /**
         * Receives the new lastLocation after a fix beats the old one.
         */
        void onLocationUpdate(Location location);

        /**
         * Receives the unchanged lastLocation when a fix is rejected; it is non-null, because a
         * fix is always accepted when no previous one exists.
         */
        void onLocationUnchanged(Location location);

    }

    /**
     * Single-shot requests and their timeout run on the main looper, so their callbacks arrive
     * there whatever thread scheduled them.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private LocationManager mgr;

    /**
     * Created once and reused by every single-shot request; removing it cancels any single update
     * still pending.
     */
    private LocationListener singleShotListener;

    /**
     * Maps each caller tag to its repeating listener; a tag is present only while its updates are
     * registered.
     */
    private Map<String, LocationListener> locationListeners;

    private Location lastLocation;

    private final int LOCATION_UPDATES_MAX_DURATION_IN_MILLISECONDS = 10000;

    private LocationMonitorListener listener;

    /**
     * Set only in the constructor, when start-up hits a SecurityException, and never cleared.
     */
    private boolean permissionDenied;

    @Inject
    public LocationMonitor(LocationMonitorListener listener, LocationManager mgr) {
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(mgr);
        DLog.d("LocationMonitor instantiating...");

        this.listener = listener;
        this.mgr = mgr;
        locationListeners = Maps.newHashMap();

        // The listener is assigned before init because init may already call onNoLocationProvider.
        // A SecurityException from reading cached fixes marks the monitor as denied instead of
        // failing construction.
        try {
            init();
        } catch (SecurityException e) {
            permissionDenied = true;
            DLog.e("LocationMonitor unsupported without ACCESS_FINE_LOCATION");
        }
    }

    /**
     * With refresh true the cached fixes are re-read first; the result stays null until some fix
     * has been accepted.
     */
    public Location getLastKnownLocation(boolean refresh) {
        DLog.d("LocationMonitor getLastKnownLocation refresh:" + refresh);
        if (refresh) {
            getBestLastKnownLocation();
        }
        if (lastLocation != null) {
            DLog.d("   lastLocation:" + lastLocation.getLatitude() + " " + lastLocation.getLongitude());
        } else {
            DLog.d("   lastLocation null (consider using scheduleSingleLocationUpdate)");
        }
        return lastLocation;
    }

    /**
     * Always refreshes first, and returns false rather than failing when no location is known.
     */
    public boolean isLastKnownLocationInBounds(LatitudeLongitudeBounds bounds) {
        getBestLastKnownLocation();
        if (lastLocation != null) {
            return bounds.contains(new LatitudeLongitude(lastLocation.getLatitude(), lastLocation.getLongitude()));
        } else {
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public void scheduleSingleLocationUpdate(boolean lowPower) {
        DLog.d("LocationMonitor scheduleSingleLocationUpdate lowPower:" + lowPower);

        if (singleShotListener == null) {
            singleShotListener = createSingleShotLocationListener();
        }

        final String providerString = getProvider(lowPower);
        // A null or passive provider, or denied permission, reports onNoLocationProvider instead
        // of making a request.
        if (providerString != null && !permissionDenied) {
            DLog.d("   using provider:" + providerString);
            // requestSingleUpdate with a null looper calls back on the calling thread's looper,
            // which here is the main thread.
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mgr.requestSingleUpdate(providerString, singleShotListener, null);
                }
            });
            // After 10 seconds the listener is removed whether or not a fix came, so a request
            // that gets no answer ends without any listener callback.
            mainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mgr.removeUpdates(singleShotListener);
                }
            }, LOCATION_UPDATES_MAX_DURATION_IN_MILLISECONDS);
        } else {
            DLog.d("   no provider available (posting to bus)");
            listener.onNoLocationProvider();
        }
    }

    public void scheduleRepeatingLocationUpdates(long minTimeMillis, float minDistanceMeters, String tag, boolean lowPower) {
        Preconditions.checkNotNull(tag, "tag is required");
        Preconditions.checkArgument(minTimeMillis >= 5000, "min time millis must be at least 5000");
        Preconditions.checkArgument(minDistanceMeters >= 2f, "min distance meters must be at least 2.0");
        DLog.d("LocationMonitor scheduleRepeatingLocationUpdates minTime:" + minTimeMillis + " minDistance:" + minDistanceMeters + " tag:" + tag
                + " lowPower:" + lowPower);

        // Each tag holds one listener; a duplicate is reported and the existing registration is
        // kept.
        if (locationListeners.containsKey(tag)) {
            DLog.w("   specified tag is already currently listening");
            listener.onLocationAlreadyListening();
        } else {
            final LocationListener locationListener = createLocationListener();
            String provider = getProvider(lowPower);
            if (provider != null && !permissionDenied) {
                DLog.d("   using provider:" + provider);
                mgr.requestLocationUpdates(provider, minTimeMillis, minDistanceMeters, locationListener);
                // The tag is stored only after a successful request, so a failed attempt can be
                // retried with the same tag.
                locationListeners.put(tag, locationListener);
            } else {
                DLog.d("   no provider available (posting to bus)");
                listener.onNoLocationProvider();
            }
        }
    }

    public void removeRepeatingLocationUpdates(String tag) {
        Preconditions.checkNotNull(tag, "tag is required");
        LocationListener locationListener = locationListeners.get(tag);
        // Unknown tags are ignored.
        if (locationListener != null && !permissionDenied) {
            mgr.removeUpdates(locationListener);
            locationListeners.remove(tag);
        }
    }

    //--------------------------------------------------------------------------
    // Private
    //--------------------------------------------------------------------------

    private void init() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms; a cached fix older than that, or none at all,
        // triggers a low-power single update.
        getBestLastKnownLocation();

        if (lastLocation == null) {
            DLog.d("LocationMonitor location NULL at start, scheduling single shot location update");
            scheduleSingleLocationUpdate(true);
        } else {
            long oneDayAgo = System.currentTimeMillis() - (24 * 60 * 60 * 1000);
            if (lastLocation.getTime() < oneDayAgo) {
                DLog.d("LocationMonitor deviceLocation OLD at start, schedulding single location update");
                scheduleSingleLocationUpdate(true);
            }
        }
    }

    private String getProvider(boolean lowPower) {
        // Coarse accuracy is always asked for, and lowPower adds a low power requirement;
        // getBestProvider considers only enabled providers.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        if (lowPower) {
            criteria.setPowerRequirement(Criteria.POWER_LOW);
        } else {
            DLog.w("Not in lowPower mode!!");
        }
        String bestProvider = mgr.getBestProvider(criteria, true);
        if (bestProvider == null) {
            return null;
        } else {
            // The passive provider is treated like no provider, so callers get null and report
            // onNoLocationProvider.
            return !bestProvider.equalsIgnoreCase("passive") ? bestProvider : null;
        }
    }

    /**
     * Applies the same acceptance rule as the repeating listener, but each callback also removes
     * the single-shot registration after publishing.
     */
    private LocationListener createSingleShotLocationListener() {
        return new LocationListener() {

            @SuppressLint("MissingPermission")
            public void onLocationChanged(Location location) {
                DLog.d("LocationMonitor location CHANGE");
                if (isBetterLocation(location, lastLocation)) {
                    DLog.d("   BETTER than current, setting deviceLocation and posting to bus");
                    lastLocation = location;
                    publishSingleShotLocation(true);
                } else {
                    DLog.d("   NOT BETTER than current, ignoring");
                    publishSingleShotLocation(false);
                }
            }

            @Override
            public void onStatusChanged(String provider, int apiStatus, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                DLog.d("Location provider enabled:" + provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                DLog.d("Location provider disabled:" + provider);
            }
        };
    }

    /**
     * Each repeating request gets its own listener, but all of them share lastLocation, so a fix
     * from one tag can make another tag's next fix count as unchanged.
     */
    private LocationListener createLocationListener() {
        return new LocationListener() {
            public void onLocationChanged(Location location) {
                DLog.d("LocationMonitor location CHANGE");
                if (isBetterLocation(location, lastLocation)) {
                    DLog.d("   BETTER than current, setting deviceLocation and posting to bus");
                    lastLocation = location;
                    publishLocation(true);
                } else {
                    DLog.d("   NOT BETTER than current, ignoring");
                    publishLocation(false);
                }
            }

            @Override
            public void onStatusChanged(String provider, int apiStatus, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                DLog.d("Location provider enabled:" + provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                DLog.d("Location provider disabled:" + provider);
            }
        };
    }

    private void getBestLastKnownLocation() {
        if (permissionDenied) {
            return;
        }
        // Only cached fixes strictly newer than the current lastLocation can replace it; with no
        // lastLocation, any fix with a positive time qualifies.
        long maxTime = 0;
        if (lastLocation != null) {
            maxTime = lastLocation.getTime(); // start with our current last location time so we only accept newer
        }

        long timeResult = Long.MIN_VALUE;
        float accuracyResult = Float.MAX_VALUE;
        Location bestResult = null;

        List<String> matchingProviders = mgr.getAllProviders();
        for (String provider : matchingProviders) {
            try {
                Location location = mgr.getLastKnownLocation(provider);
                if (location != null) {
                    float accuracy = location.getAccuracy();
                    long time = location.getTime();

                    // Among the newer fixes the most accurate wins, and on equal accuracy the
                    // earlier provider in the list is kept; e.g. fixes with accuracy 40 and then
                    // 25 end with the 25 one.
                    if (time > maxTime && accuracy < accuracyResult) {
                        // Newer and better
                        DLog.d("   getBestLastKnownLocation found a bestResult using provider:" + provider);
                        accuracyResult = accuracy;
                        timeResult = time;
                        bestResult = location;
                    } else if (time < maxTime && accuracyResult == Float.MAX_VALUE && time > timeResult) {
                        bestResult = location;
                        timeResult = time;
                    }
                }
            } catch (SecurityException e) {
                // A SecurityException goes back to the caller, and the constructor turns it into
                // permissionDenied; other provider errors are logged and that provider is skipped.
                throw e;
            } catch(Exception e) {
                DLog.d("e.getmessage : " + e.getMessage());
            }
        }
        // lastLocation changes only when the chosen fix is strictly newer than it.
        if (bestResult != null && bestResult.getTime() > maxTime) {
            lastLocation = bestResult;
            DLog.d("   getBestLastKnownLocation settled on:" + lastLocation.getLatitude() + " " + lastLocation.getLongitude());
        }
    }

    @SuppressLint("MissingPermission")
    private void publishLocation(boolean isBetter) {
        DLog.d("   publishing last device location update to the bus");

        if (isBetter) {
            listener.onLocationUpdate(lastLocation);
        } else {
            listener.onLocationUnchanged(lastLocation);
        }
    }

    @SuppressLint("MissingPermission")
    private void publishSingleShotLocation(boolean isBetter) {
        DLog.d("   publishing last device location update to the bus");

        if (isBetter) {
            listener.onLocationUpdate(lastLocation);
        } else {
            listener.onLocationUnchanged(lastLocation);
        }
        // Removing the listener after the first callback ends the single request, so later fixes
        // from that provider do not reach it.
        if (singleShotListener != null) {
            mgr.removeUpdates(singleShotListener);
        }
    }

    /** Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    private boolean isBetterLocation(Location location, Location currentBestLocation) {
        // With no current fix, any fix is accepted.
        if (currentBestLocation == null) {
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation
                .getTime();
        // Five minutes is 300,000 ms; a fix that much newer wins and one that much older loses,
        // whatever its accuracy.
        boolean isSignificantlyNewer = timeDelta > 5 * 60 * 1000;
        boolean isSignificantlyOlder = timeDelta < -5 * 60 * 1000;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
                .getAccuracy());
        // Accuracy is a radius, so smaller is better; the difference is truncated to whole meters,
        // so fixes within a meter of each other count as equally accurate.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // E.g. a fix 2 minutes newer with accuracy 50 against a current 30 gives a delta of 20. It
        // is less accurate, so it is accepted only from the same provider, since 20 is within the
        // 200 limit.
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && ! isLessAccurate) {
            return true;
        } else if (isNewer && ! isSignificantlyLessAccurate && isSameProvider) {
            return true;
        } else {
            return false;
        }
    }

    /** Checks whether two providers are the same */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
