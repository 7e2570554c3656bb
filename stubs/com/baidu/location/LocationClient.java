// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (not served by any
// registry): while started, it delivers the device's last known location (the newest of the
// platform providers' fixes), converted to the option's coordinate system, to its listeners on the
// main thread, once per start or every scan span.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // Unlike the SDK, which runs its own positioning, this stub reports only the newest
            // last known fix of the platform providers, so nothing new is measured. The option's
            // locationMode, isNeedAddress and enableSimulateGps are never read, so no address
            // comes back.
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private BDLocation currentLocation() {
        BDLocation result = new BDLocation();
        result.setCoorType(option.coorType);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return result;
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            result.setLocType(BDLocation.TypeServerCheckKeyError);
            return result;
        }
        if (newest == null) {
            return result;
        }
        LatLng position = new LatLng(newest.getLatitude(), newest.getLongitude());
        if ("bd09ll".equals(option.coorType)) {
            position = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(position).convert();
        } else if ("gcj02".equals(option.coorType)) {
            // BD-09 less the Baidu offset is the GCJ-02 position.
            LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(position).convert();
            double x = bd.longitude - 0.0065;
            double y = bd.latitude - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            position = new LatLng(z * Math.sin(theta), z * Math.cos(theta));
        }
        result.setLatitude(position.latitude);
        result.setLongitude(position.longitude);
        result.setRadius(newest.hasAccuracy() ? newest.getAccuracy() : 0);
        result.setDirection(option.needDeviceDirect && newest.hasBearing() ? newest.getBearing() : -1);
        result.setTime(newest.getTime());
        result.setLocType(LocationManager.GPS_PROVIDER.equals(newest.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        return result;
    }
}
