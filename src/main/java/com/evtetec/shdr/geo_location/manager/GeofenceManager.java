/*
 * Checks each location fix against configured park bounds and against stored POI geofences, and
 * reports the results to a single listener kept in a static field. checkIsInGeofence runs the park
 * test first, then the geofence test. Park bounds come from the stored RemoteConfig and are
 * matched against a Baidu-converted copy of the fix. Geofences come from the poi_list preference
 * and are matched against the raw fix using each POI's gps coordinates.
 */
package com.evtetec.shdr.geo_location.manager;

import android.content.Context;
import android.location.Location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.evtetec.shdr.geo_location.GeofenceEventsListener;
import com.evtetec.shdr.geo_location.model.POIInfo;
import com.evtetec.shdr.geo_location.model.POIList;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class GeofenceManager {
    /**
     * One listener serves every static entry point; setting a new one replaces the old, and null
     * silences both callbacks.
     */
    private static GeofenceEventsListener geofenceEventsListener;

    public static void setGeofenceEventListener(GeofenceEventsListener listener) {
        geofenceEventsListener = listener;
    }

    public static void onEnterGeofence(String aid) {
        if (geofenceEventsListener != null) {
            geofenceEventsListener.onEnterGeofence(aid);
        }
    }

    public static void checkIsInGeofence(Context context, Location currentLatlng, boolean enableRepeat) {
        if (currentLatlng == null) {
            return;
        }

        checkInParkBounds(context, currentLatlng);
        checkOnEnterGeofence(context, currentLatlng, enableRepeat);
    }

    private static void checkOnEnterGeofence(Context context, Location currentLocation, boolean enableRepeat) {
        try {
            POIList poiList = SharedPreferenceUtility.getObject(context, "poi_list", null, POIList.class);

            if (poiList != null && poiList.size() > 0) {
                // Iterates from the last index down so that remove(i) only shifts entries already
                // visited; for example, with three POIs, removing index 2 leaves indices 1 and 0
                // unchanged.
                for (int i = poiList.size() - 1; i >= 0; i--) {
                    POIInfo poiInfo = poiList.get(i);
                    float[] distance = new float[5];
                    // distanceBetween writes the distance in meters to element 0, which is the
                    // only element read here. The strict less-than below means a fix exactly at
                    // the radius does not count.
                    Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                            poiInfo.getGPSLatitude(), poiInfo.getGPSLongitude(), distance);

                    if (distance[0] < poiInfo.getRadius()) {
                        LocalNotificationHelper.getInstance().sendLocalNotification(context, "Geofencing Check", "Entered geofence"
                                + " with ID:" + poiInfo.getAid());

                        onEnterGeofence(poiInfo.getAid());

                        // Without repeat, an entered POI is dropped so it triggers once; with
                        // repeat, it fires again on every fix inside its radius.
                        if (!enableRepeat) {
                            poiList.remove(i);
                        }
                    }
                }

                // Writes the list back even if nothing was removed. If an exception is thrown
                // earlier, this save is skipped and that round's removals are lost.
                if (!enableRepeat) {
                    SharedPreferenceUtility.putObject(context, "poi_list", poiList, POIList.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkInParkBounds(Context context, Location currentLocation) {
        boolean isInBound = false;
        if (currentLocation == null) {
            return isInBound;
        }

        LatLng currentLatlng = convertLocationToLatLng(currentLocation);
        RemoteConfig mRemoteConfig = SharedPreferenceUtility.getObject(context, RemoteConfig.class.getSimpleName(),
                null, RemoteConfig.class);

        POIList inParkBounds = null;
        if (mRemoteConfig != null && mRemoteConfig.getValues() != null && mRemoteConfig.getValues().getInParkBounds() != null) {
            Gson gson = new Gson();
            // The bounds JSON is parsed again on every call.
            inParkBounds = GsonInstrumentation.fromJson(gson, mRemoteConfig.getValues().getInParkBounds(), POIList.class);
        }

        if (inParkBounds != null && inParkBounds.size() > 0) {
            for (int i = 0; i < inParkBounds.size(); i++) {
                POIInfo poiInfo = inParkBounds.get(i);
                float[] distance = new float[5];
                Location.distanceBetween(currentLatlng.latitude, currentLatlng.longitude,
                        poiInfo.getLatitude(), poiInfo.getLongitude(), distance);

                // Stops at the first containing area. The listener below is told only when at
                // least one bound is configured; with none, nothing is reported and false is
                // returned.
                if (distance[0] < poiInfo.getRadius()) {
                    isInBound = true;
                    break;
                }
            }

            if (geofenceEventsListener != null) {
                geofenceEventsListener.onInParkBounds(isInBound);
            }
        }

        return isInBound;
    }

    private static LatLng convertLocationToLatLng(Location currentLocation) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));

        return converter.convert();
    }
}
