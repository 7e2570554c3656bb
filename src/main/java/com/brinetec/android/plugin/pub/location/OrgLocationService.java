/*
 * Runs as a background service that, once started by an intent, keeps the GPS, network and passive
 * providers active and about every ten seconds broadcasts the best cached fix. onHandleIntent
 * registers locationListener for each of those three providers the device reports. It then loops
 * until onDestroy sets stopped, and each pass calls selectBestProvider to pick the provider whose
 * cached fix has the smallest accuracy value. That fix is read and, if it is not near zero, sent
 * out. Fixes inside the isOutOfChina bounds are shifted by wgs84ToGcj02 before sending; others go
 * out unchanged. bestProvider and locationManager are shared between the loop and the listener
 * callbacks.
 */
package com.brinetec.android.plugin.pub.location;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.brinetec.android.plugin.util.ExceptionUtils;
import com.brinetec.android.plugin.util.Logger;
import com.brinetec.android.plugin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrgLocationService extends IntentService {
	/**
	 * Extra keys of the ACTION_LOCATION broadcast; all three values are stored with putDouble, so
	 * receivers read them as doubles, accuracy included.
	 */
	public static final String KEY_LATITUDE = "loc_Latitude";
	public static final String KEY_LONGITUDE = "loc_Longitude";
	public static final String KEY_ACCURACY = "loc_accuracy";
	
	public static final String ACTION_LOCATION = "brinetec.org.location.action";
	
	public static double PI = Math.PI; // 3.14159265358979324
	
    // Krasovsky 1940
    // a = 6378245.0, 1/f = 298.3
    // b = a * (1 - f)
    // ee = (a^2 - b^2) / a^2;
	public static double EARTH_RADIUS = 6378245.0;
	public static double ECCENTRICITY_SQ = 0.00669342162296594323 ; 

	/**
	 * Used both as the minimum time between updates passed to requestLocationUpdates and as the
	 * sleep between passes of the loop in onHandleIntent.
	 */
	private static final int UPDATE_INTERVAL_MS = 10000;// 间隔10秒更新一次

	/**
	 * Only the provider enable/disable callbacks do work, re-running selectBestProvider; fixes are
	 * read back through getLastKnownLocation in the loop, not from onLocationChanged.
	 */
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
			selectBestProvider();
		}

		@Override
		public void onProviderDisabled(String provider) {
			selectBestProvider();
		}

		@Override
		public void onLocationChanged(Location location) {
		}
	};

	/**
	 * Allow-list of providers: only these three are registered in onHandleIntent or considered by
	 * selectBestProvider.
	 */
	private ArrayList<String> providers = new ArrayList<String>();

	public OrgLocationService() {
		// IntentService uses this name for its worker thread, on which onHandleIntent runs.
		super("GPS");
		providers.add(LocationManager.GPS_PROVIDER);
		providers.add(LocationManager.NETWORK_PROVIDER);
		providers.add(LocationManager.PASSIVE_PROVIDER);
		stopped = false;
	}

	/**
	 * Loop flag for onHandleIntent; only onDestroy sets it to true, and only the constructor sets
	 * it to false.
	 */
	public boolean stopped;

	private LocationManager locationManager;
	private String bestProvider;
	/**
	 * Sets bestProvider to null when there is no manager, no providers, or no listed provider with
	 * a cached fix. Among the rest, a later provider replaces the current one when its
	 * getAccuracy() value is equal or smaller, so ties go to the later entry in getAllProviders()
	 * order.
	 */
	private synchronized void selectBestProvider() {
		if (locationManager == null) {
			bestProvider = null;
			return ;
		}
		
		List<String> all = locationManager.getAllProviders();
		if (all == null || all.size() <= 0) {
			bestProvider = null;
			return ;
		}
		
		Location bestLoc = null;
		String bestpro = null;
		for (String provider : all) {
			if (provider == null || !providers.contains(provider)) {
				continue;
			}
			Location loc = locationManager.getLastKnownLocation(provider);
			if (loc != null) {
				if (bestLoc != null) {
					Float accuracy = Float.valueOf(loc.getAccuracy());
					Float bestAccuracy = Float.valueOf(bestLoc.getAccuracy());
					// Example: with gps at accuracy 20 followed by network at 15, network replaces
					// gps because 15 compares lower.
					if (accuracy.compareTo(bestAccuracy) <= 0) {
						bestLoc = loc;
						bestpro = provider;
					}
				} else {
					bestLoc = loc;
					bestpro = provider;
				}
			}
		}
		
		bestProvider = bestpro;
		return ;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Both fields are cleared before the manager is fetched again, so a call that finds no
		// LOCATION_SERVICE leaves bestProvider null and returns without starting the loop.
		bestProvider = null;
		locationManager = null;
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return ;
		}
		List<String> all = locationManager.getAllProviders();
		if (all != null) {
			for (String provider : all) {
				Logger.debug("support location provider:"+provider);
				if (provider == null) {
					continue;
				}
				if (!providers.contains(provider)) {
					continue;
				}
				// Each allowed provider is registered with a minimum distance of 0, so only the
				// time interval throttles its updates.
				if (LocationManager.GPS_PROVIDER.equals(provider)) {
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
							UPDATE_INTERVAL_MS, 0, locationListener);
					Logger.debug("add gpsLocationListener");
				} else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
							UPDATE_INTERVAL_MS, 0, locationListener);
					Logger.debug("add networkLocationListener");
				} else if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
					locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,
							UPDATE_INTERVAL_MS, 0, locationListener);
					Logger.debug("add passiveLocationListener");
				}
			}
		}

		// Runs on the worker thread until onDestroy sets stopped; while it runs, later intents
		// wait in the IntentService queue.
		while (!stopped) {
			selectBestProvider();
			Logger.debug("the best location provider:"+bestProvider);
			if (!StringUtils.isEmpty(bestProvider) && providers.contains(bestProvider)) {
				// Any exception raised while reading, converting or broadcasting the fix is logged
				// below; the loop then sleeps and tries again.
				try {
					Location location = locationManager.getLastKnownLocation(bestProvider);
					Logger.debug("location success,Longitude:" + location.getLongitude() + " - Latitude:"
							+ location.getLatitude() + "- privider:" + bestProvider);
					double Lat = location.getLatitude();
					double Lng = location.getLongitude();
					float accuracy = location.getAccuracy();
					// A fix within 0.01 of latitude 0 and 0.1 of longitude 0 is treated as no fix
					// and is not broadcast.
					if (!isZeroCoordinate(Lat, Lng)) {
						// 这里拿到的经纬度是WGS84，转换成GCJ02(火星坐标系) 
						double[] point = OrgLocationService.wgs84ToGcj02(Lat, Lng);
						Intent bcintent = new Intent(ACTION_LOCATION); 
						Bundle bundle = new Bundle();
						// The converted pair holds latitude at index 0 and longitude at index 1.
						// When this check fails, the else branch sends the unconverted WGS84
						// values under the same keys; wgs84ToGcj02 returns null for points outside
						// the isOutOfChina bounds.
						if (!StringUtils.isEmpty(point)) {
							bundle.putDouble(KEY_LATITUDE, point[0]);
							bundle.putDouble(KEY_LONGITUDE, point[1]);
							bundle.putDouble(KEY_ACCURACY, accuracy);
							Logger.debug("location success(GCJ02),Longitude:" + point[1] + " - Latitude:"
									+ point[0] + "- accuracy:"+accuracy);
						} else {
							bundle.putDouble(KEY_LATITUDE, Lat);
							bundle.putDouble(KEY_LONGITUDE, Lng);
							bundle.putDouble(KEY_ACCURACY, accuracy);
							Logger.debug("location success(WGS84),Longitude:" + Lng + " - Latitude:"
									+ Lat + "- accuracy:"+accuracy);
						}
						bcintent.putExtras(bundle);
						sendBroadcast(bcintent);
					}
				} catch (Exception e) {
					Logger.error(ExceptionUtils.getStackTraceString(e));
				}
			}
			
			try {
				// An interrupt is only logged, so the loop keeps running until stopped is true.
				Thread.sleep(UPDATE_INTERVAL_MS);
			} catch (InterruptedException e) {
				Logger.error(ExceptionUtils.getStackTraceString(e));
			}
		}
	}
	
	/**
	 * 将wgs84坐标转换为gcj02坐标 
	 */
    public static double [] wgs84ToGcj02(double wgsLat, double wgsLon) {
        // Points outside the bounds get null rather than a shifted copy, so every caller must
        // handle a null result.
        if (isOutOfChina(wgsLat, wgsLon)) {
            return null;
        }

        // Both offsets take x as the input longitude and y as the input latitude, each shifted by
        // a fixed constant before the polynomial is evaluated.
        double dLat = transformLatitude(wgsLon - 105.0, wgsLat - 35.0);
        double dLon = transformLongitude(wgsLon - 105.0, wgsLat - 35.0);
        double radLat = wgsLat / 180.0 * PI;

        // magic becomes 1 - e² sin²(lat) with e² = ECCENTRICITY_SQ; it feeds the two ellipsoid
        // radii of curvature below.
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQ * magic * magic;

        double sqrtMagic = Math.sqrt(magic);
        // The divisors are the meridian radius a(1-e²)/magic^1.5 and the parallel radius
        // a/sqrt(magic)·cos(lat), each times π/180, so the offsets are turned into degrees before
        // being added to the input.
        dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQ)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
        double mgLat = wgsLat + dLat;
        double mgLon = wgsLon + dLon;
        
        // Result order is [latitude, longitude], which the broadcast code reads as point[0] and
        // point[1].
        double [] latlng = new double[2];
        latlng[0] = mgLat;
        latlng[1] = mgLon;
        return latlng;
    }

    /**
     * Each sine group is written as (...) * 2 / 3, so the multiply runs first on a double; a
     * leading 2 / 3 would be integer division and yield 0.
     */
    public static double transformLatitude(double x, double y) {
        double ret = -100.0 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)); 
        ret += (20 * Math.sin(6 * x * PI) + 20 * Math.sin(2 * x * PI)) * 2/3; 
        ret += (20 * Math.sin(y * PI) + 40 * Math.sin(y/3 * PI)) * 2/ 3; 
        ret += (160 * Math.sin(y / 12 * PI) + 320 * Math.sin(y * PI / 30))* 2 / 3; 
        return ret;
    }

    /**
     * Same form as transformLatitude with different coefficients; here every sine term depends on
     * x only.
     */
    public static double transformLongitude(double x, double y) {
        double ret = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20 * Math.sin(6 * x * PI) + 20 * Math.sin(2 * x * PI)) * 2 / 3;
        ret += (20 * Math.sin(x * PI) + 40 * Math.sin(x / 3 * PI)) * 2 / 3; 
        ret += (150 * Math.sin(x / 12 * PI) + 300 * Math.sin(x / 30 * PI)) * 2 / 3; 
        return ret;
    }

	/**
	 * Example: (0.005, 0.05) returns true, but (0.005, 0.2) returns false, because the longitude
	 * threshold is 0.1 against 0.01 for latitude.
	 */
	public static boolean isZeroCoordinate(double latitude, double longitude) {
		if (Math.abs(latitude) < 0.01 && Math.abs(longitude) < 0.1)
			return true;
		return false;
	}
	
    // 判断是否在国内，不在国内则不做偏移
    public static boolean isOutOfChina(double lat, double lon) {
    	// The bounds are strict comparisons, so a value exactly on a bound, such as longitude
    	// 72.004, still counts as inside.
    	if (lon < 72.004 || lon > 137.8347) {
    		return true;
    	}
    	
    	if (lat < 0.8293 || lat > 55.8271) {
    		return true;
    	}

        return false;
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Setting stopped ends the loop in onHandleIntent after its current sleep, and
		// removeUpdates detaches the listener registered there.
		stopped = true;
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
	}
}
