// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (not served by any registry):
// the map model behind a MapView. Camera status, overlays, the info window and the my-location
// data are kept as data; camera changes are applied at once and the status-change listener is
// told on the main thread, as the SDK does; taps and drags on the view reach the click, marker
// and status listeners.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    /** Reason given to onMapStatusChangeStart for a gesture on the map. */
    public static final int REASON_GESTURE = 1;
    /** Reason given to onMapStatusChangeStart for a change made by the app. */
    public static final int REASON_DEVELOPER_CHANGE = 3;

    private static final int DEFAULT_ANIMATION_MS = 300;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    final List<TileOverlay> tileOverlays = new ArrayList<>();

    private MapStatus status = new MapStatus.Builder().target(new LatLng(39.914935, 116.403119)).zoom(12f).build();
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private int mapType = 1;
    private boolean showMapPoi = true;

    InfoWindow infoWindow;
    MyLocationData locationData;
    boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;

    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnPolylineClickListener polylineClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        invalidate();
    }

    /**
     * Only the flag is stored. This stub draws no points of interest, unlike the SDK's base map,
     * which shows them when asked.
     */
    public void showMapPoi(boolean show) {
        showMapPoi = show;
    }

    /**
     * Zoom levels run from 4 to 21; values outside that range are ignored, as is a maximum below
     * the minimum.
     */
    public void setMaxAndMinZoomLevel(float max, float min) {
        if (max > 21f || min < 4f || max < min) {
            return;
        }
        maxZoom = max;
        minZoom = min;
        applyStatus(status, 0, REASON_DEVELOPER_CHANGE);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public MapStatus getMapStatus() {
        return status.bound == null ? status.withBound(visibleBounds(status)) : status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            applyStatus(update.resolve(status, width(), height()), 0, REASON_DEVELOPER_CHANGE);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, DEFAULT_ANIMATION_MS);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        if (update != null) {
            applyStatus(update.resolve(status, width(), height()), Math.max(0, durationMs), REASON_DEVELOPER_CHANGE);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    public TileOverlay addTileLayer(TileOverlayOptions options) {
        if (options == null || options.tileProvider == null) {
            return null;
        }
        TileOverlay tileOverlay = new TileOverlay(options);
        tileOverlays.add(tileOverlay);
        return tileOverlay;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window != null) {
            mapView.showInfoWindowView(window.view);
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeInfoWindowView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        invalidate();
        if (data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    void invalidate() {
        mapView.invalidate();
        mapView.requestLayout();
    }

    void onViewLaidOut() {
        if (!loaded) {
            loaded = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mapLoadedCallback != null) {
                        mapLoadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    /** A drag moved the centre: status changes now, listeners hear start/change. */
    void onGestureMove(MapStatus next, boolean first) {
        MapStatus shown = clamp(next);
        status = shown.withBound(visibleBounds(shown));
        invalidate();
        if (mapStatusChangeListener != null) {
            if (first) {
                mapStatusChangeListener.onMapStatusChangeStart(status);
                mapStatusChangeListener.onMapStatusChangeStart(status, REASON_GESTURE);
            }
            mapStatusChangeListener.onMapStatusChange(status);
        }
    }

    void onGestureEnd() {
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    MapStatus currentStatus() {
        return status;
    }

    /**
     * The new status takes effect at once, and onMapStatusChange fires a single time, after
     * durationMs. The SDK instead moves the camera over that duration and reports the steps along
     * the way.
     */
    private void applyStatus(MapStatus next, int durationMs, int reason) {
        MapStatus shown = clamp(next);
        status = shown.withBound(visibleBounds(shown));
        invalidate();
        final OnMapStatusChangeListener listener = mapStatusChangeListener;
        if (listener == null) {
            return;
        }
        final MapStatus started = status;
        listener.onMapStatusChangeStart(started);
        listener.onMapStatusChangeStart(started, reason);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MapStatus current = getMapStatus();
                listener.onMapStatusChange(current);
                listener.onMapStatusChangeFinish(current);
            }
        }, durationMs);
    }

    private MapStatus clamp(MapStatus next) {
        float zoom = Float.isNaN(next.zoom) ? status.zoom : Math.max(minZoom, Math.min(maxZoom, next.zoom));
        MapStatus.Builder builder = new MapStatus.Builder(next).zoom(zoom);
        if (next.target == null) {
            builder.target(status.target);
        }
        return builder.build();
    }

    com.baidu.mapapi.model.LatLngBounds visibleBounds(MapStatus s) {
        return MapProjection.visibleBounds(s.target, s.zoom, width(), height());
    }

    int width() {
        int width = mapView.getWidth();
        if (width > 0) {
            return width;
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.widthPixels > 0 ? metrics.widthPixels : 1080;
    }

    int height() {
        int height = mapView.getHeight();
        if (height > 0) {
            return height;
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.heightPixels > 0 ? metrics.heightPixels : 1920;
    }
}
