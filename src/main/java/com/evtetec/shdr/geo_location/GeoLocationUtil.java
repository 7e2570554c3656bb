/*
 * Starts and supports geofencing around points of interest. initGeolocationService picks the POI
 * service URL, publishes the interval and repeat settings to static fields, and finds the best
 * recent last-known location. It then downloads a fresh POI list on a background thread when the
 * stored one was not created today, checks geofences, and starts the timer service and a 30-minute
 * periodic job. The best-location search is shared with isInParkBounds. The cached list and its
 * download date live in shared preferences under "poi_list" and "poi_list_create_date".
 */
package com.evtetec.shdr.geo_location;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import com.evtetec.shdr.geo_location.manager.GeofenceManager;
import com.evtetec.shdr.geo_location.manager.LocalNotificationHelper;
import com.evtetec.shdr.geo_location.model.POIList;
import com.evtetec.shdr.geo_location.service.GeofencingJobService;
import com.evtetec.shdr.geo_location.service.GeofencingTimerService;
import com.evtetec.shdr.geo_location.service.POIApiClient;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class GeoLocationUtil {
  public static final String TAG = GeoLocationUtil.class.getName();

  /**
   * Static, so it holds the value from the latest initGeolocationService call that had a
   * configuration; it stays false until one sets it.
   */
  public static boolean ENABLE_REPEAT_GEOFENCING;

  /**
   * Defaults to one minute in milliseconds and is replaced by the configured seconds times 1000
   * when a configuration is present.
   */
  public static long GEOFENCING_TIMER_INTERVAL = DateUtils.MINUTE_IN_MILLIS * 1;

  LocationManager locationManager;

  POIApiClient poiApiClient;

  GeoLocationServiceEnvironment geoLocationServiceEnvironment;

  GeoLocationConfiguration geoLocationConfiguration;

  LocationMonitor LocationMonitor;

  long MS_TO_NS = 1000000;


  @Inject
  public GeoLocationUtil(POIApiClient poiApiClient, GeoLocationServiceEnvironment geoLocationServiceEnvironment, GeoLocationConfiguration geoLocationConfiguration, LocationMonitor locationMonitor) {
    this.poiApiClient = poiApiClient;
    this.geoLocationServiceEnvironment = geoLocationServiceEnvironment;
    this.geoLocationConfiguration = geoLocationConfiguration;
    this.LocationMonitor = locationMonitor;
  }


  /**
   * The geofence listener is registered before any geofence check starts, so callbacks from both
   * the cached-list check and the download task reach it.
   */
  public void initGeolocationService(final Context context, final GeofenceEventsListener geofenceEventsListener) {
    String geoLocationServiceUrl;

    // A null configuration means normal mode: the environment URL is used and local notifications
    // are turned off.
    if (geoLocationConfiguration != null && geoLocationConfiguration.isInParkTestModeEnabled()) {
      geoLocationServiceUrl = "https://fake-poi.example/json_faker/master";
      LocalNotificationHelper.isEnabled = true;
    } else {
      geoLocationServiceUrl = geoLocationServiceEnvironment.getGeoLocationServiceUrl();
      LocalNotificationHelper.isEnabled = false;
    }

    Log.i(TAG, "geoLocationServiceUrl = " + geoLocationServiceUrl);
    GeofenceManager.setGeofenceEventListener(geofenceEventsListener);

    if (geoLocationConfiguration != null) {
      // The configured value is in seconds, so 60 gives 60000 ms. The product is computed in int
      // before it is widened to long, so values above 2147483 seconds wrap.
      GEOFENCING_TIMER_INTERVAL = 1000 * geoLocationConfiguration.geofencingInterval();
      ENABLE_REPEAT_GEOFENCING = geoLocationConfiguration.repeatGeofencingEnabled();
    }

    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    // Taken before the download starts, so the background task and the cached-list check use the
    // same fix, which may be null.
    final Location lastKnownLocation = getBestLastLocation(context);
    POIList pois = SharedPreferenceUtility.getObject(context, "poi_list", null, POIList.class);
    Long lastPOIListCreateDate = SharedPreferenceUtility.getLong(context, "poi_list_create_date", 0L);

    // Downloads only when the stored list was not created today. A failed download leaves the date
    // unchanged, so the next call tries again.
    if (!new Time().isToday(lastPOIListCreateDate)) {
      final String finalGeoLocationServiceUrl = geoLocationServiceUrl;
      // A one-thread executor runs the single task. Calling shutdown() right after submit lets
      // that task finish and then releases the thread.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      executor.submit(new Runnable() {
        @Override
        public void run() {
          try {
            POIList downloadPOIList = poiApiClient.downloadPOIList(finalGeoLocationServiceUrl);

            // no places or too many places (>10) around us: use an empty list
            if (downloadPOIList == null || downloadPOIList.size() > 10) {
              downloadPOIList = new POIList();
            }

            LocalNotificationHelper.getInstance().sendLocalNotification(context, "POI Download", "total " + downloadPOIList.size() + " POIs.", 0);

            SharedPreferenceUtility.putObject(context, "poi_list", downloadPOIList, POIList.class);
            SharedPreferenceUtility.putLong(context, "poi_list_create_date", new Date().getTime());
            // Rechecks with the new list. This can run after, or at the same time as, the
            // cached-list check below.
            GeofenceManager.checkIsInGeofence(context, lastKnownLocation, ENABLE_REPEAT_GEOFENCING);
          } catch (IOException e) {
            // Only IOException is caught here; other exceptions stay inside the Future returned by
            // submit, which is never read.
            ExceptionHandler.io(e);
          }
        }
      });
      executor.shutdown();
    }

    // Uses the previous list at once, without waiting for the download. With no cached list, the
    // first check comes only from the download task.
    if (pois != null && pois.size() > 0) {
      GeofenceManager.checkIsInGeofence(context, lastKnownLocation, ENABLE_REPEAT_GEOFENCING);
    }

    context.startService(new Intent(context, GeofencingTimerService.class));
    startLocationJobSchedule(context);
  }


  private void startLocationJobSchedule(final Context context) {
    JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    // Runs GeofencingJobService every 30 minutes. Scheduling again with the same job id replaces
    // the earlier job, so repeated init calls keep a single job.
    JobInfo jobInfo = new JobInfo.Builder(R.drawable.ic_launcher, new ComponentName(context, GeofencingJobService.class))
        .setPeriodic(DateUtils.MINUTE_IN_MILLIS * 30)
        .build();

    if (jobScheduler == null) {
      // With no JobScheduler the job is skipped and only a warning notification is sent.
      LocalNotificationHelper.getInstance().sendLocalNotification(context, "Warning!", "jobScheduler == null");
    } else {
      jobScheduler.schedule(jobInfo);
    }
  }


  /**
   * Returns the time since boot in nanoseconds, comparable with getElapsedTimeInNanos on API 17
   * and later.
   */
  public long getSystemElapsedTimeInNanos() {
    if (Build.VERSION.SDK_INT >= 17) {
      return SystemClock.elapsedRealtimeNanos();
    } else {
      return SystemClock.elapsedRealtime() * MS_TO_NS; // 1ms = 1000000ns
    }
  }


  public long getElapsedTimeInNanos(final Location location) {
    if (Build.VERSION.SDK_INT >= 17) {
      return location.getElapsedRealtimeNanos();
    } else {
      return location.getTime() * MS_TO_NS; // 1ms = 1000000ns
    }
  }


  /**
   * Returns the most accurate last-known fix from the last minute; failing that, the newest older
   * fix; and null if the chosen fix is not from today. Example: a gps fix 30 s old with accuracy
   * 20 and a network fix 10 s old with accuracy 50 give gps, because 50 is not below 20.
   */
  private Location getBestLastLocation(final Context context) {
    if (locationManager == null) {
      locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // Every provider is tried, enabled or not; a provider without permission is logged and
    // skipped.
    List<String> matchingProviders = locationManager.getAllProviders();
    Location bestLocation = null;
    float bestAccuracy = Float.MAX_VALUE;
    long bestTime = Long.MIN_VALUE;
    long oneMinute = 1000L * 1000L * 1000L * 60L * 1L; // one minute in nanoseconds

    long minTime = getSystemElapsedTimeInNanos() - oneMinute;


    for (String provider : matchingProviders) {
      try {
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
          float accuracy = location.getAccuracy();
          long time = getElapsedTimeInNanos(location);

          // A fix newer than one minute replaces the current best when its accuracy is lower. A
          // fix whose time equals minTime matches neither branch.
          if ((time > minTime && accuracy < bestAccuracy)) {
            bestLocation = location;
            bestAccuracy = accuracy;
            bestTime = time;
          } else if (time < minTime && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
            bestLocation = location;
            bestTime = time;
          }
        }
      } catch (SecurityException e) {
        Log.e(TAG, "Permissions not granted for provider: " + provider, e);
      }
    }

    // Drops a fix whose wall-clock time is not today, even when it is the only one found.
    if (bestLocation != null && !new Time().isToday(bestLocation.getTime())) {
      bestLocation = null;
    }

    return bestLocation;
  }


  /**
   * Runs a fresh best-location search, so the check can receive null when no fix from today
   * exists.
   */
  public boolean isInParkBounds(final Context context) {
    return GeofenceManager.checkInParkBounds(context, getBestLastLocation(context));
  }


}
